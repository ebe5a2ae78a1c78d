/*
 * Lists one folder inside a zip archive for the file explorer and writes the listing, breadcrumbs
 * and path into its UI state. The listing runs on the IO dispatcher. Any exception ends loading
 * with an error and leaves the previous path and entries in place.
 */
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
        // Breadcrumbs are built only after the listing succeeds, so a failed read keeps the old
        // path and the old crumbs together.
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
