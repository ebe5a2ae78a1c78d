/*
 * Declares suspending reads, writes and deletes of MediaEmbedding rows, each holding one vector as
 * a byte blob with its dimensions and norm. Reads go by one asset, by a list of assets, or by a
 * whole model.
 */
package cn.dalvator.sustream.data.ai

/**
 * Lookups and deletes take a model name, so the same asset keeps separate rows for each model. All
 * calls suspend and complete through the continuation.
 */
interface MediaEmbeddingDao {
    suspend fun upsert(embedding: MediaEmbedding): Long

    suspend fun upsertAll(embeddings: List<MediaEmbedding>)

    /**
     * The result is nullable, so callers handle an asset that has no row for that model.
     */
    suspend fun getByAssetAndModel(assetId: Long, modelName: String): MediaEmbedding?

    suspend fun getByAssetsAndModel(assetIds: List<Long>, modelName: String): List<MediaEmbedding>

    /**
     * A separate query from getByAssetsAndModel, for chunk rows of the same assets and model.
     */
    suspend fun getChunksByAssetsAndModel(assetIds: List<Long>, modelName: String): List<MediaEmbedding>

    /**
     * Loads every row of one model, vectors included, into one list.
     */
    suspend fun getAllByModel(modelName: String): List<MediaEmbedding>

    /**
     * Unlike the other deletes it takes no model name, only the asset id.
     */
    suspend fun deleteByAsset(assetId: Long)

    suspend fun deleteByAssetAndModel(assetId: Long, modelName: String)

    /**
     * Clears one model's rows for every asset, and leaves other models untouched.
     */
    suspend fun deleteByModel(modelName: String)

    suspend fun countByModel(modelName: String): Int
}
