/*
 * Deletes a file from the file browser and undoes the delete from the snackbar, checking the round
 * trip through the trash. The file leaves its folder for the trash, then comes back with its
 * content and modification time, and both the trash and the pending undo are cleared. One storage
 * provider, clipboard and AppSettings are shared by the view model and the screen, and the view
 * model navigates to the folder before the screen is composed.
 */
package app.ui.screen

import android.app.Application
import android.os.Environment
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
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
class UndoDeleteTest {
    @get:Rule val compose = createComposeRule()

    /**
     * Idles the main looper on each poll so posted work finishes before done is checked, and gives
     * up after 10 s.
     */
    private fun waitFor(done: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); done() }
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun deletedFileIsPutBackByTheSnackbarsUndo() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val fs = LocalStorageProvider(context, context.contentResolver)
        val clipboard = ClipboardViewModel()
        val settings = AppSettings(context, fs)
        // The empty object implementing FileOperations overrides nothing, so every member keeps
        // its default.
        val vm = FileManagerViewModel(fs, FileBrowserPreferences(context), clipboard, settings, object : FileOperations {})
        val root = File(Environment.getExternalStorageDirectory(), "undo").apply { mkdirs() }
        val note = File(root, "note.txt").apply { writeText("kept") }
        // A fixed modification time, so the later check shows that undo keeps it rather than
        // stamping the restore time.
        note.setLastModified(1_600_000_000_000L)
        vm.navigateTo(root.path, "Notes")
        compose.setContent { FileBrowserScreen(vm, TabStore(), {}, {}, {}, clipboard, onMoveToVault = {}) }

        waitFor { shown("note.txt") }
        // A long press selects the row, which brings up the Delete action; the second Delete is
        // the dialog's confirm button.
        compose.onNodeWithText("note.txt").performTouchInput { longClick() }
        compose.onNodeWithContentDescription("Delete").performClick()
        compose.onNodeWithText("Delete").performClick()
        // The file is in the trash with its record, and the snackbar offers the undo.
        waitFor { shown("Moved note.txt to the trash") }
        assertFalse(note.exists())
        assertEquals(1, settings.trashDir().listFiles()!!.size)

        compose.onNodeWithText("Undo").performClick()
        waitFor { note.exists() && shown("note.txt") }
        assertEquals("kept", note.readText())
        assertEquals(1_600_000_000_000L, note.lastModified())
        assertEquals(0, settings.trashDir().listFiles()!!.size)
        assertEquals(null, settings.undoActions.value)
    }
}
