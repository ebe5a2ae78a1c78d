/*
 * Holds an open PdfRenderer, its file descriptor and a temporary File, which loadPdfPages sets up
 * and renderPdfPage reads. open and loadPage launch those jobs in viewModelScope. clearPdf
 * releases all three, and it also runs from onCleared.
 */
package app.ui

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.documents.FileSystem
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The PDF viewer's view model (MainContent builds it as ItemClickHandler, NavHostKt names it
 * PdfViewModel): it holds the open renderer and renders pages on demand.
 */
class PdfViewerViewModel(val storage: FileSystem) : ViewModel() {
    val uiState = MutableStateFlow(PdfViewerUiState())
    val stateFlow = uiState.asStateFlow()
    var renderer: PdfRenderer? = null
    var descriptor: ParcelFileDescriptor? = null
    var file: File? = null

    fun open(path: String) {
        viewModelScope.launch { loadPdfPages(this@PdfViewerViewModel, path) }
    }

    fun loadPage(index: Int) {
        // Before a PDF is open there is no renderer, so page requests are ignored; the renderer is
        // captured now, so the job uses this one even if the field changes later.
        val renderer = renderer ?: return
        viewModelScope.launch { renderPdfPage(this@PdfViewerViewModel, renderer, index) }
    }

    /** Closes the renderer and its descriptor and deletes the temp copy. */
    fun clearPdf() {
        // The renderer is closed before its descriptor, and then the copy is deleted; setting the
        // fields to null makes later page requests and a second clearPdf do nothing.
        renderer?.close()
        descriptor?.close()
        file?.delete()
        renderer = null
        descriptor = null
        file = null
    }

    override fun onCleared() = clearPdf()
}
