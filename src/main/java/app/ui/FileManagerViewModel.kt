/*
 * Holds the state of a file browser screen and turns user events into file-system, trash,
 * clipboard and preference calls. On construction it purges trash batches, then keeps two
 * collectors running: one reloads the shown folder whenever appStorage.state emits, the other
 * passes each search query to searchFiles. Most events that change files or sorting end in
 * discardCurrentEntry, which drops the cached listing and pending entries for the shown folder,
 * sets shouldReload and calls loadPath, so the screen is rebuilt from fresh data. The currentPath
 * and rootPath fields hold the navigation root set by navigateTo, while
 * stateFlow.value.currentPath is the folder on screen; GoUpAction and buildBreadcrumbs compare the
 * two.
 */
package app.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clean.BreadcrumbItem
import app.clean.SelectionMode
import app.clipboard.ClipboardViewModel
import app.documents.FileSystem
import app.documents.LocalStorageProvider
import app.documents.SafDocument
import app.settings.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import storage.settings.FileBrowserPreferences
import java.io.File
import java.net.URLDecoder
import org.json.JSONObject

class FileManagerViewModel(
    val fileSystem: FileSystem,
    val preferences: FileBrowserPreferences,
    val clipboard: ClipboardViewModel,
    val appStorage: AppSettings,
    private val processEpubFile: FileOperations
) : ViewModel() {
    /**
     * Set to true by GoUpAction and discardCurrentEntry just before they call loadPath.
     */
    internal var shouldReload = false
    internal val stateFlow = MutableStateFlow(FileBrowserUiState())
    val uiState = stateFlow.asStateFlow()
    /**
     * Collected in init; every emission reloads the folder currently on screen.
     */
    val creationFlow = appStorage.state as StateFlow<*>
    private val searchQueryFlow = MutableStateFlow("")
    internal val history = mutableListOf<String>()
    /**
     * Navigation root, as opposed to stateFlow.value.currentPath, which is the folder actually
     * displayed; buildBreadcrumbs uses it as the prefix that all crumbs hang from.
     */
    internal var currentPath = ""
    internal var rootPath = ""
    /**
     * Keyed by folder path; discardCurrentEntry removes the shown folder's key so the next load
     * cannot reuse it.
     */
    internal val lruCache = LruListMap(20, 0.75f, true)
    /**
     * Keys are "folder/name" strings. runOnDirectories writes them on an IO thread and
     * discardCurrentEntry prunes them, so both lock on the map itself.
     */
    internal val pendingDeletes = LinkedHashMap<String, Any?>()

    init {
        // Remove leftover trash folders, then trash batches without metadata or older than 7 days
        val context = appStorage.context as Context
        val trashMetaDir = File(context.cacheDir, ".sustream_trash")
        if (trashMetaDir.exists()) {
            trashMetaDir.deleteRecursively()
        }
        val trashSrcDir = File(context.filesDir, ".sustream_trash")
        if (trashSrcDir.exists()) {
            trashSrcDir.deleteRecursively()
        }
        val now = System.currentTimeMillis()
        // listFiles returns null when the trash directory is missing or unreadable, which skips
        // the sweep entirely.
        val listFiles = appStorage.trashDir().listFiles()
        if (listFiles != null) {
            val files: List<File> = listFiles.filter { it.isDirectory }
            for (batchDir in files) {
                val metaFile = File(batchDir, ".meta.json")
                // A missing or unparsable .meta.json both yield null, and such batches are treated
                // as orphaned.
                val meta: JSONObject? = if (metaFile.exists()) {
                    try {
                        JSONObject(metaFile.readText(Charsets.UTF_8))
                    } catch (_: Exception) {
                        null
                    }
                } else {
                    null
                }
                // The batch folder and its matching content folder under trashContentDir share the
                // same name, so both are removed together.
                if (meta == null) {
                    batchDir.deleteRecursively()
                    val srcFolder = File(AppSettings.trashContentDir(), batchDir.name)
                    if (srcFolder.exists()) {
                        srcFolder.deleteRecursively()
                    }
                } else {
                    // A missing deletedAt reads as 0, so now minus 0 far exceeds the limit and the
                    // batch is purged; a batch deleted 8 days ago gives about 691,200,000 ms,
                    // which is over 604,800,000, and is purged too.
                    val deletedAt = meta.optLong("deletedAt", 0L)
                    if (now - deletedAt > 604_800_000L) {
                        val srcFolder = File(AppSettings.trashContentDir(), batchDir.name)
                        if (srcFolder.exists()) {
                            srcFolder.deleteRecursively()
                        }
                        batchDir.deleteRecursively()
                    }
                }
            }
        }

        // collectLatest cancels only this small block on a new emission; loadPath starts its own
        // coroutine, so a load already launched keeps running.
        viewModelScope.launch {
            creationFlow.collectLatest {
                val path = stateFlow.value.currentPath
                if (path.isNotEmpty()) {
                    loadPath(path)
                }
            }
        }
        viewModelScope.launch {
            // The initial empty value emits at once, so searchFiles is first called with "" and
            // isSearching starts false; StateFlow drops repeated equal values, so setting the same
            // query twice triggers no second search.
            searchQueryFlow.collectLatest { query ->
                stateFlow.update { it.copy(searchQuery = query, isSearching = query.isNotEmpty()) }
                searchFiles(this@FileManagerViewModel, query)
            }
        }
    }

    fun showError(message: String) {
        stateFlow.update { it.copy(error = message) }
    }

    fun navigateTo(path: String, rootPath: String) {
        // Reloads when the requested path differs from the stored root, or when it equals the root
        // but the screen shows another folder and history is empty; each accepted call also resets
        // rootPath and clears history.
        if (currentPath != path || stateFlow.value.currentPath != path) {
            if (currentPath != path || history.isEmpty()) {
                this.currentPath = path
                this.rootPath = rootPath
                history.clear()
                loadPath(path)
            }
        }
    }

    fun loadPath(path: String) {
        viewModelScope.launch {
            // Every call launches a separate coroutine; an earlier load is not cancelled by a
            // later one.
            OpenBookCoroutine(3, this@FileManagerViewModel, path).run()
        }
    }

    fun handleAction(command: ViewEvent) {
        when (command) {
            is NavigateTo -> loadPath(command.path)
            is GoUpAction -> {
                val currentPath = stateFlow.value.currentPath
                // Going up needs a non-empty shown folder that is not the navigation root and at
                // least one history entry; otherwise the event is ignored.
                if (currentPath.isNotEmpty() && currentPath != this.currentPath && history.isNotEmpty()) {
                    val previousPath = history.removeAt(history.size - 1)
                    shouldReload = true
                    loadPath(previousPath)
                }
            }
            is ToggleSelectionKey -> {
                val key = command.path
                // Toggling works like a set flip: with {a} selected, toggling a leaves {} and mode
                // NONE, while toggling b gives {a, b} and mode MULTIPLE.
                stateFlow.update { state ->
                    val newSelection = state.selectedItems.toMutableSet()
                    if (newSelection.contains(key)) newSelection.remove(key)
                    else newSelection.add(key)
                    state.copy(
                        selectionMode = if (newSelection.isEmpty()) SelectionMode.NONE else SelectionMode.MULTIPLE,
                        selectedItems = newSelection
                    )
                }
            }
            is ClearSelectionAction -> clearSelection()
            is SetViewMode -> {
                val mode = command.mode
                stateFlow.update { it.copy(viewMode = mode) }
                // The state changes immediately; persisting the mode happens afterwards and does
                // not block the update.
                viewModelScope.launch {
                    preferences.setViewMode(mode)
                }
            }
            is SetSort -> {
                viewModelScope.launch {
                    preferences.setSort(command.dimension, command.order)
                    // The new sort reaches the state only once the cached
                    // listing is discarded and reloaded.
                    discardCurrentEntry(this@FileManagerViewModel)
                }
            }
            is DeletePaths -> {
                val paths = command.paths
                viewModelScope.launch {
                    // Reload runs only after moveToTrash returns, so the listing reflects the
                    // moved files.
                    appStorage.moveToTrash(paths)
                    discardCurrentEntry(this@FileManagerViewModel)
                }
            }
            is RenameAction -> {
                viewModelScope.launch {
                    fileSystem.rename(command.path, command.newName)
                    discardCurrentEntry(this@FileManagerViewModel)
                }
            }
            is CopyToClipboardAction -> {
                // Copy and cut require fileSystem to be a LocalStorageProvider, since the cast
                // throws otherwise; each path keeps both its resolved form and its raw string.
                clipboard.setClipboard(
                    command.paths.map {
                        ClipboardItem(
                            (fileSystem as LocalStorageProvider).resolve(it),
                            it,
                            ClipboardOperation.COPY
                        )
                    }
                )
                clearSelection()
            }
            is CutToClipboard -> {
                clipboard.setClipboard(
                    command.paths.map {
                        ClipboardItem(
                            (fileSystem as LocalStorageProvider).resolve(it),
                            it,
                            ClipboardOperation.CUT
                        )
                    }
                )
                clearSelection()
            }
            is RefreshAction -> {
                viewModelScope.launch {
                    discardCurrentEntry(this@FileManagerViewModel)
                }
            }
            is CreateFolder -> {
                viewModelScope.launch {
                    fileSystem.createFolder(stateFlow.value.currentPath, command.name)
                    discardCurrentEntry(this@FileManagerViewModel)
                }
            }
            is CreateFileAction -> {
                viewModelScope.launch {
                    fileSystem.createFile(stateFlow.value.currentPath, command.name, command.mimeType)
                    discardCurrentEntry(this@FileManagerViewModel)
                }
            }
            is ShareCommand -> clearSelection()
            is ShowDetailKey -> {
                viewModelScope.launch { showDetail(this@FileManagerViewModel, command.path) }
            }
            is SearchQuery -> {
                val query = command.query
                // The state is updated here as well, so the query text shows before the collector
                // in init runs.
                searchQueryFlow.value = query
                stateFlow.update { it.copy(searchQuery = query) }
            }
            is ButtonContent -> {
                // Pasting happens only when the shown folder resolves to non-null, but the folder
                // is reloaded either way.
                viewModelScope.launch {
                    (fileSystem as LocalStorageProvider).resolve(stateFlow.value.currentPath)?.let { clipboard.pasteAll(it) }
                    discardCurrentEntry(this@FileManagerViewModel)
                }
            }
            is ResetCommand -> {
                // Setting the flow to "" also makes the init collector call searchFiles with an
                // empty query, unless it already held "".
                searchQueryFlow.value = ""
                stateFlow.update { it.copy(searchQuery = "", isSearching = false, searchResults = emptyList()) }
            }
        }
    }

    /**
     * Same path as a RefreshAction event: drop the shown folder's cache and reload it.
     */
    fun refresh() = handleAction(RefreshAction)

    val undoHistory: StateFlow<UndoAction?> = appStorage.undoActions

    /** Runs the pending undo once (it is cleared first, so it cannot run twice) and reloads. */
    fun undoLastOperation() {
        viewModelScope.launch {
            val undo = appStorage.undoActions.value
            if (undo != null) {
                appStorage.undoActions.value = null
                undo.execute()
            }
            // The reload runs even when there was no undo to perform.
            discardCurrentEntry(this@FileManagerViewModel)
        }
    }

    fun clearUndoHistory() {
        // Drops the pending undo without running it.
        appStorage.undoActions.value = null
    }

    fun clearSelection() {
        stateFlow.update { it.copy(selectionMode = SelectionMode.NONE, selectedItems = emptySet()) }
    }

    companion object {
        /**
         * Decodes the path, then keeps the text after the last '/' and then after the last ':';
         * for example "tree/primary%3AMusic" becomes "tree/primary:Music", then "primary:Music",
         * then "Music". URLDecoder throws on malformed escapes such as "%zz", and the fallback
         * then keeps the raw text after the last '/'.
         */
        fun normalizeName(itemPath: String): String {
            return try {
                val decoded = URLDecoder.decode(itemPath, "UTF-8")
                val afterSlash = decoded.substringAfterLast('/', decoded)
                afterSlash.substringAfterLast(':', afterSlash)
            } catch (_: Exception) {
                itemPath.substringAfterLast('/', itemPath)
            }
        }

        fun buildBreadcrumbs(
            viewModel: FileManagerViewModel,
            path: String
        ): List<BreadcrumbItem> {
            if (viewModel.currentPath.startsWith("content://")) {
                val items = mutableListOf(
                    BreadcrumbItem(
                        name = viewModel.rootPath,
                        path = viewModel.currentPath
                    )
                )
                for (item in viewModel.history) {
                    if (item == viewModel.currentPath) continue
                    items.add(BreadcrumbItem(normalizeName(item), item))
                }
                if (path != viewModel.currentPath) {
                    items.add(BreadcrumbItem(normalizeName(path), path))
                }
                return items
            } else {
                val rootName = viewModel.rootPath
                val base = path.trimEnd('/')
                val rootPrefix = viewModel.currentPath.trimEnd('/')
                // With root "/storage/emulated/0" named "Internal" and path
                // "/storage/emulated/0/Music/Rock/", the result is Internal, Music and Rock, each
                // pointing at its cumulative path; a path outside the root gives only the root
                // crumb.
                if (base.isEmpty() || rootPrefix.isEmpty()) return emptyList()

                val items = mutableListOf(BreadcrumbItem(name = rootName, path = rootPrefix))
                // Testing for the prefix with a trailing slash keeps "/root2" from matching
                // "/root".
                if (base != rootPrefix && base.startsWith("$rootPrefix/")) {
                    val rest = base.removePrefix("$rootPrefix/")
                    var accumulated = rootPrefix
                    for (segment in rest.split("/").filter { it.isNotEmpty() }) {
                        accumulated = "$accumulated/$segment"
                        items.add(BreadcrumbItem(name = segment, path = accumulated))
                    }
                }
                return items
            }
        }

        fun runOnDirectories(
            viewModel: FileManagerViewModel,
            path: String,
            directories: List<SafDocument>
        ) {
            // Non-directory documents are ignored, and no coroutine starts when none remain.
            val dirsOnly = directories.filter { it.isDirectory }
            if (dirsOnly.isEmpty()) return
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                for (directory in dirsOnly) {
                    // Stops the loop as soon as the view model scope is cancelled.
                    ensureActive()
                    synchronized(viewModel.pendingDeletes) {
                        viewModel.pendingDeletes["$path/${directory.name}"] = directory
                    }
                }
            }
        }

        fun discardCurrentEntry(viewModel: FileManagerViewModel) {
            val currentPath = viewModel.stateFlow.value.currentPath
            // An empty shown path means nothing has loaded yet, so there is nothing to discard or
            // reload.
            if (currentPath.isEmpty()) return
            viewModel.lruCache.remove(currentPath)
            synchronized(viewModel.pendingDeletes) {
                // A plain string prefix test removes every key that starts with the shown folder's
                // path, including entries for its subfolders.
                viewModel.pendingDeletes.keys.removeAll { it.startsWith(currentPath) }
            }
            viewModel.shouldReload = true
            viewModel.loadPath(currentPath)
        }
    }
}
