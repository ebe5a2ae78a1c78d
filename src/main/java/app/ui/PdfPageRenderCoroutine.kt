/*
 * Runs one reader action chosen by step: step 0 reads chapter argA from the cached book off the
 * main thread and publishes it to the reader state, while every other step hands page argA to
 * renderPdfPage.
 */
package app.ui

import android.graphics.pdf.PdfRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Step 0 opens a chapter in the reader; any other step renders a single PDF page.
 */
class PdfPageRenderCoroutine(
    private val step: Int,
    private val reader: Any,
    private val repository: Any,
    private val argA: Int,
) {
    suspend fun run() {
        when (step) {
            0 -> {
                val vm = reader as ReaderViewModel
                val cached = vm.cacheFile
                // Without a cached book file the call does nothing and the state is left
                // unchanged.
                if (cached == null) return

                // argA must be a valid chapter index, or this throws IndexOutOfBoundsException.
                val path = (repository as EpubViewerUiState).chapters[argA].href
                val bytes = withContext(Dispatchers.IO) {
                    loadChapterContent(cached, path)
                }

                vm.pageIndex = 0
                // Scroll is reset and the contents panel closes, so the chosen chapter opens at
                // its top.
                vm.mutableState.update {
                    it.copy(
                        currentChapterIndex = argA,
                        currentChapterHtml = bytes,
                        showToc = false,
                        restoredScrollY = 0,
                    )
                }
                // Progress is saved only after the state holds the new chapter.
                vm.saveProgress()
            }
            // Moved to PdfLoadCoroutine.kt (renderPdfPage).
            else -> renderPdfPage(reader as PdfViewerViewModel, repository as PdfRenderer, argA)
        }
    }
}
