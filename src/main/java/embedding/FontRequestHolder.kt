package embedding

import clustering.ModelLoader

/**
 * The document model (bge-small-zh) as SemanticSearchService uses it: the engine is asked for at
 * each embed, since it exists only once the model files are downloaded.
 */
class FontRequestHolder(private val engine: () -> ModelLoader?) {
    suspend fun embed(text: String): FloatArray =
        (engine() ?: throw IllegalStateException("文档模型未下载")).load(text) as FloatArray
}
