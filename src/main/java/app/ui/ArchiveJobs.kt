package app.ui

import app.clean.FileSortComparator
import app.clean.ZipEntryItem
import java.util.Locale
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

// The archive viewer's listing job: ReaderCoroutine case 7 (moved here so it builds); the listing
// itself was IoTask kind 2.

// ── IoTask kind 2: the entries directly under entryPath ("" is the root, folders end in '/') ──
private fun listZipEntries(zipPath: String, entryPath: String): List<ZipEntryItem> =
    ZipFile(zipPath).use { zip ->
        val children = LinkedHashMap<String, ZipEntryItem>()
        for (entry in zip.entries()) {
            if (!entry.name.startsWith(entryPath) || entry.name == entryPath) continue
            val rest = entry.name.removePrefix(entryPath)
            val slash = rest.indexOf('/')
            // A deeper entry stands for the folder it lies in, even when the zip has no entry
            // for that folder.
            val item = if (slash in 0 until rest.length - 1 || entry.isDirectory) {
                val name = rest.substring(0, slash)
                ZipEntryItem(name, entryPath + name + "/", 0L, true)
            } else {
                ZipEntryItem(rest, entry.name, entry.size, false)
            }
            children.putIfAbsent(item.path, item)
        }
        // Folders first, then by name (app/ui2/SortComparator kind 2).
        children.values.sortedWith((FileSortComparator(7) as Comparator<ZipEntryItem>).thenBy { it.name.lowercase(Locale.ROOT) })
    }

suspend fun loadArchivePath(vm: FileExplorerViewModel, zipPath: String, entryPath: String) {
    val state = vm.uiState
    try {
        val entries = withContext(Dispatchers.IO) { listZipEntries(zipPath, entryPath) }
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

// ── SuspendContinuation "Archive: extract": the whole archive into the chosen folder ──
suspend fun extractArchive(vm: FileExplorerViewModel, path: String) {
    // extractSuccess is reset so a previous extraction does not show as done while this one runs.
    vm.uiState.update { it.copy(isExtracting = true, error = null, extractSuccess = false) }
    try {
        withContext(Dispatchers.IO) { ZipExtractor(0, vm, path).run() }
        vm.uiState.update { it.copy(extractSuccess = true) }
    } catch (e: Exception) {
        // vm_archive_extract_failed in the first commit, read through the app's context holder.
        vm.uiState.update { it.copy(isExtracting = false, error = errorText(e)) }
    }
}
