package app.ui.screen

import android.app.Application
import android.os.Environment
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.clean.VFileItem
import app.clipboard.ClipboardViewModel
import app.documents.LocalStorageProvider
import app.settings.AppSettings
import app.ui.FileManagerViewModel
import app.ui.FileOperations
import app.ui.TabStore
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        waitFor { compose.onAllNodes(hasSetTextAction() and isFocused()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun folderIsBrowsedEditedAndPastedInto() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val fs = LocalStorageProvider(context, context.contentResolver)
        val clipboard = ClipboardViewModel()
        val vm = FileManagerViewModel(fs, FileBrowserPreferences(context), clipboard, AppSettings(context, fs), object : FileOperations {})
        val root = File(Environment.getExternalStorageDirectory(), "browse").apply { mkdirs() }
        val sub = File(root, "sub").apply { mkdirs() }
        File(root, "a.txt").writeText("a")
        File(root, "b.txt").writeText("b")
        val opened = mutableListOf<VFileItem>()
        vm.navigateTo(root.path, "Browse")
        compose.setContent {
            FileBrowserScreen(vm, TabStore(), {}, { opened += it }, {}, clipboard, onMoveToVault = {})
        }

        // A file is opened; a folder is entered.
        waitFor { shown("a.txt") }
        compose.onNodeWithText("a.txt").performClick()
        assertEquals(File(root, "a.txt").path, opened.single().absolutePath)

        // A new folder: an empty name is refused with its message.
        compose.onNodeWithContentDescription("New folder").performClick()
        compose.onNodeWithText("Create").performClick()
        compose.onNodeWithText("The name can't be empty").assertExists()
        compose.onNode(hasSetTextAction()).performTextInput("made")
        compose.onNodeWithText("Create").performClick()
        waitFor { shown("made") }
        assert(File(root, "made").isDirectory)

        // Rename through the selection bar.
        compose.onNodeWithText("a.txt").performTouchInput { longClick() }
        compose.onNodeWithContentDescription("Rename").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("c.txt")
        compose.onNodeWithText("OK").performClick()
        waitFor { shown("c.txt") }
        assertEquals("a", File(root, "c.txt").readText())

        // Delete goes to the trash after the confirmation.
        compose.onNodeWithText("c.txt").performTouchInput { longClick() }
        compose.onNodeWithContentDescription("Delete").performClick()
        compose.onNodeWithText("Delete").performClick()
        waitFor { !shown("c.txt") }
        assertFalse(File(root, "c.txt").exists())

        // Copy b.txt, enter the empty folder and paste it there.
        compose.onNodeWithText("b.txt").performTouchInput { longClick() }
        compose.onNodeWithContentDescription("Copy").performClick()
        compose.onNodeWithText("sub").performClick()
        waitFor { shown("Paste here (1)") }
        compose.onNodeWithText("Paste here (1)").performClick()
        waitFor { File(sub, "b.txt").exists() }
        assertEquals("b", File(sub, "b.txt").readText())
    }

    @Test
    fun tabsAreOpenedSwitchedAndClosedFromTheTabRow() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val fs = LocalStorageProvider(context, context.contentResolver)
        val clipboard = ClipboardViewModel()
        val vm = FileManagerViewModel(fs, FileBrowserPreferences(context), clipboard, AppSettings(context, fs), object : FileOperations {})
        val root = File(Environment.getExternalStorageDirectory(), "tabs").apply { mkdirs() }
        File(root, "inner").mkdirs()
        val tabs = TabStore()
        vm.navigateTo(root.path, "Tabs")
        compose.setContent { FileBrowserScreen(vm, tabs, {}, {}, {}, clipboard, onMoveToVault = {}) }

        // One tab has no close icon; a new tab starts at the folder shown and is selected.
        waitFor { shown("inner") }
        assertEquals(0, compose.onAllNodesWithContentDescription("Close tab").fetchSemanticsNodes().size)
        compose.onNodeWithContentDescription("New tab").performClick()
        waitFor { tabs.itemsFlow.value.size == 2 && tabs.selectedIndexFlow.value == 1 }
        compose.onNodeWithText("inner").performClick()
        waitFor { vm.uiState.value.currentPath == File(root, "inner").path }

        // Closing the shown tab leaves the first one, selected.
        compose.onAllNodesWithContentDescription("Close tab")[1].performClick()
        waitFor { tabs.itemsFlow.value.size == 1 && tabs.selectedIndexFlow.value == 0 }
    }
}
