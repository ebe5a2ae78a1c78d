/*
 * One suspending call maps a text to its embedding vector.
 */
package clustering

/** The text encoder (OnnxTextEncoder): one embedding per text, in the image embeddings' space. */
interface EncoderProvider {
    suspend fun embed(text: String): FloatArray
}
