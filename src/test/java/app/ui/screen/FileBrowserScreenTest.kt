/*
 * Exercises the file browser screen's search field and tab row, using a FileManagerViewModel over
 * local storage and a TabStore that the test reads directly. Each test builds its own view model
 * with an empty FileOperations object, so only that interface's default members run. Checks poll
 * through waitFor, which idles the main looper before each condition, because view model and tab
 * state only advance when that looper runs. The tab test tracks both the tab list and the selected
 * index, since closing a tab must either move the selection or keep it.
 */
package app.ui.screen

import android.app.Application
import android.os.Environment
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.clipboard.ClipboardViewModel
import app.documents.LocalStorageProvider
import app.settings.AppSettings
import app.ui.FileManagerViewModel
import app.ui.FileOperations
import app.ui.TabStore
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.settings.FileBrowserPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileBrowserScreenTest {
    @get:Rule val compose = createComposeRule()

    // The main looper runs between checks, so coroutines resumed there go on.
    private fun waitFor(done: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); done() }
    /**
     * True while any node shows the text; used as a wait condition, not an assertion.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun searchFieldTakesFocusWhenOpened() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val fs = LocalStorageProvider(context, context.contentResolver)
        val clipboard = ClipboardViewModel()
        val vm = FileManagerViewModel(fs, FileBrowserPreferences(context), clipboard, AppSettings(context, fs), object : FileOperations {})
        compose.setContent { FileBrowserScreen(vm, TabStore(), {}, {}, {}, clipboard, onMoveToVault = {}) }

        // Opening the search focuses its field (ToolTask kind 16).
        compose.onNodeWithContentDescription("Search").performClick()
        // The field is recognised by its set-text action, and it must gain focus without a second
        // click.
        waitFor { compose.onAllNodes(hasSetTextAction() and isFocused()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun tabsAreOpenedSwitchedAndClosedFromTheTabRow() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val fs = LocalStorageProvider(context, context.contentResolver)
        val clipboard = ClipboardViewModel()
        val vm = FileManagerViewModel(fs, FileBrowserPreferences(context), clipboard, AppSettings(context, fs), object : FileOperations {})
        val root = File(Environment.getExternalStorageDirectory(), "tabs").apply { mkdirs() }
        // The subfolder gives the browser an entry to click and a path to move to.
        File(root, "inner").mkdirs()
        val tabs = TabStore()
        // Navigating before setContent makes the first tab start at root.
        vm.navigateTo(root.path, "Tabs")
        compose.setContent { FileBrowserScreen(vm, tabs, {}, {}, {}, clipboard, onMoveToVault = {}) }

        // One tab has no close icon; a new tab starts at the folder shown and is selected.
        waitFor { shown("inner") }
        // With only one tab the row draws no close icon, so the count is zero.
        assertEquals(0, compose.onAllNodesWithContentDescription("Close tab").fetchSemanticsNodes().size)
        compose.onNodeWithContentDescription("New tab").performClick()
        waitFor { tabs.itemsFlow.value.size == 2 && tabs.selectedIndexFlow.value == 1 }
        // This navigation happens in the new, selected tab; the path check follows.
        compose.onNodeWithText("inner").performClick()
        waitFor { vm.uiState.value.currentPath == File(root, "inner").path }

        // Closing the shown tab leaves the first one, selected.
        compose.onAllNodesWithContentDescription("Close tab")[1].performClick()
        // After index 1 is closed, one tab is left and the selection falls back to 0.
        waitFor { tabs.itemsFlow.value.size == 1 && tabs.selectedIndexFlow.value == 0 }

        // Closing a tab before the selected one keeps that tab selected.
        repeat(2) { compose.onNodeWithContentDescription("New tab").performClick() }
        waitFor { tabs.itemsFlow.value.size == 3 }
        // The tab is selected through the store and its id recorded, so the check compares
        // identity rather than position. Closing index 0 shifts this tab down to index 0.
        tabs.selectTab(1)
        val middle = tabs.itemsFlow.value[1].id
        compose.onAllNodesWithContentDescription("Close tab")[0].performClick()
        waitFor { tabs.itemsFlow.value.size == 2 }
        // The selected index must have dropped by one, so it still points at the same tab.
        assertEquals(middle, tabs.itemsFlow.value[tabs.selectedIndexFlow.value].id)
    }
}
