package app.ui.screen

import android.app.Application
import android.os.Environment
import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.clean.FileOpener
import app.clipboard.ClipboardViewModel
import app.documents.LocalStorageProvider
import app.settings.AppSettings
import app.ui.FileManagerViewModel
import app.ui.FileOperations
import app.ui.PrivacyVaultViewModel
import app.ui.SelectionViewModel
import app.ui.TabStore
import java.io.File
import java.net.URLEncoder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.settings.FileBrowserPreferences
import ui.navigation.NavHostContent2
import ui.navigation.TypedRouteContent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowserRoutesTest {
    @get:Rule val compose = createComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun waitForText(text: String) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun theBrowserRouteOpensItsRootAndAFileInItsViewerAndTheCategoryRouteListsItsKind() {
        val fs = LocalStorageProvider(app, app.contentResolver)
        val prefs = FileBrowserPreferences(app)
        val clipboard = ClipboardViewModel()
        val vm = FileManagerViewModel(fs, prefs, clipboard, AppSettings(app, fs), object : FileOperations {})
        val vault = PrivacyVaultViewModel(app, prefs, fs)
        val root = File(Environment.getExternalStorageDirectory(), "routed").apply { mkdirs() }
        File(root, "note.txt").writeText("n")
        File(root, "shot.png").writeBytes(ByteArray(4))
        val selection = SelectionViewModel(fs)
        val tabs = TabStore()
        val opener = FileOpener(app)
        val ready = mutableStateOf(true)
        val transferred = mutableStateOf(emptyList<Any>())
        var navController: NavHostController? = null
        compose.setContent {
            val nav: NavHostController = rememberNavController().also { navController = it }
            NavHost(nav, "home") {
                composable("home") {}
                composable("file_browser/{rootPath}/{rootLabel}") { entry ->
                    NavHostContent2(nav, vm, vault, tabs, fs, opener, "", clipboard, ready, transferred)
                        .invoke(this, entry, currentComposer, 0)
                }
                composable("category/{type}") { entry ->
                    TypedRouteContent(selection, nav, fs.getMountPoints().take(1), clipboard, fs, opener, vm, "", transferred)
                        .invoke(this, entry, currentComposer, 0)
                }
                composable("text_viewer/{path}") { entry -> Text("viewer of " + entry.arguments?.getString("path")) }
            }
        }
        compose.runOnIdle {
            navController!!.navigate("file_browser/" + URLEncoder.encode(root.path, "UTF-8") + "/Routed")
        }
        waitForText("note.txt")
        compose.onNodeWithText("note.txt").performClick()
        waitForText("viewer of " + File(root, "note.txt").path)

        compose.runOnIdle { navController!!.navigate("category/IMAGE") }
        waitForText("shot.png")
    }
}
