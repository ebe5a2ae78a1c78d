/*
 * Builds a small zip in app storage and drives ArchiveViewerScreen through listing, folder
 * navigation, back handling and extraction. It then checks that ExtractDialog refuses a blank
 * target. Extraction is verified by reading the unpacked file from disk.
 */
package app.ui.screen

import android.app.Application
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.ui.FileExplorerViewModel
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArchiveViewerScreenTest {
    @get:Rule val compose = createComposeRule()

    private fun waitForText(text: String) =
        compose.waitUntil(5000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun zipShowsItsEntriesOpensAFolderGoesBackAndExtracts() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val zip = File(context.filesDir, "pack.zip")
        // Two entries: readme.txt with the 2-byte text hi at the top, and a.txt inside docs, which
        // the viewer shows as a folder.
        ZipOutputStream(zip.outputStream()).use { out ->
            listOf("readme.txt" to "hi", "docs/a.txt" to "aaa").forEach { (name, text) ->
                out.putNextEntry(ZipEntry(name)); out.write(text.toByteArray()); out.closeEntry()
            }
        }
        var closed = false
        compose.setContent { ArchiveViewerScreen(FileExplorerViewModel(), zip.path, onBack = { closed = true }) }

        waitForText("readme.txt")
        // A file's size and its deflated size; a folder shows none.
        compose.onNodeWithText("2 B → 4 B").assertExists()
        compose.onNodeWithText("docs").performClick()
        waitForText("a.txt")
        // Back goes up inside the archive before it leaves the screen.
        compose.onNodeWithContentDescription("Back").performClick()
        waitForText("readme.txt")
        assertEquals(false, closed)
        // At the archive's root, Back calls onBack; the screen stays composed, so the test can go
        // on to extract.
        compose.onNodeWithContentDescription("Back").performClick()
        assertEquals(true, closed)

        compose.onNodeWithText("Extract").performClick()
        // The dialog proposes a folder named after the archive without its extension, beside it in
        // filesDir.
        compose.onNodeWithText(File(context.filesDir, "pack").path).assertExists()
        // The second Extract node confirms the dialog; the first is the screen's button that
        // opened it.
        compose.onAllNodesWithText("Extract")[1].performClick()
        waitForText("Extraction finished")
        // The screen's Extract button is usable again once extraction has finished.
        compose.onNodeWithText("Extract").assertIsEnabled()
        assertEquals("aaa", File(context.filesDir, "pack/docs/a.txt").readText())
    }

    @Test
    fun extractIsDisabledWhileTheTargetIsBlank() {
        // A target of one space counts as blank and keeps Extract disabled.
        compose.setContent { ExtractDialog(" ", onPickFolder = {}, onConfirm = {}, onDismiss = {}) }
        compose.onNodeWithText("Extract").assertIsNotEnabled()
    }
}
