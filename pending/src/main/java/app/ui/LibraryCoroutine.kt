/*
 * Suspending helpers called from view models, composable screens and an indexing worker: they
 * load, sort, rename and create files, clean up book records, drive a predictive-back gesture, run
 * an image interceptor chain and walk file trees as flows. The object keeps no state of its own;
 * every result goes into the view model, Compose state, channel or flow collector passed in.
 * Blocking work moves to `Dispatchers.IO` or `Default` through `withContext`, and the results are
 * written back once it returns, on the caller's dispatcher.
 */
package app.ui

import android.content.Context
import android.util.Log
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.core.InterceptorChain
import app.core.MatchRecord
import app.core.ValueTransform
import app.flow.BackProgressCollector
import app.flow.CategoryCollector
import app.fs.FileExistsException
import app.fs.FileNode
import app.fs.LocalFile
import app.image.CachedPlaceholder
import app.image.ImagePipeline
import app.image.ImageRequestData
import app.image.LoadEventListener
import app.image.TargetSize
import app.index.ImagePreprocessor
import app.model.CategoryUsage
import app.model.FileCategory
import app.model.FileItem
import app.model.LibrarySection
import app.clean.SortField
import app.clean.SortOrder
import app.model.StorageSummary
import app.navigation.StackEntry
import app.navigation.StackNavigator
import app.scan.FolderScanner
import cn.dalvator.sustream.data.ai.IndexWorker
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaAssetDao
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import cn.dalvator.sustream.ui.MainActivity
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 界面与后台任务中使用的挂起代码块。
 */
internal object LibraryCoroutine {

    /** 在 IO 线程收集分区条目，写入缓存并刷新界面状态。 */
    suspend fun loadSection(
        viewModel: LibraryViewModel,
        section: LibrarySection,
        sources: ArrayList<Any?>,
        filters: List<Any?>,
    ) {
        // `collectEntries` fills `result` and `seen` on the IO thread; the cache and UI state are
        // written only after `withContext` returns.
        val result = ArrayList<Any?>()
        val seen = HashSet<Any?>()
        val counter = kotlin.jvm.internal.c0()
        withContext(Dispatchers.IO) {
            viewModel.collectEntries(sources, filters, seen, result, counter)
        }
        // `toList()` makes a separate list, so the cache and UI state do not share the buffer that
        // `collectEntries` filled.
        val entries = result.toList()
        viewModel.sectionCache[section] = entries
        viewModel.uiState.update { it.copy(entries, false) }
    }

    suspend fun renameEntry(viewModel: FileBrowserViewModel, path: String, newName: String) {
        val state = viewModel.uiState
        // The old error is cleared first, so a successful rename leaves no stale message behind.
        state.update { it.copy(error = null) }
        try {
            val node = viewModel.fileSource.resolve(path)
            // The name is read before renaming, so the log receives the pre-rename name.
            val oldName = node.name
            // `getOrThrow` turns a failed `Result` into an exception, so the log, refresh and
            // reload are skipped and the catch below stores the error.
            node.rename(newName).getOrThrow()
            viewModel.renameLog.record(node, oldName, newName)
            viewModel.refresh()
            viewModel.reloadFolder()
        } catch (e: Exception) {
            state.update { it.copy(error = androidx.room.l0_2.g0(e)) }
        }
    }

    /** 保存排序设置；当前目录非空时重新排序条目。 */
    suspend fun changeSort(viewModel: FileBrowserViewModel, sortField: SortField, sortOrder: SortOrder) {
        val settings = viewModel.settings
        val state = viewModel.uiState
        // Both preferences are saved before the path check, so they persist even when no folder is
        // open.
        settings.saveSortField(sortField)
        settings.saveSortOrder(sortOrder)
        val path = state.value.currentPath
        // With an empty path there is nothing to sort, so only the sort fields in the state
        // change.
        if (path.isEmpty()) {
            state.update { it.copy(sortField = sortField, sortOrder = sortOrder) }
            return
        }
        try {
            val cached = viewModel.folderCache[path]
            val sorted = withContext(Dispatchers.IO) {
                // `cached` may be null when the folder was never loaded; it is still passed to
                // `sortEntries`.
                viewModel.sortEntries(cached, sortField, sortOrder, path)
            }
            state.update { it.copy(entries = sorted, sortField = sortField, sortOrder = sortOrder) }
            if (cached == null) {
                // The load is launched in `viewModelScope`, so it outlives this call and fills the
                // cache for the next sort.
                viewModel.viewModelScope.launch { viewModel.loadFolder(path) }
            }
        } catch (e: Exception) {
            // On failure the chosen sort still appears in the state together with the error.
            state.update {
                it.copy(sortField = sortField, sortOrder = sortOrder, error = androidx.room.l0_2.g0(e))
            }
        }
    }

    /** 删除 epub 文件后，清理对应的书籍摘要与阅读进度记录。 */
    suspend fun deleteBookRecords(activity: MainActivity, deletedPaths: Set<String>) {
        val database = SuStreamDatabase.getInstance(activity.applicationContext)
        for (path in deletedPaths) {
            // The suffix test ignores case, so "Book.EPUB" matches; each matching path causes two
            // DAO deletes.
            if (!path.endsWith(".epub", ignoreCase = true)) continue
            database.bookSummaryDao().deleteByBookPath(path)
            database.readingProgressDao().deleteByFilePath(path)
        }
    }

    suspend fun loadText(name: String, file: File, context: Context, text: MutableState<String>) {
        val content = withContext(Dispatchers.IO) { loadTextContent(name, file, context) }
        text.value = content
    }

    suspend fun showSnackbar(
        state: State<ScreenUiState>,
        message: String?,
        viewModel: ScreenViewModel,
        snackbarHostState: SnackbarHostState,
    ) {
        // Nothing happens unless the state holds a message. If it does but `message` is null, no
        // snackbar is shown, yet `MessageShown` is still sent.
        if (state.value.message == null) return
        if (message != null) {
            // `showSnackbar` suspends until the snackbar is dismissed, so the event is sent only
            // afterwards.
            snackbarHostState.showSnackbar(message)
        }
        viewModel.onEvent(ScreenEvent.MessageShown)
    }

    suspend fun runInterceptors(
        request: ImageRequestData,
        pipeline: ImagePipeline,
        size: TargetSize,
        listener: LoadEventListener,
        placeholder: CachedPlaceholder?,
    ): Any? =
        InterceptorChain(request, pipeline.registry.interceptors, 0, request, size, listener, placeholder != null)
            .proceed()

    /** 串行处理单个媒体文件：缺失或预处理失败时更新记录，否则把特征送入通道。 */
    suspend fun buildPreview(
        mutex: Mutex,
        worker: IndexWorker,
        asset: MediaAsset,
        results: SendChannel<Pair<MediaAsset, FloatArray>>,
        dao: MediaAssetDao,
    ) {
        // The whole body runs under the mutex, so assets are handled one at a time. The `return`
        // statements leave `buildPreview`, and a suspended `send` keeps the lock, which slows
        // producers to the consumer's pace.
        mutex.withLock {
            // The stop check sits inside the lock, so a waiting call sees a stop requested while
            // it was queued.
            if (worker.shouldStop()) return
            val file = File(asset.path)
            if (!file.exists()) {
                Log.w("IndexWorker", "\u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u8df3\u8fc7: " + asset.path)
                withContext(Dispatchers.Default) { dao.markMissing(asset) }
                return
            }
            val features = ImagePreprocessor.preprocess(LocalFile(file))
            // A null result from preprocessing falls through to `markFailed`; a missing file was
            // already marked by `markMissing`.
            if (features != null) {
                results.send(Pair(asset, features))
                return
            }
            Log.w("IndexWorker", "\u9884\u5904\u7406\u5931\u8d25: " + asset.path)
            withContext(Dispatchers.Default) { dao.markFailed(asset) }
        }
    }

    suspend fun FlowCollector<FileItem>.scanEntries(roots: List<FileNode>, scanner: FolderScanner) {
        for (root in roots) {
            // A root whose listing fails is skipped. Only directories directly under a root reach
            // the scanner; files lying in a root itself are not emitted here.
            val children = root.listChildren().getOrNull() ?: continue
            for (child in children) {
                if (child.isDirectory) {
                    scanner.scanDirectory(this, child)
                }
            }
        }
    }

    /** 按大小排序后最多发出前 100 个文件。 */
    suspend fun FlowCollector<FileItem>.emitTopFiles(roots: List<FileNode>, scanner: FolderScanner) {
        // Every file is held in memory before sorting. `take(100)` also works when there are
        // fewer, for example 30 files emits all 30, largest first.
        val files = ArrayList<FileItem>()
        for (root in roots) {
            scanner.collectFiles(root, files)
        }
        files.sortWith(compareByDescending { it.size })
        for (file in files.take(100)) {
            emit(file)
        }
    }

    suspend fun handleBackGesture(
        backEvents: Flow<Any?>,
        navigator: StackNavigator,
        backStack: State<List<StackEntry>>,
        progress: MutableFloatState,
        inPredictiveBack: MutableState<Boolean>,
    ) {
        // With fewer than two entries there is nothing to go back to, so the events are consumed
        // without moving progress or navigating.
        if (backStack.value.size < 2) {
            backEvents.collect { }
            return
        }
        progress.floatValue = 0.0f
        val current = backStack.value.last()
        // Both the top entry and the one below it are prepared, so the transition can draw both
        // during the gesture.
        navigator.prepareTransition(current)
        navigator.prepareTransition(backStack.value[backStack.value.size - 2])
        try {
            // `pop` runs only if the event flow completes normally. If collection throws, for
            // example on cancellation, the stack stays unchanged, and `finally` still clears the
            // predictive-back flag.
            backEvents.collect(BackProgressCollector(inPredictiveBack, progress))
            navigator.pop(current, false)
        } finally {
            inPredictiveBack.value = false
        }
    }

    /**
     * `runCatching` wraps the `check` failure, `FileExistsException` and `IOException` into a
     * failed `Result` instead of throwing them.
     */
    suspend fun createFile(directory: LocalFile, name: String): Result<LocalFile> = runCatching {
        val dir = directory.file
        check(dir.isDirectory) { "\u5f53\u524d\u4e0d\u662f\u76ee\u5f55: " + dir.absolutePath }
        if (directory.exists(name).getOrThrow()) {
            throw FileExistsException(name)
        }
        val file = File(directory.file, name)
        // `createNewFile` returns false if the name appeared after the `exists` check, and that
        // case also fails.
        if (!file.createNewFile()) {
            throw IOException("\u521b\u5efa\u6587\u4ef6\u5931\u8d25: " + file.absolutePath)
        }
        LocalFile(file)
    }

    /** 依次应用匹配的变换，并为每次匹配记录一条结果。 */
    suspend fun applyTransforms(
        value: Any?,
        transforms: List<ValueTransform>,
        records: ArrayList<MatchRecord>,
    ): Any? {
        var current = value
        // Transforms run in list order and each one tests the value left by the one before. If the
        // first matches and changes the value, the second is tested against the new value.
        for (transform in transforms) {
            if (transform.matches(current)) {
                records.add(MatchRecord(1, null))
                current = transform.apply(current)
            }
        }
        return current
    }

    /** 按分类汇总文件大小并发出存储概况。 */
    suspend fun FlowCollector<StorageSummary>.summarize(roots: List<FileNode>, extraRoots: ArrayList<FileNode>) {
        // `LinkedHashMap` keeps categories in the order `CategoryCollector` first adds them, and
        // that order carries into the summary.
        val groups = LinkedHashMap<FileCategory, List<FileItem>>()
        channelFlow<FileItem> { sendCategorizedFiles(roots, extraRoots) }
            .collect(CategoryCollector(groups, this))
        val categories = ArrayList<CategoryUsage>(groups.size)
        for ((category, files) in groups) {
            categories.add(CategoryUsage(category, files.toList(), files.sumOf { it.size }))
        }
        var totalSize = 0L
        for (usage in categories) {
            totalSize += usage.totalSize
        }
        // Exactly one summary is emitted, after every categorized file has been collected.
        emit(StorageSummary(categories, totalSize, false, null))
    }

    /** 递归发出名称包含关键字（忽略大小写）的文件与目录。 */
    suspend fun FlowCollector<FileNode>.searchByName(query: String, directory: FileNode) {
        // A blank query emits nothing, and also stops the recursion below.
        if (query.isBlank()) return
        // A directory whose listing fails is silently skipped; the search still continues in its
        // sibling directories.
        val children = directory.listChildren().getOrElse { return }
        for (child in children) {
            if (child.name.contains(query, ignoreCase = true)) {
                emit(child)
            }
            if (child.isDirectory) {
                // Results are emitted depth first: a matching directory is emitted before its
                // matching descendants, which are forwarded through the inner flow.
                flow<FileNode> { searchByName(query, child) }.collect { emit(it) }
            }
        }
    }
}
