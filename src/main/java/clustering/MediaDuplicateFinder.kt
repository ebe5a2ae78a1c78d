/*
 * Finds groups of visually similar or identical images among indexed media assets, using stored
 * embedding vectors. findDuplicates pulls assets for a request, narrows them with a coarse label
 * filter into month batches, loads embeddings in bulk, and compares every pair inside each batch
 * by cosine similarity. Pairs that pass a threshold are tagged with a group type, then joined per
 * type with a union-find into connected groups. Each group gets an anchor, per-member scores, an
 * average score and one recommended member, and the groups are returned sorted by size and score.
 */
package clustering

import android.util.Log
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaAssetDao
import cn.dalvator.sustream.data.ai.MediaEmbedding
import cn.dalvator.sustream.data.ai.MediaEmbeddingDao
import app.util.CentroidCalculator
import similarity.AssetQuality
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

class MediaDuplicateFinder(
    private val assetDao: MediaAssetDao,
    private val embeddingDao: MediaEmbeddingDao,
    private val grouper: YearMonthFormat
) {

    /**
     * Picks the asset source by request subtype; any request that is neither ByDirectory nor
     * TimeRange falls through to every indexed image.
     */
    suspend fun queryAssets(request: AssetRequest): List<MediaAsset> {
        return when (request) {
            is ByDirectory -> assetDao.getIndexedByBucket(request.bucket)
            is TimeRange -> assetDao.getAllIndexedImages().filter {
                // The range is inclusive at both ends, so an asset modified exactly at startTime
                // or endTime is kept.
                it.modifiedAt in request.startTime..request.endTime
            }
            else -> assetDao.getAllIndexedImages() // AllAssetsRequest
        }
    }

    suspend fun findDuplicates(
        request: AssetRequest,
        config: SimilarityConfig
    ): List<SimilarityGroupResult> {
        val assets = queryAssets(request)

        Log.d(TAG, "findDuplicates: query returned ${assets.size} assets")

        // At least two assets are needed to form a single pair.
        if (assets.size < 2) return emptyList()

        // 1. 全候选集多维锁定
        val batches = multiDimensionalLocking(assets)
        Log.d(TAG, "multiDimensionalLocking returned ${batches.size} batches")

        if (batches.isEmpty()) return emptyList()

        // 2. 批量获取 embeddings
        val allAssetIds = batches.flatMap { batch -> batch.assets.map { it.id } }.distinct()
        Log.d(TAG, "Total embedding IDs to fetch: ${allAssetIds.size}")

        // Embeddings are fetched for at most 500 IDs per DAO call and merged into one map keyed by
        // assetId; if two rows share an assetId, associateBy keeps the later one.
        val embeddings = allAssetIds.chunked(500).flatMap { chunk ->
            embeddingDao.getByAssetsAndModel(chunk, config.modelId)
        }.associateBy { it.assetId }

        Log.d(TAG, "Fetched ${embeddings.size} embeddings from database")

        // 检查第一个 embedding 的数据
        embeddings.values.firstOrNull()?.let { sample ->
            val floatCount = sample.vectorBlob.size / 4
            // Only one sample is decoded here; it feeds the log line and nothing else.
            val buffer = ByteBuffer.wrap(sample.vectorBlob).order(ByteOrder.LITTLE_ENDIAN)
            val floats = FloatArray(floatCount) { buffer.float }
            val magnitude = floats.maxOfOrNull { abs(it) } ?: 0f
            val dim = sample.vectorBlob.size
            Log.d(TAG, "Sample embedding: assetId=${sample.assetId}, modelId=${sample.modelId}, dimension=$dim, magnitude=$magnitude, sample bytes = ${sample.vectorBlob.take(10).joinToString()}")
        } ?: Log.e(TAG, "NO EMBEDDINGS FOUND IN DATABASE for modelId=${config.modelId}")

        val assetMap = assets.associateBy { it.id }
        val allPairs = mutableListOf<SimilarPair>()

        // 3. 批内精细比对
        var totalComparisons = 0
        var validPairs = 0
        var skippedNoEmbedding = 0

        for (batch in batches) {
            // Assets without an embedding for the configured model are dropped before any pairing.
            val batchAssets = batch.assets.filter { embeddings.containsKey(it.id) } // 过滤没有 embedding 的
            if (batchAssets.size < 2) {
                // Only the 0 or 1 assets left after filtering are added here, not the ones the
                // filter removed.
                skippedNoEmbedding += batchAssets.size
                continue
            }
            Log.d(TAG, "Processing batch '${batch.timeWindow}' with ${batchAssets.size} assets")

            // 批内解码向量
            val vectors = batchAssets.mapNotNull { asset ->
                embeddings[asset.id]?.let { emb ->
                    asset.id to emb.decodeToFloatArray()
                }
            }.toMap()

            val ids = batchAssets.map { it.id }
            // 调试：记录每批前 5 对的相似度
            var debugPairCount = 0
            // Visits each unordered pair once (j starts after i), so a full 500-asset batch makes
            // 500*499/2 = 124,750 comparisons.
            for (i in ids.indices) {
                for (j in (i + 1) until ids.size) {
                    totalComparisons++
                    val vi = vectors[ids[i]] ?: continue
                    val vj = vectors[ids[j]] ?: continue

                    // 调试：前 5 对输出相似度
                    if (debugPairCount < 5) {
                        val cosSim = CentroidCalculator.cosineSimilarity(vi, vj)
                        Log.d(TAG, "Compare assets[${ids[i]}] vs assets[${ids[j]}]: cosineSimilarity=$cosSim (threshold=${config.nearDuplicateThreshold})")
                        debugPairCount++
                    }

                    val ai = assetMap[ids[i]]
                    val aj = assetMap[ids[j]]
                    // Pairs below every threshold give null and are skipped, so only typed pairs
                    // reach allPairs.
                    val gt = determineGroupType(ai, aj, vi, vj, config) ?: continue
                    // The stored score is the plain cosine similarity even for EXACT_DUPLICATE
                    // pairs, which are typed by metadata rather than by this score.
                    val score = CentroidCalculator.cosineSimilarity(vi, vj)
                    validPairs++
                    allPairs.add(SimilarPair(ids[i], ids[j], score, gt))
                }
            }
        }

        Log.d(TAG, "Total comparisons: $totalComparisons, valid pairs: $validPairs, skipped no embedding: $skippedNoEmbedding")

        if (allPairs.isEmpty()) {
            Log.d(TAG, "No similar pairs found - allPairs is empty")
            return emptyList()
        }

        Log.d(TAG, "Found ${allPairs.size} similar pairs")

        // 4. 分组并构建结果
        return buildGroupResults(allPairs, assetMap, embeddings)
    }

    /**
     * 多维锁定：按时间粒度 + 目录 + 尺寸比例 + 文件大小 分桶，过滤噪声候选
     */
    private fun multiDimensionalLocking(assets: List<MediaAsset>): List<CandidateBatch> {
        // Each asset gets four labels: month, parent directory (empty when the path has no '/'),
        // aspect class and size class. For example, a 4000x3000 image of 2.5 MB gets ratio 1.33,
        // so "landscape", and "medium" since it is between 1 MiB and 10 MiB.
        if (assets.isEmpty()) return emptyList()

        // Step 1: 每个候选者生成多个"分桶标签"（可能属于多个桶）
        val labeledAssets = assets.associateWithTo(LinkedHashMap()) { asset ->
            listOf(
                "time:${YearMonthFormat.formatYearMonth(asset.modifiedAt)}",
                "dir:${asset.path.substringBeforeLast('/', "")}",
                "ratio:${if (asset.width > 0 && asset.height > 0)
                    if (asset.width.toFloat() / asset.height > 1.1f) "landscape"
                    else if (asset.width.toFloat() / asset.height < 0.9f) "portrait" else "square"
                else "unknown"}",
                "size:${when {
                    asset.size < 100 * 1024 -> "tiny"
                    asset.size < 1024 * 1024 -> "small"
                    asset.size < 10 * 1024 * 1024 -> "medium"
                    else -> "large"
                }}"
            )
        }

        // Step 2: 建立"桶标签→资产ID集合"索引，快速过滤孤立资产
        val bucketIndex = labeledAssets.flatMap { (asset, labels) ->
            labels.map { label -> label to asset.id }
        }.groupBy({ it.first }, { it.second }).mapValues { it.value.toSet() }

        // Step 3: 找出"与桶内多数人重叠"的"漂移候选"
        // 策略：与任一其他资产共享至少 2 个标签的资产及其配对资产才保留
        val candidateIds = LinkedHashSet<Long>()
        // Each asset is checked against every member of each of its label buckets, so the cost
        // grows with the square of bucket sizes.
        for ((asset, labels) in labeledAssets) {
            val overlapCounts = LinkedHashMap<Long, Int>()
            for (label in labels) {
                val bucketIds = bucketIndex[label] ?: continue
                for (otherId in bucketIds) {
                    if (otherId != asset.id) {
                        overlapCounts[otherId] = (overlapCounts[otherId] ?: 0) + 1
                    }
                }
            }
            // An asset and a neighbor are both kept once they share at least two labels, e.g. the
            // same month and the same directory; an asset matching others on only one label is
            // dropped unless some other asset pulls it in.
            val neighbors = overlapCounts.filterValues { it >= 2 }
            if (neighbors.isNotEmpty()) {
                candidateIds.add(asset.id)
                candidateIds.addAll(neighbors.keys)
            }
        }

        Log.d(TAG, "Multi-bucket filtering: ${candidateIds.size} candidates (from ${assets.size} total)")

        // Step 4: 按时间分桶（使用过滤后的候选资产）
        val assetById = assets.associateBy { it.id }
        // Survivors are regrouped by month alone, and toSortedMap orders the batches by that key
        // string.
        val timeBuckets = candidateIds
            .mapNotNull { assetById[it] }
            .groupBy { YearMonthFormat.formatYearMonth(it.modifiedAt) }
            .toSortedMap() // 按时间排序

        val result = mutableListOf<CandidateBatch>()

        for ((month, group) in timeBuckets) {
            // A month with more than 500 candidates is split in order, so 1,200 assets become
            // _part1 (500), _part2 (500) and _part3 (200); assets in different parts are never
            // compared with each other.
            if (group.size <= 500) {
                result.add(CandidateBatch(assets = group, timeWindow = month))
            } else {
                // 分批
                val batches = group.chunked(500)
                batches.forEachIndexed { index, b ->
                    result.add(CandidateBatch(assets = b, timeWindow = "${month}_part${index + 1}"))
                }
            }
        }
        return result
    }

    /**
     * 判定两资产的相似类型
     */
    private fun determineGroupType(
        a: MediaAsset?,
        b: MediaAsset?,
        vecA: FloatArray,
        vecB: FloatArray,
        config: SimilarityConfig
    ): SimilarityGroupType? {
        // 计算视觉相似度
        val visualSim = CentroidCalculator.cosineSimilarity(vecA, vecB)

        // Branches are tried in order, so matching size and changeToken wins over any cosine
        // value, and a zero size never counts as exact.
        val type = when {
            a != null && b != null && a.size == b.size && a.size > 0 && a.changeToken == b.changeToken ->
                SimilarityGroupType.EXACT_DUPLICATE

            // If nearDuplicateThreshold is below 0.75, every pair at or above 0.75 is
            // NEAR_DUPLICATE and the SEMANTIC_CLUSTER branch is only reached by scores under that
            // threshold.
            visualSim >= config.nearDuplicateThreshold ->
                SimilarityGroupType.NEAR_DUPLICATE

            visualSim >= 0.75f ->
                SimilarityGroupType.SEMANTIC_CLUSTER

            else -> null
        }

        return type
    }

    /**
     * 基于相似对构建分组结果（Union-Find 分组）
     */
    private fun buildGroupResults(
        pairs: List<SimilarPair>,
        assetMap: Map<Long, MediaAsset>,
        embeddings: Map<Long, MediaEmbedding>
    ): List<SimilarityGroupResult> {
        // 按组类型分桶
        val sessionsMap = pairs.groupBy { it.groupType }

        // Union-find runs separately for each group type, so one asset can belong to groups of
        // several types.
        return sessionsMap.map { (groupType, sessionPairs) ->
            // Union-Find 分组
            val representative = buildDisjointSets(sessionPairs)

            // 按根分组
            val groups = sessionPairs.flatMap { listOf(it.assetIdA, it.assetIdB) }
                .distinct()
                .groupBy { representative(it) }

            // 为每个发现的分组创建 SimilarityGroupResult
            groups.mapNotNull { (_, groupIds) ->
                if (groupIds.size < 2) return@mapNotNull null
                // 选择该组的第一个资产作为锚点
                val anchorAssetId = groupIds.first()
                // The anchor is the first ID of the group, in order of first appearance in the
                // pair list.
                val anchorEmbedding = embeddings[anchorAssetId]
                val anchorVector = anchorEmbedding?.decodeToFloatArray()

                // 计算锚点与其他组成员的相似度
                val members = groupIds.mapNotNull { assetId ->
                    val asset = assetMap[assetId] ?: return@mapNotNull null
                    val emb = embeddings[assetId]
                    val vec = emb?.decodeToFloatArray()
                    // The anchor scores 1.0 against itself; a member lacking either vector scores
                    // 0.
                    val scoreToAnchor = when {
                        assetId == anchorAssetId -> 1.0f
                        anchorVector != null && vec != null ->
                            CentroidCalculator.cosineSimilarity(anchorVector, vec)
                        else -> 0f
                    }
                    // Members whose asset is missing from assetMap are dropped here, which can
                    // shrink a group below two.
                    SimilarityMemberResult(asset, scoreToAnchor, false) // 稍后设置推荐
                }

                // 没有两张以上的相似，跳过
                if (members.size < 2) return@mapNotNull null

                // 标记组内推荐成员
                val rankedMembers = rankMembers(members)

                // 计算平均相似度（排除自身 1.0）
                val scores = rankedMembers.filter { it.scoreToAnchor < 1.0f }
                    .map { it.scoreToAnchor }
                    .average()
                    .let { if (it.isNaN()) null else it }
                    .let { it?.toFloat() ?: 1.0f }

                // The average keeps only scores below 1.0, which removes the anchor and any member
                // with cosine exactly 1.0. If nothing is left, the NaN average becomes 1.0, e.g. a
                // pair scoring exactly 1.0 reports 1.0.
                SimilarityGroupResult(groupType, anchorAssetId, scores, rankedMembers)
            }
        }.flatten().sortedWith(
            compareByDescending<SimilarityGroupResult> { it.members.size } // 先按数量降序
                .thenByDescending { it.scoreSummary } // 再按平均相似度降序
        )
    }

    /**
     * 将组内质量最高的成员标记为推荐项
     */
    private fun rankMembers(members: List<SimilarityMemberResult>): List<SimilarityMemberResult> {
        // maxByOrNull returns the first of several equal top scores, so exactly one member is
        // recommended when the list is non-empty.
        if (members.isEmpty()) return members
        val recommendedId = members.map { it.asset }
            .maxByOrNull { AssetQuality.score(it) }
            ?.id ?: -1L
        return members.map {
            SimilarityMemberResult(it.asset, it.scoreToAnchor, it.asset.id == recommendedId)
        }
    }

    /**
     * Union-Find 简易实现，返回查找根节点的函数
     */
    private fun buildDisjointSets(pairs: List<SimilarPair>): (Long) -> Long {
        // parent 映射：每个元素指向其父或自身
        val parent = HashMap<Long, Long>()
        // rank 映射：树的深度上限，用于按秩合并
        val rank = HashMap<Long, Int>()

        // 查找根节点
        // 时间复杂度：near O(1) amortized (路径压缩)
        fun find(x: Long): Long {
            // Walks parent links up to the node that points to itself. Every ID passed from the
            // pair list has already been registered below.
            var root = x // 从当前节点开始向上查找根节点
            while (root != parent[root]) { // 如果当前节点不是根（parent[root] != root）
                root = parent[root]!! // 移动到父节点
            }
            // Path compression: a second walk repoints each node on the path straight at the root,
            // so later finds on them take one step.
            var current = x
            while (current != root) {
                val next = parent[current]!!
                parent[current] = root
                current = next
            }
            return root
        }

        // 遍历所有相似对，逐个合并
        pairs.forEach { pair ->
            val a = pair.assetIdA  // 相似对的 A 节点
            val b = pair.assetIdB  // 相似对的 B 节点
            // Nodes are registered lazily on first sight, as their own root with rank 0.
            if (!parent.containsKey(a)) {
                parent[a] = a
                rank[a] = 0
            }
            if (!parent.containsKey(b)) {
                parent[b] = b
                rank[b] = 0
            }

            val rootA = find(a)
            val rootB = find(b)
            // Already in the same set; merging again would change nothing.
            if (rootA == rootB) {
                return@forEach
            }

            // 按秩（树的深度）合并：将较浅的树挂到较深的树上
            val rankA = rank[rootA] ?: 0
            val rankB = rank[rootB] ?: 0

            // Union by rank keeps trees shallow. Rank only grows when two equal-rank roots merge,
            // e.g. joining two rank-0 singletons gives a root of rank 1.
            if (rankA < rankB) {
                // rootA 树较浅，将其整个挂到 rootB 下
                parent[rootA] = rootB
                // 不更新 rankB
            } else if (rankA > rankB) {
                // rootB 树较浅，将其整个挂到 rootA 下
                parent[rootB] = rootA
            } else {
                // 两棵树同样深，rootB 成为子节点，rootA 深度 +1
                parent[rootB] = rootA
                rank[rootA] = rankA + 1
            }
        }

        // The returned function shares the parent map, so later calls keep compressing paths.
        return ::find
    }

    companion object {
        private const val TAG = "MediaDuplicateFinder"
    }
}

/** The stored vector: little-endian float32. */
private fun MediaEmbedding.decodeToFloatArray(): FloatArray {
    // Any trailing bytes beyond a multiple of 4 are ignored, e.g. 2048 bytes decode to 512 floats.
    val buffer = ByteBuffer.wrap(vectorBlob).order(ByteOrder.LITTLE_ENDIAN)
    return FloatArray(vectorBlob.size / 4) { buffer.float }
}
