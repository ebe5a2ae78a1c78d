package app.ui.screen

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.util.CentroidCalculator
import clustering.CategoryEmbeddings
import clustering.ClusterRepository
import clustering.DensityClusterer
import clustering.RandomTextEncoder
import clustering.indexImage
import clustering.noise
import clustering.unit
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClusterDetailScreenTest {
    @get:Rule val compose = createComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    @Test
    fun aClusterShowsItsImagesAndASubClusterChipFiltersThem() {
        val db = SuStreamDatabase.getInstance(app)
        val encoder = RandomTextEncoder()
        val repository = ClusterRepository(
            encoder, db.mediaEmbeddingDao(), db.mediaAssetDao(), db.smartClusterDao(), db.smartClusterMemberDao(),
            db.clusteringSessionDao(), CategoryEmbeddings(encoder, app), DensityClusterer(),
        )
        val parent = runBlocking {
            val landscape = CategoryEmbeddings.categories.primaryLabels.first { it.categoryId == "landscape" }
            fun label(prompts: List<String>) = runBlocking { unit(CentroidCalculator.average(prompts.map { encoder.embed(it) })) }
            fun mix(a: FloatArray, b: FloatArray, seed: Long) = unit(FloatArray(a.size) { a[it] + 1.5f * b[it] + 0.1f * noise(seed)[it] })
            val l = label(landscape.enPrompts)
            val beach = label(landscape.secondaryLabels.first { it.chineseName == "海滩" }.enPrompts)
            val mountain = label(landscape.secondaryLabels.first { it.chineseName == "山脉" }.enPrompts)
            (1..8).forEach { db.indexImage("/sdcard/DCIM/Camera/beach$it.jpg", mix(l, beach, it.toLong())) }
            (1..8).forEach { db.indexImage("/sdcard/DCIM/Camera/mountain$it.jpg", mix(l, mountain, 100L + it)) }
            repository.clusterAll()
            repository.getClustersWithCount().first()
        }
        var opened: Long? = null
        compose.setContent { ClusterDetailScreen(parent.clusterId, parent.labelZh, repository, onBack = {}, onItemClick = { opened = it }) }

        compose.waitUntil(5000) { compose.onAllNodesWithText("Landscape (16)").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Beach (8)").performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("Landscape (8)").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(0, compose.onAllNodesWithContentDescription("mountain1.jpg").fetchSemanticsNodes().size)
        compose.onNodeWithContentDescription("beach3.jpg").performClick()
        assertEquals(runBlocking { db.mediaAssetDao().getByIds(listOf(opened!!)) }.single().path, "/sdcard/DCIM/Camera/beach3.jpg")
    }
}
