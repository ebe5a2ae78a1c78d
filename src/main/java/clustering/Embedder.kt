package clustering

import app.documents.LocalFile
import app.index.MarkAssetIndexFailed
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaAssetDao
import cn.dalvator.sustream.data.ai.MediaEmbedding
import cn.dalvator.sustream.data.ai.MediaEmbeddingDao
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/** Image embedder of the media index; ClipImageEmbedder is the implementation. */
interface Embedder {
    suspend fun embed(file: LocalFile): EmbeddingResult?

    /**
     * Embeds the asset's file, stores the vector as little-endian floats and marks the asset
     * INDEXED; a file that can't be embedded is marked FAILED and false is returned.
     */
    suspend fun indexAsset(asset: MediaAsset, assetDao: MediaAssetDao, embeddingDao: MediaEmbeddingDao): Boolean {
        return try {
            val vector = embed(LocalFile(File(asset.path)))!!.vector
            val buffer = ByteBuffer.allocate(vector.size * 4).order(ByteOrder.LITTLE_ENDIAN)
            for (value in vector) buffer.putFloat(value)
            embeddingDao.upsert(MediaEmbedding(assetId = asset.id, modelId = "mobileclip2-s0-fp32", vectorBlob = buffer.array(), dimensions = vector.size, quantized = false, norm = 1f))
            assetDao.updateIndexState(asset.id, "INDEXED", System.currentTimeMillis())
            true
        } catch (e: Exception) {
            withContext(NonCancellable, MarkAssetIndexFailed(assetDao, asset))
            false
        }
    }
}

/** An embedding and the time it was made. */
class EmbeddingResult(val vector: FloatArray, val inferenceMs: Long)
