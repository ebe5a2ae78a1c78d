/*
 * Opens a local PDF for viewing and renders its pages to bitmaps on request. loadPdfPages copies
 * the file to a temp file, opens a PdfRenderer on it, keeps the renderer, descriptor and temp file
 * on the view model, and publishes one empty slot per page. renderPdfPage later fills one slot at
 * a time.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import app.documents.FileOperationCoroutine
import app.documents.LocalStorageProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * The source stream is copied to a real file because PdfRenderer needs a seekable descriptor. The
 * descriptor and temp file are returned with the renderer so the caller can keep them open and
 * release them later.
 */
private suspend fun loadPdfDocument(storage: LocalStorageProvider, path: String): Triple<PdfRenderer, ParcelFileDescriptor, File> {
    val inputStream = FileOperationCoroutine(storage.toFile(path)).openInput().getOrThrow()
    val tempFile = File.createTempFile("pdf_view_", ".pdf")
    tempFile.outputStream().use { out -> inputStream.use { it.copyTo(out) } }
    val descriptor = ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_ONLY)
    val renderer = PdfRenderer(descriptor)
    return Triple(renderer, descriptor, tempFile)
}

suspend fun loadPdfPages(viewModel: PdfViewerViewModel, path: String) {
    val state = viewModel.uiState
    viewModel.clearPdf()
    // The whole state is replaced rather than copied, so pages and errors from a previous document
    // are dropped.
    state.update { PdfViewerUiState(isLoading = true) }
    try {
        // Copy PDF to a temp file and open renderer
        val (renderer, descriptor, tempFile) = withContext(Dispatchers.IO) {
            loadPdfDocument(viewModel.storage as LocalStorageProvider, path)
        }
        viewModel.renderer = renderer
        viewModel.descriptor = descriptor
        viewModel.file = tempFile
        val pageCount = renderer.pageCount
        // A 3-page file yields pages [null, null, null], where a null slot means that page is not
        // rendered yet.
        state.update { PdfViewerUiState(pages = List(pageCount) { null }, pageCount = pageCount) }

    } catch (e: Exception) {
        state.update { PdfViewerUiState(error = errorText(e)) }
    }
}

// Moved from PdfPageRenderCoroutine (steps other than 0): renders one page into the state.
suspend fun renderPdfPage(vm: PdfViewerViewModel, renderer: PdfRenderer, argA: Int) {
    try {
        val bitmap = withContext(Dispatchers.IO) { app.coroutines.BackgroundTaskLambda(renderer, argA, null, 5)(null) } as Bitmap?
        vm.uiState.update { state ->
            val list = state.pages.toMutableList()
            // An index outside the list, such as 3 for a 3-page list, leaves the pages unchanged.
            if (argA >= 0 && argA < list.size) list[argA] = bitmap
            state.copy(pages = list)
        }
    } catch (t: Exception) {
        vm.uiState.update { state -> state.copy(error = errorText(t)) }
    }
}

// Moved from BackgroundTaskLambda case 5.
fun renderPdfBitmap(accessState: PdfRenderer, label: Int): Bitmap {
    val page = accessState.openPage(label)
    // The page is rendered at twice its size, so a 612x792 page gives a 1224x1584 bitmap.
    val bitmap = Bitmap.createBitmap(
        (page.width * 2f).toInt(), (page.height * 2f).toInt(), Bitmap.Config.ARGB_8888
    )
    bitmap.eraseColor(Color.WHITE)
    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
    // PdfRenderer allows one open page at a time, so the page must be closed before another can be
    // opened.
    page.close()
    return bitmap
}
