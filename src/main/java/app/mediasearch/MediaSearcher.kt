/*
 * Ranks indexed media assets against a text query by cosine similarity between the query's
 * embedding and each asset's stored embedding. search trims the query and, for Chinese text when a
 * translator is present, builds query variants from synonym entries and a translation. It embeds
 * each variant, loads assets through loadAssets according to the filter, and scores them with
 * scoreAll or scoreInBatches. It keeps each asset's best score, then filters, sorts and caps the
 * results. The five untyped slots set in the constructor are cast back to concrete types at each
 * use, so they must hold the objects in constructor order.
 */
package app.mediasearch

import app.util.CentroidCalculator
import clustering.AllAssetsRequest
import clustering.ByDirectory
import clustering.EncoderProvider
import clustering.PromptLanguage
import clustering.SearchResultItem
import clustering.AssetRequest
import clustering.SemanticSearchResult
import clustering.TimeRange
import mediaindex.Translator
import app.index.OnnxTextEncoder
import app.index.OnnxTranslator
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaAssetDao
import cn.dalvator.sustream.data.ai.MediaEmbedding
import cn.dalvator.sustream.data.ai.MediaEmbeddingDao
import dictionary.SynonymDictionary
import java.nio.ByteBuffer
import java.nio.ByteOrder

typealias MediaSearcher = InMemoryMediaSearcher

/**
 * Semantic media search: the text encoder, the translator, the synonym dictionary and the two DAOs
 * sit in five slots.
 */
@Suppress("UNCHECKED_CAST")
class InMemoryMediaSearcher {

    /**
     * Each slot is read back by a cast: first to OnnxTextEncoder, second to Translator, third to
     * SynonymDictionary, fourth to MediaEmbeddingDao and fifth to MediaAssetDao. Only second and
     * third are allowed to be null.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    val fifth: Any?

    constructor(
        textEncoder: EncoderProvider,
        translator: Translator?,
        dictionary: SynonymDictionary?,
        embeddingDao: MediaEmbeddingDao,
        assetDao: MediaAssetDao
    ) {
        first = textEncoder
        second = translator
        third = dictionary
        fourth = embeddingDao
        fifth = assetDao
    }

    /**
     * Fetches every embedding for the given ids under one fixed model name in chunks of 500, so
     * 1200 ids take three DAO calls of 500, 500 and 200. It decodes and scores them only after all
     * are loaded. Embeddings whose asset is absent from assetsById are skipped.
     */
    suspend fun scoreAll(
        queryVector: FloatArray,
        assetIds: List<Long>,
        assetsById: Map<Long, MediaAsset>
    ): List<SearchResultItem> {
        val results = ArrayList<SearchResultItem>()
        val embeddings = ArrayList<MediaEmbedding>()
        for (chunk in assetIds.chunked(500)) {
            val embeddingDao = fourth as MediaEmbeddingDao
            embeddings.addAll(embeddingDao.getByAssetsAndModel(chunk, "mobileclip2-s0-fp32"))
        }
        for (embedding in embeddings) {
            val asset = assetsById[embedding.assetId] ?: continue
            val vectorBlob = embedding.vectorBlob
            // Vectors are stored as little-endian 32-bit floats, so the float count is the blob
            // size divided by 4. A 2048-byte blob gives 512 floats, and any trailing bytes past a
            // multiple of 4 are never read.
            val buffer = ByteBuffer.wrap(vectorBlob).order(ByteOrder.LITTLE_ENDIAN)
            val count = vectorBlob.size / 4
            val vector = FloatArray(count)
            for (k in 0 until count) {
                vector[k] = buffer.getFloat()
            }
            val similarity = CentroidCalculator.cosineSimilarity(queryVector, vector)
            results.add(SearchResultItem(asset, similarity))
        }
        return results
    }

    /**
     * Scores exactly like scoreAll, but fetches 1000 ids at a time and scores each chunk before
     * fetching the next. Only one chunk's embeddings are held at once, and the result order
     * follows chunk order.
     */
    suspend fun scoreInBatches(
        queryVector: FloatArray,
        assetIds: List<Long>,
        assetsById: Map<Long, MediaAsset>
    ): List<SearchResultItem> {
        val results = ArrayList<SearchResultItem>()
        for (chunk in assetIds.chunked(1000)) {
            val embeddingDao = fourth as MediaEmbeddingDao
            val embeddings = embeddingDao.getByAssetsAndModel(chunk, "mobileclip2-s0-fp32")
            for (embedding in embeddings) {
                val asset = assetsById[embedding.assetId] ?: continue
                val vectorBlob = embedding.vectorBlob
                val buffer = ByteBuffer.wrap(vectorBlob).order(ByteOrder.LITTLE_ENDIAN)
                val count = vectorBlob.size / 4
                val vector = FloatArray(count)
                for (k in 0 until count) {
                    vector[k] = buffer.getFloat()
                }
                val similarity = CentroidCalculator.cosineSimilarity(queryVector, vector)
                results.add(SearchResultItem(asset, similarity))
            }
        }
        return results
    }

    /**
     * TimeRange loads all indexed media and filters it in memory, with both bounds inclusive. Any
     * other AssetRequest subtype throws.
     */
    suspend fun loadAssets(filter: AssetRequest): List<MediaAsset> {
        val assetDao = fifth as MediaAssetDao
        return when (filter) {
            is AllAssetsRequest -> assetDao.getAllIndexedMedia()
            is ByDirectory -> assetDao.getIndexedMediaByBucket(filter.bucket)
            is TimeRange -> assetDao.getAllIndexedMedia().filter {
                val modifiedAt = it.modifiedAt
                filter.startTime <= modifiedAt && modifiedAt <= filter.endTime
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * An empty or whitespace-only query returns no items and a total count of 0, without touching
     * the encoder or either DAO.
     */
    suspend fun search(
        query: String,
        filter: AssetRequest = AllAssetsRequest,
        maxResults: Int = 100,
        minSimilarity: Float = 0.15f
    ): SemanticSearchResult {
        val trimmed = query.trim()
        if (trimmed.isEmpty()) {
            return SemanticSearchResult(query, query, emptyList(), 0)
        }

        val translator = second as Translator?
        var queries: List<String> = listOf(trimmed)
        if (translator != null) {
            // Any CJK unified ideograph marks the query as Chinese
            val language = if (trimmed.any { it >= '\u4e00' && it < '\ua000' }) {
                PromptLanguage.CHINESE
            } else {
                PromptLanguage.ENGLISH
            }
            if (language == PromptLanguage.CHINESE) {
                val candidates = ArrayList<String>()
                // The dictionary is consulted only for Chinese queries of at most four characters,
                // and at most five of its synonyms are kept.
                if (trimmed.length <= 4) {
                    val dictionary = third as SynonymDictionary?
                    if (dictionary != null) {
                        val entries = dictionary.entries
                        val key = trimmed.trim()
                        val synonyms: List<String> = if (key.isEmpty()) {
                            emptyList()
                        } else {
                            entries.value[key] ?: run {
                                // No exact entry: merge entries whose word contains the key or is contained in it
                                val matches = ArrayList<String>()
                                for ((word, values) in entries.value) {
                                    if (!word.contains(key, false) && !key.contains(word, false)) {
                                        continue
                                    }
                                    matches.addAll(values)
                                }
                                matches.distinct()
                            }
                        }
                        candidates.addAll(synonyms.take(5))
                    }
                }
                // A translation is added only when fewer than three candidates exist. For example,
                // a query with two synonyms gets its translation as a third variant if it differs
                // from the query and from both synonyms.
                if (candidates.size < 3) {
                    val translated = (translator as OnnxTranslator).translate(trimmed)
                    if (!translated.isBlank() && translated != trimmed && !candidates.contains(translated)) {
                        candidates.add(translated)
                    }
                }
                val nonBlank = candidates.filter { !it.isBlank() }
                // When candidates exist, they replace the original Chinese text instead of joining
                // it. The original is used only if every candidate is blank, so at least one
                // vector is always embedded.
                queries = if (nonBlank.isEmpty()) listOf(trimmed) else nonBlank
            }
        }

        // This first variant is only returned as the display query when the filter yields no
        // assets.
        val displayQuery = queries.first()
        val queryVectors = queries.map { (first as OnnxTextEncoder).embed(it) }

        val assets = loadAssets(filter)
        if (assets.isEmpty()) {
            return SemanticSearchResult(query, displayQuery, emptyList(), 0)
        }
        val totalCount = assets.size
        val assetsById = assets.associateBy { it.id }
        val assetIds = assets.map { it.id }
        // Best similarity each asset reaches over all query variants
        val bestScores = HashMap<Long, Float>(assetIds.size)
        for (queryVector in queryVectors) {
            // Large libraries are scored batch by batch instead of loading every embedding first
            val scored = if (assetIds.size > 5000) {
                scoreInBatches(queryVector, assetIds, assetsById)
            } else {
                scoreAll(queryVector, assetIds, assetsById)
            }
            for (item in scored) {
                val similarity = item.similarity
                val best = bestScores[item.asset.id]
                // Keeps the maximum over all variants, so an asset matching any one variant well
                // ranks high.
                if (best == null || similarity > best) {
                    bestScores[item.asset.id] = similarity
                }
            }
        }

        // Filtering happens before sorting and taking. With maxResults 100 and 250 assets at or
        // above 0.15, the 100 highest are kept. The non-null assertion holds because every key in
        // bestScores came from an asset in assetsById.
        val ranked = bestScores.entries
            .filter { it.value >= minSimilarity }
            .sortedByDescending { it.value }
            .take(maxResults)
            .map { (id, score) -> SearchResultItem(assetsById[id]!!, score) }
        // This display query joins all variants with " / ", unlike the empty-asset return, which
        // shows only the first. totalCount counts the assets the filter loaded, not the items
        // ranked.
        return SemanticSearchResult(query, queries.joinToString(" / "), ranked, totalCount)
    }

}
