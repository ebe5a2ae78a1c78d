package app.index

import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaAssetDao
import kotlinx.coroutines.CoroutineScope

// Sets the asset's index state to "FAILED", leaving the other index fields at their defaults.
class MarkAssetIndexFailed(
    private val mediaAssetDao: MediaAssetDao,
    private val mediaAsset: MediaAsset
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is never used; the update runs in the coroutine that invokes this.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        mediaAssetDao.updateIndexState(mediaAsset.id, "FAILED", mediaAsset.lastIndexedAt)
    }
}
