/*
 * Runs media indexing as a foreground WorkManager job. It posts an ongoing notification, checks
 * that the embedding engine and every mobileclip model file are available, scans external storage
 * with MediaScanner, then embeds PENDING and STALE assets in batches of 200 through AssetIndexer.
 * Order matters: leftover INDEXING rows are reset to PENDING before the scan, and the total is
 * counted after the scan, so rows the scan leaves in those states are included. Cancellation is
 * checked before the first batch and after each batch. Setup problems fail the run, while
 * exceptions during indexing ask WorkManager to retry.
 */
package cn.dalvator.sustream.data.ai

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import cn.dalvator.sustream.ui.MainActivity
import app.documents.LocalFile
import app.index.AssetIndexer
import app.index.MediaEmbeddings
import app.index.ModelDownloadManager2
import java.io.File
import kotlin.jvm.internal.Ref
import clustering.Embedder
import clustering.MediaScanner

/**
 * IndexWorker
 *
 * 异步索引后台任务。
 *
 * 进度反馈：
 * - 通过 setProgress() 传递扫描进度（processed / total）
 * - 通过 setForeground() 以前台服务运行，系统托盘显示通知（setOngoing=true）
 * - 通知绑定 PendingIntent，点击跳转首页并携带定位参数
 */
@RequiresApi(Build.VERSION_CODES.O)
class IndexWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * The result depends on the outcome. Setup failures return failure with an "error" string. An
     * empty run returns processed and total as 0. A cancelled run returns success with no output
     * data. A finished run returns the cumulative counts.
     */
    override suspend fun doWork(): Result {
        // 创建通知渠道
        val channel = NotificationChannel(
            CHANNEL_ID,
            "媒体索引",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "媒体向量化索引后台任务"
        }
        val nm = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.createNotificationChannel(channel)

        // 构建通知，绑定 PendingIntent（FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT），Intent 使用 FLAG_ACTIVITY_SINGLE_TOP
        // 点击后跳转首页并携带定位参数
        val navigateTo = inputData.getString(APP_DATA_KEY_NAVIGATE_TO) ?: NAVIGATE_TO_SIMILAR_IMAGES
        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            // When the input data lacks the key, the notification opens the similar-images target.
            putExtra(APP_DATA_KEY_NAVIGATE_TO, navigateTo)
            // SINGLE_TOP reuses a MainActivity already at the top of the stack and delivers the
            // extra through onNewIntent instead of creating a second instance.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means a later run replaces the extras of the
        // same PendingIntent rather than creating another one.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setContentTitle("素流 · 媒体索引")
            .setContentText("正在构建媒体索引...")
            .setSmallIcon(android.R.drawable.ic_popup_sync)
            .setOngoing(true)  // 不可轻易取消
            .setSilent(true)
            .setContentIntent(pendingIntent)  // 点击跳转首页并携带定位参数
            .build()

        // The worker is promoted to a data-sync foreground service before any long work starts.
        setForeground(ForegroundInfo(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC))

        val db = SuStreamDatabase.getInstance(applicationContext)
        val dao = db.mediaAssetDao()
        val embeddingDao = db.mediaEmbeddingDao()
        // 从 Application 获取 EmbeddingEngine，获取失败时返回错误结果
        val embeddingEngine: Embedder? = try {
            (applicationContext as SuStreamApplication).appContainer.embeddingEngine
        } catch (e: Exception) {
            Log.e(TAG, "获取 EmbeddingEngine 失败", e)
            null
        }

        // The run fails instead of retrying, so WorkManager does not reschedule it.
        if (embeddingEngine == null) {
            return Result.failure(
                workDataOf("error" to "无法初始化 embedding 引擎")
            )
        }

        // 运行时校验：确认所有 mobileclip 模型文件均已下载
        val modelDownloadManager = (applicationContext as SuStreamApplication).appContainer.modelDownloadManager
        val modelPaths = ModelDownloadManager2.MODELS
        // Only models whose remotePath contains "mobileclip" are checked. If any one of their
        // local paths is missing under filesDir, the run fails.
        val imageModelInfos = modelPaths.filter { it.remotePath.contains("mobileclip") }
        for (imageModelInfo in imageModelInfos) {
            val modelDir = File(modelDownloadManager.app.filesDir, imageModelInfo.localPath)
            if (!modelDir.exists()) {
                return Result.failure(
                    workDataOf("error" to "AI 模型未下载")
                )
            }
        }

        // Everything inside this try is covered by the catch below, so any Exception from the
        // database, the scan or indexing leads to a retry.
        return try {
            // 模型已就绪，将所有 INDEXING 条目重置为 PENDING，进入正常索引流程
            // 这些条目可能在上一次中断的运行中处于 INDEXING 状态，需要重新索引
            dao.updateMediaStateAll("INDEXING", "PENDING")

            // 扫描外部存储，发现新增/变更的文件
            val scanner = MediaScanner(dao, embeddingDao)
            scanExternalStorage(scanner)

            // 本轮待处理 = PENDING + STALE 数量，用于将全库进度映射到本轮百分比
            val totalPending = dao.countMediaByState("PENDING") +
                dao.countMediaByState("STALE")
            // For example, 150 PENDING plus 50 STALE gives a total of 200 for every progress
            // report. A total of 0 skips indexing and reports 0/0.
            if (totalPending == 0) {
                val data = workDataOf(
                    "processed" to 0,
                    "total" to 0
                )
                setProgress(data)
                return Result.success()
            }

            // 批量索引：每次取 200 条处理，避免一次性加载过多文件到内存
            // 累计已处理数，由进度回调更新
            val processedHolder = Ref.IntRef()

            // 在开始批量处理前检查一次取消状态，避免用户取消后仍执行完整扫描流程
            if (isStopped) return Result.success()

            // 按索引状态（PENDING/STALE）筛选待处理文件
            var pending = dao.getMediaByStates(
                listOf("PENDING", "STALE"),
                200
            )
            // Each pass refetches up to 200 rows in PENDING or STALE state. The loop ends only
            // when that query returns nothing, so it relies on AssetIndexer moving rows out of
            // those states.
            while (pending.isNotEmpty()) {
                // 进度回调：累计已处理数并通过 setProgress() 上报
                val onProgress: suspend (Int) -> Unit = { count ->
                    processedHolder.element += count
                    setProgress(workDataOf("processed" to processedHolder.element, "total" to totalPending))
                }
                val batch = pending
                // A fresh AssetIndexer is built for each batch and receives this worker. The
                // callback adds to the shared counter, so batches reporting 120 and then 80
                // publish 120/200 and then 200/200.
                AssetIndexer(dao, this@IndexWorker, embeddingEngine, embeddingDao).indexAllPendingFiles(batch, onProgress)
                // 批次完成后检查取消状态，避免 getMediaByStates 空转
                if (isStopped) return Result.success()

                // 继续取下一批（基于 PENDING/STALE 筛选确保不会重复处理已索引文件）
                pending = dao.getMediaByStates(
                    listOf("PENDING", "STALE"),
                    200
                )
            }

            // 返回本轮成功处理的文件数与总数
            val doneData = workDataOf(
                "processed" to processedHolder.element,
                "total" to totalPending
            )
            Result.success(doneData)

        } catch (e: Exception) {
            Log.e(TAG, "索引过程发生异常", e)
            // Retry lets WorkManager run the whole job again. Rows left in INDEXING are reset to
            // PENDING at the start of that run.
            Result.retry()
        }
    }

    /** The visual model's input of the asset's file (AssetIndexer's producer step); an undecodable file throws. */
    fun preprocess(asset: MediaAsset): FloatArray =
        MediaEmbeddings.loadMediaFeatures(LocalFile(File(asset.path))) ?: throw IllegalArgumentException("无法解码图片: ${asset.path}")

    /**
     * The scan starts at the external storage root with null as the second argument. If the root
     * is missing, only a warning is logged and indexing continues with the rows already stored.
     */
    suspend fun scanExternalStorage(scanner: MediaScanner) {
        val root = Environment.getExternalStorageDirectory()
        if (root.exists()) {
            scanner.scanTree(LocalFile(root), null)
        } else {
            Log.w(TAG, "外部存储不可用，跳过目录扫描")
        }
    }

    companion object {
        private const val TAG = "IndexWorker"
        private const val CHANNEL_ID = "index_worker_channel"
        /**
         * A fixed id keeps each run's foreground notification in the same slot.
         */
        private const val NOTIFICATION_ID = 1001

        /** WorkManager 任务输入数据 Key：跳转参数 */
        const val APP_DATA_KEY_NAVIGATE_TO = "navigate_to"
        /** 相似图扫描模式跳转参数值 */
        const val NAVIGATE_TO_SIMILAR_IMAGES = "similar_images"
    }
}
