/*
 * Runs one of four suspend jobs on the file manager's state flow, chosen by variant: copying the
 * selection into a subfolder of the current path, creating a directory, listing a path's children,
 * or moving to a path. The jobs that change state catch their errors and write them to the state's
 * error text. The listing job lets its errors propagate to the caller.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.clean.SelectionMode
import app.documents.LocalStorageProvider
import app.documents.RestrictedAccessException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Coroutine bodies of [FileManagerViewModel] that work on one path or name; [variant] picks the body. */
class OpenBookCoroutine(
    private val variant: Int,
    private val viewModel: FileManagerViewModel,
    private val key: String,
) {
    private suspend fun loadBreadcrumbs(): Any? {
        viewModel.stateFlow.update { it.copy(isLoading = true, error = null) }
        try {
            val paths = viewModel.stateFlow.value.selectedItems.toList()
            // The destination is the current path joined with key; for example, current "/sdcard"
            // and key "Books" give "/sdcard/Books".
            val dest = viewModel.stateFlow.value.currentPath + "/" + key
            withContext(Dispatchers.IO) {
                copyFiles(paths, dest)
            }
            // The selection is cleared only after the copy completes without throwing, and refresh
            // then reloads the listing.
            viewModel.clearSelection()
            viewModel.refresh()
        } catch (e: Exception) {
            viewModel.stateFlow.update { it.copy(isLoading = false, error = errorText(e)) }
        }
        return Unit
    }

    private suspend fun resolveAndFind(): Any? {
        viewModel.stateFlow.update { it.copy(error = null) }
        try {
            val provider = viewModel.fileSystem as LocalStorageProvider
            provider.resolve(viewModel.stateFlow.value.currentPath)!!.createDirectory(key).getOrThrow()
            viewModel.refresh()
        } catch (e: Exception) {
            viewModel.stateFlow.update { it.copy(error = errorText(e)) }
        }
        return Unit
    }

    private suspend fun listKey(): Any? {
        return (viewModel.fileSystem as LocalStorageProvider).resolve(key)!!.listChildren().getOrThrow()
    }

    private suspend fun removeEntry(): Any? {
        val fm = viewModel
        fm.stateFlow.update { it.copy(isLoading = true, error = null) }
        try {
            val currentState = fm.stateFlow.value

            // The cached entry for key and any pending delete recorded under it are removed before
            // the listing is built.
            fm.lruCache.remove(key)
            synchronized(fm.pendingDeletes) { fm.pendingDeletes.keys.removeAll { it == key } }

            val files = withContext(Dispatchers.IO) {
                fm.listEntries(currentState, key)
            }

            // Update history stack — when the flag is set, skip one push and consume the flag
            val hist = fm.history
            val prevPath = fm.stateFlow.value.currentPath
            // History changes only when leaving a non-empty path different from key, and a set
            // shouldReload flag skips that once. Returning to a path already in history trims
            // history from that path on, so history ["/a", "/a/b"] with key "/a" becomes empty.
            // Going to rootPath clears history, and any other path pushes the one being left.
            if (fm.shouldReload) {
                // Skip pushing prevPath, just consume the flag
                fm.shouldReload = false
            } else if (prevPath.isNotEmpty() && prevPath != key) {
                val existingIdx = hist.indexOf(key)
                if (existingIdx >= 0) {
                    while (hist.size > existingIdx) hist.removeAt(hist.lastIndex)
                } else if (key == fm.rootPath) {
                    hist.clear()
                    fm.shouldReload = false
                } else {
                    hist.add(prevPath)
                    fm.shouldReload = false
                }
            }

            val breadcrumbs = FileManagerViewModel.buildBreadcrumbs(fm, key)

            fm.stateFlow.update {
                it.copy(
                    isLoading = false,
                    currentPath = key,
                    breadcrumbs = breadcrumbs,
                    files = files,
                    selectionMode = SelectionMode.NONE,
                    selectedItems = emptySet(),
                    error = null,
                )
            }

            // Preload runs in a separate coroutine in viewModelScope and is not awaited, so run
            // returns once the state is updated.
            fm.viewModelScope.launch {
                fm.preload(key)
            }
        } catch (e: RestrictedAccessException) {
            fm.stateFlow.update { it.copy(isLoading = false, error = errorText(e)) }
        } catch (e: Exception) {
            fm.stateFlow.update { it.copy(isLoading = false, error = errorText(e)) }
        }
        return Unit
    }

    suspend fun run(): Any? {
        return when (variant) {
            0 -> loadBreadcrumbs()
            1 -> resolveAndFind()
            2 -> listKey()
            else -> removeEntry()
        }
    }
}
