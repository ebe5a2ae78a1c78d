/*
 * Drives the text viewer on a real file through a TextImportViewModel over local storage. It
 * checks that the screen shows the lines and a line count, that editing can be turned on, and that
 * saving writes to disk. It also checks that back with unsaved edits asks first, while back with
 * nothing unsaved leaves at once.
 */
package app.ui.screen

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.documents.LocalStorageProvider
import app.ui.TextImportViewModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextViewerScreenTest {
    @get:Rule val compose = createComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val vm = TextImportViewModel(LocalStorageProvider(app, app.contentResolver))

    /**
     * Polls for up to 20 s. Idling the main looper inside the condition lets the view model's
     * posted loading and saving run between checks.
     */
    private fun waitFor(text: String) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun showsTheLinesIsEditedSavedAndAsksBeforeDroppingEdits() {
        val file = File(app.filesDir, "notes.txt").apply { writeText("first line\nsecond line") }
        var left = false
        compose.setContent { TextViewerScreen(vm, file.path) { left = true } }
        waitFor("second line")
        compose.onNodeWithText("notes.txt").assertExists()
        // The info line counts the two lines written above, so changing the fixture text changes
        // this expected label.
        compose.onNodeWithText("2 lines · UTF-8").assertExists()

        compose.onNodeWithContentDescription("Editing").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("changed\ntext")
        compose.onNodeWithContentDescription("Save").performClick()
        // Waits for both the written content and isSaving turning false, so the next edit is not
        // made while a save is still running.
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); file.readText() == "changed\ntext" && !vm.stateFlow.value.isSaving }

        // Unsaved edits: back asks first; discarding leaves editing with the saved lines.
        compose.onNode(hasSetTextAction()).performTextReplacement("dropped")
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Unsaved changes").assertExists()
        compose.onNodeWithText("Discard").performClick()
        waitFor("changed")
        assertEquals("changed\ntext", file.readText())
        // With no unsaved edits left, back leaves at once and calls the screen's exit callback.
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitUntil(5_000) { left }
    }
}
