/*
 * Checks that the text viewer route in a real NavHost decodes its URL-encoded path argument. It
 * also checks that it shows the file's content with the file name appearing once.
 * ScreenRouteContent builds the route's content from an index, the view model and the nav
 * controller. The test calls that content as a function with the scope, entry, composer and
 * changed flags.
 */
package app.ui.screen

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.documents.LocalStorageProvider
import app.ui.TextImportViewModel
import java.io.File
import java.net.URLEncoder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.navigation.ScreenRouteContent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenRouteContentTest {
    @get:Rule val compose = createComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun theTextViewerRouteDecodesItsPathAndShowsTheFile() {
        // The space in the name makes the test depend on encoding. URLEncoder turns it into "+",
        // and the route must decode it back to "a b.txt".
        val file = File(app.filesDir, "a b.txt").apply { writeText("routed line") }
        val vm = TextImportViewModel(LocalStorageProvider(app, app.contentResolver))
        var navController: NavHostController? = null
        compose.setContent {
            // The controller is kept so the test can navigate from outside the composition.
            val nav: NavHostController = rememberNavController().also { navController = it }
            NavHost(nav, "home") {
                composable("home") {}
                // AppNavGraph hands the route's scope, entry, composer and changed flags on as they come.
                composable("text_viewer/{path}") { entry -> ScreenRouteContent(2, vm, nav)(this, entry, currentComposer, 0) }
            }
        }
        // The whole path is encoded as one argument. Each "/" becomes "%2F" and the space becomes
        // "+", so it fits the single {path} segment.
        compose.runOnIdle { navController!!.navigate("text_viewer/" + URLEncoder.encode(file.path, "UTF-8")) }
        compose.waitUntil(20_000) {
            // Loading the file resumes on the main looper, which is idled inside the wait
            // condition on every check.
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodes(hasText("routed line")).fetchSemanticsNodes().isNotEmpty()
        }
        // single() throws if there are no matches or more than one. So the decoded name must
        // appear exactly once.
        compose.onAllNodes(hasText("a b.txt")).fetchSemanticsNodes().single()
    }
}
