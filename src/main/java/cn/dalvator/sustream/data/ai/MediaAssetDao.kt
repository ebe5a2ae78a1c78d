/*
 * Suspending access to media asset rows. It covers inserts and updates, lookups by path, id,
 * bucket or index state, counts, and bulk moves from one index state to another. The state calls
 * come in one unnarrowed form and three MIME-narrowed forms of the same shape, so each scope can
 * be counted, fetched and moved on its own.
 */
package cn.dalvator.sustream.data.ai

/**
 * The media_asset table. Index states are the strings PENDING, INDEXING, INDEXED, FAILED and
 * STALE; "images", "media" and "docs" narrow a call by MIME type.
 */
interface MediaAssetDao {
    suspend fun upsert(asset: MediaAsset): Long

    suspend fun upsertAll(assets: List<MediaAsset>)

    suspend fun update(asset: MediaAsset)

    suspend fun getByPath(path: String): MediaAsset?

    suspend fun getById(id: Long): MediaAsset?

    suspend fun getByIds(ids: List<Long>): List<MediaAsset>

    suspend fun getByState(state: String): List<MediaAsset>

    suspend fun countByState(state: String): Int

    /**
     * When indexedAt is left out, the current wall-clock time in milliseconds is read at the
     * moment of the call.
     */
    suspend fun updateIndexState(id: Long, state: String, indexedAt: Long = System.currentTimeMillis())

    /**
     * One indexedAt value is used for every id in the list, so a batch shares a single timestamp.
     */
    suspend fun updateIndexStateAll(ids: List<Long>, state: String, indexedAt: Long = System.currentTimeMillis())

    suspend fun getAllIndexedMedia(): List<MediaAsset>

    suspend fun getAllIndexedImages(): List<MediaAsset>

    suspend fun getAllIndexedVideos(): List<MediaAsset>

    suspend fun getIndexedMediaByBucket(bucket: String): List<MediaAsset>

    suspend fun getIndexedDocumentsByBucket(bucket: String): List<MediaAsset>

    suspend fun getIndexedBuckets(): List<String>

    suspend fun getIndexedByBucket(bucket: String): List<MediaAsset>

    suspend fun countAll(): Int

    /**
     * Give timestamp in the same milliseconds that updateIndexState writes by default.
     */
    suspend fun countImagesIndexedSince(timestamp: Long): Int

    suspend fun countImagesNotInCluster(): Int

    suspend fun getImageIdsIndexedSince(timestamp: Long): List<Long>

    suspend fun getImageIdsNotInCluster(): List<Long>

    /**
     * Moves all rows in fromState to toState whatever their type. The image, media and doc
     * versions below do the same within their own scope.
     */
    suspend fun updateStateAll(fromState: String, toState: String): Int

    /**
     * limit caps how many rows come back from those in any of the given states.
     */
    suspend fun getByStates(states: List<String>, limit: Int): List<MediaAsset>

    suspend fun updateImageStateAll(fromState: String, toState: String): Int

    suspend fun countImagesByState(state: String): Int

    suspend fun getImagesByStates(states: List<String>, limit: Int): List<MediaAsset>

    suspend fun updateMediaStateAll(fromState: String, toState: String): Int

    suspend fun countMediaByState(state: String): Int

    suspend fun getMediaByStates(states: List<String>, limit: Int): List<MediaAsset>

    suspend fun updateDocStateAll(fromState: String, toState: String): Int

    suspend fun countDocsByState(state: String): Int

    suspend fun getDocsByStates(states: List<String>, limit: Int): List<MediaAsset>

    suspend fun getAllIndexedDocuments(): List<MediaAsset>

    suspend fun deleteAllDocs(): Int

    /**
     * Takes a model id, the key that MediaEmbedding rows carry in modelId.
     */
    suspend fun resetDocsWithoutEmbedding(modelId: String): Int

    suspend fun deleteByPath(path: String)

    suspend fun deleteByIds(ids: List<Long>): Int
}
