/*
 * Marks the given media assets as INDEXING, then runs a producer on the IO dispatcher that
 * preprocesses each asset into a float tensor and sends it through a bounded channel. Meanwhile,
 * the calling coroutine embeds each tensor, encodes the vector as bytes, and writes embeddings and
 * INDEXED states in groups of 20. Failures are marked FAILED one asset at a time. Both sides check
 * worker.isStopped between items, and progress is reported in chunks of 10 items with a final
 * remainder.
 */
package app.index

import android.util.Log
import app.documents.LocalFile
import clustering.Embedder
import cn.dalvator.sustream.data.ai.IndexWorker
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaAssetDao
import cn.dalvator.sustream.data.ai.MediaEmbedding
import cn.dalvator.sustream.data.ai.MediaEmbeddingDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 资产索引器 — 预处理 + 向量化 + 入库。
 * 生产者协程在 IO 线程预处理资产并送入通道，
 * 消费端逐个向量化，按批写入数据库。
 */
internal class AssetIndexer(
    private val assetDao: MediaAssetDao,
    private val worker: IndexWorker,
    private val embedder: Embedder,
    private val embeddingDao: MediaEmbeddingDao,
) {

    /**
     * 对给定资产执行索引流程。
     * @param onProgress 进度回调，参数为自上次回调以来处理的文件数（每 10 个文件）
     * @return BatchResult（indexed, failed 计数）
     */
    suspend fun indexAllPendingFiles(
        assets: List<MediaAsset>,
        onProgress: suspend (Int) -> Unit,
    ): BatchResult = coroutineScope {
        // Every asset is flagged before any preprocessing starts.
        assetDao.updateIndexStateAll(assets.map { it.id }, "INDEXING")

        var indexed = 0
        var failed = 0
        var sinceProgress = 0

        // 预处理结果（资产, 输入张量）
        val channel = Channel<Pair<MediaAsset, FloatArray>>(10)
        // With capacity 10, the producer suspends once 10 tensors are waiting, which bounds how
        // many preprocessed inputs are held at once.
        val producer = launch(Dispatchers.IO) {
            try {
                for (asset in assets) {
                    if (worker.isStopped) break
                    try {
                        channel.send(asset to worker.preprocess(asset))
                    } catch (e: Exception) {
                        // A preprocessing failure marks only that asset and does not touch failed
                        // or sinceProgress, which only the consumer counts.
                        assetDao.updateIndexState(asset.id, "FAILED")
                    }
                }
            } finally {
                // Closing in finally ends the consumer's for loop after the remaining items are
                // drained, whether the producer finished, broke on stop or threw.
                channel.close()
            }
        }

        val embeddingBatch = ArrayList<MediaEmbedding>()
        val indexedIds = ArrayList<Long>()

        for ((asset, pixels) in channel) {
            if (worker.isStopped) {
                channel.cancel()
                break
            }
            try {
                // 支持张量输入的实现直接使用预处理结果，否则从文件重新读取
                val tensorEmbedder = embedder as? Embedder
                val result = if (tensorEmbedder != null) {
                    tensorEmbedder.embedPixels(pixels)
                } else {
                    embedder.embed(LocalFile(File(asset.path)))!!
                }

                // 向量以小端 float32 存储
                val vector = result.vector
                // Each float takes 4 bytes, so a 512-value vector becomes 2048 bytes.
                val buffer = ByteBuffer.allocate(vector.size * 4).order(ByteOrder.LITTLE_ENDIAN)
                for (value in vector) {
                    buffer.putFloat(value)
                }
                val bytes = buffer.array()

                embeddingBatch.add(
                    MediaEmbedding(
                        0L,
                        asset.id,
                        "mobileclip2-s0-fp32",
                        bytes,
                        512,
                        false,
                        1.0f,
                    )
                )
                indexedIds.add(asset.id)
                indexed++
                sinceProgress++

                if (embeddingBatch.size >= 20) {
                    // Embeddings and their asset ids are buffered side by side and cleared
                    // together, so indexedIds always matches the batch being written.
                    embeddingDao.upsertAll(embeddingBatch.toList())
                    assetDao.updateIndexStateAll(indexedIds.toList(), "INDEXED")
                    embeddingBatch.clear()
                    indexedIds.clear()
                }

                // 每 10 个文件报告一次进度
                if (sinceProgress >= 10) {
                    onProgress(sinceProgress)
                    sinceProgress = 0
                }
            } catch (e: Exception) {
                // Failures also count toward sinceProgress, so onProgress reports processed items,
                // successful or not.
                Log.w("IndexWorker", "处理文件失败: ${asset.path}", e)
                assetDao.updateIndexState(asset.id, "FAILED")
                failed++
                sinceProgress++
                if (sinceProgress >= 10) {
                    onProgress(sinceProgress)
                    sinceProgress = 0
                }
            }
        }

        // This flushes the partial batch; for example, 45 successes give two writes of 20 during
        // the loop and this final write of 5.
        if (embeddingBatch.isNotEmpty()) {
            embeddingDao.upsertAll(embeddingBatch.toList())
            assetDao.updateIndexStateAll(indexedIds.toList(), "INDEXED")
            embeddingBatch.clear()
            indexedIds.clear()
        }
        if (sinceProgress > 0) {
            onProgress(sinceProgress)
        }

        // The producer is awaited before the counts are returned.
        producer.join()
        BatchResult(indexed, failed)
    }
}
