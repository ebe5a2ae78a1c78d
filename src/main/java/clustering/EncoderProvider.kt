package clustering

/** Turns a text into an embedding vector; OnnxTextEncoder is the implementation. */
interface EncoderProvider {
    suspend fun embed(text: String): FloatArray
}
