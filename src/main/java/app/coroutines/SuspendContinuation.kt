/*
 * Packs many app coroutine jobs into one suspend function object: the instance captures a receiver
 * and an argument, and invoke uses the id to pick a block and cast receiver, argument and input to
 * the types that block expects. A mismatched combination fails with ClassCastException at the
 * cast. The blocks delegate to another suspend lambda, forward a Flow into a channel or collector,
 * or run view model jobs. Most of the view model helpers first set a busy flag and clear the
 * previous error in a MutableStateFlow, then write either results or an error message. Ids 4, 14,
 * 17, 20 and any above 25 fall through to error() and throw IllegalStateException.
 */
package app.coroutines

import android.app.Activity
import android.util.Log
import cn.dalvator.sustream.R
import cn.dalvator.sustream.data.ai.CleanupSuggestionDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import clustering.ModelNotDownloadedException
import clustering.ModelState
import app.documents.SafDocument
import app.ui.CleanupViewModel
import app.ui.DetailViewModel
import app.ui.FileExplorerViewModel
import app.ui.ZipExtractor
import app.ui.errorText
import app.ui.ui
import app.ui.DocSearchUiState
import app.ui.SemanticSearchUiState
import app.ui.screen.undoDeleteMove
import clustering.AllAssetsRequest
import clustering.DocSearchResultItem
import clustering.ModelType
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.MutableStateFlow
import app.ui.AgentViewModel
import app.ui.CodeEntryViewModel
import app.ui.activateCode
import app.ui.executeOperation
import app.ui.confirmPayment
import app.ui.FileManagerViewModel
import app.ui.ScanViewModel
import app.ui.loadTrash
import app.ui.searchFiles
import app.ui.DocIndexViewModel
import app.ui.SelectionViewModel
import app.ui.SearchViewModel
import viewmodel.compressFiles
import kotlin.jvm.internal.Ref

/**
 * Suspend blocks launched by the app; [id] selects which block runs.
 */
@Suppress("UNCHECKED_CAST")
class SuspendContinuation(
    @JvmField var receiver: Any?,
    private val argument: Any?,
    private val id: Int
) : suspend (Any?) -> Any? {

    /**
     * Leaves receiver null, so it only suits ids whose block reads just argument and input (3,
     * 13, 21, 22, 23 and 25). Every other id casts receiver.
     */
    constructor(argument: Any?, id: Int) : this(null, argument, id)

    // ── Room: refresh, then always run the completion callback ────────────────
    private suspend fun refreshThenNotify(): Any {
        // The cast happens before the try, so a wrong argument type throws without refreshing and
        // without calling the callback. Once inside, finally runs onDone even when refresh throws,
        // and that exception still propagates afterwards.
        val onDone = argument as () -> Any?
        try {
            (receiver as androidx.room.InvalidationTracker).refresh()
        } finally {
            onDone()
        }
        return Unit
    }

    // ── Archive: extract ──────────────────────────────────────────────────────
    private suspend fun extractArchive(): Any {
        val vm = receiver as FileExplorerViewModel
        // The flags are reset up front so a failed run cannot leave extractSuccess true from an
        // earlier extraction.
        vm.uiState.update { it.copy(isExtracting = true, error = null, extractSuccess = false) }
        try {
            val path = argument as String
            // The extraction blocks, so it runs on the IO dispatcher. The caller's dispatcher only
            // handles the state updates around it.
            withContext(Dispatchers.IO) { ZipExtractor(0, vm, path).run() }
            vm.uiState.update { it.copy(isExtracting = false, extractSuccess = true) }
        } catch (e: Exception) {
            // extractSuccess is not set here because the reset at the start already made it false.
            vm.uiState.update {
                it.copy(
                    isExtracting = false,
                    error = errorText(e)
                )
            }
        }
        return Unit
    }

    // ── Category: compress the selected files next to the first one ───────────
    private suspend fun compressSelection(): Any {
        val vm = receiver as SelectionViewModel
        // The previous error is cleared even when the selection turns out to be empty and nothing
        // else happens.
        vm.ui.update { it.copy(error = null) }
        try {
            val paths = vm.ui.value.selectedItems.toList()
            if (paths.isEmpty()) {
                return Unit
            }
            // The archive goes into the first selected item's folder. For example,
            // "/sdcard/Pictures/a.jpg" with argument "b.zip" gives "/sdcard/Pictures/b.zip". A
            // first path with no '/' keeps the whole string, so "a.jpg" gives "a.jpg/b.zip".
            val target = paths.first().substringBeforeLast('/') + "/" + (argument as String)
            withContext(Dispatchers.IO) { compressFiles(paths, target) }
            // The selection is reset only after compression returns, so a failure keeps it for
            // another try.
            vm.reset()
        } catch (e: Exception) {
            vm.ui.update {
                it.copy(
                    error = errorText(e)
                )
            }
        }
        return Unit
    }

    // ── Storage cleanup: count suggestions and reclaimable bytes ──────────────
    private suspend fun loadCleanupSummary(): Any {
        try {
            val suggestions = (receiver as CleanupSuggestionDao).getAll()
            val count = suggestions.size
            // With no suggestions, count and reclaimable are both zero, and zero is written into
            // the state.
            val reclaimable = suggestions.sumOf { it.reclaimableSize }
            (argument as CleanupViewModel).state.update {
                it.copy(smartSuggestionCount = count, smartReclaimableSpace = reclaimable)
            }
        } catch (e: Exception) {
            // The summary is optional; on failure the state stays as it was.
        }
        return Unit
    }

    // ── Document search ───────────────────────────────────────────────────────
    private suspend fun searchDocuments(): Any {
        val vm = receiver as DocIndexViewModel
        // The cast relies on uiState actually being a MutableStateFlow. If it is a read-only
        // wrapper, this throws before any state changes.
        val state = vm.uiState as MutableStateFlow<DocSearchUiState>
        // The query is stored before the search starts, so the UI shows it while isSearching is
        // true.
        state.update { it.copy(query = argument as String, isSearching = true, error = null) }
        try {
            val result = vm.prefs.semanticSearch(argument as String, AllAssetsRequest, 50, 0.3f)
            // modelState falls back to NOT_READY when stateProvider is null.
            state.update {
                it.copy(
                    results = result.results as List<DocSearchResultItem>,
                    isSearching = false,
                    modelState = vm.stateProvider?.state ?: ModelState.NOT_READY,
                    totalIndexed = result.totalIndexed
                )
            }
        } catch (e: Exception) {
            Log.e("DocSearchVM", "文档搜索失败", e)
            state.update {
                it.copy(
                    isSearching = false,
                    error = vm.app.getString(R.string.doc_search_error_search_failed, e.message ?: "")
                )
            }
        }
        return Unit
    }

    // ── File browser: move the given paths to the trash ───────────────────────
    private suspend fun moveToTrash(): Any {
        val paths = argument as Set<String>
        val vm = receiver as FileManagerViewModel
        val state = vm.stateFlow
        // No branch here resets isLoading on success; this block leaves it true.
        state.update { it.copy(isLoading = true, error = null) }
        try {
            // Every path is resolved before anything moves. If any one is unresolvable, !! throws
            // inside the try, the catch reports the error, and no node has been moved.
            val nodes = paths.map { vm.fileSystem.resolve(it)!! }
            undoDeleteMove(nodes, vm.appStorage)
            // The selection is cleared and the entry discarded only after the move succeeds.
            vm.clearSelection()
            FileManagerViewModel.discardCurrentEntry(vm)
        } catch (e: Exception) {
            state.update { it.copy(isLoading = false, error = errorText(e)) }
        }
        return Unit
    }

    // ── Semantic search ───────────────────────────────────────────────────────
    private suspend fun runSemanticSearch(query: String): Any {
        val vm = receiver as SearchViewModel
        val state = vm.mutableState as MutableStateFlow<SemanticSearchUiState>
        state.update { it.copy(query = query, isSearching = true, error = null) }

        try {
            val result = vm.appService.search(query)
            state.update {
                it.copy(
                    results = result.results,
                    isSearching = false,
                    textEncoderState = vm.modelProvider.modelState,
                    effectiveQuery = result.effectiveQuery,
                    totalIndexed = result.totalIndexed
                )
            }
        } catch (e: ModelNotDownloadedException) {
            // This handler must stay ahead of the general Exception catch. If the order were
            // swapped, a missing model would get the generic failure message instead of the model
            // name.
            Log.w("SemanticSearchVM", "模型未下载: ${e.model}", e)
            // Because the when is used as an expression, it must cover every ModelType. A new
            // model type would need its own branch here.
            val modelName = when (e.model) {
                ModelType.CLIP -> vm.application.getString(R.string.model_group_clip)
                ModelType.MARIAN -> vm.application.getString(R.string.model_group_marian)
            }
            state.update {
                it.copy(
                    isSearching = false,
                    textEncoderState = vm.modelProvider.modelState,
                    error = vm.application.getString(R.string.semantic_search_error_model_not_downloaded, modelName)
                )
            }
        } catch (e: Exception) {
            Log.e("SemanticSearchVM", "搜索失败: $query", e)
            state.update {
                it.copy(
                    isSearching = false,
                    textEncoderState = vm.modelProvider.modelState,
                    error = vm.application.getString(R.string.semantic_search_error_search_failed, e.message ?: "")
                )
            }
        }
        return Unit
    }

    // =========================================================================
    // Entry point
    // =========================================================================

    override suspend fun invoke(input: Any?): Any? {
        // The id picks the block, and the meaning of input depends on it: the query for 13, a
        // ProducerScope for 3 and 22, a FlowCollector for 23, and the emitted value for 25.
        return when (id) {
            // Ids 0 and 2 do the same thing: they call the receiver lambda with argument.
            0 -> (receiver as suspend (Any?) -> Any?).invoke(argument)
            // The element is read when invoke runs, so the lambda gets the ref's value at that
            // moment, not its value at construction.
            1 -> (receiver as suspend (Any?) -> Any?).invoke((argument as Ref.ObjectRef<*>).element)
            2 -> (receiver as suspend (Any?) -> Any?).invoke(argument)
            3 -> {
                (argument as Flow<Any?>).collect { (input as ProducerScope<Any?>).send(it) }
                Unit
            }
            5 -> refreshThenNotify()
            6 -> executeOperation(receiver as AgentViewModel, argument as app.chat.PendingOperation)
            7 -> extractArchive()
            8 -> compressSelection()
            // rename returns a Result, and getOrThrow turns a failure into a thrown exception. On
            // success, invoke returns the success value.
            9 -> (receiver as SafDocument).rename(argument as String).getOrThrow()
            10 -> loadCleanupSummary()
            11 -> searchDocuments()
            12 -> moveToTrash()
            // Moved to app/ui/FileBrowserJobs.kt; here argument holds the view model and the query
            // arrives as the invoke input.
            13 -> searchFiles(argument as FileManagerViewModel, input as String)
            15 -> activateCode(receiver as CodeEntryViewModel, argument as String)
            16 -> confirmPayment(receiver as CodeEntryViewModel, argument as Activity)
            // The DAO lookup's result is returned as the value of invoke.
            18 -> (receiver as DetailViewModel).booksDao.getByBookPath(argument as String)
            // The query comes from argument here, unlike id 13, which takes it from input.
            19 -> runSemanticSearch(argument as String)
            // Moved to app/ui/TrashRestoreJob.kt; the view model comes from argument.
            21 -> loadTrash(argument as ScanViewModel)
            22 -> {
                (argument as Flow<Any?>).collect { (input as ProducerScope<Any?>).send(it) }
                Unit
            }
            // Id 23 collects argument into the collector passed as input, and id 24 collects
            // receiver into argument. Keep the roles straight when changing either one.
            23 -> {
                (argument as Flow<Any?>).collect(input as FlowCollector<Any?>)
                Unit
            }
            24 -> {
                (receiver as Flow<Any?>).collect(argument as FlowCollector<Any?>)
                Unit
            }
            25 -> {
                (argument as FlowCollector<Any?>).emit(input)
                Unit
            }
            else -> error("SuspendContinuation has no id $id")
        }
    }
}
