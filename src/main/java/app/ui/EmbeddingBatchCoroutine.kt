package app.ui

/**
 * Loads the stored embeddings of the given assets, 500 assets per query.
 */
class EmbeddingBatchCoroutine(
    private val list: List<Any>,
    private val repository: PrivacyVaultViewModel,
) {
    suspend fun run(): List<Any> {
        val result = mutableListOf<Any>()
        // 1200 assets run three queries (500, 500, 200); an empty list runs none and returns an
        // empty result.
        for (chunk in list.chunked(500)) {
            val embeddings = repository.embeddingDao.getByAssetsAndModel(
                @Suppress("UNCHECKED_CAST") (chunk as List<Long>),
                "mobileclip2-s0-fp32",
            )
            result.addAll(embeddings)
        }
        return result
    }
}
