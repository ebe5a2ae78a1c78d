/*
 * Covers the trash screen's three ways to deal with items: restore one to its original path, empty
 * the whole trash, or delete one item permanently, each behind a confirmation dialog. Items are
 * put in the trash through AppSettings before the ScanViewModel is built. Each check waits for the
 * screen to show the empty-trash message before it reads the disk.
 */
package app.ui.screen

import android.app.Application
import android.os.Environment
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.documents.LocalStorageProvider
import app.settings.AppSettings
import app.ui.ScanViewModel
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrashScreenTest {
    @get:Rule val compose = createComposeRule()

    /**
     * Polls for up to 5 s until at least one node shows exactly this text.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(5000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun trashedFileIsRestoredThenTheTrashIsEmptied() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val settings = AppSettings(context, LocalStorageProvider(context, context.contentResolver))
        val dir = File(Environment.getExternalStorageDirectory(), "docs").apply { mkdirs() }
        val kept = File(dir, "kept.txt").apply { writeText("keep me") }
        val dropped = File(dir, "dropped.txt").apply { writeText("drop me") }
        runBlocking { settings.moveToTrash(listOf(kept.path)) }
        val vm = ScanViewModel(settings)
        compose.setContent { TrashScreen(vm, onBack = {}) }

        waitForText("kept.txt")
        // The row icon is found by content description and the dialog button by text, so the two
        // controls named Restore are told apart.
        compose.onNodeWithContentDescription("Restore").performClick()
        compose.onNodeWithText("Restore kept.txt to its original location?").assertExists()
        compose.onNodeWithText("Restore").performClick()
        waitForText("The trash is empty")
        assertEquals("keep me", kept.readText())

        runBlocking { settings.moveToTrash(listOf(dropped.path)) }
        // The second item was trashed straight through settings after the list had loaded, so a
        // new scan is started before waiting for it on screen.
        vm.startScan()
        waitForText("dropped.txt")
        compose.onNodeWithText("Empty trash").performClick()
        compose.onNodeWithText("Delete all").performClick()
        waitForText("The trash is empty")
        assertFalse(dropped.exists())
        // Emptying removes the stored copies as well, and a missing directory counts as zero
        // entries.
        assertEquals(0, AppSettings.trashContentDir().listFiles()?.size ?: 0)
    }

    @Test
    fun oneItemIsDeletedPermanentlyAfterItsConfirmation() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val settings = AppSettings(context, LocalStorageProvider(context, context.contentResolver))
        val gone = File(File(Environment.getExternalStorageDirectory(), "docs").apply { mkdirs() }, "gone.txt").apply { writeText("x") }
        runBlocking { settings.moveToTrash(listOf(gone.path)) }
        val vm = ScanViewModel(settings)
        compose.setContent { TrashScreen(vm, onBack = {}) }

        waitForText("gone.txt")
        compose.onNodeWithContentDescription("Delete permanently").performClick()
        compose.onNodeWithText("Permanently delete gone.txt? This cannot be undone.").assertExists()
        // Only the dialog button carries this label as text; the row icon has it as its content
        // description.
        compose.onNodeWithText("Delete permanently").performClick()
        waitForText("The trash is empty")
        assertFalse(gone.exists())
        // Checked here through the instance's trashDir, where the first test uses the static
        // trashContentDir.
        assertEquals(0, settings.trashDir().listFiles()?.size ?: 0)
    }
}
