package app.ui

import app.coroutines.ToolTask
import app.clean.ZipEntryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

// The archive viewer's listing job: ReaderCoroutine case 7 (moved here so it builds); the listing
// itself is ToolTask kind 2.

suspend fun loadArchivePath(vm: FileExplorerViewModel, zipPath: String, entryPath: String) {
    val state = vm.uiState
    try {
        @Suppress("UNCHECKED_CAST")
        val entries = withContext(Dispatchers.IO) { ToolTask(zipPath, entryPath, 2)(this) as List<ZipEntryItem> }
        val breadcrumbs = FileExplorerViewModel.buildBreadcrumbs(vm, entryPath)
        state.update {
            it.copy(
                currentPath = entryPath,
                entries = entries,
                breadcrumbs = breadcrumbs,
                isLoading = false,
                error = null,
            )
        }
    } catch (e: Exception) {
        state.update {
            it.copy(
                isLoading = false,
                // vm_archive_read_failed in the first commit, read through the app's context holder
                // (l0_2.e), which waits with SuStreamApplication; the message is shown as is.
                error = errorText(e),
            )
        }
    }
}

// ── CallbackAction kind 2 (the entry row's click): a folder entry opens; a file entry is ignored ──
fun openZipEntry(viewModel: FileExplorerViewModel, entry: ZipEntryItem) {
    if (!entry.isDirectory) return
    val nextPath = entry.path
    val uiState = viewModel.uiState
    val currentPath = uiState.value.currentPath
    // History records the path being left. Re-entering the current path adds nothing, so going
    // back never returns to the same location.
    if (currentPath != nextPath) {
        viewModel.history.add(currentPath)
    }
    uiState.update { st -> st.copy(isLoading = true) }
    viewModel.loadPath(uiState.value.zipPath, nextPath)
}
