/*
 * Renders ThemeScreen inside AppTheme next to a Text that reports whether the applied background
 * is dark, so theme changes can be read from the UI. A Java update server, run from a single
 * source file with a chosen version code, serves a temporary file as the APK; its URL comes from
 * the first line it prints and is passed through a system property. The tests cover switching
 * themes, the results of an update check, handing the download to the installer, and saving a
 * setting. Counters record calls to the back and assistant-settings callbacks.
 */
package screen

import android.app.Application
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import apk.download.AppNetwork
import apk.download.UpdateChecker
import app.ui.ThemeViewModel
import java.io.File
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.core.content.FileProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.settings.FileBrowserPreferences
import theme.AppTheme
import update.UpdateService

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeScreenTest {
    @get:Rule val compose = createComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val prefs = FileBrowserPreferences(app)
    private val themeViewModel = ThemeViewModel(prefs)
    /**
     * A 50,000-byte temporary file for the update server to serve as the download.
     */
    private val apk = File.createTempFile("served", ".apk").apply { writeBytes(ByteArray(50_000) { it.toByte() }) }
    private var server: Process? = null
    /**
     * These counters are incremented by the two callbacks passed to ThemeScreen.
     */
    private var backs = 0
    private var agentSettings = 0

    private fun startStandIn(versionCode: Int) {
        // java.home points at the JDK running the tests; the java launcher can run a .java source
        // file directly.
        val java = File(System.getProperty("java.home"), "bin/java").path
        server = ProcessBuilder(java, "stubs/UpdateServer.java", "--apk", apk.path,
            "--version-code", "$versionCode", "--version-name", "9.9.$versionCode").start()
        // readLine blocks until the server prints its URL, so the property is set only once the
        // server has started.
        System.setProperty("sustream.update.url", server!!.inputStream.bufferedReader().readLine())
    }

    private fun showSettings() {
        // The same AppNetwork is used by the update checker and the screen.
        val network = AppNetwork(app)
        compose.setContent {
            AppTheme(themeViewModel) {
                Column {
                    // A background luminance below 0.5 counts as dark; a near-black background has
                    // a luminance close to 0 and shows "dark colours".
                    Text(if (MaterialTheme.colorScheme.background.luminance() < 0.5f) "dark colours" else "light colours")
                    ThemeScreen(themeViewModel, prefs, UpdateService(UpdateChecker(network)), network, { backs++ }, { agentSettings++ })
                }
            }
        }
    }

    /**
     * Matches by substring, so a node whose text contains "Update available" as part of a longer
     * text also counts.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** FileProvider keeps its roots in a static cache; each Robolectric test has other folders. */
    @Before
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    @After
    fun stop() {
        server?.destroy()
        System.clearProperty("sustream.update.url")
        // Cancels the view model's scope, because the view model is created outside Compose and
        // nothing else clears it.
        themeViewModel.viewModelScope.cancel()
    }

    @Test
    fun themeAppliesAtOnceAndANewerVersionIsDownloadedAndHandedToTheInstaller() {
        // The test treats version code 200 as newer than the installed app.
        startStandIn(200)
        showSettings()
        compose.onNodeWithText("Dark").performClick()
        waitForText("dark colours")
        compose.onNodeWithText("Light").performClick()
        waitForText("light colours")

        compose.onNodeWithText("Check for updates").performScrollTo().performClick()
        waitForText("Update available")
        compose.onNodeWithText("Download").performClick()
        // The download ends by starting an activity; the wait polls until one is queued, and
        // nextStartedActivity then takes it.
        compose.waitUntil(10_000) { shadowOf(app).peekNextStartedActivity() != null }
        val install = shadowOf(app).nextStartedActivity
        // An ACTION_VIEW intent with the APK MIME type is how the file is handed to the installer.
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The version row still shows the installed version after the hand-off.
        waitForText("Current version 1.1.2")

        // The open-source row opens the source page in the browser.
        compose.onNodeWithText("Open source").performScrollTo().performClick()
        assertEquals("https://source.example/app", shadowOf(app).nextStartedActivity.dataString)

        // Each of the two callbacks is expected to fire exactly once.
        compose.onNodeWithText("Assistant settings").performScrollTo().performClick()
        compose.onNodeWithContentDescription("Back").performClick()
        assertEquals(1, agentSettings)
        assertEquals(1, backs)
    }

    @Test
    fun sameVersionIsUpToDateAnUnreachableServerFailsAndDocumentSearchIsSaved() {
        // Version code 112 is reported as the latest version.
        startStandIn(112)
        showSettings()
        compose.onNodeWithText("Check for updates").performScrollTo().performClick()
        waitForText("You have the latest version")

        // After the server is killed and has exited, the next check fails.
        server!!.destroy()
        server!!.waitFor()
        compose.onNodeWithText("Check for updates").performScrollTo().performClick()
        waitForText("Update check failed")

        // The switch is the document search row's toggle; the setting is saved.
        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.waitUntil(10_000) { runBlocking { prefs.docSearchEnabledFlow.first() } }
    }
}
