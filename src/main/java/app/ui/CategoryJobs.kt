/*
 * Scans storage roots for one category's files by extension, caches each kind's list in the view
 * model, and adds the category screen's actions to the selection view model. loadCategory reuses a
 * cached list when one exists, and delete and rename write their edited list back to that cache,
 * so a later load shows the change without rescanning. All of these update one CategoryUiState
 * flow.
 */
package app.ui

import app.clean.FileDetail
import app.clean.FileKind
import app.documents.LocalFile
import java.io.File
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.coroutines.SuspendContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

// The category screen's scan: SuspendTask kind 4 (view model, kind, storage roots), written from
// its caller in TypedRouteContent. A kind's list is kept in pageCache and its date order in
// imageCache, as FilterRefreshAction keeps it.

private val kindExtensions = mapOf(
    FileKind.IMAGE to setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif"),
    FileKind.MUSIC to setOf("mp3", "wav", "flac", "ogg", "aac", "m4a"),
    FileKind.VIDEO to setOf("mp4", "mkv", "avi", "mov", "wmv", "flv", "webm", "m4v", "3gp"),
    FileKind.DOCUMENT to setOf("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "md", "epub"),
    FileKind.ARCHIVE to setOf("zip", "rar", "7z", "tar", "gz"),
    FileKind.APK to setOf("apk"),
)

@Suppress("UNCHECKED_CAST")
suspend fun loadCategory(vm: SelectionViewModel, kind: FileKind, roots: List<String>) {
    val state = vm.state as MutableStateFlow<CategoryUiState>
    // The date flag defaults to false, so a kind with no stored order is sorted by name.
    val byDate = vm.imageCache[kind] as Boolean? ?: false
    state.update { it.copy(isScanning = true, category = kind, sortByDateDesc = byDate, error = null) }
    try {
        // Any cached list, even an empty one, skips the walk. A walked result is cached even when
        // it is empty.
        val files = vm.pageCache[kind] as List<FileDetail>? ?: withContext(Dispatchers.IO) {
            val extensions = kindExtensions[kind].orEmpty()
            // Hidden folders (the trash among them) are not entered.
            roots.flatMap { root ->
                File(root).walkTopDown().onEnter { it.path == root || !it.name.startsWith(".") }
                    .filter { it.isFile && it.extension.lowercase() in extensions }
                    .map { LocalFile(it).run { FileDetail(name, path, size, lastModified, mimeType, false) } }
                    .toList()
            }
        }.also { vm.pageCache[kind] = it }
        // Name order ignores case, so apple.png comes before Banana.png. Date order puts the
        // newest file first.
        val sorted = if (byDate) files.sortedByDescending { it.lastModified } else files.sortedBy { it.name.lowercase() }
        state.update { it.copy(files = sorted, isScanning = false) }
    } catch (e: Exception) {
        state.update { it.copy(isScanning = false, error = errorText(e)) }
    }
}

// What the category screen asks of its view model besides the scan.
@Suppress("UNCHECKED_CAST")
internal val SelectionViewModel.ui get() = state as MutableStateFlow<CategoryUiState>

fun SelectionViewModel.clearSelection() = reset()

fun SelectionViewModel.clearError() = ui.update { it.copy(error = null) }

fun SelectionViewModel.clearFileDetail() = ui.update { it.copy(fileDetail = null) }

/** Shows the details of the one selected file. */
fun SelectionViewModel.showDetail() = ui.update { s -> s.copy(fileDetail = s.files.firstOrNull { it.path == s.selectedItems.singleOrNull() }) }

/** Deletes the selected files and drops them from the list and the kind's cached list. */
fun SelectionViewModel.deleteSelected() {
    viewModelScope.launch {
        val selected = ui.value.selectedItems
        // Only paths whose delete returned true leave the list, so a file that could not be
        // deleted stays shown.
        val deleted = withContext(Dispatchers.IO) { selected.filter { File(it).delete() } }
        ui.update { s -> s.copy(files = s.files.filter { it.path !in deleted }) }
        // The cache takes the list just written, so the kind's next load keeps the deletion.
        ui.value.category?.let { pageCache[it] = ui.value.files }
        reset()
    }
}

/** Renames [path] to [newName] in its folder; a failure shows as the error. */
fun SelectionViewModel.rename(path: String, newName: String) {
    viewModelScope.launch {
        try {
            repository.resolve(path)!!.rename(newName).getOrThrow()
            val renamed = File(File(path).parentFile, newName)
            // The row keeps its place but takes the new name and a path built from the old parent
            // folder.
            ui.update { s -> s.copy(files = s.files.map { if (it.path == path) it.copy(name = newName, path = renamed.path) else it }) }
            ui.value.category?.let { pageCache[it] = ui.value.files }
        } catch (e: Exception) {
            ui.update { it.copy(error = errorText(e)) }
        }
        // The selection resets whether the rename succeeded or failed.
        reset()
    }
}

/** Packs the selected files into [name] beside the first of them (SuspendContinuation kind 8). */
fun SelectionViewModel.compressSelected(name: String) {
    viewModelScope.launch { SuspendContinuation(this@compressSelected, name, 8).invoke(null) }
}
