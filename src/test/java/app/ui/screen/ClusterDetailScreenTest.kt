/*
 * Robolectric Compose tests for ClusterDetailScreen. Each test builds a clustered photo set in a
 * fresh database and shows its first cluster. The tests then check the grid, filtering by a
 * sub-cluster chip, navigation to the image viewer, and the error view. Load failures come from
 * closing the shared SuStreamDatabase instance, either before the screen's first load or after it.
 */
package app.ui.screen

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import ui.navigation.RouteLauncher
import clustering.ClusterRepository
import clustering.RandomTextEncoder
import app.index.SmartClusterWithCount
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
        // Nulling INSTANCE as well keeps a database that a failure test closed from staying in the
        // singleton for the next test.
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    /** The 16 photos indexed and clustered, with the repository and its first cluster. */
    private fun clusteredPhotos(): Pair<ClusterRepository, SmartClusterWithCount> {
        val encoder = RandomTextEncoder()
        val repository = clusterRepository(app, encoder)
        indexBeachesAndMountains(app, encoder)
        // clusterAll must finish before getClustersWithCount, so both run in one runBlocking call;
        // first() throws if clustering yields no cluster.
        return repository to runBlocking { repository.clusterAll(); repository.getClustersWithCount().first() }
    }

    @Test
    fun aClusterShowsItsImagesASubClusterChipFiltersThemAndATapOpensTheImage() {
        val (repository, parent) = clusteredPhotos()
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "cluster_detail") {
                // RouteLauncher(nav, 1) gets the tapped item and navigates, so the
                // image_viewer/{path} destination below must be registered for that route to
                // resolve.
                composable("cluster_detail") { ClusterDetailScreen(parent.clusterId, parent.labelZh, repository, onBack = {}, onItemClick = { RouteLauncher(nav, 1).invoke(it) }) }
                // The destination is empty because only its route and path argument are asserted.
                composable("image_viewer/{path}") {}
            }
        }

        // Once mountain1.jpg is present, the parent cluster's unfiltered images have loaded and
        // the chip can be tapped.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("mountain1.jpg").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Beach (8)").performSemanticsAction(SemanticsActions.OnClick)
        // The mountain image disappearing shows that the chip narrowed the grid to the beach
        // sub-cluster.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("mountain1.jpg").fetchSemanticsNodes().isEmpty() }
        // The title's count line follows the shown sub-cluster.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("8 images").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("beach3.jpg").performSemanticsAction(SemanticsActions.OnClick)
        // runOnIdle lets the navigation triggered by the click settle before the back stack is
        // read.
        val entry = compose.runOnIdle { nav.currentBackStackEntry!! }
        assertEquals("image_viewer/{path}", entry.destination.route)
        assertEquals("/sdcard/DCIM/Camera/beach3.jpg", entry.arguments?.getString("path"))
    }

    /**
     * Polls for up to ten seconds until some node shows the text; waitUntil fails the test on
     * timeout.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aFailedFirstLoadShowsTheErrorViewWithRetry() {
        val (repository, parent) = clusteredPhotos()
        // Closing the database before setContent makes the screen's very first load fail.
        SuStreamDatabase.INSTANCE!!.close()
        compose.setContent { ClusterDetailScreen(parent.clusterId, parent.labelZh, repository, onBack = {}, onItemClick = {}) }

        waitForText("Could not load the images")
        compose.onNodeWithText("Retry").assertExists()
    }

    @Test
    fun aSubClusterWhoseReloadFailsShowsTheErrorView() {
        val (repository, parent) = clusteredPhotos()
        compose.setContent { ClusterDetailScreen(parent.clusterId, parent.labelZh, repository, onBack = {}, onItemClick = {}) }

        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("mountain1.jpg").fetchSemanticsNodes().isNotEmpty() }
        // The database is closed only after the first load succeeded, so only the reload started
        // by the chip fails.
        SuStreamDatabase.INSTANCE!!.close()
        compose.onNodeWithText("Beach (8)").performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Could not load the images")
    }
}
