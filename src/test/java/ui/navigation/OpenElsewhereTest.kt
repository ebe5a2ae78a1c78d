/*
 * Checks PinEntryAction when a file is opened in another app from the media player route. When no
 * app can view the file, the given message becomes the file browser's error; when one can, an
 * activity is started with a content URI. Either way the back stack ends on home. The NavHost
 * destinations are empty, so only the resulting route is checked.
 */
package ui.navigation

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.core.content.FileProvider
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
import cn.dalvator.sustream.SuStreamApplication
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.settings.FileBrowserPreferences

@RunWith(RobolectricTestRunner::class)
class OpenElsewhereTest {
    @get:Rule val compose = createComposeRule()

    /** FileProvider keeps its roots in a static cache; each Robolectric test has other folders. */
    @After
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    @Test
    fun openingAFileElsewhereWithoutAnAppShowsTheMessageAndEitherWayGoesBack() {
        val app = ApplicationProvider.getApplicationContext<SuStreamApplication>()
        val fs = LocalStorageProvider(app, app.contentResolver)
        // FileOperations is an object that overrides nothing, so it uses only the interface's
        // defaults.
        val browser = FileManagerViewModel(fs, FileBrowserPreferences(app), ClipboardViewModel(), AppSettings(app, fs), object : FileOperations {})
        // A real file with content on external storage, so there is something to open.
        val song = File(Environment.getExternalStorageDirectory(), "Music/song.ogg").apply { parentFile!!.mkdirs(); writeText("ogg") }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            // Only home and the player route are registered; their bodies are empty.
            NavHost(nav, startDestination = "home") {
                for (route in listOf("home", "media_player/{path}")) composable(route) {}
            }
        }
        // Navigates to the player first so there is a route to leave, then invokes the action with
        // the message and returns the route once Compose is idle.
        fun openElsewhere(message: String): String? {
            compose.runOnIdle {
                nav.navigate("media_player/x")
                PinEntryAction(fs, song.path, FileOpener(activity), browser, message, nav, 0).invoke()
            }
            return compose.runOnIdle { nav.currentBackStackEntry?.destination?.route }
        }
        assertEquals("home", openElsewhere("No app can open this file"))
        assertEquals("No app can open this file", browser.uiState.value.error)

        // Registers an activity with a VIEW filter for any MIME type in the shadow package
        // manager, so an app able to open the file now exists.
        val player = ComponentName("com.example.player", "com.example.player.Play")
        shadowOf(app.packageManager).addActivityIfNotPresent(player)
        shadowOf(app.packageManager).addIntentFilterForActivity(player, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("*/*") })
        // The message "not shown" is not applied this time; the error still holds the earlier
        // message.
        assertEquals("home", openElsewhere("not shown"))
        assertEquals("No app can open this file", browser.uiState.value.error)
        assertEquals("content", shadowOf(activity).nextStartedActivity.data?.scheme)
    }
}
