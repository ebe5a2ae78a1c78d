package app.mediasearch

import android.graphics.BitmapFactory
import android.text.SpannableStringBuilder
import android.util.Base64
import android.util.Pair
import backend.BackendSet
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaAssetDao
import cn.dalvator.sustream.data.ai.MediaEmbedding
import cn.dalvator.sustream.data.ai.MediaEmbeddingDao
import component.FetcherFactory
import core.EmbeddingMath
import core.MediaFilter
import cues.CueBuilder
import cues.CueItem
import dictionary.SynonymDictionary
import factory.InstanceFactory
import fetch.FixedListFactory
import kotlinx.coroutines.flow.MutableStateFlow
import lazyfactory.LazyFactoryPair
import mapping.TypeMapper
import clustering.AllAssetsRequest
import clustering.ByDirectory
import clustering.PromptLanguage
import clustering.SearchResultItem
import clustering.SemanticSearchResult
import clustering.SortOrderComparator
import mediaindex.TextEncoder
import clustering.TimeRange
import mediaindex.Translator
import app.index.OnnxTextEncoder
import app.index.OnnxTranslator
import persistence.EventLog
import pools.ObjectPool
import provider.InstanceProvider
import staggeredlayout.UpdateDispatcher
import staggeredlayout.UpdateOp
import registry.ComponentSet
import registry.DecoderListFactory
import reorder.ReorderCallback
import savedstate.StateSnapshot
import scheduler.EventScheduler
import signin.SignInConfig
import subtitle.CueTimeline
import ttml.CueNode
import ttml.DeleteSpan
import ttml.Region
import util.SearchUtil
import work.WorkSource
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.Executor

/**
 * Holds five slots whose meaning depends on the constructor that filled them:
 * semantic media search, timed cues, pending list updates, saved state, and a few wiring helpers.
 */
@Suppress("UNCHECKED_CAST")
class InMemoryMediaSearcher : CueTimeline, InstanceFactory {

    /**
     * Each constructor stores different types in these slots, and methods cast them. A method
     * called on an instance built by a different constructor throws ClassCastException.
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

    constructor(initialState: Map<String, Any?>) {
        // Copies initialState, so later writes by set() do not reach the caller's map.
        first = LinkedHashMap(initialState)
        second = LinkedHashMap<String, Any?>()
        third = LinkedHashMap<String, Any?>()
        fourth = LinkedHashMap<String, Any?>()
        fifth = StateSnapshot(this, 1)
    }

    constructor(
        contextual: Map<*, *>,
        polymorphic: Map<*, *>,
        polymorphicDefaults: Map<*, *>,
        namedSerializers: Map<*, *>,
        defaultDeserializers: Map<*, *>,
        enabled: Boolean
    ) {
        first = contextual
        second = polymorphic
        third = polymorphicDefaults
        fourth = namedSerializers
        fifth = defaultDeserializers
    }

    constructor(
        textEncoder: TextEncoder,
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

    constructor(
        executorProvider: InstanceProvider,
        backendProvider: InstanceProvider,
        workSource: WorkSource,
        eventLogProvider: InstanceProvider,
        guardProvider: InstanceProvider
    ) {
        first = executorProvider
        second = backendProvider
        third = workSource
        fourth = eventLogProvider
        fifth = guardProvider
    }

    /**
     * second becomes the distinct event times in ascending order. The TreeSet sorts them and drops
     * duplicates, and nextEventIndex searches that order.
     */
    constructor(
        root: CueNode,
        globalStyles: HashMap<String, *>,
        regionMap: HashMap<String, Region>,
        imageMap: HashMap<String, String>
    ) {
        first = root
        fourth = regionMap
        fifth = imageMap
        third = Collections.unmodifiableMap(globalStyles)
        val eventTimeSet = TreeSet<Long>()
        var index = 0
        root.collectEventTimes(eventTimeSet, false)
        val eventTimes = LongArray(eventTimeSet.size)
        val iterator = eventTimeSet.iterator()
        while (iterator.hasNext()) {
            eventTimes[index] = iterator.next()
            index++
        }
        second = eventTimes
    }

    /**
     * Slots here: first is the op pool of 30, second holds pending ops, third holds postponed ops,
     * and fourth is the dispatcher.
     */
    constructor(callback: UpdateDispatcher) {
        first = ObjectPool(30)
        second = ArrayList<UpdateOp>()
        third = ArrayList<UpdateOp>()
        fourth = callback
        fifth = ReorderCallback(this, 4)
    }

    constructor(scopes: Set<*>?, name: String?, className: String?) {
        first = if (scopes == null) Collections.EMPTY_SET else Collections.unmodifiableSet(scopes)
        third = Collections.EMPTY_MAP
        fourth = className
        fifth = SignInConfig.DEFAULT
        val allScopes = HashSet(first as Collection<*>)
        val iterator = (third as Map<*, *>).values.iterator()
        if (iterator.hasNext()) {
            throw androidx.compose.ui.focus.a_2.i(iterator)
        }
        second = Collections.unmodifiableSet(allScopes)
    }

    /**
     * Copies the registry lists, so addFetcher and addMapper do not change the registry.
     */
    constructor(registry: ComponentSet) {
        first = registry.interceptors.toMutableList()
        second = registry.mappers.toMutableList()
        third = registry.keyers.toMutableList()
        val fetchers = ArrayList<Any>()
        for (pair in registry.fetcherFactories.value) {
            fetchers.add(FixedListFactory(pair, 28))
        }
        fourth = fetchers
        val decoders = ArrayList<Any>()
        for (entry in registry.decoderFactories.value) {
            decoders.add(DecoderListFactory(entry, 1))
        }
        fifth = decoders
    }

    fun addFetcher(factory: FetcherFactory, type: kotlin.jvm.internal.g_2) {
        (fourth as ArrayList<Any>).add(LazyFactoryPair(2, factory, type))
    }

    fun addMapper(mapper: TypeMapper, type: kotlin.jvm.internal.g_2) {
        (second as ArrayList<Any>).add(mapper to type)
    }

    /**
     * An index at or past the end means no such event time remains, which is reported as -1.
     */
    override fun nextEventIndex(timeUs: Long): Int {
        val eventTimes = second as LongArray
        val index = SearchUtil.binarySearchCeil(eventTimes, timeUs, false)
        if (index < eventTimes.size) {
            return index
        }
        return -1
    }

    /**
     * Image cues come first. Text cues follow, one per region, in sorted region-id order because
     * the map is a TreeMap. An image whose id has no entry in imageMap is skipped. A region id
     * missing from regionMap throws.
     */
    override fun cuesAt(timeUs: Long): List<CueItem> {
        val root = first as CueNode
        val globalStyles = third as Map<String, Any?>
        val regionMap = fourth as HashMap<String, Region>
        val imageMap = fifth as HashMap<String, String>
        val regionImageOutputs = ArrayList<Pair<String, String>>()
        root.collectImages(timeUs, root.regionId, regionImageOutputs)
        val regionTextOutputs = TreeMap<String, CueBuilder>()
        root.collectText(timeUs, false, root.regionId, regionTextOutputs)
        root.applyStyles(timeUs, globalStyles, regionMap, root.regionId, regionTextOutputs)
        val cues = ArrayList<CueItem>()
        for (regionImagePair in regionImageOutputs) {
            val encodedBitmapData = imageMap[regionImagePair.second] ?: continue
            val bitmapData = Base64.decode(encodedBitmapData, 0)
            val bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.size)
            val region = regionMap[regionImagePair.first]!!
            cues.add(
                CueItem(
                    null, null, null, bitmap, region.line, 0, region.lineAnchor, region.position, 0,
                    Int.MIN_VALUE, -3.4028235E38f, region.width, region.height, false, -16777216,
                    region.verticalType, 0.0f, 0
                )
            )
        }
        for ((regionId, builder) in regionTextOutputs) {
            val region = regionMap[regionId]!!
            val text = builder.text!! as SpannableStringBuilder
            // Deleted spans are removed before the whitespace passes, so spaces left next to each
            // other by a deletion are collapsed too.
            for (deleteSpan in text.getSpans(0, text.length, DeleteSpan::class.java)) {
                text.replace(text.getSpanStart(deleteSpan), text.getSpanEnd(deleteSpan), "")
            }
            // Collapse runs of spaces into a single space
            var i = 0
            // The leading spaces of a run are deleted and its last space is kept. For example, "a
            // b" becomes "a b".
            while (i < text.length) {
                if (text[i] == ' ') {
                    var j = i + 1
                    while (j < text.length && text[j] == ' ') {
                        j++
                    }
                    val spacesToDelete = j - (i + 1)
                    if (spacesToDelete > 0) {
                        text.delete(i, i + spacesToDelete)
                    }
                }
                i++
            }
            // Trim spaces at the ends and around line breaks
            if (text.length > 0 && text[0] == ' ') {
                text.delete(0, 1)
            }
            i = 0
            // The bound is re-read on every pass because deletions shorten the text.
            while (i < text.length - 1) {
                if (text[i] == '\n' && text[i + 1] == ' ') {
                    text.delete(i + 1, i + 2)
                }
                i++
            }
            if (text.length > 0 && text[text.length - 1] == ' ') {
                text.delete(text.length - 1, text.length)
            }
            i = 0
            while (i < text.length - 1) {
                if (text[i] == ' ' && text[i + 1] == '\n') {
                    text.delete(i, i + 1)
                }
                i++
            }
            if (text.length > 0 && text[text.length - 1] == '\n') {
                text.delete(text.length - 1, text.length)
            }
            builder.line = region.line
            builder.lineType = region.lineType
            builder.lineAnchor = region.lineAnchor
            builder.position = region.position
            builder.size = region.width
            builder.textSize = region.textSize
            builder.textSizeType = region.textSizeType
            builder.verticalType = region.verticalType
            cues.add(builder.build())
        }
        return cues
    }

    /**
     * True when an item added or moved by a postponed op ends up at position once the postponed
     * ops after it are applied too. That is why offsetThroughPostponed starts at i + 1.
     */
    fun hasPostponedAddOrMoveAt(position: Int): Boolean {
        val postponed = third as ArrayList<UpdateOp>
        val size = postponed.size
        for (i in 0 until size) {
            val op = postponed[i]
            val cmd = op.cmd
            if (cmd == 8) {
                if (offsetThroughPostponed(op.itemCount, i + 1) != position) {
                    continue
                }
                return true
            }
            if (cmd == 1) {
                var start = op.positionStart
                val end = op.itemCount + start
                while (start < end) {
                    if (offsetThroughPostponed(start, i + 1) == position) {
                        return true
                    }
                    start++
                }
            }
        }
        return false
    }

    suspend fun scoreAll(
        queryVector: FloatArray,
        assetIds: List<Long>,
        assetsById: Map<Long, MediaAsset>
    ): List<SearchResultItem> {
        val results = ArrayList<SearchResultItem>()
        val embeddings = ArrayList<MediaEmbedding>()
        // Every embedding is loaded first, 500 ids per query, and scoring starts only afterwards.
        for (chunk in assetIds.chunked(500)) {
            val embeddingDao = fourth as MediaEmbeddingDao
            embeddings.addAll(embeddingDao.getByAssetsAndModel(chunk, "mobileclip2-s0-fp32"))
        }
        for (embedding in embeddings) {
            // Embeddings whose asset is not in assetsById are skipped.
            val asset = assetsById[embedding.assetId] ?: continue
            val vectorBlob = embedding.vectorBlob
            // Vectors are stored as little-endian 32-bit floats. A 2048-byte blob gives 512
            // floats, and trailing bytes beyond a multiple of 4 are ignored.
            val buffer = ByteBuffer.wrap(vectorBlob).order(ByteOrder.LITTLE_ENDIAN)
            val count = vectorBlob.size / 4
            val vector = FloatArray(count)
            for (k in 0 until count) {
                vector[k] = buffer.getFloat()
            }
            val similarity = EmbeddingMath.cosine(queryVector, vector)
            results.add(SearchResultItem(asset, similarity))
        }
        return results
    }

    /**
     * index must lie in 0 until eventTimeCount().
     */
    override fun eventTimeAt(index: Int): Long {
        return (second as LongArray)[index]
    }

    /**
     * Builds a new EventScheduler on every call, from the providers' current values.
     */
    override fun get(): Any {
        val executor = (first as InstanceProvider).get() as Executor
        val backends = (second as InstanceProvider).get() as BackendSet
        val workSource = (third as WorkSource).get() as WorkSource
        val eventLog = (fourth as InstanceProvider).get() as EventLog
        val guard = (fifth as InstanceProvider).get() as EventLog
        return EventScheduler(executor, backends, workSource, eventLog, guard)
    }

    override fun eventTimeCount(): Int {
        return (second as LongArray).size
    }

    suspend fun scoreInBatches(
        queryVector: FloatArray,
        assetIds: List<Long>,
        assetsById: Map<Long, MediaAsset>
    ): List<SearchResultItem> {
        val results = ArrayList<SearchResultItem>()
        // Each query carries at most 1000 ids, and that batch is scored before the next one is
        // fetched.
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
                val similarity = EmbeddingMath.cosine(queryVector, vector)
                results.add(SearchResultItem(asset, similarity))
            }
        }
        return results
    }

    /**
     * Postponed ops had their position effect applied in postponeOp, so they are only reported
     * here. Pending ops are reported and applied in list order. Both lists end up empty, with
     * their ops returned to the pool.
     */
    fun dispatchAllInOnePass() {
        val callback = fourth as UpdateDispatcher
        val postponed = third as ArrayList<UpdateOp>
        val postponedCount = postponed.size
        for (i in 0 until postponedCount) {
            (fourth as UpdateDispatcher).onDispatch(postponed[i])
        }
        recycleOps(postponed)
        val pending = second as ArrayList<UpdateOp>
        val pendingCount = pending.size
        for (i in 0 until pendingCount) {
            val op = pending[i]
            when (op.cmd) {
                1 -> {
                    callback.onDispatch(op)
                    callback.offsetForAdd(op.positionStart, op.itemCount)
                }
                2 -> {
                    callback.onDispatch(op)
                    val positionStart = op.positionStart
                    val itemCount = op.itemCount
                    val recyclerView = callback.recyclerView
                    recyclerView.K(positionStart, itemCount, true)
                    recyclerView.W2 = true
                    recyclerView.A1.b += itemCount
                }
                4 -> {
                    callback.onDispatch(op)
                    callback.markUpdated(op.positionStart, op.itemCount)
                }
                8 -> {
                    callback.onDispatch(op)
                    callback.offsetForMove(op.positionStart, op.itemCount)
                }
            }
        }
        recycleOps(pending)
    }

    /**
     * Splits a remove or update into runs that stay contiguous once mapped back through the
     * postponed ops. Each run is dispatched separately.
     */
    fun dispatchFirstPass(op: UpdateOp) {
        val pool = first as ObjectPool
        val cmd = op.cmd
        // Only removes and updates are dispatched in the first pass.
        if (cmd == 1 || cmd == 8) {
            throw IllegalArgumentException("should not dispatch add or move for pre layout")
        }
        var tmpStart = adjustPostponedPositions(op.positionStart, cmd)
        var offsetStart = op.positionStart
        // Removed items all sit at positionStart, because each removal pulls the next item down,
        // so the multiplier is 0. Updated items keep their offsets, so it is 1.
        val positionMultiplier = when (op.cmd) {
            2 -> 0
            4 -> 1
            else -> {
                androidx.compose.ui.text.f_2.n(op, "op should be remove or update.")
                return
            }
        }
        var tmpCount = 1
        var p = 1
        while (p < op.itemCount) {
            val updatedPos = adjustPostponedPositions(positionMultiplier * p + op.positionStart, op.cmd)
            val opCmd = op.cmd
            // A remove stays in the run while its item maps to the same slot. An update stays in
            // the run while its item maps to the slot right after tmpStart.
            val continuous = if (opCmd != 2) opCmd == 4 && updatedPos == tmpStart + 1 else updatedPos == tmpStart
            if (continuous) {
                tmpCount++
            } else {
                val tmpOp = obtainOp(opCmd, tmpStart, tmpCount)
                dispatchSingleFirstPass(tmpOp, offsetStart)
                pool.release(tmpOp)
                // Only updates advance the dispatch offset. The items of a dispatched remove are
                // gone, so the next run starts at the same place.
                if (op.cmd == 4) {
                    offsetStart += tmpCount
                }
                tmpCount = 1
                tmpStart = updatedPos
            }
            p++
        }
        pool.release(op)
        if (tmpCount > 0) {
            val tmpOp = obtainOp(op.cmd, tmpStart, tmpCount)
            dispatchSingleFirstPass(tmpOp, offsetStart)
            pool.release(tmpOp)
        }
    }

    fun dispatchSingleFirstPass(op: UpdateOp, offsetStart: Int) {
        val callback = fourth as UpdateDispatcher
        callback.onDispatch(op)
        val cmd = op.cmd
        if (cmd != 2) {
            if (cmd == 4) {
                callback.markUpdated(offsetStart, op.itemCount)
                return
            }
            throw IllegalArgumentException("only remove and update ops can be dispatched in first pass")
        }
        val itemCount = op.itemCount
        val recyclerView = callback.recyclerView
        recyclerView.K(offsetStart, itemCount, true)
        recyclerView.W2 = true
        recyclerView.A1.b += itemCount
    }

    /**
     * TimeRange bounds are inclusive at both ends. All indexed media is loaded and then filtered
     * in memory.
     */
    suspend fun loadAssets(filter: MediaFilter): List<MediaAsset> {
        val assetDao = fifth as MediaAssetDao
        return when (filter) {
            is AllAssetsRequest -> assetDao.getAllIndexedMedia()
            is ByDirectory -> assetDao.getIndexedMediaByBucket(filter.bucketId)
            is TimeRange -> assetDao.getAllIndexedMedia().filter {
                val modifiedAt = it.modifiedAt
                filter.start <= modifiedAt && modifiedAt <= filter.end
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Applies the postponed ops from index start onward, oldest first, to a position. It returns
     * -1 when one of them removed that position. For example, a remove at 3 of 2 items gives -1
     * for pos 4 and 4 for pos 6. A moved item takes its target position.
     */
    fun offsetThroughPostponed(position: Int, start: Int): Int {
        var pos = position
        val postponed = third as ArrayList<UpdateOp>
        val size = postponed.size
        var i = start
        while (i < size) {
            val op = postponed[i]
            val cmd = op.cmd
            val opStart = op.positionStart
            if (cmd == 8) {
                if (opStart == pos) {
                    pos = op.itemCount
                } else {
                    if (opStart < pos) {
                        pos--
                    }
                    if (op.itemCount <= pos) {
                        pos++
                    }
                }
            } else if (opStart <= pos) {
                if (cmd == 2) {
                    val itemCount = op.itemCount
                    if (pos < opStart + itemCount) {
                        return -1
                    }
                    pos -= itemCount
                } else if (cmd == 1) {
                    pos += op.itemCount
                }
            }
            i++
        }
        return pos
    }

    /**
     * The pool returns null when it is empty, and a fresh op is built in that case. A reused op
     * has all three fields overwritten.
     */
    fun obtainOp(cmd: Int, positionStart: Int, itemCount: Int): UpdateOp {
        val op = (first as ObjectPool).acquire() as UpdateOp?
        if (op == null) {
            val newOp = UpdateOp()
            newOp.cmd = cmd
            newOp.positionStart = positionStart
            newOp.itemCount = itemCount
            return newOp
        }
        op.cmd = cmd
        op.positionStart = positionStart
        op.itemCount = itemCount
        return op
    }

    /**
     * Keeps the op for later reporting and applies its position effect at once.
     */
    fun postponeOp(op: UpdateOp) {
        val callback = fourth as UpdateDispatcher
        (third as ArrayList<UpdateOp>).add(op)
        when (op.cmd) {
            1 -> callback.offsetForAdd(op.positionStart, op.itemCount)
            2 -> {
                val positionStart = op.positionStart
                val itemCount = op.itemCount
                val recyclerView = callback.recyclerView
                recyclerView.K(positionStart, itemCount, false)
                recyclerView.W2 = true
            }
            4 -> callback.markUpdated(op.positionStart, op.itemCount)
            8 -> callback.offsetForMove(op.positionStart, op.itemCount)
            else -> androidx.compose.ui.text.f_2.n(op, "Unknown update op type for ")
        }
    }

    /**
     * Every op goes back to the pool and the list is cleared, so no op is held by both.
     */
    fun recycleOps(ops: ArrayList<UpdateOp>) {
        val size = ops.size
        for (i in 0 until size) {
            val op = ops[i]
            (first as ObjectPool).release(op)
        }
        ops.clear()
    }

    /**
     * A blank query returns no results and a total of 0 before any encoding or loading happens.
     */
    suspend fun search(
        query: String,
        filter: MediaFilter = AllAssetsRequest,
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
                // Synonyms are looked up only for queries of up to 4 chars, and at most 5 are
                // used.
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
                                    // Matching works in both directions, so a one-char key matches
                                    // every word that contains it. distinct() and take(5) bound
                                    // the result.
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
                // Translation is added only when fewer than 3 candidates exist, and only if it is
                // non-blank, differs from the query and is not already a candidate.
                if (candidates.size < 3) {
                    val translated = (translator as OnnxTranslator).translate(trimmed)
                    if (!translated.isBlank() && translated != trimmed && !candidates.contains(translated)) {
                        candidates.add(translated)
                    }
                }
                val nonBlank = candidates.filter { !it.isBlank() }
                // When candidates exist, the original Chinese text itself is not encoded.
                // Otherwise the original is used.
                queries = if (nonBlank.isEmpty()) listOf(trimmed) else nonBlank
            }
        }

        val displayQuery = queries.first()
        val queryVectors = queries.map { (first as OnnxTextEncoder).encode(it) }

        val assets = loadAssets(filter)
        if (assets.isEmpty()) {
            return SemanticSearchResult(query, displayQuery, emptyList(), 0)
        }
        val totalCount = assets.size
        val assetsById = assets.associateBy { it.id }
        val assetIds = assets.map { it.id }
        // Best similarity each asset reaches over all query variants
        val bestScores = HashMap<Long, Float>(assetIds.size)
        // Each asset keeps the highest similarity it reaches across all query variants.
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
                if (best == null || similarity > best) {
                    bestScores[item.asset.id] = similarity
                }
            }
        }

        // The threshold is inclusive. The sort happens before take(maxResults). Every id here came
        // from an item whose asset was found in assetsById.
        val ranked = bestScores.entries
            .filter { it.value >= minSimilarity }
            .sortedWith(SortOrderComparator(0))
            .take(maxResults)
            .map { (id, score) -> SearchResultItem(assetsById[id]!!, score) }
        // totalCount is the number of assets searched, not the number that matched.
        return SemanticSearchResult(query, queries.joinToString(" / "), ranked, totalCount)
    }

    /**
     * The value is always stored. It is also pushed to any flow registered for the key in third or
     * fourth.
     */
    fun set(key: String, value: Any?) {
        (first as LinkedHashMap<String, Any?>)[key] = value
        val liveFlow = (third as LinkedHashMap<String, Any?>)[key] as MutableStateFlow<Any?>?
        if (liveFlow != null) {
            liveFlow.value = value
        }
        val flow = (fourth as LinkedHashMap<String, Any?>)[key] as MutableStateFlow<Any?>?
        if (flow != null) {
            flow.value = value
        }
    }

    /**
     * Maps a position back through the postponed ops, newest first, so that it is valid before any
     * of them ran. At the same time it shifts those ops by one item for the add (cmd 1) or remove
     * (cmd 2) being dispatched. For a move (8), positionStart is the source and itemCount is the
     * target.
     */
    fun adjustPostponedPositions(position: Int, cmd: Int): Int {
        var pos = position
        val pool = first as ObjectPool
        val postponed = third as ArrayList<UpdateOp>
        for (i in postponed.size - 1 downTo 0) {
            val op = postponed[i]
            val opCmd = op.cmd
            var opStart = op.positionStart
            if (opCmd == 8) {
                var opEnd = op.itemCount
                val end: Int
                val start: Int
                if (opStart < opEnd) {
                    end = opEnd
                    start = opStart
                } else {
                    start = opEnd
                    end = opStart
                }
                if (pos >= start && pos <= end) {
                    if (start == opStart) {
                        if (cmd == 1) {
                            opEnd++
                            op.itemCount = opEnd
                        } else if (cmd == 2) {
                            opEnd--
                            op.itemCount = opEnd
                        }
                        pos++
                    } else {
                        if (cmd == 1) {
                            opStart++
                            op.positionStart = opStart
                        } else if (cmd == 2) {
                            opStart--
                            op.positionStart = opStart
                        }
                        pos--
                    }
                } else if (pos < opStart) {
                    if (cmd == 1) {
                        opStart++
                        op.positionStart = opStart
                        opEnd++
                        op.itemCount = opEnd
                    } else if (cmd == 2) {
                        opStart--
                        op.positionStart = opStart
                        opEnd--
                        op.itemCount = opEnd
                    }
                }
            } else if (opStart <= pos) {
                // A postponed add or remove at or before pos is undone. For example, a postponed
                // add at 2 of 3 items turns pos 7 back into 4.
                if (opCmd == 1) {
                    pos -= op.itemCount
                } else if (opCmd == 2) {
                    pos += op.itemCount
                }
            } else if (cmd == 1) {
                opStart++
                op.positionStart = opStart
            } else if (cmd == 2) {
                opStart--
                op.positionStart = opStart
            }
        }
        // Drops ops that the shifting above turned into no-ops: moves whose source equals their
        // target or whose target went negative, and adds or removes left with no items. It walks
        // backward so that removeAt does not skip an entry.
        for (i in postponed.size - 1 downTo 0) {
            val op = postponed[i]
            val itemCount = op.itemCount
            if (op.cmd == 8) {
                if (itemCount == op.positionStart || itemCount < 0) {
                    postponed.removeAt(i)
                    pool.release(op)
                }
            } else if (itemCount <= 0) {
                postponed.removeAt(i)
                pool.release(op)
            }
        }
        return pos
    }
}
