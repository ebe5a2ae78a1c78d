package cn.dalvator.sustream.data.ai;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Lookups and deletes take a model name, so the same asset keeps separate rows for each model. All
 * calls suspend and complete through the continuation.
 */
public interface MediaEmbeddingDao {
    Object upsert(MediaEmbedding embedding, Continuation<? super Unit> continuation);

    Object upsertAll(List<MediaEmbedding> embeddings, Continuation<? super Unit> continuation);

    Object getByAssetAndModel(long assetId, String modelName, Continuation<? super MediaEmbedding> continuation);

    Object getByAssetsAndModel(List<Long> assetIds, String modelName, Continuation<? super List<MediaEmbedding>> continuation);

    /**
     * A separate query from getByAssetsAndModel, for chunk rows of the same assets and model.
     */
    Object getChunksByAssetsAndModel(List<Long> assetIds, String modelName, Continuation<? super List<MediaEmbedding>> continuation);

    Object getAllByModel(String modelName, Continuation<? super List<MediaEmbedding>> continuation);

    Object deleteByAsset(long assetId, Continuation<? super Unit> continuation);

    Object deleteByAssetAndModel(long assetId, String modelName, Continuation<? super Unit> continuation);

    /**
     * Clears one model's rows for every asset, and leaves other models untouched.
     */
    Object deleteByModel(String modelName, Continuation<? super Unit> continuation);

    Object countByModel(String modelName, Continuation<? super Integer> continuation);
}
