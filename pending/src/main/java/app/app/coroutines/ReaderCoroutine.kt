/*
 * Runs one of several background jobs chosen by an integer case id that is fixed at construction,
 * so a single suspend function type can carry file explorer, file manager, cleaner, image viewer,
 * vault, book reader, folder tree, table observer and future-bridging work. The untyped fields
 * extra, first and second hold each job's inputs and are cast back inside the matching branch, so
 * a caller must pair a case id with arguments of exactly the types that branch casts to, or invoke
 * fails with a ClassCastException. Most view model jobs report success or failure by updating that
 * view model's state flow rather than by throwing, and invoke then returns Unit or the helper's
 * result. The argument given to invoke is treated as a CoroutineScope by the scope-based cases, as
 * a connection by case 4, and is ignored elsewhere.
 */
package app.coroutines

import android.os.Build
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.room.a1
import androidx.room.j1_2
import androidx.room.k1_2
import androidx.room.l0_2
import cn.dalvator.sustream.R
import cn.dalvator.sustream.data.reader.BookSummary
import cn.dalvator.sustream.data.reader.ReadingProgress
import foldertree.FolderNode
import model.Cleaner
import app.clean.FileDetail
import model.FileEntryFactory
import model.GroupCategory
import app.clean.SelectionMode
import app.documents.LocalFile
import app.documents.LocalStorageProvider
import app.ui.AgentViewModel
import app.ui.runTurn
import viewmodel.BasicCleanerViewModel
import viewmodel.BookLoadTask
import viewmodel.BookReaderViewModel
import viewmodel.ChapterInfo
import app.ui.VaultViewModel
import app.ui.cleanCandidates
import app.ui.scanCategories
import app.clean.CleanCandidate
import app.cleaner.Pipeline
import app.documents.SafDocument
import viewmodel.ClipboardOp
import app.ui.FileExplorerViewModel
import viewmodel.FileManagerTask
import app.ui.FileManagerViewModel
import viewmodel.ImageViewerTask
import app.ui.ImageViewerUiState
import viewmodel.ImageViewerViewModel
import viewmodel.ReadingCompanionViewModel
import viewmodel.ScanFlowBlock
import app.ui.TextImportViewModel
import app.ui.loadArchivePath
import app.ui.openText
import app.ui.writeText
import viewmodel.VaultTask
import app.ui.VaultViewModel
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.nio.charset.MalformedInputException
import java.nio.charset.UnmappableCharacterException
import java.util.concurrent.CancellationException
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Each public constructor fills a different subset of the three argument slots, and invoke reads
 * only the slots its case casts, so an unused slot simply stays null.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(InternalCoroutinesApi::class)
class ReaderCoroutine private constructor(
    private val caseId: Int,
    private val extra: Any?,
    private val first: Any?,
    private val second: Any?,
) : suspend (Any?) -> Any? {

    /**
     * Leaves extra null; used by cases that read only first and second.
     */
    constructor(first: Any?, second: Any?, caseId: Int) : this(caseId, null, first, second)

    /**
     * Fills every slot; used by cases that also need a view model, snapshot or map in extra.
     */
    constructor(extra: Any?, first: Any?, second: Any?, caseId: Int) : this(caseId, extra, first, second)

    /**
     * Only second is set, so the chosen case must not read first or extra.
     */
    constructor(second: Any?, caseId: Int) : this(caseId, null, null, second)

    /**
     * Fixes case 1: the deferred goes in first and the block in second.
     */
    constructor(deferred: CompletableDeferred<Any?>, block: suspend (CoroutineScope) -> Any?) :
        this(1, null, deferred, block)

    /**
     * Fixes case 2, with the slots the other way round from case 1: the block goes in first and
     * the completer in second.
     */
    constructor(block: suspend (CoroutineScope) -> Any?, completer: CallbackToFutureAdapter.Completer<Any?>) :
        this(2, null, block, completer)

    /**
     * Resolves the path in second against the explorer's local storage and publishes a FileDetail;
     * the child count is only computed for directories, on the IO dispatcher, so for plain files
     * it stays null, and any failure is written to the state's error instead of a detail.
     */
    private suspend fun loadFileInfo() {
        val vm = first as FileExplorerViewModel
        var childCount: Int? = null
        try {
            val file = (vm.storage as LocalStorageProvider).resolve(second as String)
            if (file.isDirectory) {
                childCount = withContext(Dispatchers.IO, WorkerTask(file, 3)) as Int?
            }
            val detail = FileDetail(
                file.name, file.path, file.size, file.lastModified, file.mimeType, file.isDirectory, childCount,
            )
            vm.state.update { it.copy(detail = detail) }
        } catch (e: Exception) {
            vm.state.update { it.copy(error = l0_2.g0(e)) }
        }
    }

    /**
     * Both the success and the failure path clear isCleaning, so the UI does not stay in the
     * cleaning state after an exception; when recorder is null the cleanup is simply not recorded.
     */
    private suspend fun cleanSelected() {
        val categories = second as ArrayList<*>
        val vm = first as BasicCleanerViewModel
        try {
            val result = vm.cleaner.clean(categories)
            vm.recorder?.recordCleanup(result, categories)
            vm.state.update { it.copy(isCleaning = false, cleanResult = result) }
        } catch (e: Exception) {
            vm.state.update { it.copy(isCleaning = false, error = l0_2.g0(e)) }
        }
    }

    /**
     * Collects the scan flow into the view model's state, then reads the scan result back from
     * that state to preselect duplicates; the selection is every duplicate path minus the kept
     * set, e.g. a group with files modified at 100, 200 and 300 keeps the first and preselects the
     * other two.
     */
    private suspend fun scanAndSelect() {
        val vm = extra as BasicCleanerViewModel
        val cleaner = vm.cleaner
        val state = vm.state
        try {
            flow<Any?>(ScanFlowBlock(cleaner, first as List<*>, second as ArrayList<*>)).collect(ac.m_2(vm, 4))
            val groups = state.value.scanResult?.groups ?: emptyList()
            val kept = LinkedHashSet<String>()
            val duplicates = groups.firstOrNull { it.category == GroupCategory.DUPLICATE }
            if (duplicates != null) {
                // the oldest file of each group is kept
                val byKey = duplicates.entries.groupBy { it.groupKey ?: "" }
                for ((key, entries) in byKey) {
                    // Nothing is kept for keyless entries, so every one of them ends up in the
                    // selection.
                    if (key.isEmpty()) {
                        continue
                    }
                    val oldest = entries.minByOrNull { it.file.lastModified }
                    if (oldest != null) {
                        kept.add(oldest.file.path)
                    }
                }
            }
            val duplicatePaths = ArrayList<String>()
            for (group in groups.filter { it.category == GroupCategory.DUPLICATE }) {
                duplicatePaths.addAll(group.entries.map { it.file.path })
            }
            // toSet drops repeated paths before the kept paths are subtracted.
            val selected = duplicatePaths.toSet() - kept
            state.update { it.copy(selectedPaths = selected, keptPaths = kept) }
            val summaries = Cleaner.summarize(groups)
            state.update { it.copy(groupSummaries = summaries) }
        } catch (e: Exception) {
            state.update { it.copy(isScanning = false, error = l0_2.g0(e)) }
        }
    }

    /**
     * Each first() suspends until that preference flow emits, and the three values are applied in
     * one update so the UI never sees a half-applied combination.
     */
    private suspend fun loadViewPreferences() {
        val vm = second as FileManagerViewModel
        val prefs = vm.prefs
        val sortField = prefs.sortField.first()
        val sortOrder = prefs.sortOrder.first()
        val viewMode = prefs.viewMode.first()
        vm.state.update { it.copy(sortField = sortField, sortOrder = sortOrder, viewMode = viewMode) }
    }

    /**
     * The error is cleared before the attempt so a message from an earlier failure does not
     * linger; the file is created in the directory the state currently shows, and the view only
     * reloads when creation succeeds.
     */
    private suspend fun createFile() {
        val vm = extra as FileManagerViewModel
        val state = vm.state
        state.update { it.copy(error = null) }
        try {
            val directory = (vm.storage as LocalStorageProvider).resolve(state.value.path)
            directory.createFile(first as String, second as String).getOrThrow()
            vm.reload()
        } catch (e: Exception) {
            state.update { it.copy(error = l0_2.g0(e)) }
        }
    }

    /**
     * The snapshot is taken before the slow IO fetch and passed to the second IO step; the fetched
     * files are cached under the path even when the user has navigated away, so a later visit can
     * reuse them.
     */
    private suspend fun loadListing() {
        val path = second as String
        val vm = first as FileManagerViewModel
        val state = vm.state
        try {
            val snapshot = state.value
            val files = withContext(Dispatchers.IO, FileManagerTask(vm, path, 2)) as List<Nothing>
            // The path is compared here and again before publishing, because the state can move to
            // another directory during either IO step and a stale listing must not overwrite the
            // current one.
            val isCurrent = state.value.path == path
            vm.listingCache[path] = files
            if (!isCurrent) {
                return
            }
            val entries = withContext(Dispatchers.IO, IoTask(files, snapshot, 4)) as List<Nothing>
            // Directories pick up counts already held in childCounts; the raw entries are then
            // handed to loadChildCounts for the rest.
            val arranged = FileEntryFactory.arrange(entries).map { entry ->
                if (entry.isDirectory) {
                    val count = vm.childCounts[entry.path]
                    if (count != null) entry.copy(childCount = count) else entry
                } else {
                    entry
                }
            }
            if (state.value.path == path) {
                state.update { it.copy(entries = arranged) }
                vm.loadChildCounts(path, entries)
            }
        } catch (e: Exception) {
            // a failed listing leaves the shown entries as they are
        }
    }

    /**
     * Marks the view busy and clears any old error; on failure isBusy is reset together with the
     * error message.
     */
    private suspend fun pasteCut() {
        val vm = second as FileManagerViewModel
        val clipboard = vm.clipboard
        val storage = vm.storage
        val state = vm.state
        state.update { it.copy(isBusy = true, error = null) }
        try {
            val target = (storage as LocalStorageProvider).resolve(state.value.path)
            // Cut items are read before the paste runs so the move record reflects the clipboard
            // contents that were pasted.
            val cutEntries = clipboard.state.value.items.filter { it.operation == ClipboardOp.CUT }
            clipboard.paste(target, androidx.compose.ui.text.e_2(8), androidx.compose.ui.text.e_2(9)).getOrThrow()
            if (cutEntries.isNotEmpty()) {
                // The source directory for every cut item is taken from the first item's parent,
                // falling back to that item's own path when it has none.
                val sourcePath = File(cutEntries.first().path).parent ?: cutEntries.first().path
                val sourceDir = (storage as LocalStorageProvider).resolve(sourcePath)
                vm.operations.recordMove(cutEntries.map { it.file }, sourceDir, target)
            }
            vm.reload()
        } catch (e: Exception) {
            state.update { it.copy(isBusy = false, error = l0_2.g0(e)) }
        }
    }

    /**
     * Same detail flow as loadFileInfo but for the file manager; the children are listed in the
     * caller's context, and a failed listing yields a null count rather than an error.
     */
    private suspend fun countChildren() {
        val vm = first as FileManagerViewModel
        val state = vm.state
        var childCount: Int? = null
        try {
            val file = (vm.storage as LocalStorageProvider).resolve(second as String)
            if (file.isDirectory) {
                childCount = file.listChildren().getOrNull()?.size
            }
            val detail = FileDetail(
                file.name, file.path, file.size, file.lastModified, file.mimeType, file.isDirectory, childCount,
            )
            state.update { it.copy(detail = detail) }
        } catch (e: Exception) {
            state.update { it.copy(error = l0_2.g0(e)) }
        }
    }

    /**
     * Works on the snapshot in extra rather than the live state, so the index and image list are
     * those the user saw when the delete was requested.
     */
    private suspend fun removePage() {
        val snapshot = extra as ImageViewerUiState
        val index = snapshot.currentIndex
        val vm = first as ImageViewerViewModel
        val state = vm.state
        try {
            withContext(Dispatchers.IO, ImageViewerTask(vm, second, 0))
            val images = snapshot.images.toMutableList()
            // Example: with three images and index 2, the list shrinks to two and the index is
            // clamped to 1; with index 0, the index stays 0 and now shows the former second image.
            images.removeAt(index)
            // Removing the last image sets allDeleted instead of choosing a new index.
            if (images.isEmpty()) {
                state.update { it.copy(images = emptyList(), allDeleted = true) }
                return
            }
            val newIndex = if (index >= images.size) images.size - 1 else index
            // Rotation and info are reset because they belonged to the removed image.
            state.update { it.copy(currentIndex = newIndex, images = images, rotation = 0f, info = null) }
        } catch (e: Exception) {
            state.update { it.copy(error = l0_2.g0(e)) }
        }
    }

    /**
     * There is no catch here, so an exception from the IO task propagates out of invoke and
     * refresh is not called.
     */
    private suspend fun runVaultTask() {
        val vm = extra as VaultViewModel
        vm._uiState.update { it.copy(isLoading = true) }
        withContext(Dispatchers.IO, VaultTask(first as ArrayList<*>, second as ArrayList<*>, vm, 1))
        vm.refresh()
    }

    /**
     * Loads the title and text on IO, then looks for a stored summary; a stored one ends loading
     * at once, otherwise loading is cleared and a new summary is only generated when the
     * summarizer is configured.
     */
    private suspend fun loadBookContent() {
        val path = second as String
        val vm = first as ReadingCompanionViewModel
        try {
            val loaded = withContext(Dispatchers.IO, BookLoadTask(vm, path, 0)) as Pair<*, *>
            val title = loaded.first as String
            vm.bookText = loaded.second as String
            val summary = withContext(Dispatchers.IO, BackgroundTask(vm, path, 18)) as BookSummary?
            if (summary != null) {
                vm.state.update { it.copy(title = title, isLoading = false, summary = summary.summaryText) }
                return
            }
            vm.state.update { it.copy(title = title, isLoading = false) }
            if (vm.summarizer.isConfigured()) {
                vm.generateSummary()
            }
        } catch (e: Exception) {
            val context = vm.context
            vm.state.update {
                // An exception without a message falls back to the generic unknown-error string
                // inside the load-failed message.
                val message = e.message ?: context.getString(R.string.agent_error_unknown)
                it.copy(isLoading = false, error = context.getString(R.string.vm_reading_book_load_failed, message))
            }
        }
    }

    /**
     * Passes invoke's scope and the collector in second to the action held in first.
     */
    private suspend fun runAction(scope: Any?) {
        (first as suspend (CoroutineScope, FlowCollector<Any?>) -> Unit)(
            scope as CoroutineScope,
            second as FlowCollector<Any?>,
        )
    }

    /**
     * The flag is only set when collection of the consumed channel terminates, so if onBack
     * returns without collecting the flow, check throws IllegalStateException with the message
     * shown.
     */
    private suspend fun collectProgress() {
        var completed = false
        val onBack = first as suspend (Flow<Any?>) -> Unit
        onBack((second as b.q).b.consumeAsFlow().onCompletion { completed = true })
        check(completed) { "You must collect the progress flow" }
    }

    /**
     * Each branch casts the fields to the types its constructor call supplied; any case id outside
     * 0 to 28 falls through to the folder tree branch.
     */
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseId) {
            // Stores the loaded value into the shared reference so the caller can read it after
            // the coroutine ends.
            0 -> {
                (first as Ref.ObjectRef<Any?>).element = (second as ValueLoader).load()
                Unit
            }
            1 -> {
                val deferred = first as CompletableDeferred<Any?>
                // runCatching captures every Throwable, cancellation included, so the deferred is
                // completed exceptionally rather than the error leaving invoke.
                deferred.completeWith(runCatching { (second as suspend (CoroutineScope) -> Any?)(scope as CoroutineScope) })
                Unit
            }
            2 -> {
                val completer = second as CallbackToFutureAdapter.Completer<Any?>
                // Cancellation maps to setCancelled and any other Throwable to setException, so
                // the future is completed on every exit path.
                try {
                    completer.set((first as suspend (CoroutineScope) -> Any?)(scope as CoroutineScope))
                } catch (e: CancellationException) {
                    completer.setCancelled()
                } catch (e: Throwable) {
                    completer.setException(e)
                }
                Unit
            }
            3 -> {
                // The changed table names are emitted first; the observer list is then copied
                // under the lock so observer callbacks run after it is released.
                val tracker = second as androidx.room.n_2
                val tables = (first as Array<String>).toSet()
                tracker.h.emit(tables)
                val observerMap = tracker.b
                val wrappers = observerMap.e.withLock { observerMap.d.values.toList() }
                for (wrapper in wrappers as List<androidx.room.u>) {
                    if (wrapper.a !is androidx.room.l_2) {
                        // With one name the wrapper's own set d is reported; with several, only
                        // the names that match are, e.g. tables {"Book"} and names ["book",
                        // "note"] give {"book"}.
                        val names = wrapper.c
                        // table names are matched without regard to case
                        val matched: Set<String> = when (names.size) {
                            0 -> emptySet()
                            1 -> if (tables.any { it.equals(names[0], ignoreCase = true) }) wrapper.d else emptySet()
                            else -> buildSet {
                                for (table in tables) {
                                    for (name in names) {
                                        if (name.equals(table, ignoreCase = true)) {
                                            add(name)
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        if (matched.isNotEmpty()) {
                            wrapper.a.a(matched)
                        }
                    }
                }
                Unit
            }
            4 -> {
                // When connection.a() returns true the sync is skipped entirely.
                val connection = scope as a1
                if (connection.a()) {
                    return Unit
                }
                val tracker = second as k1_2
                val tableStates = tracker.h
                tableStates.e.withLock {
                    // f stays true for the whole sync and is reset in the finally block even if
                    // the transaction throws.
                    tableStates.f = true
                    // only tables whose observed state changed get an operation other than NO_OP
                    val operations = tableStates.a.withLock {
                        // The d flag gates the work and is cleared here, so a second call with no
                        // new marks computes nothing.
                        if (tableStates.d) {
                            tableStates.d = false
                            var changed = false
                            // Example: b = [2, 0] and c = [false, true] give [ADD, REMOVE] and
                            // leave c as [true, false]; if no entry differs, null is returned and
                            // no transaction is opened.
                            val result = Array(tableStates.b.size) { i ->
                                val observed = tableStates.b[i] > 0L
                                if (observed != tableStates.c[i]) {
                                    tableStates.c[i] = observed
                                    changed = true
                                    if (observed) androidx.room.q.ADD else androidx.room.q.REMOVE
                                } else {
                                    androidx.room.q.NO_OP
                                }
                            }
                            if (changed) result else null
                        } else {
                            null
                        }
                    }
                    try {
                        if (operations != null && operations.isNotEmpty()) {
                            // Operations are only applied inside an IMMEDIATE transaction and only
                            // when some entry is not NO_OP.
                            connection.d(androidx.room.z0_2.IMMEDIATE, j1_2(operations, tracker, connection, null))
                        }
                    } finally {
                        tableStates.f = false
                    }
                }
                Unit
            }
            5 -> {
                val worker = first as a5.a0_2
                val wrapper = extra as b5.h0_2
                val context = wrapper.b
                val spec = wrapper.a
                // Only expedited specs on API levels below 31 first run the block on the
                // dispatcher built from the main executor.
                if (spec.expedited && Build.VERSION.SDK_INT < 31) {
                    val mainExecutor = wrapper.d.d
                    withContext(
                        mainExecutor.asCoroutineDispatcher(),
                        ac.o(worker, spec, second as j5.n_2, context, null, 19),
                    )
                }
                a5.b0.c()
                b5.j0_2.a(worker.c(), worker)
            }
            // Case 6 moved to app/ui/AgentJobs.kt.
            6 -> runTurn(extra as AgentViewModel, first as Set<String>, second as String)
            // Case 7 moved to app/ui/ArchiveJobs.kt.
            7 -> loadArchivePath(extra as FileExplorerViewModel, second as String, first as String)
            // Cases 8 and 9 (the basic cleaner's clean and scan) moved to app/ui/CleanerJobs.kt.
            8 -> cleanCandidates(extra as VaultViewModel, first as ArrayList<CleanCandidate>)
            9 -> scanCategories(extra as VaultViewModel, first as List<Pipeline>, second as List<SafDocument>)
            10 -> {
                // Deletes each selected path on its own, directories recursively, then drops every
                // selected path from the list, including any whose deletion threw.
                val vm = second as FileExplorerViewModel
                val selected = vm.state.value.selectedPaths
                for (path in selected) {
                    try {
                        val file = (vm.storage as LocalStorageProvider).resolve(path)
                        if (file.isDirectory) {
                            file.deleteRecursively()
                        } else {
                            file.delete()
                        }
                    } catch (e: Exception) {
                        // a path that fails to delete does not stop the others
                    }
                }
                vm.state.update { current ->
                    val remaining = current.files.filter { it.path !in selected }
                    // The cache for the current location is updated inside the update lambda; the
                    // write is idempotent, so a retried update stores the same list.
                    current.location?.let { vm.listingCache[it] = remaining }
                    current.copy(files = remaining, selectionMode = SelectionMode.NONE, selectedPaths = emptySet())
                }
                Unit
            }
            11 -> {
                val path = first as String
                val vm = extra as FileExplorerViewModel
                try {
                    val file = (vm.storage as LocalStorageProvider).resolve(path)
                    // The rename runs on IO and the returned file becomes a new entry that
                    // replaces only the entry with the old path.
                    val renamed = withContext(Dispatchers.IO, BackgroundTask(file, second as String, 9))
                    val entry = FileEntryFactory.create(renamed)
                    vm.state.update { current ->
                        val files = current.files.map { if (it.path == path) entry else it }
                        current.location?.let { vm.listingCache[it] = files }
                        current.copy(files = files, selectionMode = SelectionMode.NONE, selectedPaths = emptySet())
                    }
                } catch (e: Exception) {
                    vm.state.update { it.copy(error = l0_2.g0(e)) }
                }
                Unit
            }
            12 -> loadFileInfo()
            13 -> cleanSelected()
            14 -> scanAndSelect()
            15 -> {
                val vm = extra as BookReaderViewModel
                // Saves progress keyed by the string in first, with the chapter's index and the
                // view model's current scroll position.
                vm.progressDao.upsert(ReadingProgress(first as String, (second as ChapterInfo).index, vm.scrollPosition))
                Unit
            }
            16 -> loadViewPreferences()
            17 -> createFile()
            18 -> loadListing()
            19 -> pasteCut()
            20 -> countChildren()
            21 -> removePage()
            22 -> runVaultTask()
            23 -> loadBookContent()
            // Cases 24 and 25 moved to app/ui/TextViewerJobs.kt.
            24 -> openText(first as TextImportViewModel, second as String)
            25 -> writeText(extra as LocalFile, first as String, second as Charset)
            // Emits every element from the channel that the ChannelFlow produces in invoke's
            // scope.
            26 -> {
                (first as FlowCollector<Any?>).emitAll((second as ChannelFlow<Any?>).produceImpl(scope as CoroutineScope))
                Unit
            }
            27 -> runAction(scope)
            28 -> collectProgress()
            else -> {
                // The path is marked as loading before the IO listing at the node's depth plus
                // one, and the mark is removed only after the children are stored under the same
                // path.
                val loading = extra as SnapshotStateMap<String, Boolean>
                val node = first as FolderNode
                val path = node.path
                loading[path] = true
                val children = withContext(Dispatchers.IO, WorkerTask(path, node.depth + 1, 11)) as List<*>
                (second as SnapshotStateMap<String, List<*>>)[path] = children
                loading.remove(path)
                Unit
            }
        }
    }
}
