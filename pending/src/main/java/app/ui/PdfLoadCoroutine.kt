package app.ui

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.room.l0_2
import app.documents.LocalStorageProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

private suspend fun loadPdfDocument(storage:app.documents. LocalStorageProvider, path: String): Triple<PdfRenderer, ParcelFileDescriptor, File> {
    val handle = storage.resolve(path)
    val inputStream = handle.openInputStream().getOrThrow()
    val tempFile = File.createTempFile("pdf_view_", ".pdf")
    // PdfRenderer needs a seekable file descriptor, so the input stream is copied into a temp file
    // first; use closes both streams.
    tempFile.outputStream().use { out -> inputStream.use { it.copyTo(out) } }
    val descriptor = ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_ONLY)
    val renderer = PdfRenderer(descriptor)
    return Triple(renderer, descriptor, tempFile)
}

suspend fun loadPdfPages(viewModel:app.ui.ReaderViewModel,path: String) {


    var state = viewModel.uiState
    viewModel.clearPdf()
    // This replaces the whole state rather than copying it, so earlier pages and errors are
    // dropped.
    state.update { PdfViewerUiState(isLoading = true) }
    try {
        // Copy PDF to a temp file and open renderer
        val (renderer, descriptor, tempFile) = withContext(Dispatchers.IO) {
            loadPdfDocument(viewModel.storage as LocalStorageProvider, path)
        }
        // The view model keeps the renderer, descriptor and temp file so they stay open after this
        // call returns.
        viewModel.renderer = renderer
        viewModel.descriptor = descriptor
        viewModel.file = tempFile
        val pageCount = renderer.pageCount
        // One null slot per page, e.g. 3 pages gives [null, null, null].
        state.update { PdfViewerUiState(pages = List(pageCount) { null }, pageCount = pageCount) }

    } catch (e: Exception) {
        // Any failure leaves a state holding only the error, with isLoading back to false.
        state.update { PdfViewerUiState(error = l0_2.g0(e)) }
    }
}
