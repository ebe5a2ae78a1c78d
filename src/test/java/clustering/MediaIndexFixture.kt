/*
 * Shared fixture for the clustering tests. It provides MAY_2024 as a time base and helpers that
 * build unit vectors. It also provides indexImage, which writes an asset row and, when given a
 * vector, that asset's embedding through the database's DAOs.
 */
package clustering

import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaEmbedding
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar
import kotlin.math.sqrt

/** 10 May 2024, 12:00 local time: every fixture image of one month is taken after it. */
val MAY_2024: Long = Calendar.getInstance().apply { set(2024, Calendar.MAY, 10, 12, 0, 0) }.timeInMillis

fun unit(v: FloatArray): FloatArray {
    // Euclidean length; for example, (1, 0.02, 0, 0) has a norm of about 1.0002, so normalising
    // barely changes it.
    val norm = sqrt(v.sumOf { it.toDouble() * it }).toFloat()
    return FloatArray(v.size) { v[it] / norm }
}

/** The unit vector at angle degrees in the plane of the first two axes, padded to dims. */
fun angle(degrees: Double, dims: Int = 4): FloatArray =
    FloatArray(dims).also { it[0] = Math.cos(Math.toRadians(degrees)).toFloat(); it[1] = Math.sin(Math.toRadians(degrees)).toFloat() }

/** Adds an indexed image (and its CLIP embedding, little-endian float32, when vector is given) and returns its id. */
suspend fun SuStreamDatabase.indexImage(
    path: String,
    vector: FloatArray?,
    modifiedAt: Long = MAY_2024,
    size: Long = 500_000,
    width: Int = 1000,
    height: Int = 800,
    isScreenshot: Boolean = false,
    changeToken: String = "$size:$modifiedAt:$path",
): Long {
    // The bucket is the parent folder's name: /sdcard/DCIM/Camera/a.jpg gives Camera, the name
    // ByDirectory requests use in these tests.
    val bucket = path.substringBeforeLast('/').substringAfterLast('/')
    // The default changeToken joins size, time and path, so no two images share it unless a caller
    // passes one token, as the exact-duplicate fixture does.
    val id = mediaAssetDao().upsert(
        MediaAsset(path = path, mimeType = "image/jpeg", size = size, width = width, height = height, modifiedAt = modifiedAt,
            bucket = bucket, isScreenshot = isScreenshot, indexState = "INDEXED", changeToken = changeToken)
    )
    if (vector != null) {
        val blob = ByteBuffer.allocate(vector.size * 4).order(ByteOrder.LITTLE_ENDIAN).apply { vector.forEach { putFloat(it) } }.array()
        // Stored under the default ClusteringConfig model id, with norm recorded as 1.
        mediaEmbeddingDao().upsert(
            MediaEmbedding(assetId = id, modelId = ClusteringConfig().modelId, vectorBlob = blob, dimensions = vector.size, quantized = false, norm = 1f)
        )
    }
    return id
}
