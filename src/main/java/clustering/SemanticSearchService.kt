/*
 * Ranks indexed documents against a text query by embedding similarity. queryAssetsByTime picks
 * the candidate assets, and semanticSearch embeds the trimmed query and loads those assets' stored
 * chunk vectors in batches. For each asset it keeps the best-scoring chunk, then filters by
 * minScore, sorts by score descending and truncates to limit.
 */
package clustering

import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaAssetDao
import cn.dalvator.sustream.data.ai.MediaEmbeddingDao
import embedding.FontRequestHolder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sqrt

/**
 * 语义搜索服务 — 基于 bge-small-zh-v1.5 的文档级语义搜索。
 *
 * 搜索时用文档各向量中最高的相似度作为该文档的语义分数。
 */
class SemanticSearchService(
    private val embeddingClient: FontRequestHolder,
    private val embeddingDao: MediaEmbeddingDao,
    private val assetDao: MediaAssetDao,
) {
    suspend fun queryAssetsByTime(scope: AssetRequest): List<MediaAsset> {
        // The time range is inclusive at both ends and filtered in memory over all indexed
        // documents; request types other than ByDirectory and TimeRange fall back to every indexed
        // document.
        return when (scope) {
            is ByDirectory -> assetDao.getIndexedDocumentsByBucket(scope.bucket)
            is TimeRange -> assetDao.getAllIndexedDocuments()
                .filter { asset -> asset.modifiedAt >= scope.startTime && asset.modifiedAt <= scope.endTime }
            else -> assetDao.getAllIndexedDocuments()
        }
    }

    /**
     * 执行语义搜索。
     * @param query 用户自然语言查询
     * @param scope 搜索范围
     * @param minScore 最低相似度
     * @param limit 返回上限
     */
    suspend fun semanticSearch(
        query: String,
        scope: AssetRequest,
        limit: Int,
        minScore: Float,
    ): DocSearchResult {
        val normalizedQuery = query.trim()
        if (normalizedQuery.isEmpty()) {
            // A blank query skips embedding and returns the untrimmed query with no results and
            // totalIndexed 0.
            return DocSearchResult(query, emptyList<DocSearchResultItem>(), 0)
        }

        // 1. 编码查询
        val queryVec = embeddingClient.embed(normalizedQuery)

        // 2. 收集目标文档
        val scopedAssets = queryAssetsByTime(scope)
        val scopedIds = scopedAssets.map { it.id }
        if (scopedIds.isEmpty()) {
            return DocSearchResult(query, emptyList<DocSearchResultItem>(), 0)
        }
        // totalIndexed counts every scoped asset, including those with no stored chunks.
        val totalIndexed = scopedIds.size
        val assetMap = scopedAssets.associateBy { it.id }

        // 3. 批量加载向量 + 计算每个文档各向量中的最大相似度
        //    同时记录最佳分数对应的 chunkIndex 和 chunkText
        // ScoreEntry (clustering/ScoreEntry.java): label holds the best chunk's text, count its index.
        val docBestScore = mutableMapOf<Long, ScoreEntry>()

        // For example, 6000 ids give six batches of 1000, while 3000 ids give six batches of 500.
        val batchSize = if (scopedIds.size > 5000) 1000 else 500
        scopedIds.chunked(batchSize).forEach { batch ->
            val embeddings = embeddingDao.getChunksByAssetsAndModel(batch, "bge-small-zh-v1.5")
            for (emb in embeddings) {
                // 向量以小端 float 数组存储
                val blob = emb.vectorBlob
                val buffer = ByteBuffer.wrap(blob).order(ByteOrder.LITTLE_ENDIAN)
                // Four bytes per float, so a 1536-byte blob yields 384 values; any trailing bytes
                // short of four are ignored.
                val docVec = FloatArray(blob.size / 4) { buffer.float }
                // Vectors of a different length than the query score 0 instead of being compared.
                val sim = if (queryVec.size == docVec.size) {
                    // 内联余弦相似度
                    var dot = 0.0
                    var na = 0.0
                    var nb = 0.0
                    for (i in queryVec.indices) {
                        val va = queryVec[i].toDouble()
                        val vb = docVec[i].toDouble()
                        dot += va * vb
                        na += va * va
                        nb += vb * vb
                    }
                    val denom = sqrt(na) * sqrt(nb)
                    // If either vector is all zeros, the similarity is 0 rather than NaN.
                    if (denom > 0.0) (dot / denom).toFloat() else 0f
                } else 0f
                // Starting at -1 lets any chunk scoring above -1 replace the placeholder.
                val entry = docBestScore.getOrPut(emb.assetId) { ScoreEntry().apply { score = -1f } }
                // The strict comparison keeps the earlier chunk when scores tie.
                if (sim > entry.score) {
                    entry.score = sim
                    entry.label = emb.chunkText
                    entry.count = emb.chunkIndex
                }
            }
        }

        // 4. 按分数降序
        val ranked = docBestScore.filterValues { entry -> entry.score >= minScore }
            .let { map ->
                val list = mutableListOf<DocSearchResultItem>()
                for (entry in map.entries) {
                    val e = entry.value
                    // Entries whose asset id is absent from the scoped map are dropped.
                    val asset = assetMap[entry.key] ?: continue
                    list.add(DocSearchResultItem(asset, e.score, e.label, e.count))
                }
                list
            }
            .sortedWith(compareByDescending<DocSearchResultItem> { it.similarity })
            .take(limit)

        // The result carries the caller's original query, not the trimmed form.
        return DocSearchResult(query, ranked, totalIndexed)
    }
}
