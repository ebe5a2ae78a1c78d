/*
 * Holds the browser's copy or cut clipboard and pastes it into a folder. copy and cut replace the
 * clipboard through setClipboard; paste launches pasteAll, which runs pasteEntry on each item in
 * order, then clears progress, publishes the failures and keeps only the items still due.
 * pasteEntry refuses a name clash and forwards byte progress into progress.
 */
package app.clipboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.documents.FileExistsException
import app.documents.SafDocument
import app.ui.ClipboardItem
import app.ui.ClipboardOperation
import app.ui.ClipboardState
import app.ui.PasteProgress
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The file clipboard of the browser: documents copied or cut, then pasted into a folder with
 * byte progress. An item whose name is already taken in the folder is not overwritten; it is
 * reported in [errors] and the paste goes on with the next item.
 */
class ClipboardViewModel : ViewModel() {
    val state = MutableStateFlow(ClipboardState())

    /** The overlay's name for [state]. */
    val folderCreationFlow: StateFlow<ClipboardState> get() = state

    private val progressFlow = MutableStateFlow<PasteProgress?>(null)
    val progress: StateFlow<PasteProgress?> = progressFlow.asStateFlow()

    private val errorFlow = MutableStateFlow<List<Throwable>>(emptyList())
    val errors: StateFlow<List<Throwable>> = errorFlow.asStateFlow()

    fun setClipboard(items: List<ClipboardItem>) {
        // The second ClipboardState argument is true exactly when the list is empty.
        state.value = ClipboardState(items, items.isEmpty())
    }

    fun copy(documents: List<SafDocument>) =
        setClipboard(documents.map { ClipboardItem(it, it.path, ClipboardOperation.COPY) })

    fun cut(documents: List<SafDocument>) =
        setClipboard(documents.map { ClipboardItem(it, it.path, ClipboardOperation.CUT) })

    fun paste(target: SafDocument) {
        viewModelScope.launch { pasteAll(target) }
    }

    /** Pastes every item into [target]; cut items leave the clipboard once pasted. */
    suspend fun pasteAll(target: SafDocument) {
        @Suppress("UNCHECKED_CAST")
        val items = state.value.items as List<ClipboardItem>
        val failures = mutableListOf<Throwable>()
        // Items are pasted one after another in list order; copies stay for another paste and
        // failed cuts stay to be retried, so copy A, a pasted cut B and a failed cut C leave A and
        // C.
        val kept = items.filterIndexed { index, item ->
            val result = pasteEntry(item, target, index, items.size)
            result.exceptionOrNull()?.let { failures += it }
            item.operation == ClipboardOperation.COPY || result.isFailure
        }
        progressFlow.value = null
        // errors is replaced, not appended, so a paste without failures clears the previous ones.
        errorFlow.value = failures
        setClipboard(kept)
    }

    suspend fun pasteEntry(item: ClipboardItem, target: SafDocument, index: Int, count: Int): Result<Any> {
        val name = item.vFile.name
        // A failed findChild lookup counts as no clash, since getOrNull gives null.
        if (target.findChild(name).getOrNull() != null) return Result.failure(FileExistsException(name))
        // index is zero-based and count is the clipboard size, so the UI can show which item of
        // how many is moving.
        val onProgress = { done: Long, total: Long -> progressFlow.value = PasteProgress(name, index, count, done, total) }
        return if (item.operation == ClipboardOperation.CUT) item.vFile.moveTo(target, onProgress)
        else item.vFile.copyTo(target, onProgress)
    }
}
