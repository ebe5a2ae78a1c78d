package app.coroutines

import android.app.Activity
import android.util.Log
import cn.dalvator.sustream.R
import cn.dalvator.sustream.data.ai.CleanupSuggestionDao
import host.MessageHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ml.ClipImageIndexer
import ml.ClipTextEncoder
import monitor.MonitorEvent
import records.ReadRecord
import records.VisitRecord
import search.ModelName
import clustering.ModelNotDownloadedException
import clustering.ModelState
import search.SearchScope
import services.ServiceLocator
import app.documents.SafDocument
import app.documents.FileSystem
import ui.UiEventCollector
import app.ui.AgentViewModel
import app.ui.CodeEntryViewModel
import app.ui.activateCode
import app.ui.executeOperation
import app.ui.confirmPayment
import app.ui.FileManagerViewModel
import app.ui.ScanViewModel
import app.ui.loadTrash
import app.ui.searchFiles
import viewmodel.ArchiveViewModel
import viewmodel.BookReaderViewModel
import viewmodel.CategoryViewModel
import app.ui.DocIndexViewModel
import viewmodel.ExplorerViewModel
import viewmodel.FileBrowserViewModel
import app.ui.SelectionViewModel
import app.ui.SearchViewModel
import viewmodel.SettingsViewModel
import viewmodel.StorageCleanupViewModel
import viewmodel.TrashVm
import viewmodel.ViewerViewModel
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
     * Leaves receiver null, so it only suits ids whose block reads just argument and input (3, 4,
     * 13, 21, 22, 23, 25 and 26). Every other id casts receiver.
     */
    constructor(argument: Any?, id: Int) : this(null, argument, id)

    // ── Room: run a block inside an open transaction ──────────────────────────
    private suspend fun runInTransaction(scope: CoroutineScope): Any? {
        // The block runs only when the scope's context carries this element. Without it, error()
        // throws IllegalStateException and the block never starts.
        if (scope.coroutineContext[androidx.room.x0.b] != null) {
            return (argument as suspend () -> Any?).invoke()
        }
        error("Expected a TransactionElement in the CoroutineContext but none was found.")
    }

    // ── Room: refresh, then always run the completion callback ────────────────
    private suspend fun refreshThenNotify(): Any {
        val onDone = argument as () -> Any?
        try {
            androidx.room.k1_2.b(receiver as androidx.room.k1_2)
        } finally {
            // onDone runs whether or not the call above throws. An exception still propagates
            // after onDone returns.
            onDone()
        }
        return Unit
    }

    // ── Archive: extract ──────────────────────────────────────────────────────
    private suspend fun extractArchive(): Any {
        val vm = receiver as ArchiveViewModel
        // isExtracted is reset so a previous extraction does not show as done while this one runs.
        vm.state.update { it.copy(isExtracting = true, error = null, isExtracted = false) }
        try {
            val path = argument as String
            withContext(Dispatchers.IO) { vm.extractTo(path) }
            vm.state.update { it.copy(isExtracted = true) }
        } catch (e: Exception) {
            vm.state.update {
                it.copy(
                    isExtracting = false,
                    error = androidx.room.l0_2.appContext.getString(R.string.vm_archive_extract_failed, e.message ?: "")
                )
            }
        }
        return Unit
    }

    // ── Category: compress the selected files next to the first one ───────────
    private suspend fun compressSelection(): Any {
        val vm = receiver as CategoryViewModel
        vm.state.update { it.copy(error = null) }
        try {
            val paths = vm.state.value.selectedPaths.toList()
            // The error is already cleared at this point. An empty selection returns without
            // compressing or reloading.
            if (paths.isEmpty()) {
                return Unit
            }
            // The archive goes in the first selected path's directory. For example,
            // "/sdcard/Docs/a.txt" and "out.zip" give "/sdcard/Docs/out.zip". A first path with no
            // '/' gives "a.txt/out.zip".
            val target = paths.first().substringBeforeLast('/') + "/" + (argument as String)
            withContext(Dispatchers.IO) { compressFiles(paths, target) }
            vm.reload()
        } catch (e: Exception) {
            vm.state.update {
                it.copy(
                    error = androidx.room.l0_2.appContext.getString(R.string.vm_category_compress_failed, e.message ?: "")
                )
            }
        }
        return Unit
    }

    // ── Storage cleanup: count suggestions and reclaimable bytes ──────────────
    private suspend fun loadCleanupSummary(): Any {
        try {
            // The roles are swapped here: receiver holds the DAO and argument holds the view
            // model.
            val suggestions = (receiver as CleanupSuggestionDao).getAll()
            val count = suggestions.size
            // An empty suggestion list gives a count of 0 and 0 reclaimable bytes.
            val reclaimable = suggestions.sumOf { it.reclaimableSize }
            (argument as StorageCleanupViewModel).state.update {
                it.copy(cleanupCount = count, reclaimableBytes = reclaimable)
            }
        } catch (e: Exception) {
            // The summary is optional; on failure the state stays as it was.
        }
        return Unit
    }

    // ── Document search ───────────────────────────────────────────────────────
    private suspend fun searchDocuments(): Any {
        val vm = receiver as DocIndexViewModel
        val state = vm.state
        // The query is stored before searching, so the state reflects it even when the search
        // fails.
        state.update { it.copy(query = argument as String, isSearching = true, error = null) }
        try {
            val result = vm.searcher.search(argument as String, SearchScope.ALL, 50, 0.3f)
            state.update {
                it.copy(
                    results = result.items,
                    isSearching = false,
                    modelState = vm.engine?.state ?: ModelState.NOT_READY,
                    totalCount = result.totalCount
                )
            }
        } catch (e: Exception) {
            Log.e("DocSearchVM", "文档搜索失败", e)
            state.update {
                it.copy(
                    isSearching = false,
                    error = vm.context.getString(R.string.doc_search_error_search_failed, e.message ?: "")
                )
            }
        }
        return Unit
    }

    // ── File browser: move the given paths to the trash ───────────────────────
    private suspend fun moveToTrash(): Any {
        val paths = argument as Set<String>
        val vm = receiver as FileBrowserViewModel
        val state = vm.state
        state.update { it.copy(isDeleting = true, error = null) }
        try {
            // Every path is resolved before anything is moved, so a failed resolve leaves all
            // items in place and passes nothing to moveToTrash.
            val nodes = paths.map { (vm.storage as FileSystem).resolve(it) }
            vm.trashRepository.moveToTrash(nodes)
            // The callback gets the original path set, not the resolved nodes, and is skipped when
            // unset.
            vm.onTrashed?.invoke(paths)
            vm.clearSelection()
            vm.loadCurrentDirectory()
        } catch (e: Exception) {
            state.update { it.copy(isDeleting = false, error = androidx.room.l0_2.g0(e)) }
        }
        return Unit
    }

    // ── Selection: delete the given items ─────────────────────────────────────
    private suspend fun deleteSelection(): Any {
        val vm = receiver as SelectionViewModel
        vm.state.update { it.copy(isWorking = true) }
        val paths = argument as Set<String>
        withContext(Dispatchers.IO) { vm.deleteItems(paths) }
        // The list is reloaded only when selection mode has ended.
        if (!vm.state.value.isSelectionMode) {
            vm.reload()
        }
        return Unit
    }

    // ── Semantic search ───────────────────────────────────────────────────────
    private suspend fun runSemanticSearch(query: String): Any {
        val vm = receiver as SearchViewModel
        vm.state.update { it.copy(query = query, isSearching = true, error = null) }

        try {
            val result = vm.searcher.search(query)
            vm.state.update {
                it.copy(
                    results = result.items,
                    isSearching = false,
                    imageModelState = (vm.imageIndexer as ClipImageIndexer).modelState,
                    textModelState = (vm.textEncoder as ClipTextEncoder?)?.modelState ?: ModelState.NOT_READY,
                    translatedQuery = result.translatedQuery,
                    totalCount = result.totalCount
                )
            }
        } catch (e: ModelNotDownloadedException) {
            Log.w("SemanticSearchVM", "模型未下载: ${e.model}", e)
            // This is a when expression over ModelName, so adding a model name requires a new
            // branch here before it compiles.
            val modelName = when (e.model) {
                ModelName.CLIP_TEXT -> vm.context.getString(R.string.model_group_clip)
                ModelName.MARIAN -> vm.context.getString(R.string.model_group_marian)
            }
            vm.state.update {
                it.copy(
                    isSearching = false,
                    imageModelState = (vm.imageIndexer as ClipImageIndexer).modelState,
                    textModelState = (vm.textEncoder as ClipTextEncoder?)?.modelState ?: ModelState.NOT_READY,
                    error = vm.context.getString(R.string.semantic_search_error_model_not_downloaded, modelName)
                )
            }
        } catch (e: Exception) {
            Log.e("SemanticSearchVM", "搜索失败: $query", e)
            vm.state.update {
                it.copy(
                    isSearching = false,
                    imageModelState = (vm.imageIndexer as ClipImageIndexer).modelState,
                    textModelState = (vm.textEncoder as ClipTextEncoder?)?.modelState ?: ModelState.NOT_READY,
                    error = vm.context.getString(R.string.semantic_search_error_search_failed, e.message ?: "")
                )
            }
        }
        return Unit
    }

    // ── Send a monitor event after a short delay ──────────────────────────────
    private suspend fun delayAndRefresh(): Any {
        // Waits 1000 ms before the event is sent.
        delay(1000L)
        ServiceLocator.getInstance()
        (argument as zb.t<Any?>).f(MonitorEvent(7))
        return Unit
    }

    // =========================================================================
    // Entry point
    // =========================================================================

    override suspend fun invoke(input: Any?): Any? {
        // The id picks the block, and the meaning of input depends on it: a CoroutineScope for 4,
        // the query for 13, a zb.t for 3 and 22, a FlowCollector for 23, and the emitted value for
        // 25. Every id above 28 falls through to the SettingsViewModel branch.
        return when (id) {
            0 -> (receiver as suspend (BlockInput) -> Any?).invoke(argument as BlockInput)
            // Passes the element the ref holds when the block runs, not when this object was
            // built.
            1 -> (receiver as suspend (Any?) -> Any?).invoke((argument as Ref.ObjectRef<*>).element)
            2 -> (receiver as suspend (BlockTarget) -> Any?).invoke(argument as BlockTarget)
            3 -> {
                (argument as Flow<Any?>).collect(ac.q(input as zb.t<Any?>, 0))
                Unit
            }
            4 -> runInTransaction(input as CoroutineScope)
            5 -> refreshThenNotify()
            6 -> executeOperation(receiver as AgentViewModel, argument as app.chat.PendingOperation)
            7 -> extractArchive()
            8 -> compressSelection()
            // getOrThrow rethrows a failed rename. On success its value becomes the block's
            // result.
            9 -> (receiver as SafDocument).rename(argument as String).getOrThrow()
            10 -> loadCleanupSummary()
            11 -> searchDocuments()
            12 -> moveToTrash()
            // Moved to app/ui/FileBrowserJobs.kt; here argument holds the view model and the query
            // arrives as the invoke input.
            13 -> searchFiles(argument as FileManagerViewModel, input as String)
            14 -> {
                (receiver as FileBrowserViewModel).historyStore.record(argument as VisitRecord)
                Unit
            }
            15 -> activateCode(receiver as CodeEntryViewModel, argument as String)
            16 -> confirmPayment(receiver as CodeEntryViewModel, argument as Activity)
            17 -> deleteSelection()
            // The DAO lookup result is returned as the block's value.
            18 -> (receiver as BookReaderViewModel).bookSummaryDao.getByBookPath(argument as String)
            19 -> runSemanticSearch(argument as String)
            20 -> {
                (receiver as ViewerViewModel).historyStore.record(argument as ReadRecord)
                Unit
            }
            // Moved to app/ui/TrashRestoreJob.kt; the view model comes from argument.
            21 -> loadTrash(argument as ScanViewModel)
            22 -> {
                (argument as bc.e_2<Any?>).f(input as zb.t<Any?>)
                Unit
            }
            23 -> {
                (argument as bc.g_2<Any?, Any?>).j(input as FlowCollector<Any?>)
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
            26 -> delayAndRefresh()
            // StateFlow collection never completes.
            27 -> (receiver as ExplorerViewModel).events.collect(UiEventCollector(argument as MessageHost, 0))
            28 -> (receiver as StorageCleanupViewModel).events.collect(UiEventCollector(argument as MessageHost, 1))
            else -> (receiver as SettingsViewModel).events.collect(UiEventCollector(argument as MessageHost, 2))
        }
    }
}
