/*
 * Checks that a paste uses the clipboard as it stands after an item is removed, writes the
 * remaining items into the folder being shown, and refreshes that listing. One ClipboardViewModel
 * is shared by FileManagerViewModel and the CallbackAction, so a removal made through one is seen
 * by the other.
 */
package app.ui

import app.ui2.CallbackAction
import android.app.Application
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import app.clipboard.ClipboardViewModel
import app.documents.LocalStorageProvider
import app.settings.AppSettings
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.settings.FileBrowserPreferences

// The file browser's clipboard overlay (take an item off, paste into the shown folder).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowserClipboardTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val fs = LocalStorageProvider(app, app.contentResolver)
    private val prefs = FileBrowserPreferences(app)
    private val root = File(Environment.getExternalStorageDirectory(), "clip").apply { mkdirs() }

    @Test
    fun anItemTakenOffIsNotPastedAndThePasteReloadsTheShownFolder() {
        val clipboard = ClipboardViewModel()
        // The empty FileOperations object leaves every operation at the interface's defaults.
        val vm = FileManagerViewModel(fs, prefs, clipboard, AppSettings(app, fs), object : FileOperations {})
        val target = File(root, "target").apply { mkdirs() }
        val a = File(root, "a.txt").apply { writeText("a") }
        val b = File(root, "b.txt").apply { writeText("b") }
        vm.handleAction(CopyToClipboardAction(setOf(a.path, b.path)))
        // The items are cast to List<ClipboardItem> to read sourcePath; invoking this action
        // removes b.txt's entry, which leaves one item.
        @Suppress("UNCHECKED_CAST")
        CallbackAction(5, clipboard, (clipboard.state.value.items as List<ClipboardItem>).first { it.sourcePath == b.path })()
        assertEquals(1, clipboard.state.value.items.size)

        vm.navigateTo(target.path, "Target")
        waitUntil { vm.uiState.value.currentPath == target.path }
        // ButtonContent triggers the paste into the current folder.
        vm.handleAction(ButtonContent)
        // The wait is on the listing rather than on the file, which shows that the paste also
        // reloaded the folder.
        waitUntil { vm.uiState.value.files.map { it.name } == listOf("a.txt") }
        assertFalse(File(target, "b.txt").exists())
        // A copy stays on the clipboard.
        assertEquals(1, clipboard.state.value.items.size)
    }
}
