/*
 * Groups image embeddings into labelled clusters and keeps them current as new images arrive.
 * evaluateNeed compares the count of images outside any cluster with the embedding count for the
 * configured model. updateIncremental uses that result to stop, to hand off to clusterAll, or to
 * attach new images to the nearest stored centroid. clusterAll decodes every little-endian blob,
 * labels each vector through the classifier, groups vectors by Chinese label and splits large
 * groups with the density clusterer. It then hands the cluster tree to ClusterPersister and
 * records a session. The two read helpers at the end run ClusterListBuilder and ClusterAssetLoader
 * on the IO dispatcher against the DAOs this class exposes.
 */
package clustering

import android.util.Log
import app.index.SmartClusterWithCount
import app.util.CentroidCalculator
import cn.dalvator.sustream.data.ai.ClusteringSessionDao
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaAssetDao
import cn.dalvator.sustream.data.ai.MediaEmbeddingDao
import cn.dalvator.sustream.data.ai.SmartCluster
import cn.dalvator.sustream.data.ai.SmartClusterDao
import cn.dalvator.sustream.data.ai.SmartClusterMember
import cn.dalvator.sustream.data.ai.SmartClusterMemberDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The DAOs, classifier and clusterer are public vals so that ClusterPersister, ClusterListBuilder
 * and ClusterAssetLoader, which receive this instance, read and write the same storage. Database
 * calls are wrapped in withContext(Dispatchers.IO). Classification and clustering run on the
 * caller's dispatcher.
 */
class ClusterRepository(
    embeddingProvider: EncoderProvider,
    val embeddingDao: MediaEmbeddingDao,
    val assetDao: MediaAssetDao,
    val clusterDao: SmartClusterDao,
    val memberDao: SmartClusterMemberDao,
    val sessionDao: ClusteringSessionDao,
    val classifier: CategoryEmbeddings,
    val clusterer: DensityClusterer,
) {
    /**
     * 评估是否需要更新聚类
     */
    suspend fun evaluateNeed(
        config: ClusteringConfig = ClusteringConfig(),
    ): UpdateCheckResult {
        // 查询最近的聚类任务
        val lastSession = withContext(Dispatchers.IO) {
            // Only whether a latest session exists matters below; none of its fields are read.
            sessionDao.getLatest()
        }

        // 如果没有聚类记录，首次全量
        if (lastSession == null) {
            // With no session yet, the counts stay at 0 and both flags are set, so
            // updateIncremental goes straight to clusterAll.
            return UpdateCheckResult(
                newEmbeddingCount = 0,
                totalEmbeddingCount = 0,
                needsUpdate = true,
                isFullReclusterNeeded = true,
            )
        }

        // Embeddings of config.modelId form the denominator of the new-share ratio below.
        val totalEmbeddings = withContext(Dispatchers.IO) {
            embeddingDao.countByModel(config.modelId)
        }

        // 统计新增的向量数
        val newCount = withContext(Dispatchers.IO) {
            // The DAO's count of images not in any cluster is the numerator of the ratio and the
            // sole trigger for needsUpdate.
            assetDao.countImagesNotInCluster()
        }

        // 触发条件：新增 > 0
        val needsUpdate = newCount > 0
        // 判断是否需要全量重新聚类
        val isFullRecluster = when {
            // With no embeddings there is nothing to divide by, so a full recluster follows only
            // from having new items. Otherwise the new share decides: 30 new out of 200 total
            // gives 0.15, compared against incrementalRatioThreshold.
            totalEmbeddings <= 0 -> needsUpdate
            else -> newCount.toFloat() / totalEmbeddings >= config.incrementalRatioThreshold
        }

        return UpdateCheckResult(
            newEmbeddingCount = newCount,
            totalEmbeddingCount = totalEmbeddings,
            needsUpdate = needsUpdate,
            isFullReclusterNeeded = isFullRecluster,
        )
    }

    /**
     * Computes clusters from every embedding of the model. Progress fractions climb through the
     * stages: 0.05 to 0.15 while decoding, 0.15 to 0.50 while classifying, 0.55 for
     * sub-clustering, 0.75 to 0.95 while persisting, then 0.98 and 1.0. Each path through the
     * function ends by creating a session, including both early exits with nothing to cluster.
     */
    suspend fun clusterAll(
        config: ClusteringConfig = ClusteringConfig(),
        onProgress: (ClusteringProgress) -> Unit = {},
    ): ClusteringResult {
        // startTime feeds both the session record and the duration returned in the result.
        val startTime = System.currentTimeMillis()

        // 阶段1：加载向量
        onProgress(
            ClusteringProgress(ClusteringStage.LOADING_VECTORS, 0, 1, 0f)
        )

        // Every embedding of the model is loaded into one list, and it stays in memory together
        // with the decoded vectors for the whole run.
        val embeddings = withContext(Dispatchers.IO) { embeddingDao.getAllByModel(config.modelId) }

        if (embeddings.isEmpty()) {
            Log.w("SmartClusteringService", "没有已索引的图片向量，跳过聚类")
            val sessionId = withContext(Dispatchers.IO) {
                createClusteringSession(startTime, 0, 0, sessionDao, config)
            }
            // Result fields here are 0 vectors, 0 clusters, the new session id and the elapsed
            // milliseconds.
            return ClusteringResult(0, 0, sessionId, System.currentTimeMillis() - startTime)
        }

        onProgress(
            ClusteringProgress(ClusteringStage.DESERIALIZING_VECTORS, 0, embeddings.size, 0.05f)
        )

        // 反序列化所有向量
        val vectors: MutableMap<Long, FloatArray> = mutableMapOf()
        // A blob that throws while decoding is counted and skipped, and the loop goes on with the
        // rest.
        var failCount = 0

        embeddings.forEachIndexed { index, emb ->
            try {
                val blob = emb.vectorBlob
                val buffer = ByteBuffer.wrap(blob).order(ByteOrder.LITTLE_ENDIAN)
                // Each float takes 4 bytes, so a 2048-byte blob yields 512 floats and any trailing
                // 1 to 3 bytes are ignored. Little-endian order has to match the order used when
                // the blobs are written, as for the 其他 centroid below.
                val floats = FloatArray(blob.size / 4) { buffer.float }
                // The map is keyed by assetId, so a later embedding for the same asset replaces an
                // earlier one.
                vectors[emb.assetId] = floats
            } catch (e: Exception) {
                failCount++
                Log.e("SmartClusteringService", "反序列化失败, assetId=${emb.assetId}", e)
            }

            // Reports at indexes 0, 1000, 2000 and so on. With 4500 embeddings, index 3000 gives
            // 0.05 + 3000*0.1/4500 ≈ 0.117.
            if (index % 1000 == 0) {
                onProgress(
                    ClusteringProgress(ClusteringStage.DESERIALIZING_VECTORS, index, embeddings.size, 0.05f + (index * 0.1f / embeddings.size))
                )
            }
        }

        if (failCount > 0) {
            Log.w("SmartClusteringService", "反序列化失败 $failCount 条，已跳过")
        }

        // Reached only when every blob failed to decode; an empty session is recorded, as in the
        // no-embedding case.
        if (vectors.isEmpty()) {
            val sessionId = withContext(Dispatchers.IO) {
                createClusteringSession(startTime, 0, 0, sessionDao, config)
            }
            return ClusteringResult(0, 0, sessionId, System.currentTimeMillis() - startTime)
        }

        // 阶段2：分类
        onProgress(
            ClusteringProgress(ClusteringStage.LABEL_CLASSIFICATION, 0, vectors.size, 0.15f)
        )

        // Called once, before any assign call in this run.
        classifier.buildCache()

        val classifications: MutableMap<Long, LabelAssignment> = mutableMapOf()
        var classifyCount = 0

        // Iterating the map means each asset is classified exactly once.
        for ((assetId, vector) in vectors) {
            val assignment = classifier.assign(vector)
            classifications[assetId] = assignment
            classifyCount++

            if (classifyCount % 200 == 0) {
                // Reports every 200th vector. With 1000 vectors, the 400th gives 0.15 +
                // 400*0.35/1000 = 0.29.
                onProgress(
                    ClusteringProgress(ClusteringStage.LABEL_CLASSIFICATION, classifyCount, vectors.size, 0.15f + (classifyCount * 0.35f / vectors.size))
                )
            }
        }

        // 阶段3：按大标签分组
        onProgress(
            ClusteringProgress(ClusteringStage.LABEL_GROUPING, 0, 1, 0.50f)
        )

        // Groups are keyed by labelZh alone, so assignments that share a Chinese label but differ
        // in labelEn fall into one group, which takes the labelEn of the first one seen.
        val labelGroups = mutableMapOf<String, MutableList<Long>>()
        val labelInfo = mutableMapOf<String, LabelAssignment>()

        for ((assetId, assignment) in classifications) {
            labelGroups.getOrPut(assignment.labelZh) { mutableListOf() }.add(assetId)
            // 存下第一个出现的assignment作为该标签的代表
            labelInfo.getOrPut(assignment.labelZh) { assignment }
        }

        // 阶段4：子标签内聚类
        onProgress(
            ClusteringProgress(ClusteringStage.SUB_LABEL_CLUSTERING, 0, labelGroups.size, 0.55f)
        )

        val finalClusters = mutableListOf<FinalCluster>()

        for ((labelZh, assetIds) in labelGroups) {
            // The !! holds because labelInfo receives a key every time labelGroups does.
            val assignment = labelInfo[labelZh]!!
            val groupVectors = assetIds.mapNotNull { vectors[it] }

            // The parent centroid is taken over the whole label group, including members that
            // later move into sub-clusters.
            val centroid = if (groupVectors.isNotEmpty()) {
                CentroidCalculator.centroid(groupVectors)
            } else floatArrayOf()

            // 如果分组内数量 >= 子簇阈值（subClusterThreshold），尝试 DBSCAN 子标签聚类
            if (assetIds.size >= config.subClusterThreshold && labelZh != "其他") {
                // The !! holds because assetIds come from classifications, whose keys are exactly
                // the keys of vectors.
                val memberVectors = assetIds.associateWith { vectors[it]!! }
                val dbscanResult = clusterer.cluster(memberVectors)
                // If no primary category has this chineseName, each sub-cluster keeps the parent
                // label with confidence 0 and the DEFAULT strategy instead of being sub-labelled.
                val category = CategoryEmbeddings.categories.primaryLabels.firstOrNull { it.chineseName == labelZh }

                val subClusters = mutableListOf<FinalCluster>()
                // Each cluster is read as an integer id mapped to a list of asset ids; the id is
                // dropped and only the members are used.
                @Suppress("UNCHECKED_CAST")
                for ((_, subAssetIds) in dbscanResult.clusters as Map<Int, List<Long>>) {
                    val subVectors = subAssetIds.mapNotNull { vectors[it] }
                    if (subVectors.isNotEmpty()) {
                        val subCentroid = CentroidCalculator.centroid(subVectors)
                        val subAssignment = if (category != null) {
                            classifier.assignSubLabel(category.categoryId, subCentroid)
                        } else {
                            LabelAssignment(labelZh, assignment.labelEn, 0f, LabelStrategy.DEFAULT)
                        }

                        subClusters.add(
                            FinalCluster(
                                labelZh = subAssignment.labelZh,
                                labelEn = subAssignment.labelEn,
                                centroid = subCentroid,
                                confidence = subAssignment.confidence,
                                memberIds = subAssetIds,
                                parentLabelZh = labelZh,
                            )
                        )
                    }
                }

                // 合并同名的子标签簇
                val mergedSubClusters = mutableListOf<FinalCluster>()
                // Separate density clusters can receive the same sub-label, so they are joined to
                // leave one entry per sub-label under this parent. For example, clusters of 12 and
                // 8 images with the same label become one of 20, with the higher of the two
                // confidences and a centroid recomputed over all 20.
                for ((subLabelZh, group) in subClusters.groupBy { it.labelZh }) {
                    if (group.size == 1) {
                        mergedSubClusters.add(group.first())
                    } else {
                        val mergedIds = group.flatMap { it.memberIds }
                        val mergedVectors = mergedIds.mapNotNull { vectors[it] }
                        // The first group member's centroid is used only when none of the merged
                        // ids has a vector.
                        val mergedCentroid = if (mergedVectors.isNotEmpty()) {
                            CentroidCalculator.centroid(mergedVectors)
                        } else group.first().centroid

                        mergedSubClusters.add(
                            FinalCluster(
                                labelZh = subLabelZh,
                                labelEn = group.first().labelEn,
                                centroid = mergedCentroid,
                                confidence = group.maxOf { it.confidence },
                                memberIds = mergedIds,
                                parentLabelZh = labelZh,
                            )
                        )
                    }
                }

                // 未被子簇覆盖的素材留在父簇
                val subAssignedIds = mergedSubClusters.flatMap { it.memberIds }.toSet()
                // For example, 50 images of which 35 landed in sub-clusters leave 15 as direct
                // members of the parent.
                val remainingIds = assetIds.filter { it !in subAssignedIds }

                // subClusters is stored as null rather than an empty list when no sub-cluster was
                // formed.
                finalClusters.add(
                    FinalCluster(
                        labelZh = labelZh,
                        labelEn = assignment.labelEn,
                        centroid = centroid,
                        confidence = assignment.confidence,
                        memberIds = remainingIds,
                        subClusters = if (mergedSubClusters.isEmpty()) null else mergedSubClusters,
                    )
                )
            } else {
                // Groups smaller than subClusterThreshold, and the 其他 group at any size, stay as a
                // single flat cluster.
                finalClusters.add(
                    FinalCluster(
                        labelZh = labelZh,
                        labelEn = assignment.labelEn,
                        centroid = centroid,
                        confidence = assignment.confidence,
                        memberIds = assetIds,
                    )
                )
            }
        }

        // 阶段5：持久化
        onProgress(
            ClusteringProgress(ClusteringStage.PERSISTING_RESULTS, 0, finalClusters.size, 0.75f)
        )

        // onProgress is passed into the IO context, so during this stage it may be invoked on an
        // IO thread.
        withContext(Dispatchers.IO) {
            // Writing moves progress from 0.75 to 0.95.
            ClusterPersister(this@ClusterRepository, finalClusters, onProgress).persist()
        }

        // 阶段6：完成
        onProgress(
            ClusteringProgress(ClusteringStage.COMPLETED, vectors.size, vectors.size, 0.98f)
        )

        // The session is written after persisting, so an exception thrown while persisting ends
        // the run before any session is created.
        val sessionId = withContext(Dispatchers.IO) {
            // finalClusters.size counts top-level clusters only; sub-clusters nested under a
            // parent are not included.
            createClusteringSession(startTime, vectors.size, finalClusters.size, sessionDao, config)
        }

        val duration = System.currentTimeMillis() - startTime

        onProgress(
            ClusteringProgress(ClusteringStage.COMPLETED, vectors.size, vectors.size, 1.0f)
        )

        // vectors.size counts decoded vectors only; assets whose blobs failed to decode are not
        // included.
        return ClusteringResult(vectors.size, finalClusters.size, sessionId, duration)
    }

    /**
     * 增量更新聚类
     * 流程：查询新向量 → 新图分类 → 处理独立图
     */
    suspend fun updateIncremental(
        config: ClusteringConfig = ClusteringConfig(),
    ): IncrementalUpdateResult {
        // 1. 判断是否需要更新
        val check = evaluateNeed(config)
        // Nothing new, so the update returns before any further database access.
        if (!check.needsUpdate) {
            return IncrementalUpdateResult(assignedNew = 0, unassigned = 0, shouldFullRebuild = false)
        }

        // 2. 如果变化率超过阈值，执行全量聚类
        if (check.isFullReclusterNeeded) {
            // The result of clusterAll is dropped; the caller only learns that a full rebuild ran.
            clusterAll(config)
            return IncrementalUpdateResult(
                assignedNew = 0,
                unassigned = 0,
                shouldFullRebuild = true
            )
        }

        // 3. 查询新增的向量
        val newAssetIds = withContext(Dispatchers.IO) {
            // This list is read separately from the count in evaluateNeed, and an empty list ends
            // the update with zeros.
            assetDao.getImageIdsNotInCluster()
        }

        if (newAssetIds.isEmpty()) {
            return IncrementalUpdateResult(assignedNew = 0, unassigned = 0, shouldFullRebuild = false)
        }

        val newEmbeddings = withContext(Dispatchers.IO) {
            // Only embeddings for config.modelId are loaded, so new images with no embedding for
            // this model are left out of this update.
            embeddingDao.getByAssetsAndModel(newAssetIds, config.modelId)
        }

        // 4. 反序列化
        val newVectors = mutableMapOf<Long, FloatArray>()
        for (emb in newEmbeddings) {
            try {
                val blob = emb.vectorBlob
                val buffer = ByteBuffer.wrap(blob).order(ByteOrder.LITTLE_ENDIAN)
                // Uses the same little-endian, 4-bytes-per-float layout as clusterAll. Failures
                // are logged and skipped without being counted.
                newVectors[emb.assetId] = FloatArray(blob.size / 4) { buffer.float }
            } catch (e: Exception) {
                Log.e("SmartClusteringService", "增量更新：反序列化失败, assetId=${emb.assetId}", e)
            }
        }

        if (newVectors.isEmpty()) {
            return IncrementalUpdateResult(assignedNew = 0, unassigned = 0, shouldFullRebuild = false)
        }

        // 5. 与现有簇比较
        val existingClusters = withContext(Dispatchers.IO) { clusterDao.getAll() }

        if (existingClusters.isNotEmpty()) {
            // A cluster whose centroid blob fails to decode has no entry in centroids and cannot
            // receive new members in this pass.
            val centroids = mutableMapOf<Long, FloatArray>()
            for (cluster in existingClusters) {
                try {
                    val blob = cluster.centroidBlob
                    val buffer = ByteBuffer.wrap(blob).order(ByteOrder.LITTLE_ENDIAN)
                    centroids[cluster.id] = FloatArray(blob.size / 4) { buffer.float }
                } catch (e: Exception) {
                    Log.e("SmartClusteringService", "增量更新：簇质心反序列化失败, clusterId=${cluster.id}", e)
                }
            }

            // This is a var because the 其他 cluster is created lazily below, the first time a
            // vector falls short of the similarity floor.
            var otherClusterId = existingClusters.firstOrNull { it.labelZh == "其他" }?.id
            // Members are collected per cluster id so that all writes happen in one batch after
            // matching.
            val assignments = mutableMapOf<Long, MutableList<Pair<Long, FloatArray>>>()
            var assignedNew = 0
            var unassigned = 0

            for ((assetId, vector) in newVectors) {
                // Starting at -1, the lowest cosine value, lets a real similarity replace it.
                // Because the comparison is strict, a tie keeps the centroid seen first.
                var bestSimilarity = -1f
                var bestClusterId: Long? = null

                for ((clusterId, centroid) in centroids) {
                    val sim = CentroidCalculator.cosineSimilarity(vector, centroid)
                    if (sim > bestSimilarity) {
                        bestSimilarity = sim
                        bestClusterId = clusterId
                    }
                }

                // With a threshold of 0.6, for example, a best score of 0.72 attaches the image to
                // that cluster, while 0.55 sends it to 其他.
                if (bestSimilarity >= config.incrementalMinSimilarity && bestClusterId != null) {
                    assignments.getOrPut(bestClusterId) { mutableListOf() }.add(assetId to vector)
                    assignedNew++
                    continue
                }

                // 未达到阈值的新图归入"其他"簇，不存在时先创建
                if (otherClusterId == null) {
                    // The new 其他 cluster takes this image's vector as its centroid and the image
                    // as its cover. imageCount starts at 0 and is raised by the batch write below.
                    otherClusterId = withContext(Dispatchers.IO) {
                        clusterDao.insert(
                            SmartCluster(
                                labelZh = "其他",
                                labelEn = "other",
                                centroidBlob = ByteBuffer.allocate(vector.size * 4)
                                    .order(ByteOrder.LITTLE_ENDIAN)
                                    .apply { vector.forEach { putFloat(it) } }
                                    .array(),
                                labelConfidence = 0f,
                                imageCount = 0,
                                coverAssetId = assetId,
                            )
                        )
                    }
                    // Adding the new centroid lets later new images match 其他 by similarity. Such
                    // images are counted as assigned rather than unassigned.
                    centroids[otherClusterId] = vector
                }

                assignments.getOrPut(otherClusterId) { mutableListOf() }.add(assetId to vector)
                unassigned++
            }

            // Memberships are written in one pass after every vector is placed, and each cluster's
            // image count grows by its new members. Existing centroids are not recomputed.
            withContext(Dispatchers.IO) {
                for ((clusterId, members) in assignments) {
                    memberDao.insertAll(members.map { SmartClusterMember(clusterId = clusterId, assetId = it.first) })
                    // A 其他 cluster created in this pass has no entry in existingClusters, so its
                    // count starts from 0. An existing cluster of 40 that receives 3 images is set
                    // to 43.
                    val count = existingClusters.firstOrNull { it.id == clusterId }?.imageCount ?: 0
                    clusterDao.updateImageCount(clusterId, count + members.size, System.currentTimeMillis())
                }
            }

            return IncrementalUpdateResult(
                assignedNew = assignedNew,
                unassigned = unassigned,
                shouldFullRebuild = false
            )
        } else {
            // 无现有簇，需要全量聚类
            Log.w("SmartClusteringService", "增量更新：无现有簇，触发全量聚类")
            // Sessions exist but the cluster table is empty, so everything is rebuilt and the
            // result reports shouldFullRebuild.
            clusterAll(config)
            return IncrementalUpdateResult(
                assignedNew = 0,
                unassigned = 0,
                shouldFullRebuild = true
            )
        }
    }

    /** Every cluster with its number of direct sub-clusters, largest first. */
    suspend fun getClustersWithCount(): List<SmartClusterWithCount> =
        withContext(Dispatchers.IO) { ClusterListBuilder(this@ClusterRepository).build() }

    /** The images of a cluster, with those of its sub-clusters. */
    suspend fun getClusterMembers(clusterId: Long): List<MediaAsset> =
        withContext(Dispatchers.IO) { ClusterAssetLoader(null, clusterId, this@ClusterRepository).load() }
}
