/*
 * Checks that opening the basic cleaner route starts a scan by itself. The test puts one APK under
 * Download and builds the file manager view model and a history recorder over the shared database.
 * It then hosts a two-destination NavHost, moves from "home" to "basic_cleaner", and waits for the
 * APK category to appear. No test code ever asks for a scan, so the category can only appear if
 * the route starts one.
 */
package app.ui.screen

import android.app.Application
import android.os.Environment
import android.os.Looper
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.cleaner.CleanerHistoryRecorder
import app.ui.FileOperations
import app.documents.LocalStorageProvider
import app.settings.AppSettings
import app.clipboard.ClipboardViewModel
import app.ui.FileManagerViewModel
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import java.io.File
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.settings.FileBrowserPreferences
import ui.navigation.NavEffectsContent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1400dp")
class BasicCleanerRouteTest {
    @get:Rule val compose = createComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun closeDatabase() {
        // Each Robolectric test gets a new application, but the static instance outlives it.
        // Closing it and setting it to null makes the next getInstance open a new database.
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    @Test
    fun theRouteScansAsItOpens() {
        // This three-byte file is the only content the scan can report, so it alone decides
        // whether "APK files" shows.
        File(Environment.getExternalStorageDirectory(), "Download/app.apk").apply { parentFile!!.mkdirs(); writeText("apk") }
        val fs = LocalStorageProvider(app, app.contentResolver)
        // The empty object relies on FileOperations' default members.
        val files = FileManagerViewModel(fs, FileBrowserPreferences(app), ClipboardViewModel(), AppSettings(app, fs), object : FileOperations {})
        val db = SuStreamDatabase.getInstance(app)
        val recorder = CleanerHistoryRecorder(db.cleanerHistoryDao(), db.storageSnapshotDao())
        var navController: NavHostController? = null
        compose.setContent {
            // The controller is captured out of composition so the test can navigate from outside
            // it.
            val nav: NavHostController = rememberNavController().also { navController = it }
            NavHost(nav, "home") {
                composable("home") {}
                // The route's content is invoked directly as a composable lambda, with the current
                // composer and 0 as its flags argument.
                composable("basic_cleaner") { entry -> NavEffectsContent(nav, files, fs, recorder).invoke(this, entry, currentComposer, 0) }
            }
        }
        // Navigation waits for idle so that the start destination is composed first.
        compose.runOnIdle { navController!!.navigate("basic_cleaner") }
        compose.waitUntil(20_000) {
            // Work posted to the main looper only runs when that looper is idled, so each poll
            // idles it before looking for the caption.
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodes(hasText("APK files")).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
