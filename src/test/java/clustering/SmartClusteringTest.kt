/*
 * Indexes nineteen image embeddings made from weighted label vectors and seeded noise, then runs
 * ClusterRepository end to end. It covers a full clustering, parent and child clusters with their
 * counts, and member queries. It also checks that the agent tool and the stats query read the same
 * rows, that an incremental update works, and that saved label embeddings reload. Text and image
 * vectors both come from seeded randomness, so every run produces the same numbers. The After hook
 * closes and clears the database singleton so the next test opens a new one.
 */
package clustering

import android.app.Application
import app.util.CentroidCalculator
import androidx.test.core.app.ApplicationProvider
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Random

/** The test's text encoder: a fixed random unit vector per text, so unrelated prompts are nearly orthogonal. */
class RandomTextEncoder : EncoderProvider {
    /**
     * Counts embed calls; the last check needs this to stay zero to show that label vectors came
     * from storage rather than from encoding.
     */
    var calls = 0
    /**
     * String.hashCode seeds the vector, so a prompt maps to the same vector on every call and in
     * every run.
     */
    override suspend fun embed(text: String): FloatArray {
        calls++
        return noise(text.hashCode().toLong())
    }
}

/**
 * java.util.Random with a fixed seed yields the same Gaussian sequence, so noise(9) is identical
 * wherever it is built, and distinct seeds give independent directions.
 */
fun noise(seed: Long, dims: Int = 512): FloatArray {
    val random = Random(seed)
    return unit(FloatArray(dims) { random.nextGaussian().toFloat() })
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SmartClusteringTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    /** The mean of a label's prompt embeddings, as CategoryEmbeddings builds it. */
    private suspend fun labelVector(encoder: EncoderProvider, prompts: List<String>): FloatArray =
        unit(CentroidCalculator.average(prompts.map { encoder.embed(it) }))

    /**
     * Takes the weighted sum index by index over the first vector's length, then passes it through
     * unit, so every part must be at least that long. For mix(1f to l, 1.5f to beach, 0.1f to
     * noise(1)), the beach prompt vector outweighs the landscape one and the noise barely moves
     * the result.
     */
    private fun mix(vararg parts: Pair<Float, FloatArray>) =
        unit(FloatArray(parts[0].second.size) { i -> parts.sumOf { (w, v) -> (w * v[i]).toDouble() }.toFloat() })

    @Test
    fun imagesGetLabelledClustersWithSubClustersCountsAndIncrementalUpdates() = runBlocking {
        val db = SuStreamDatabase.getInstance(app)
        val encoder = RandomTextEncoder()
        val landscape = CategoryEmbeddings.categories.primaryLabels.first { it.categoryId == "landscape" }
        val food = CategoryEmbeddings.categories.primaryLabels.first { it.categoryId == "food" }
        // The same RandomTextEncoder instance is later passed to CategoryEmbeddings, so its label
        // vectors are computed from these same prompt embeddings.
        val l = labelVector(encoder, landscape.enPrompts)
        val beach = labelVector(encoder, landscape.secondaryLabels.first { it.chineseName == "海滩" }.enPrompts)
        val mountain = labelVector(encoder, landscape.secondaryLabels.first { it.chineseName == "山脉" }.enPrompts)
        val f = labelVector(encoder, food.enPrompts)

        // 8 beach and 8 mountain photos, one landscape unlike the others, and 2 food photos.
        val beachIds = (1..8).map { db.indexImage("/sdcard/DCIM/Camera/beach$it.jpg", mix(1f to l, 1.5f to beach, 0.1f to noise(it.toLong()))) }
        val mountainIds = (1..8).map { db.indexImage("/sdcard/DCIM/Camera/mountain$it.jpg", mix(1f to l, 1.5f to mountain, 0.1f to noise(100L + it))) }
        // The odd photo mixes the landscape label with pure noise and no sub-label, so it sits
        // near the landscape label but near no other photo.
        val odd = db.indexImage("/sdcard/DCIM/Camera/odd.jpg", mix(1f to l, 1.5f to noise(999)))
        val foodIds = (1..2).map { db.indexImage("/sdcard/DCIM/Camera/food$it.jpg", mix(1f to f, 0.1f to noise(200L + it))) }

        val repository = ClusterRepository(
            encoder, db.mediaEmbeddingDao(), db.mediaAssetDao(), db.smartClusterDao(), db.smartClusterMemberDao(),
            db.clusteringSessionDao(), CategoryEmbeddings(encoder, app), DensityClusterer(),
        )
        // With nothing clustered yet, evaluateNeed asks for a full run.
        assertTrue(repository.evaluateNeed().isFullReclusterNeeded)
        val result = repository.clusterAll()
        assertEquals(19, result.totalImages)

        val clusters = repository.getClustersWithCount()
        // Landscape holds 8 beach, 8 mountain and the odd one, 17 in all, with two sub-clusters;
        // food holds its 2 with none, and the clusters must come back in this order.
        assertEquals(listOf(Triple("风景", 17, 2), Triple("美食", 2, 0)), clusters.map { Triple(it.labelZh, it.imageCount, it.subClusterCount) })
        val parent = clusters.first()
        assertEquals("landscape", parent.labelEn)
        assertTrue(parent.coverAssetId in beachIds + mountainIds + odd)

        // DBSCAN splits the landscape photos into beach and mountain; the odd one is noise and stays in the parent.
        val children = ChildClusterFetcher(repository, parent.clusterId).fetch()
        assertEquals(mapOf("海滩" to 8, "山脉" to 8), children.associate { it.labelZh to it.imageCount })
        val beachCluster = children.first { it.labelZh == "海滩" }
        assertEquals(beachIds.toSet(), repository.getClusterMembers(beachCluster.id).map { it.id }.toSet())
        // The parent keeps all 17 ids, the noise photo included, while each child holds only its
        // 8.
        assertEquals((beachIds + mountainIds + odd).toSet(), repository.getClusterMembers(parent.clusterId).map { it.id }.toSet())
        assertEquals(foodIds.toSet(), repository.getClusterMembers(clusters[1].clusterId).map { it.id }.toSet())
        // The assistant's smart_clustering tool answers from the same clusters.
        val tool = agent.AgentTool(repository)
        val listed = org.json.JSONObject(tool.execute(org.json.JSONObject().put("action", "list_clusters")).content).getJSONArray("clusters")
        assertEquals(listOf("风景", "美食"), List(listed.length()) { listed.getJSONObject(it).getString("label") })
        val members = tool.execute(org.json.JSONObject().put("action", "get_members").put("clusterId", clusters[1].clusterId)).content
        assertEquals(2, org.json.JSONObject(members).getJSONArray("members").length())
        // get_members without a clusterId comes back as an error result rather than throwing.
        assertTrue(tool.execute(org.json.JSONObject().put("action", "get_members")).isError)

        // The last run is kept, and every image is in a cluster.
        val stats = ClusterStatsQuery(repository)
        // stats is called through invoke and must return a session with completedAt set.
        assertNotNull(stats()!!.completedAt)
        assertEquals(0, stats.countImagesNotInCluster())

        // One new beach photo among 20 is under the 10% full-rebuild share: it joins the landscape cluster.
        val newId = db.indexImage("/sdcard/DCIM/Camera/beach9.jpg", mix(1f to l, 1.5f to beach, 0.1f to noise(9)))
        val update = repository.updateIncremental()
        // One new image out of 20 indexed is 5%, so the update assigns it and does not ask for a
        // rebuild.
        assertEquals(IncrementalUpdateResult(assignedNew = 1, unassigned = 0, shouldFullRebuild = false), update)
        assertTrue(newId in repository.getClusterMembers(parent.clusterId).map { it.id })
        // The parent's count rises from 17 to 18.
        assertEquals(18, repository.getClustersWithCount().first().imageCount)

        // The label embeddings were saved: a new classifier loads them without encoding a prompt.
        val fresh = RandomTextEncoder()
        // buildCache runs on a new encoder; calls staying at 0 means every prompt vector came from
        // what the first classifier stored.
        CategoryEmbeddings(fresh, app).buildCache()
        assertEquals(0, fresh.calls)
    }
}
