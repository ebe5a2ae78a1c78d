/*
 * Drives a smart-clean screen by keeping one SmartCleanUiState in a StateFlow, turning user
 * actions into state changes and indexing media files in the background. Services and DAOs are
 * resolved lazily on first use. Indexing scans external storage, then embeds PENDING or STALE
 * assets in batches of 32, stores each vector as a float blob and marks each asset INDEXED or
 * FAILED. Accept and ignore actions change only pending suggestions, and execution passes a
 * snapshot of the accepted ones to DeleteAssetsCoroutine.
 */
package app.ui

import android.os.Environment
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.dalvator.sustream.R
import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.ai.MediaAssetDao
import cn.dalvator.sustream.data.ai.MediaEmbedding
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import app.documents.LocalFile
import app.coroutines.BackgroundTaskLambda

class SmartCleanViewModel(
    val application: SuStreamApplication,
) : ViewModel() {

    companion object {
        private const val TAG = "SmartCleanVM"

        /** 累加所有已接受建议的字节数 */
        fun totalAcceptedBytes(items: List<SuggestionItem>): Long {
            // Only ACCEPTED items count: accepted items of 100 and 250 bytes plus an ignored one
            // of 50 give 350, and an empty list gives 0.
            return items.filter { it.status == RequestStatus.ACCEPTED }
                .sumOf { it.suggestion.reclaimableSize }
        }
    }

    // ── lazy EntryPoint 初始化链 ──────────────────────────────────────────

    private val workerLazy = lazy { application.appContainer }
    /**
     * Each lazy runs its block once on first read, and all three service lazies read the app
     * container through workerLazy.
     */
    internal val pipelineLazy = lazy { workerLazy.value.frameExtractor.value }
    private val scannerLazy = lazy { workerLazy.value.workQueue.value }
    private val encoderLazy = lazy { workerLazy.value.scheduler.value }
    private val assetDaoLazy = lazy { SuStreamDatabase.getInstance(application).mediaAssetDao() }
    private val embeddingDaoLazy = lazy { SuStreamDatabase.getInstance(application).mediaEmbeddingDao() }

    internal val assetDao: MediaAssetDao get() = assetDaoLazy.value

    // ── UI state ──────────────────────────────────────────────────────────

    internal val uiState = MutableStateFlow(SmartCleanUiState())
    val uiStateFlow: StateFlow<SmartCleanUiState> = uiState.asStateFlow()

    /**
     * Loading starts when the ViewModel is built, so the first load needs no LoadSuggestions
     * event.
     */
    init {
        startAutoIndex()
    }

    // ── 核心索引流程 ──────────────────────────────────────────────────────

    /**
     * 自动索引待处理媒体资产。
     *
     * 流程：
     *  1. Phase 0：扫描外部存储
     *  2. Phase 0.5：分批取出 PENDING / STALE 资产，逐张计算特征向量并写入
     *  3. 没有待处理资产时返回
     */
    suspend fun indexPendingAssets() {
        // If the external storage root does not exist, nothing is scanned and the status text
        // stays as it was.
        val root = Environment.getExternalStorageDirectory()
        if (!root.exists()) return

        // Phase 0: 首次扫描
        val scanner = scannerLazy.value
        // Every hundred new images the status tells how many were found (BackgroundTaskLambda kind 7).
        scanner.scanTree(LocalFile(root)) { BackgroundTaskLambda(this, null, 7)(it) }

        // This is set only after scanTree returns, so the status moves from scan progress to
        // vector generation.
        uiState.update {
            it.copy(statusText = application.getString(R.string.vm_smartclean_generating_vectors))
        }

        // Phase 0.5: 增量处理，每批 32 条，直到没有待处理资产
        var indexed = 0
        // The loop ends only when a query returns no rows, and each handled row is written as
        // INDEXED or FAILED, which are not among the states queried.
        while (true) {
            val pending = assetDao.getByStates(listOf("PENDING", "STALE"), limit = 32)
            if (pending.isEmpty()) return
            for (asset in pending) {
                try {
                    // The row is marked INDEXING before any work, so an interrupted row is no
                    // longer PENDING.
                    assetDao.updateIndexState(asset.id, "INDEXING", System.currentTimeMillis())
                    val file = File(asset.path)
                    // A path that no longer exists is marked FAILED without calling the encoder.
                    if (!file.exists()) {
                        assetDao.updateIndexState(asset.id, "FAILED", System.currentTimeMillis())
                        continue
                    }

                    val encoder = encoderLazy.value
                    // A null result throws here, and the catch below marks the asset FAILED.
                    val result = encoder.embed(LocalFile(file))!!

                    // 序列化为 BLOB
                    val buf = ByteBuffer.allocate(result.vector.size * Float.SIZE_BYTES)
                        .order(ByteOrder.LITTLE_ENDIAN)
                    for (v in result.vector) buf.putFloat(v)
                    val embedding = MediaEmbedding(
                        assetId = asset.id,
                        modelId = "mobileclip2-s0-fp32",
                        vectorBlob = buf.array(),
                        dimensions = result.vector.size,
                        quantized = false,
                        norm = 1.0f,
                    )
                    // If upsert throws, the state never becomes INDEXED, and the catch marks the
                    // row FAILED.
                    embeddingDaoLazy.value.upsert(embedding)
                    assetDao.updateIndexState(asset.id, "INDEXED", System.currentTimeMillis())
                    indexed++
                } catch (e: Exception) {
                    // An error inside this FAILED update is swallowed, so the rest of the batch
                    // still runs.
                    Log.w(TAG, "索引失败: ${asset.path}", e)
                    try {
                        assetDao.updateIndexState(asset.id, "FAILED", System.currentTimeMillis())
                    } catch (_: Exception) { /* 忽略二次异常 */ }
                }
            }
        }
    }

    fun startAutoIndex() {
        // Nothing is launched while the state reports loading, which keeps repeated
        // LoadSuggestions events from starting overlapping runs.
        if (uiState.value.isLoading) return
        viewModelScope.launch {
            generateSuggestions()
        }
    }

    // ── 事件处理 ──────────────────────────────────────────────────────────

    fun onEvent(event: SmartCleanAction) {
        when (event) {
            is LoadSuggestions -> startAutoIndex()
            is AcceptSuggestion -> {
                uiState.update { state ->
                    val newList = state.suggestions.map {
                        // Only a PENDING item changes, so accepting an ignored or already accepted
                        // item does nothing, and the total is recomputed from the new list.
                        if (it.id == event.suggestionId && it.status == RequestStatus.PENDING) {
                            it.copy(status = RequestStatus.ACCEPTED)
                        } else it
                    }
                    state.copy(
                        suggestions = newList,
                        acceptedReclaimableSpace = totalAcceptedBytes(newList),
                    )
                }
            }
            is IgnoreSuggestion -> {
                uiState.update { state ->
                    val newList = state.suggestions.map {
                        // This follows the same rule as accepting: only a PENDING item becomes
                        // IGNORED.
                        if (it.id == event.suggestionId && it.status == RequestStatus.PENDING) {
                            it.copy(status = RequestStatus.IGNORED)
                        } else it
                    }
                    state.copy(
                        suggestions = newList,
                        acceptedReclaimableSpace = totalAcceptedBytes(newList),
                    )
                }
            }
            is ExecuteAccepted -> {
                val state = uiState.value
                val accepted = state.suggestions.filter { it.status == RequestStatus.ACCEPTED }
                // Nothing runs while a deletion is executing or when no item is accepted, and the
                // accepted list is copied into a new ArrayList before it is passed on.
                if (!state.isExecuting && accepted.isNotEmpty()) {
                    viewModelScope.launch {
                        uiState.update { it.copy(isExecuting = true) }
                        DeleteAssetsCoroutine(this@SmartCleanViewModel, ArrayList(accepted)).run()
                    }
                }
            }
            is ResetEvent -> {
                // This clears only the error, the same effect as clearError.
                uiState.update { it.copy(error = null) }
            }
            is ClearStatusEvent -> {
                uiState.update { it.copy(statusText = "") }
            }
        }
    }

    fun clearError() = uiState.update { it.copy(error = null) }

    fun clearExecuteResult() = uiState.update { it.copy(executeResult = null) }
}
