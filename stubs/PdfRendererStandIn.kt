// Stand-in for the PDF renderer behind android.graphics.pdf.PdfRenderer (pdfium, a native part of
// the device), which Robolectric, the app's host here, does not implement. It is registered for
// Robolectric in src/test/resources/robolectric.properties. It reads the page count and each page's
// size (its media box, in points) from the file with pdfbox-android, and draws each page as a plain
// white page.
package pdf

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.FileInputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow

/**
 * Unlike PdfRenderer, opening a second page while one is open does not throw, and calls after
 * close still work.
 */
@Implements(PdfRenderer::class)
class PdfRendererStandIn {
    @RealObject
    lateinit var renderer: PdfRenderer

    /** Each page's width and height, in points. */
    var sizes: List<Pair<Int, Int>> = emptyList()

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        sizes = PDDocument.load(FileInputStream(input.fileDescriptor)).use { document ->
            document.pages.map { it.mediaBox.width.toInt() to it.mediaBox.height.toInt() }
        }
    }

    @Implementation
    fun getPageCount(): Int = sizes.size

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page {
        require(index in sizes.indices) { "Invalid page index" }
        return PdfRenderer.Page::class.java.getDeclaredConstructor(PdfRenderer::class.java, Int::class.java)
            .apply { isAccessible = true }.newInstance(renderer, index)
    }

    @Implementation
    fun close() {}
}

@Implements(PdfRenderer.Page::class)
class PdfPageStandIn {
    private var pageIndex = 0
    private var pageSize = 0 to 0

    @Implementation
    fun __constructor__(renderer: PdfRenderer, index: Int) {
        pageIndex = index
        pageSize = Shadow.extract<PdfRendererStandIn>(renderer).sizes[index]
    }

    @Implementation
    fun getIndex(): Int = pageIndex

    @Implementation
    fun getWidth(): Int = pageSize.first

    @Implementation
    fun getHeight(): Int = pageSize.second

    /**
     * Clip, transform and render mode are ignored, and the bitmap config is not checked, unlike
     * the real render.
     */
    @Implementation
    fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        Canvas(destination).drawColor(Color.WHITE)
    }

    @Implementation
    fun close() {}
}
