/*
 * File browser jobs on FileManagerViewModel: listing a folder through the per-path cache with the
 * stored view and sort, preloading from that cache, copying paths, a recursive name search that
 * streams its matches into the state, and a detail view. They write only through stateFlow.update,
 * so each step sets fields on a fresh copy of the state. listEntries fills the lruCache that
 * preload reads, so preload sees only folders that were listed before.
 */
package app.ui

import app.clean.FileDetail
import app.coroutines.ToolTask
import app.coroutines.BackgroundTaskLambda
import app.documents.SafDocument
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update

// The file browser's jobs: the search below the shown folder is SuspendContinuation case 13 and
// the details ReaderCoroutine case 20 (moved here so they build); the listing, preload and copy
// that OpenBookCoroutine calls are written from their callers.

/** The folder's children, cached per path, folders first, in the stored sort, which the state takes with the stored view. */
@Suppress("UNCHECKED_CAST")
internal suspend fun FileManagerViewModel.listEntries(state: FileBrowserUiState, path: String): List<SafDocument> {
    // A cache hit skips the listing; on a miss the path is resolved, listed and stored. A path
    // that does not resolve throws at !!, and a failed listing is rethrown by getOrThrow.
    val children = lruCache[path] as List<SafDocument>?
        ?: fileSystem.resolve(path)!!.listChildren().getOrThrow().orEmpty().also { lruCache[path] = it }
    // Each preference flow is read once with first, so a later change does not re-sort a list
    // already returned.
    val sort = state.copy(viewMode = preferences.viewModeFlow.first(), sortDimension = preferences.sortDimensionFlow.first(), sortOrder = preferences.sortOrderFlow.first())
    // The browser shows the stored view and sort (the sort menu marks them).
    stateFlow.update { it.copy(viewMode = sort.viewMode, sortDimension = sort.sortDimension, sortOrder = sort.sortOrder) }
    return ToolTask(children, sort, 4)(null) as List<SafDocument>
}

/**
 * Uses only the cached listing; for a path that was never listed, it passes an empty list.
 */
@Suppress("UNCHECKED_CAST")
internal fun FileManagerViewModel.preload(path: String) =
    FileManagerViewModel.runOnDirectories(this, path, lruCache[path] as List<SafDocument>? ?: emptyList())

/** Copies each path into the folder [dest] under its own name. */
internal fun copyFiles(paths: List<String>, dest: String) {
    // With copyRecursively's defaults an existing target throws, which ends the loop before the
    // remaining paths are copied.
    for (path in paths) File(path).let { it.copyRecursively(File(dest, it.name)) }
}

internal suspend fun searchFiles(vm: FileManagerViewModel, query: String) {
    val state = vm.stateFlow
    // A blank or whitespace-only query resolves no root and leaves an empty result list.
    if (query.isBlank()) {
        state.update { it.copy(isSearching = false, searchResults = emptyList()) }
        return
    }
    // Results are cleared before the walk so matches from an earlier query never mix with the
    // new ones.
    state.update { it.copy(isSearching = true, searchResults = emptyList()) }
    val currentPath = state.value.currentPath
    // With no current directory there is nothing to search.
    if (currentPath.isEmpty()) {
        state.update { it.copy(isSearching = false) }
        return
    }
    val root = vm.fileSystem.resolve(currentPath)!!
    val matches = ArrayList<SafDocument>()
    // The flow is cold, so collecting it runs the walk, and each match reaches the state as soon
    // as it is emitted while the walk goes on.
    flow { root.searchRecursive(query, this) }.collect { node ->
        matches.add(node)
        // Each update stores a fresh copy of the matches.
        state.update { it.copy(searchResults = ArrayList(matches)) }
    }
    state.update { it.copy(isSearching = false) }
}

/** Emits each document below this folder whose name holds [query], ignoring case. */
suspend fun SafDocument.searchRecursive(query: String, collector: FlowCollector<SafDocument>) {
    // A folder whose listing fails counts as empty, so one unreadable folder does not end the
    // walk; each child is emitted before anything below it.
    for (child in listChildren().getOrNull().orEmpty()) {
        // Folders whose names match are emitted too, not only files.
        if (child.name.contains(query, ignoreCase = true)) collector.emit(child)
        if (child.isDirectory) child.searchRecursive(query, collector)
    }
}

internal suspend fun showDetail(vm: FileManagerViewModel, path: String) {
    val state = vm.stateFlow
    try {
        // When the path no longer resolves, the !! throws and the catch turns this into an error
        // message.
        val file = vm.fileSystem.resolve(path)!!
        // A listing that fails leaves the child count null instead of failing the detail.
        val childCount = if (file.isDirectory) BackgroundTaskLambda(file, null, 3)(null) as Int? else null
        val detail = FileDetail(file.name, file.path, file.size, file.lastModified, file.mimeType, file.isDirectory, childCount)
        state.update { it.copy(fileDetail = detail) }
    } catch (e: Exception) {
        state.update { it.copy(error = errorText(e)) }
    }
}
