/*
 * Provides background work for the clustering screens: a guarded page load of a cluster's assets,
 * a rebuild that inserts cluster members and recomputes each cluster's centroid from stored
 * embeddings, and a flow that lists a document's children with their sizes. The rebuild decodes
 * each embedding blob as little-endian floats, reduces them with CentroidCalculator.centroid, and
 * writes the centroid back in the same byte order, so stored vectors and centroids share one
 * encoding. The load job only reads the loading flag and never sets it, so the caller must keep
 * that flag current.
 */
package app.ui.screen

import android.util.Log

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.cleaner.SizeCalculator
import app.clean.DirectorySize
import app.documents.SafDocument
import clustering.ClusteringConfig
import clustering.ClusterRepository as SmartClusterer
import app.util.CentroidCalculator

import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.SmartClusterMember

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 加载聚类图片列表的后台任务：根据聚类 ID 和偏移量加载分页数据。
 *
 * 当集群处于非加载状态时执行，更新图片列表的数据和分页状态。
 *
 * @param smartClusterer 智能聚类器
 * @param clusterId 需要加载图片的聚类 ID
 * @param isLoadingItems 是否正在加载中（为 true 时跳过加载）
 * @param currentOffset 当前偏移量
 * @param currentItems 当前已加载的图片列表状态
 * @param nextOffset 下一页偏移量状态
 */
suspend fun loadClusterItemsJob(
    smartClusterer: SmartClusterer,
    clusterId: Long,
    isLoadingItems: MutableState<Boolean>,
    currentOffset: State<Long?>,
    currentItems: MutableState<List<MediaAsset>>,
    nextOffset: MutableLongState
) {
    // 仅当非加载状态时执行加载
    if (!isLoadingItems.value) {
        // The offset is forwarded as-is, including null.
        loadClusterItems(smartClusterer, clusterId, currentItems, nextOffset, currentOffset.value)
    }
}

/**
 * 构建簇成员列表：为每个成员分配簇 ID 并插入数据库。
 *
 * 读取簇成员的嵌入向量重新计算质心并持久化。
 */
suspend fun rebuildClusterMembers(
    smartClusterer: SmartClusterer,
    clusteredMembers: Map<Long, List<Pair<Long, FloatArray>>>,
    config: ClusteringConfig
) {
    for ((clusterId, members) in clusteredMembers) {
        // The vector half of each pair is ignored; only IDs are stored, and vectors are read back
        // from the embedding DAO below.
        val memberEntities = members.map { (assetId, _) ->
            SmartClusterMember(
                clusterId = clusterId,
                assetId = assetId
            )
        }
        smartClusterer.memberDao.insertAll(memberEntities)

        // 刷新簇质心
        val refreshedMembers = smartClusterer.memberDao.getByCluster(clusterId)
        val memberAssetIds = refreshedMembers.map { it.assetId }

        val embeddings = smartClusterer.embeddingDao.getByAssetsAndModel(memberAssetIds, config.modelId)
        val refreshedVectors = mutableListOf<FloatArray>()
        for (embedding in embeddings) {
            try {
                val byteBuffer = ByteBuffer.wrap(embedding.vectorBlob).order(ByteOrder.LITTLE_ENDIAN)
                // Each float takes 4 bytes, so a 2048-byte blob yields 512 floats; leftover bytes
                // past a multiple of 4 are never read.
                val floatArray = FloatArray(embedding.vectorBlob.size / 4)
                for (i in floatArray.indices) {
                    floatArray[i] = byteBuffer.float
                }
                refreshedVectors.add(floatArray)
            } catch (e: Exception) {
                Log.e("SmartClusteringService", "增量更新：重算质心时反序列化失败, assetId=${embedding.assetId}", e)
            }
        }

        if (refreshedVectors.isNotEmpty()) {
            val newCentroid = CentroidCalculator.centroid(refreshedVectors)
            val centroidBytes = ByteBuffer.allocate(newCentroid.size * 4).order(ByteOrder.LITTLE_ENDIAN)
            for (value in newCentroid) {
                centroidBytes.putFloat(value)
            }
            // imageCount is the number of decoded vectors. It can be below the member count when
            // some assets have no embedding for config.modelId or fail to decode.
            smartClusterer.clusterDao.updateCentroidAndCount(
                id = clusterId,
                centroid = centroidBytes.array(),
                imageCount = refreshedVectors.size,
                updatedAt = System.currentTimeMillis()
            )
        } else {
            // With no usable vectors, the stored centroid is left untouched and only the count is
            // updated, using the raw member count.
            smartClusterer.clusterDao.updateImageCount(clusterId, memberAssetIds.size, System.currentTimeMillis())
        }
    }
}

/**
 * 列出目录下的各子项及其大小：子目录取递归大小和直接子项数，文件取自身大小。
 */
fun SafDocument.listChildrenFlow(sizeCalculator: SizeCalculator): Flow<DirectorySize> = flow {
    // If listing fails, the flow completes without emitting anything.
    val children = this@listChildrenFlow.listChildren().getOrNull() ?: return@flow
    for (child in children) {
        if (child.isDirectory) {
            // Sizes are computed one child at a time inside the flow, so each directory's emission
            // waits for its whole subtree to be measured.
            val recursiveSize = sizeCalculator.totalSize(child)
            // This counts direct children only, and a failed listing counts as 0.
            val childCount = child.listChildren().getOrNull()?.size ?: 0
            emit(DirectorySize(
                    path = child.path,
                    name = child.name,
                    size = recursiveSize,
                    childCount = childCount
                ))
        } else {
            emit(DirectorySize(
                    path = child.path,
                    name = child.name,
                    size = child.size,
                    childCount = 0
                ))
        }
    }
}
