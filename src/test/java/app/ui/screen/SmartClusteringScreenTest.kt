/*
 * Checks the smart clustering screen. A cluster repository and indexed beach and mountain images
 * are set up around one random text encoder. The view model also gets the database's clustering
 * session DAO and the app's tokenizer. Rebuilding creates the albums. Opening one passes its id
 * and stored label to onCluster, and the repository holds the members for that id.
 */
package app.ui.screen

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.SmartClusteringViewModel
import clustering.RandomTextEncoder
import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SmartClusteringScreenTest {
    @get:Rule val compose = createComposeRule()
    private val app: SuStreamApplication = ApplicationProvider.getApplicationContext()

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun rebuildingShowsTheAlbumsAndOneOpensWithItsLabel() {
        // The same encoder instance goes to both the repository and the indexing helper.
        val encoder = RandomTextEncoder()
        val repository = clusterRepository(app, encoder)
        indexBeachesAndMountains(app, encoder)
        val vm = SmartClusteringViewModel(repository, SuStreamDatabase.getInstance(app).clusteringSessionDao(), app.appContainer.getTokenizer())
        var opened: Pair<Long, String>? = null
        compose.setContent { smartClusteringScreen(vm, onBack = {}, onCluster = { id, label -> opened = id to label }) }

        // "Never" is shown before any rebuild has run, and the test waits for it before pressing
        // Rebuild.
        waitForText("Never")
        compose.onNodeWithText("Rebuild all").performClick()
        // After the rebuild, the album shows its 16 images and 2 sub-albums, and the last build
        // time reads "Just now".
        waitForText("16 images")
        compose.onNodeWithText("2 sub-albums").assertExists()
        compose.onNodeWithText("Just now").assertExists()
        compose.onNodeWithText("Landscape").performClick()
        // The album is tapped by its shown text "Landscape", but the label passed to onCluster is
        // the stored "风景".
        assertEquals("风景", opened!!.second)
        // The repository returns all 16 images for the id that the screen passed on.
        assertEquals(16, runBlocking { repository.getClusterMembers(opened!!.first) }.size)
    }
}
