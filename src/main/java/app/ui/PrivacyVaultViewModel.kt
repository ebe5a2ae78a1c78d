/*
 * Runs the privacy vault screen. handleEvent sends each event either to a direct state copy or to
 * a job launched in viewModelScope, and every result lands in _uiState. Vault files live in a
 * hidden folder in external storage next to a JSON manifest that maps each vault file name to its
 * original path; moving a file in writes a mapping and restoring removes it. Selection flags are
 * kept inside the vaultFiles and items lists, so the delete, restore and move jobs act on the
 * entries marked there.
 */
package app.ui

import android.app.Application
import android.os.Environment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.appContext
import app.clean.ViewerResolver
import app.documents.LocalStorageProvider
import cn.dalvator.sustream.R
import cn.dalvator.sustream.SuStreamApplication
import clustering.ModelState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import storage.settings.FileBrowserPreferences

/**
 * The privacy vault: a password (kept as its hash in [settings]) locks a hidden folder; media moved
 * in keep their original path in the folder's manifest so they can be restored.
 */
class PrivacyVaultViewModel(
    app: Application,
    @JvmField val settings: FileBrowserPreferences,
    @JvmField val storage: LocalStorageProvider,
) : AndroidViewModel(app) {

    /**
     * Starts locked, without a password and on the browse page until refreshLockState reads the
     * stored state.
     */
    val _uiState = MutableStateFlow(
        PrivacyVaultUiState(
            page = ScanPhase.BROWSE, isLocked = true, hasPassword = false, passwordError = null,
            vaultFiles = emptyList(), vaultLoading = false, browseSelectionMode = false,
            phase = ScanStatus.IDLE, modelState = ModelState.NOT_READY, items = emptyList(),
            scanProgress = 0f, scanMessage = "", error = null, operationInProgress = false,
            operationResult = null,
        )
    )
    val uiState: StateFlow<PrivacyVaultUiState> = _uiState.asStateFlow()

    /** Messages for the screen that started a job here (the file browser's move into the vault). */
    val messages = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<String> = messages.asSharedFlow()

    /**
     * lazy fetches each DAO on first use; the cast requires the Application to be a
     * SuStreamApplication.
     */
    val assetDao by lazy { (app as SuStreamApplication).appContainer.getDatabase().mediaAssetDao() }
    val embeddingDao by lazy { (app as SuStreamApplication).appContainer.getDatabase().mediaEmbeddingDao() }

    init {
        // The lock state is loaded once at creation, and CheckPasswordState loads it again.
        viewModelScope.launch { refreshLockState(this@PrivacyVaultViewModel) }
    }

    fun handleEvent(event: PrivacyVaultEvent) {
        when (event) {
            is CheckPasswordState -> viewModelScope.launch { refreshLockState(this@PrivacyVaultViewModel) }
            is VerifyPassword -> viewModelScope.launch { runVaultPassword(this@PrivacyVaultViewModel, event.password) }
            is SetPassword -> viewModelScope.launch { setVaultPassword(this@PrivacyVaultViewModel, event.password) }
            is ClearPassword -> viewModelScope.launch { clearVaultPassword(this@PrivacyVaultViewModel) }
            is DismissPasswordError -> _uiState.update { it.copy(passwordError = null) }
            is DismissResult2 -> _uiState.update { it.copy(operationResult = null, error = null) }
            is ToggleVaultFile -> _uiState.update { s ->
                val files = s.vaultFiles.mapIndexed { i, f -> if (i == event.index) f.copy(selected = !f.selected) else f }
                // Selection mode follows the list: it stays on while at least one vault file is
                // selected and turns off when the last one is cleared.
                s.copy(vaultFiles = files, browseSelectionMode = files.any { it.selected })
            }
            is SelectAllVaultFilesAction -> selectVaultFiles(true)
            is DeselectAllVaultFiles -> selectVaultFiles(false)
            is ExitBrowseSelection -> selectVaultFiles(false)
            is DeleteSelected -> viewModelScope.launch { deleteVaultFiles(ArrayList(_uiState.value.vaultFiles.filter { it.selected })) }
            is RestoreSelectedAction -> viewModelScope.launch { restoreSelected() }
            is ToggleItem -> _uiState.update { s ->
                s.copy(items = s.items.mapIndexed { i, it -> if (i == event.index) it.copy(selected = !it.selected) else it })
            }
            is SelectAllAction -> _uiState.update { s -> s.copy(items = s.items.map { it.copy(selected = true) }) }
            is DeselectAll2 -> _uiState.update { s -> s.copy(items = s.items.map { it.copy(selected = false) }) }
            is ExecuteMove -> viewModelScope.launch { moveVaultFilesBatch(ArrayList(_uiState.value.items.filter { it.selected })) }
            is StartScanAction -> _uiState.update { it.copy(page = ScanPhase.SCAN) }
            is BackToBrowse -> {
                _uiState.update { it.copy(page = ScanPhase.BROWSE) }
                // The vault list is reloaded when returning to browse, so files moved in from the
                // scan page show up.
                refresh()
            }
        }
    }

    /**
     * Selection mode takes the same flag as the files, so select-all turns it on and deselect or
     * exit turns it off.
     */
    private fun selectVaultFiles(selected: Boolean) = _uiState.update { s ->
        s.copy(vaultFiles = s.vaultFiles.map { it.copy(selected = selected) }, browseSelectionMode = selected)
    }

    /** Reads the vault folder and its manifest into the list. */
    suspend fun loadManifest() = loadScannedImages(this)

    fun refresh() {
        viewModelScope.launch { loadManifest() }
    }

    /** A free file name in the vault for [name]: "a.jpg", else "a_1.jpg", "a_2.jpg", ... */
    fun vaultFileFor(name: String): File {
        // Numbering starts at 1 and goes up until a free name is found; e.g. with "a.jpg" and
        // "a_1.jpg" taken, the result is "a_2.jpg".
        var target = File(PRIVATE_DIR, name)
        var n = 1
        while (target.exists()) {
            // A name without a dot gets the suffix at its end, so "notes" becomes "notes_1".
            target = File(PRIVATE_DIR, "${name.substringBeforeLast('.')}_${n++}" +
                (if ('.' in name) "." + name.substringAfterLast('.') else ""))
        }
        return target
    }

    /**
     * Each change reads the whole manifest, edits the map and writes the whole file back; an
     * existing mapping for the name is replaced.
     */
    fun persistManifestMapping(name: String, originalPath: String) =
        saveOriginalPaths(loadOriginalPaths().also { it[name] = originalPath })

    fun removeManifestMapping(name: String) = saveOriginalPaths(loadOriginalPaths().also { it.remove(name) })

    /** Moves the selected vault files back to their original paths. */
    private suspend fun restoreSelected() {
        // operationInProgress is set before the IO work and cleared together with the result
        // message.
        _uiState.update { it.copy(operationInProgress = true) }
        val restored = withContext(Dispatchers.IO) {
            // The selection is read from the current state when the job runs, and only files that
            // were moved are counted.
            _uiState.value.vaultFiles.filter { it.selected }.count { file ->
                val target = File(file.originalPath ?: return@count false)
                // An existing file at the original path is never overwritten, and that vault file
                // stays where it is.
                if (target.exists()) return@count false
                target.parentFile?.mkdirs()
                // The rename is tried first; if it fails, as it can across storage volumes, a copy
                // then delete is tried, and a copy that throws counts as not moved.
                val moved = file.file.renameTo(target) ||
                    runCatching { file.file.copyTo(target); file.file.delete() }.isSuccess
                // The mapping is removed only for moved files, so a failed restore keeps its
                // entry.
                if (moved) removeManifestMapping(file.name)
                moved
            }
        }
        _uiState.update {
            // The message holds the number of files restored, not the number selected.
            it.copy(operationInProgress = false, operationResult = appContext.getString(R.string.vm_vault_restored_count, restored))
        }
        // The list is reloaded so that restored files drop out of it.
        refresh()
    }

    companion object {
        /** The vault folder; .nomedia keeps it out of galleries. */
        @JvmField
        val PRIVATE_DIR = File(Environment.getExternalStorageDirectory(), ".SuStreamVault")
        /**
         * The manifest sits in the vault folder with a leading dot, so scanVaultFiles leaves it
         * out of the list.
         */
        private val manifest get() = File(PRIVATE_DIR, ".manifest.json")

        /** Vault file name -> original absolute path. */
        @JvmStatic
        fun loadOriginalPaths(): MutableMap<String, String> {
            // A missing manifest reads as an empty map, and the whole file is parsed on every
            // call.
            val json = if (manifest.exists()) JSONObject(manifest.readText()) else JSONObject()
            // Returned as a mutable map so callers can edit it and pass it to saveOriginalPaths.
            return json.keys().asSequence().associateWith { json.getString(it) }.toMutableMap()
        }

        /**
         * Replaces the whole manifest with the given map.
         */
        @JvmStatic
        fun saveOriginalPaths(paths: Map<String, String>) = manifest.writeText(JSONObject(paths).toString())
    }
}

/** The vault's files (hidden entries left out) with their original paths. */
fun scanVaultFiles(vm: PrivacyVaultViewModel): List<VaultFile> {
    // The manifest is read once for the whole listing.
    val originals = PrivacyVaultViewModel.loadOriginalPaths()
    // listFiles returns null when the folder is missing or cannot be read, which gives an empty
    // list.
    val files = PrivacyVaultViewModel.PRIVATE_DIR.listFiles() ?: return emptyList()
    // Only files whose names do not start with a dot are listed, newest first.
    return files.filter { it.isFile && !it.name.startsWith(".") }.sortedByDescending { it.lastModified() }.map {
        val ext = it.extension.lowercase()
        // The extension is lowercased before both checks, and the listed audio extensions are
        // excluded from the second one; a file missing from the manifest gets a null original
        // path, and every entry starts unselected.
        VaultFile(
            it, it.name, ext in ViewerResolver.imageExtensions,
            ext in ViewerResolver.mediaExtensions && ext !in setOf("mp3", "wav", "flac", "ogg", "aac", "m4a"),
            it.length(), it.lastModified(), originals[it.name], false,
        )
    }
}
