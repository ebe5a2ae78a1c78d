/*
 * Image viewer jobs on ViewerViewModel: one writes a FileDetail built from a VFileItem into the
 * state, and the other deletes the image file and then rebuilds the list and index from a snapshot
 * taken before the call. The JvmName fixes the Java class name of these functions as
 * ImageViewerJobsKt.
 */
@file:JvmName("ImageViewerJobsKt")

package app.ui

import app.clean.FileDetail
import app.clean.VFileItem
import app.documents.LocalStorageProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Shows the details of [item]. */
suspend fun loadImageDetail(vm: ViewerViewModel, item: VFileItem) {
    // Built only from the item's own fields, so no file is read.
    val detail = FileDetail(item.name, item.absolutePath, item.size, item.lastModified, item.mimeType, item.isDirectory)
    vm.stateFlow.update { it.copy(detail = detail) }
}

/** Deletes [item], the image at [snapshot]'s current index, and drops it from the list. */
suspend fun removeImage(snapshot: ImageViewerUiState, vm: ViewerViewModel, item: VFileItem) {
    // The index and image list come from the snapshot captured at the call, not from the
    // current state.
    val index = snapshot.currentIndex
    val state = vm.stateFlow
    try {
        // Only the delete runs on the IO dispatcher; a failed result is rethrown by getOrThrow and
        // caught below, so the list stays unchanged.
        withContext(Dispatchers.IO) {
            (vm.repository as LocalStorageProvider).resolve(item.absolutePath)!!.delete().getOrThrow()
        }
        val images = snapshot.images.toMutableList()
        // An index outside the snapshot's list throws here and ends up as the error message.
        images.removeAt(index)
        // Removing the only image clears the list and leaves the viewer.
        if (images.isEmpty()) {
            state.update { it.copy(images = emptyList(), shouldNavigateBack = true) }
            return
        }
        // The index stays put unless the last image was removed. For example, with 3 images
        // and index 2, removal leaves 2 images and index 1.
        val newIndex = if (index >= images.size) images.size - 1 else index
        // Rotation resets and the detail closes because both belonged to the removed image.
        state.update { it.copy(currentIndex = newIndex, images = images, rotation = 0f, detail = null) }
    } catch (e: Exception) {
        state.update { it.copy(error = e.message ?: e.toString()) }
    }
}
