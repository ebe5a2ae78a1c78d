/*
 * Runs a foreground background job that finds documents on external storage, extracts their text,
 * splits it into chunks, embeds each chunk with the app's model and stores the vectors. doWork
 * first runs two one-time maintenance steps, each guarded by a flag in the same SharedPreferences
 * file. It then resets documents that lack vectors for the current model, registers files from a
 * storage scan, and handles PENDING or STALE documents in batches. Each document moves through
 * INDEXING to INDEXED or FAILED, and progress is published as doc_processed over doc_total.
 * Coroutine cancellation is rethrown everywhere so that stopping the job is never recorded as a
 * document failure.
 */
package cn.dalvator.sustream.data.ai

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.documents.LocalFile
import app.index.DocumentParser
import chunking.TextChunker
import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import cn.dalvator.sustream.ui.MainActivity
import clustering.DocIndexService
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CancellationException

/**
 * 文档内容向量化索引 Worker。
 */
class DocIndexWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * The foreground notification is set before any heavy work. The job fails early when the
     * application is not SuStreamApplication, or when either the model object or its files are
     * missing.
     */
    override suspend fun doWork(): Result {
        setForeground(createForegroundInfo())

        val app = applicationContext as? SuStreamApplication
            ?: return Result.failure(workDataOf("error" to "Application 类型错误"))

        val indexer = app.appContainer.getOnnxModel()
        if (indexer == null || !app.appContainer.docModelState.value.hasModelFiles()) {
            Log.w("DocIndexWorker", "文档 embedding 模型不可用，跳过索引")
            return Result.failure(
                    workDataOf("error" to "模型未下载")
            )
        }

        val db = SuStreamDatabase.getInstance(applicationContext)
        val mediaDao = db.mediaAssetDao()
        val chunkDao = db.mediaEmbeddingDao()
        val chunker = TextChunker()

        return try {
            // The order matters. Log cleanup and the one-time STALE marking run before the scan
            // and the state query, so the query at 68 already sees their results.
            cleanupIndexLogsOnce(mediaDao)
            // 将已索引文档标记为需要重建（仅执行一次）
            markDocsForReindexOnce(mediaDao)
            // 重置缺少当前模型向量的文档状态
            mediaDao.resetDocsWithoutEmbedding("bge-small-zh-v1.5")
            // 1. 扫描外部存储，登记文档
            val rootDir = Environment.getExternalStorageDirectory()
            if (rootDir.exists()) {
                DocIndexService(mediaDao).indexRoot(LocalFile(rootDir))
            }
            // 2. 取出待索引和过期的文档
            val pendingDocs = mediaDao.getDocsByStates(listOf("PENDING", "STALE"), 10000)
            // With nothing to do, progress is reported as 0 of 0 and the job still succeeds.
            if (pendingDocs.isEmpty()) {
                setProgress(workDataOf("doc_processed" to 0, "doc_total" to 0))
                return Result.success()
            }
            val total = pendingDocs.size
            setProgress(workDataOf("doc_processed" to 0, "doc_total" to total))
            var processed = 0
            // Documents are processed in groups of 50, so 120 pending documents become batches of
            // 50, 50 and 20.
            for (batch in pendingDocs.chunked(50)) {
                if (isStopped) break
                // The whole batch is marked INDEXING up front. If the job stops partway, documents
                // it never reached keep that state.
                mediaDao.updateIndexStateAll(batch.map { it.id }, "INDEXING", System.currentTimeMillis())
                val embeddings = ArrayList<MediaEmbedding>()
                val indexedIds = ArrayList<Long>()
                val failedIds = ArrayList<Long>()
                for (asset in batch) {
                    if (isStopped) break
                    try {
                        val file = File(asset.path)
                        val text = DocumentParser.instance.parseFile(file, applicationContext)
                        // A null parse result counts as processed and failed. The increment and
                        // progress update happen here because continue skips the shared ones at
                        // 123.
                        if (text == null) {
                            Log.w("DocIndexWorker", "文本提取失败: " + asset.path)
                            failedIds.add(asset.id)
                            processed++
                            setProgress(workDataOf("doc_processed" to processed, "doc_total" to total))
                            continue
                        }
                        // Only the first 12000 characters are embedded. For example, a
                        // 30000-character text is cut to 12000 before chunking.
                        val content = if (text.length > 12000) text.substring(0, 12000) else text
                        // Old chunks for this asset and model id are removed first, so a reindex
                        // does not mix old and new chunks.
                        chunkDao.deleteByAssetAndModel(asset.id, "bge-small-zh-v1.5")
                        for (chunk in chunker.split(content)) {
                            val vector = indexer.load(chunk.text)
                            // 向量按小端序 float 写入字节数组
                            val buffer = ByteBuffer.allocate(vector.size * 4).order(ByteOrder.LITTLE_ENDIAN)
                            for (value in vector) {
                                buffer.putFloat(value)
                            }
                            embeddings.add(
                                MediaEmbedding(
                                    assetId = asset.id,
                                    modelId = "bge-small-zh-v1.5",
                                    vectorBlob = buffer.array(),
                                    dimensions = 512,
                                    quantized = false,
                                    norm = 1.0f,
                                    chunkIndex = chunk.index,
                                    chunkText = chunk.text
                                )
                            )
                        }
                        // An asset counts as indexed only after every one of its chunks was
                        // embedded without throwing.
                        indexedIds.add(asset.id)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Log.w("DocIndexWorker", "处理文档失败: " + asset.path, e)
                        failedIds.add(asset.id)
                    }
                    // Both the success path and the generic-exception path reach this shared
                    // counter.
                    processed++
                    setProgress(workDataOf("doc_processed" to processed, "doc_total" to total))
                    // 攒够一批向量后写入数据库
                    if (embeddings.size >= 10) {
                        chunkDao.upsertAll(embeddings.toList())
                        embeddings.clear()
                    }
                }
                // Leftover vectors are written before states are updated, so INDEXED is only set
                // after the vectors are stored.
                if (embeddings.isNotEmpty()) {
                    chunkDao.upsertAll(embeddings.toList())
                    embeddings.clear()
                }
                if (indexedIds.isNotEmpty()) {
                    mediaDao.updateIndexStateAll(indexedIds, "INDEXED", System.currentTimeMillis())
                }
                if (failedIds.isNotEmpty()) {
                    mediaDao.updateIndexStateAll(failedIds, "FAILED", System.currentTimeMillis())
                }
            }
            // processed can be lower than total when the job was stopped early.
            Result.success(workDataOf("doc_processed" to processed, "doc_total" to total))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("DocIndexWorker", "文档索引异常", e)
            Result.failure()
        }
    }

    // 历史日志索引清理，仅执行一次
    suspend fun cleanupIndexLogsOnce(mediaAssetDao: MediaAssetDao) {
        val prefs = applicationContext.getSharedPreferences("doc_index_maintenance", Context.MODE_PRIVATE)
        if (prefs.getBoolean("log_cleanup_done_v2", false)) return
        deleteIndexLogsInBatches(mediaAssetDao)
        // The flag is set even when some delete batches failed, because deleteIndexLogsInBatches
        // logs errors and returns normally.
        prefs.edit().putBoolean("log_cleanup_done_v2", true).apply()
    }

    /**
     * Turns every INDEXED document into STALE once, so the main loop re-embeds them. The flag is
     * written only when the update succeeds, so a failed update is retried on the next run.
     */
    suspend fun markDocsForReindexOnce(mediaAssetDao: MediaAssetDao) {
        val prefs = applicationContext.getSharedPreferences("doc_index_maintenance", Context.MODE_PRIVATE)
        val key = "reindex_docs_v1_chunk_800"
        if (prefs.getBoolean(key, false)) return
        try {
            mediaAssetDao.updateDocStateAll("INDEXED", "STALE")
        } catch (e: Exception) {
            Log.w("DocIndexWorker", "触发文档重建失败，跳过", e)
            return
        }
        prefs.edit().putBoolean(key, true).apply()
    }

    /**
     * Loads document assets in all five states, picks those whose path ends in .log, and deletes
     * them in groups of 500. A failed group is logged and skipped while the others continue.
     */
    suspend fun deleteIndexLogsInBatches(mediaAssetDao: MediaAssetDao) {
        val allDocs = try {
            mediaAssetDao.getDocsByStates(
                listOf("PENDING", "STALE", "INDEXING", "INDEXED", "FAILED"),
                Int.MAX_VALUE
            )
        } catch (e: Exception) {
            Log.w("DocIndexWorker", "拉取历史文档资产失败，跳过日志索引清理", e)
            return
        }
        // The match ignores case, so both a.log and a.LOG are selected.
        val logIds = allDocs.asSequence()
            .filter { it.path.endsWith(".log", ignoreCase = true) }
            .map { it.id }
            .toList()
        if (logIds.isEmpty()) return
        var deletedTotal = 0
        val batchSize = 500
        for (batch in logIds.chunked(batchSize)) {
            val deleted = try {
                mediaAssetDao.deleteByIds(batch)
            } catch (e: Exception) {
                Log.w("DocIndexWorker", "批量删除历史日志索引失败", e)
                continue
            }
            deletedTotal += deleted
        }
    }

    fun createForegroundInfo(): ForegroundInfo {
        val channelId = "doc_index_worker_channel"
        // Low importance keeps the ongoing notification quiet. Creating the channel on every run
        // is harmless, since Android leaves an existing channel with the same id as it is.
        val channel = NotificationChannel(
            channelId,
            "文档索引",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "文档内容向量化索引后台任务"
        }

        val appContext = applicationContext
        val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        // Tapping the notification opens MainActivity with a navigate_to extra. SINGLE_TOP reuses
        // the activity when it is already on top instead of stacking a new one.
        val launchIntent = Intent(appContext, MainActivity::class.java).apply {
            putExtra("navigate_to", "semantic_search")
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // With FLAG_UPDATE_CURRENT, an existing PendingIntent that has request code 1 gets this
        // intent's extras rather than keeping old ones.
        val pendingIntent = PendingIntent.getActivity(
            appContext, 1, launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(appContext, channelId)
            .setContentTitle("素流 · 文档索引")
            .setContentText("正在构建文档索引...")
            .setSmallIcon(android.R.drawable.ic_popup_sync)
            .setOngoing(true)
            .setSilent(true)
            .setContentIntent(pendingIntent)
            .build()

        return ForegroundInfo(1002, notification, 1)
    }
}
