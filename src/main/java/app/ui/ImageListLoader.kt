package app.ui

import app.clean.EntryBuilder
import app.clean.FileViewerType
import app.clean.ViewerResolver
import app.documents.LocalStorageProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Loads the list of image files for the directory containing the file at [path].
 */
class ImageListLoader(
    private val source: ViewerViewModel,
    private val path: String
) {

    /**
     * Populates the image list in [ImageViewerUiState] for the directory that
     * contains [path] and selects [path] when it is found. On failure the state
     * is reset with loading cleared.
     */
    suspend fun load() {
        // The whole state is replaced, so images from any earlier load are cleared while loading.
        source.stateFlow.update { ImageViewerUiState(isLoading = true) }
        try {
            val images      = listImages()
            // indexOfFirst gives -1 when path is missing, so the first image is selected; an empty
            // list also yields 0.
            val startIndex  = images.indexOfFirst { it.absolutePath == path }.coerceAtLeast(0)
            source.stateFlow.update { ImageViewerUiState(isLoading = false, images = images,
                currentIndex = startIndex) }
        } catch (_: Exception) {
            source.stateFlow.update { ImageViewerUiState(isLoading = false) }
        }
    }

    /**
     * Returns the image files in the directory containing [path], sorted.
     * Failures are propagated to the caller.
     */
    private suspend fun listImages() =
        withContext(Dispatchers.IO) {
            // For example "a/b/c.jpg" gives "a/b"; a path without a slash is used whole.
            val dirPath = path.substringBeforeLast('/')
            // Any other repository type throws here; load catches it and shows an empty state.
            val repo    = source.repository as LocalStorageProvider
            repo.resolve(dirPath)!!.listChildren().getOrThrow().orEmpty()
                .filter { !it.isDirectory && ViewerResolver.resolveViewer(it.name) == FileViewerType.IMAGE_VIEWER }
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
                .map { EntryBuilder.build(it) }
        }
}
