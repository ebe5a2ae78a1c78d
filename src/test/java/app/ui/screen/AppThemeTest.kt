/*
 * Checks that ThemeViewModel drives AppTheme's colour scheme, both from button clicks and from a
 * mode already stored in FileBrowserPreferences. The shown text comes from the background's
 * luminance, so the assertions follow the colours actually applied rather than the stored mode.
 */
package app.ui.screen

import android.app.Application
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.clean.ThemeMode
import app.ui.SetMode
import app.ui.ThemeViewModel
import app.ui.waitUntil
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.settings.FileBrowserPreferences
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppThemeTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun choosingDarkThenLightRecolorsAtOnce() {
        val vm = ThemeViewModel(FileBrowserPreferences(ApplicationProvider.getApplicationContext()))
        compose.setContent {
            AppTheme(vm) {
                Column {
                    // Below half luminance the background counts as dark; this label is what the
                    // waits look for.
                    Text(if (MaterialTheme.colorScheme.background.luminance() < 0.5f) "dark colours" else "light colours")
                    Button(onClick = { vm.handleEvent(SetMode(ThemeMode.DARK)) }) { Text("Dark") }
                    Button(onClick = { vm.handleEvent(SetMode(ThemeMode.LIGHT)) }) { Text("Light") }
                }
            }
        }
        // Each click goes through handleEvent, and the wait lets the state change reach the
        // composition before the next click.
        compose.onNodeWithText("Dark").performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("dark colours").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Light").performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("light colours").fetchSemanticsNodes().isNotEmpty() }
        // The view model's preference reader is stopped here, not left on this test's main thread.
        vm.viewModelScope.cancel()
        compose.waitForIdle()
    }

    @Test
    fun theStoredModeIsAppliedWhenTheViewModelStarts() {
        val prefs = FileBrowserPreferences(ApplicationProvider.getApplicationContext())
        // The mode is stored before the view model exists, so only its startup read can make it
        // dark.
        runBlocking { prefs.setThemeMode(ThemeMode.DARK) }
        // The view model's preference collector (BackgroundTaskLambda kind 9) reads it back.
        val vm = ThemeViewModel(prefs)
        // Uses the shared waitUntil from app.ui, which idles the main looper for up to ten
        // seconds.
        waitUntil { vm.state.value.isDark }
        assertEquals(ThemeMode.DARK, vm.state.value.mode)
        // Cancelling stops the preference collector once the check is done.
        vm.viewModelScope.cancel()
    }
}
