/*
 * Declares the image-embedding calls. Both suspend, and only embed, which starts from a file, may
 * return null instead of a result.
 */
package clustering

import app.documents.LocalFile

/**
 * Image embedder of the media index (AssetIndexer's TensorEmbedder); ClipImageEmbedder is the
 * implementation.
 */
interface Embedder {
    suspend fun embed(file: LocalFile): EmbeddingResult?

    /** Embeds a preprocessed CHW input tensor. */
    suspend fun embedPixels(pixelData: FloatArray): EmbeddingResult
}

/** An embedding and the time it was made. */
class EmbeddingResult(val vector: FloatArray, val inferenceMs: Long)
