/*
 * Writes a minimal two-page PDF by hand and checks that PdfViewerViewModel reports its page count,
 * renders each requested page at twice its size in points, and names a missing file in its error.
 * open() starts loading and waits for either an error or a page count. Pages are rendered only
 * when loadPage asks for them, and they fill the pages list by index.
 */
package app.ui

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.documents.LocalStorageProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Writes a PDF of two blank 200 x 300 pt pages. */
fun twoPagePdf(file: File) {
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] >>",
    )
    val out = StringBuilder("%PDF-1.4\n")
    // Each object's offset is taken before it is appended. The text is ASCII, so its length in
    // characters equals its offset in bytes, which is what the xref table needs.
    val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
    // The position of the xref table is recorded for startxref at the end of the file.
    val xref = out.length
    // Entry 0 is the head of the free list, with generation 65535, so the table holds one more
    // entry than there are objects.
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    // Offsets are zero-padded to 10 digits, which keeps every xref line at the fixed 20-byte
    // width.
    offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
    // /Root 1 0 R points the trailer at the catalog, the first object.
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    file.writeText(out.toString())
}

/** The renderer is the stand-in in stubs/ (Robolectric has no pdfium). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PdfViewerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val vm = PdfViewerViewModel(LocalStorageProvider(context, context.contentResolver))

    private fun open(path: String): PdfViewerUiState {
        vm.open(path)
        // Because && binds tighter than ||, this waits for either an error once loading has ended
        // or a page count above zero.
        waitUntil { !vm.stateFlow.value.isLoading && vm.stateFlow.value.error != null || vm.stateFlow.value.pageCount > 0 }
        return vm.stateFlow.value
    }

    @Test
    fun aTwoPagePdfOpensWithItsTwoPagesAndAMissingFileShowsAnError() {
        val pdf = File(context.filesDir, "two.pdf").also { twoPagePdf(it) }
        var state = open(pdf.path)
        assertNull(state.error)
        assertEquals(2, state.pageCount)
        vm.loadPage(0)
        vm.loadPage(1)
        // Both pages are requested before waiting, so the list holds no null once both renders are
        // done.
        waitUntil { vm.stateFlow.value.pages.all { it != null } }
        // Rendered at twice the page's size in points.
        assertEquals(listOf(400 to 600, 400 to 600), vm.stateFlow.value.pages.map { it!!.width to it.height })

        state = open(File(context.filesDir, "none.pdf").path)
        // The error names the missing file, and no pages are left from the earlier PDF.
        assertTrue(state.error!!.contains("none.pdf"))
        assertTrue(state.pages.isEmpty())
    }
}
