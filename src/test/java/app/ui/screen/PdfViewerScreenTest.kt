/*
 * Checks that the PDF viewer screen shows the renderer's error with a Retry button, then the page
 * list and page counter once pages are set. Robolectric has no PDF renderer, so opening the file
 * always fails. The test waits for that error and checks that Retry calls back to the caller. It
 * then writes two bitmaps straight into the view model's state. The screen receives the view
 * model, the path and two counting callbacks, so the test can see each click as a counter change.
 */
package app.ui.screen

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.documents.LocalStorageProvider
import app.ui.PdfViewerUiState
import app.ui.PdfViewerViewModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Robolectric has no PdfRenderer (pdfium): opening the file ends in its error, and rendered pages are handed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PdfViewerScreenTest {
    @get:Rule val compose = createComposeRule()
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun pdfOpensShowsTheRendererErrorWithRetryThenItsPagesAndCount() {
        // The provider reads the file through the app context and its content resolver.
        val vm = PdfViewerViewModel(LocalStorageProvider(context, context.contentResolver))
        // The file holds only a header and an end marker. The path must exist, because the error
        // checked below comes from the renderer and not from a missing file.
        val pdf = File(context.filesDir, "two.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") }
        var retries = 0
        var backs = 0
        // The screen is called as a plain function, with the current composer and 0 for the
        // changed flags passed in explicitly. The third argument handles Back and the fourth
        // handles Retry.
        compose.setContent { PdfViewerScreenKt.PdfViewerScreen(vm, pdf.path, { backs++ }, { retries++ }, currentComposer, 0) }

        // Opening runs off the test thread, so the test waits up to 10 seconds for an error to
        // appear in the view model's state.
        compose.waitUntil(10_000) { vm.stateFlow.value.error != null }
        // The message on screen is the view model's own error text, not a fixed string.
        compose.onNodeWithText(vm.stateFlow.value.error!!).assertExists()
        compose.onNodeWithText("Retry").performClick()
        // Retry only calls the callback that was passed in, so the counter goes from 0 to 1.
        assertEquals(1, retries)

        val page = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)
        // The pages are written straight into the mutable state. This skips the renderer and shows
        // two pages, so the counter reads the first of two.
        vm.uiState.value = PdfViewerUiState(pages = listOf(page, page), pageCount = 2)
        compose.onNodeWithText("1 / 2").assertExists()
        // Each page image is labelled by its 1-based number, so the first bitmap is "Page 1".
        compose.onNodeWithContentDescription("Page 1").assertExists()
        compose.onNodeWithContentDescription("Back").performClick()
        assertEquals(1, backs)
    }
}
