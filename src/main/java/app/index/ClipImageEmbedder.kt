/*
 * Turns an image file or a preprocessed pixel array into a unit-length embedding using an ONNX
 * visual model. embed decodes the file through MediaEmbeddings and passes the features to
 * embedPixels, which lazily opens the session, runs inference on Dispatchers.Default and
 * normalizes the output. The session is created once under a mutex and reused afterwards.
 */
package app.index

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import app.documents.LocalFile
import clustering.Embedder
import clustering.EmbeddingResult
import clustering.ModelNotDownloadedException
import clustering.ModelType
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.FloatBuffer
import kotlin.math.sqrt

class ClipImageEmbedder(private val app: Context) : Embedder {
    private var loaded = false
    private var retryCount = 0
    private var session: OrtSession? = null
    private val environment: OrtEnvironment = OrtEnvironment.getEnvironment()
    private val mutex = Mutex()

    override suspend fun embed(file: LocalFile): EmbeddingResult? {
        val features = MediaEmbeddings.loadMediaFeatures(file)
        // If the file cannot be decoded, the result is null, and this is reported as an
        // IllegalArgumentException rather than as a null return.
        if (features == null) {
            throw IllegalArgumentException("无法解码图片: ${file.path}")
        } else {
            return embedPixels(features)
        }
    }

    override suspend fun embedPixels(pixelData: FloatArray): EmbeddingResult {
        val session = loadSession()
        val rawEmbedding = withContext(Dispatchers.Default) {
            runOnnx(pixelData, session)
        }
        val elapsed = System.currentTimeMillis()

        var norm = 0.0
        var i = 0
        val len = rawEmbedding.size
        while (i < len) {
            val v = rawEmbedding[i].toDouble()
            norm += v * v
            i++
        }
        var nm = sqrt(norm).toFloat()
        // A NaN or infinite norm is forced to 0, so the division is skipped and the raw vector is
        // returned unchanged; for example, [3, 4] has norm 5 and becomes [0.6, 0.8].
        if (nm.isNaN() || nm.isInfinite()) nm = 0.0f
        val normalized = if (nm > 0.0f) {
            FloatArray(rawEmbedding.size) { idx -> rawEmbedding[idx] / nm }
        } else {
            rawEmbedding
        }

        return EmbeddingResult(normalized, elapsed)
    }

    private fun runOnnx(pixelData: FloatArray, session: OrtSession): FloatArray {
        // Pixel data is a square RGB image in CHW layout
        val side = sqrt(pixelData.size / 3.0).toLong()
        // The side length comes from the array size: 196608 floats / 3 = 65536, and the square
        // root gives 256, so the shape is [1, 3, 256, 256]. Only the first batch row of the first
        // output is returned.
        OnnxTensor.createTensor(environment, FloatBuffer.wrap(pixelData), longArrayOf(1, 3, side, side)).use { input ->
            session.run(mapOf(session.inputNames.first() to input)).use { result ->
                @Suppress("UNCHECKED_CAST")
                return (result[0].value as Array<FloatArray>)[0]
            }
        }
    }

    private suspend fun loadSession(): OrtSession {
        session?.let { return it }

        return mutex.withLock {
            // The session is checked again inside the lock, so coroutines that waited on the mutex
            // reuse the session the first one created instead of loading the model again.
            session?.let { return it }

            val modelPath = withContext(Dispatchers.IO) {
                File(app.filesDir, "models/mobileclip2_s0_visual_fp32.onnx").takeIf { it.exists() }?.absolutePath
            }
            if (modelPath == null) {
                throw ModelNotDownloadedException(ModelType.CLIP)
            }

            val options = OrtSession.SessionOptions().apply {
                setIntraOpNumThreads(4)
                // NNAPI is requested if possible; if adding it throws, the exception is ignored
                // and the session is still created without it.
                try { addNnapi() } catch (e: Exception) { e.message }
            }
            val s = environment.createSession(modelPath, options)
            session = s
            return s
        }
    }
}
