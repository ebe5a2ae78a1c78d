/*
 * Handles the file browser's trash and exposes a counter flow that ticks on every trash change.
 * moveToTrash hands the resolved documents to undoDeleteMove, restoreItem moves a trashed item
 * back, and deletePermanently runs its job on the IO dispatcher. Each one increments the counter
 * when it is done, so collectors reload. recordDeleted writes the JSON record for a trashed item.
 */
package app.settings

import android.content.Context
import android.os.Environment
import app.documents.FileSystem
import app.ui.BackgroundTaskCoroutine
import app.ui.TrashItem
import app.ui.UndoAction
import app.ui.screen.undoDeleteMove
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The file browser's shared settings: the context, the storage provider and the trash. A trashed
 * item is moved to [trashContentDir]/<batch>/<name> on the same storage, and its record
 * (.meta.json: originalPath, name, isDirectory, size, lastModified, deletedAt) is kept in
 * [trashDir]/<batch>.
 */
class AppSettings(@JvmField val context: Context, @JvmField val storageProvider: FileSystem) {
    /**
     * StateFlow drops a value equal to the current one, so the counter is incremented rather than
     * set; that way every change reaches collectors.
     */
    private val changes = MutableStateFlow(0)

    /** Counts the trash changes; the browser reloads its folder on each. */
    val state: StateFlow<Int> = changes.asStateFlow()

    fun trashDir(): File = File(context.filesDir, ".sustream_trash_meta")

    fun recordDeleted(metaFile: File, path: String, name: String, isDir: Boolean, size: Long, lastModified: Long) {
        val meta = JSONObject()
            .put("originalPath", path)
            .put("name", name)
            .put("isDirectory", isDir)
            .put("size", size)
            .put("lastModified", lastModified)
            .put("deletedAt", System.currentTimeMillis())
        // metaFile is used as a folder here and must already exist, because writeText does not
        // create missing parent folders.
        File(metaFile, ".meta.json").writeText(meta.toString())
    }

    /** The last delete's undo, offered by the file browser's snackbar. */
    val undoActions = MutableStateFlow<UndoAction?>(null)

    /** Moves each path to the trash and records its undo; a `content://` document has no trash and is deleted. */
    suspend fun moveToTrash(paths: List<String>) = withContext(Dispatchers.IO) {
        // Paths that do not resolve are dropped first, so a list with none that resolve still runs
        // the move with an empty list and still increments the counter.
        undoDeleteMove(paths.mapNotNull { storageProvider.resolve(it) }, this@AppSettings)
        changes.value++
    }

    /** Puts the item back at its original path; a file now standing there is not replaced. */
    suspend fun restoreItem(item: TrashItem): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val original = File(item.originalPath)
            // A taken original path is checked first, then a missing trash copy. Either one throws
            // inside runCatching, which returns a failed Result before any file is touched.
            if (original.exists()) throw app.documents.FileExistsException(item.originalPath)
            if (!item.trashFile.exists()) throw FileNotFoundException(item.trashFile.path)
            original.parentFile?.mkdirs()
            // renameTo fails across file systems. The fallback copies the tree and only then
            // deletes the trash copy, and a failing copy throws before anything is deleted.
            if (!item.trashFile.renameTo(original)) {
                item.trashFile.copyRecursively(original)
                item.trashFile.deleteRecursively()
            }
            // delete removes the batch folder only once it is empty, so other items from the same
            // batch keep their folder.
            item.trashFile.parentFile?.delete()
            item.metaDir.deleteRecursively()
            changes.value++
            Unit
        }
    }

    suspend fun deletePermanently(item: TrashItem) {
        withContext(Dispatchers.IO, BackgroundTaskCoroutine(item, null, 0) as suspend CoroutineScope.() -> Any?)
        changes.value++
    }

    companion object {
        @JvmStatic
        fun trashContentDir(): File = File(Environment.getExternalStorageDirectory(), ".sustream_trash")
    }
}
