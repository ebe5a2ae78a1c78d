/*
 * Wraps five services (a duplicate finder, a media searcher, a size calculator, a cluster
 * repository and a cleanup suggestion builder) behind the Tool interface. Each secondary
 * constructor fixes an integer kind, stores the service as delegate and attaches a parameter
 * schema built by the top-level functions at the end. getName, getDescription and execute all
 * switch on that kind. execute reads the JSON input, casts delegate back to the type that its kind
 * implies, calls the service on the IO dispatcher and returns the serialized outcome as a string
 * inside a ToolResult. Cluster listing and member lookup are split into two private helpers that
 * the clustering branch calls.
 */
package agent

import app.cleaner.SizeCalculator
import app.chat.Tool
import app.chat.ToolResult
import app.index.SmartClusterWithCount
import app.mediasearch.MediaSearcher
import cn.dalvator.sustream.data.ai.MediaAsset
import clustering.CleanupSuggestionBuilder
import clustering.MediaDuplicateFinder
import clustering.AllAssetsRequest
import clustering.ByDirectory
import clustering.ClusterRepository as SmartClusterer
import clustering.SimilarityConfig
import clustering.TimeRange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * 将现有模块的公共能力封装为 Agent 可调用的 Tool。
 *
 * 每个工具包装对应模块的核心功能，Agent 可按需组合调用。
 */

// ========== Tool 1: 语义搜索 ==========
class AgentTool private constructor(
    // 工具类型：0 清理建议，1 语义搜索，2 相似图片，3 智能聚类，4 存储分析
    private val kind: Int,
    @JvmField val delegate: Any,
    private val parameters: JSONObject,
) : Tool {
    /**
     * Returns the schema object that was built once at construction, so every call hands out the
     * same JSONObject instance.
     */
    override fun getParameters(): JSONObject = parameters


    /**
     * The kind is chosen by the static type of the constructor argument, which keeps the delegate
     * casts in execute consistent with what was stored.
     */
    constructor(finder: MediaDuplicateFinder) : this(
        2, finder, duplicateParameters()
    )

    constructor(searcher: MediaSearcher) : this(
        1, searcher, searchParameters()
    )

    constructor(calculator: SizeCalculator) : this(
        4, calculator, storageParameters()
    )

    constructor(clusterer: SmartClusterer) : this(
        3, clusterer, clusteringParameters()
    )

    constructor(builder: CleanupSuggestionBuilder) : this(
        0, builder, cleanupParameters()
    )

    /**
     * Names, descriptions and execute branches are keyed by the same kind numbers, so adding a
     * kind needs a branch in all three.
     */
    override fun getName(): String = when (kind) {
            1 -> "semantic_search"
            2 -> "similar_images"
            3 -> "smart_clustering"
            4 -> "storage_analysis"
            0 -> "cleanup_suggestions"
            else -> "storage_analysis"
        }

    override fun getDescription(): String = when (kind) {
            1 -> "用自然语言描述搜索图片和视频，如'海滩日落'、'猫的照片'。需要媒体索引已建立。"
            2 -> "检测相似或重复的图片，返回分组结果和推荐保留项。支持按全局、指定目录或时间范围搜索。"
            3 -> "查看图片的智能分类结果，按内容语义自动聚类。支持查看聚类列表和指定聚类的成员图片。"
            4 -> "分析指定目录的存储占用情况，返回按大小排序的子目录和文件列表。"
            0 -> "生成智能清理建议，包含近重复图片、相似截图、社交重复、连拍等类型。支持按类型和风险等级过滤。"
            else -> "分析指定目录的存储占用情况，返回按大小排序的子目录和文件列表。"
        }

    /**
     * Every tool runs on Dispatchers.IO. Required keys read with getString, such as directory,
     * throw JSONException when absent instead of returning an error result.
     */
    override suspend fun execute(input: JSONObject): ToolResult {
        // The search, duplicate and clustering branches turn any exception into an error result;
        // the storage and cleanup branches let exceptions escape to the caller.
        return when (kind) {
            // The bodies of kinds 1 to 3 were AgentToolContinuation kinds 7 to 9 (moved here).
            1 -> withContext(Dispatchers.IO) {
                val json = input
                try {
                    val query = json.optString("query", "").trim()
                    // The query is trimmed first, so a query made only of spaces is rejected here
                    // before the searcher is touched; the return exits only the withContext block,
                    // whose value becomes execute's result.
                    if (query.length == 0) {
                        val error = JSONObject()
                        error.put("error", "\u7f3a\u5c11\u5fc5\u586b\u53c2\u6570: query")
                        return@withContext ToolResult(error.toString(), true)
                    }
                    // A missing or blank scope stays null, which later selects the whole library.
                    var scope: String? = null
                    val rawScope = json.optString("scope", "")
                    if (!rawScope.isBlank()) {
                        scope = rawScope
                    }
                    // limit defaults to 50 and is clamped to 1..100, so 0 becomes 1 and 500
                    // becomes 100.
                    val limit = json.optInt("limit", 50).coerceIn(1, 100)
                    // The comparison with "global" ignores case, so "GLOBAL" searches all assets,
                    // while "DCIM/Camera" becomes a ByDirectory request.
                    val target = if (scope != null && !scope.equals("global", ignoreCase = true)) {
                        ByDirectory(scope)
                    } else {
                        AllAssetsRequest
                    }
                    val searcher = delegate as MediaSearcher
                    val result = searcher.search(query, target, limit)
                    val results = JSONArray()
                    for (match in result.results) {
                        val item = JSONObject()
                        val asset = match.asset
                        item.put("path", asset.path)
                        val path = asset.path
                        // substringAfterLast falls back to the whole path when there is no slash,
                        // so "a/b/c.jpg" gives "c.jpg" and "c.jpg" stays "c.jpg".
                        item.put("name", path.substringAfterLast('/', path))
                        item.put("similarity", match.similarity)
                        item.put("size", asset.size)
                        results.put(item)
                    }
                    val response = JSONObject()
                    response.put("results", results)
                    // totalIndexed is reported alongside the matches so the caller can tell an
                    // empty result apart from an empty index.
                    response.put("totalIndexed", result.totalIndexed)
                    ToolResult(response.toString())
                } catch (e: Exception) {
                    val error = JSONObject()
                    // When the exception has no message, the exception's simple class name is
                    // appended after the error prefix instead.
                    val message = e.message
                    error.put(
                        "error",
                        "\u8bed\u4e49\u641c\u7d22\u5931\u8d25: " + (message ?: e.javaClass.simpleName)
                    )
                    ToolResult(error.toString(), true)
                }
            }
            2 -> withContext(Dispatchers.IO) {
                val json = input
                try {
                    val rawScope = json.optString("scope", "")
                    // A blank scope counts as absent, the same as in the search branch.
                    val scope = if (rawScope.isBlank()) null else rawScope
                    var threshold: Float? = null
                    // A threshold is kept only when it is present and positive: a missing key, a
                    // non-numeric value (optDouble yields -1), 0 and NaN all fall back to the
                    // default config, while 0.95 is used as given.
                    if (json.has("threshold")) {
                        threshold = json.optDouble("threshold", -1.0).toFloat()
                        if (!(threshold > 0.0f)) {
                            threshold = null
                        }
                    }
                    var timeRange: Pair<Long, Long>? = null
                    // A timeRange is used only when it is an object that has both startTime and
                    // endTime; a range that lacks either key is ignored, and a non-numeric value
                    // makes getLong throw into the catch below.
                    if (json.has("timeRange")) {
                        val range = json.optJSONObject("timeRange")
                        if (range != null && range.has("startTime") && range.has("endTime")) {
                            timeRange = Pair(range.getLong("startTime"), range.getLong("endTime"))
                        }
                    }
                    // A time range takes precedence over scope, so a request that carries both
                    // ignores the directory.
                    val target = if (timeRange != null) {
                        TimeRange(timeRange.first, timeRange.second)
                    } else if (scope != null && !scope.equals("global", ignoreCase = true)) {
                        ByDirectory(scope)
                    } else {
                        AllAssetsRequest
                    }
                    val config = if (threshold != null) {
                        SimilarityConfig(threshold)
                    } else {
                        SimilarityConfig()
                    }
                    val finder = delegate as MediaDuplicateFinder
                    val groups = finder.findDuplicates(target, config)
                    val groupArray = JSONArray()
                    // Only the first 20 groups are serialized; later groups are dropped and no
                    // count of them is reported.
                    for (group in groups.take(20)) {
                        val members = JSONArray()
                        // reclaimable adds up the sizes of the members that are not recommended to
                        // keep; for members of 3, 2 and 1 MB with the first one kept, it is 3 MB.
                        var reclaimable = 0L
                        for (member in group.members) {
                            val item = JSONObject()
                            val asset = member.asset
                            val keep = member.recommendedKeep
                            item.put("path", asset.path)
                            val path = asset.path
                            item.put("name", path.substringAfterLast('/', path))
                            item.put("size", asset.size)
                            item.put("isRecommendedKeep", keep)
                            members.put(item)
                            if (!keep) {
                                reclaimable += asset.size
                            }
                        }
                        val groupJson = JSONObject()
                        // The group type is written as its enum constant name.
                        groupJson.put("type", group.groupType.name)
                        groupJson.put("members", members)
                        groupJson.put("reclaimableSize", reclaimable)
                        groupArray.put(groupJson)
                    }
                    val response = JSONObject()
                    response.put("groups", groupArray)
                    ToolResult(response.toString())
                } catch (e: Exception) {
                    val error = JSONObject()
                    val message = e.message
                    error.put(
                        "error",
                        "\u76f8\u4f3c\u56fe\u7247\u68c0\u6d4b\u5931\u8d25: " + (message ?: e.javaClass.simpleName)
                    )
                    ToolResult(error.toString(), true)
                }
            }
            3 -> withContext(Dispatchers.IO) {
                val json = input
                try {
                    // action is trimmed and then matched exactly, so "LIST_CLUSTERS" is rejected
                    // as an unknown action.
                    val action = json.optString("action", "").trim()
                    if (action != "list_clusters") {
                        if (action != "get_members") {
                            val error = JSONObject()
                            error.put(
                                "error",
                                "\u65e0\u6548\u7684 action \u53c2\u6570: \"" + action +
                                    "\"\u3002\u652f\u6301 \"list_clusters\" \u6216 \"get_members\"\u3002"
                            )
                            return@withContext ToolResult(error.toString(), true)
                        }
                        // Both helpers run inside this try, so their exceptions also become error
                        // results with this branch's prefix.
                        return@withContext fetchClusterMembers(json)
                    }
                    listClusters()
                } catch (e: Exception) {
                    val error = JSONObject()
                    val message = e.message
                    error.put(
                        "error",
                        "\u667a\u80fd\u805a\u7c7b\u67e5\u8be2\u5931\u8d25: " + (message ?: e.javaClass.simpleName)
                    )
                    ToolResult(error.toString(), true)
                }
            }
            4 -> withContext(Dispatchers.IO) {
                // depth defaults to 1 and is passed to analyze unchanged; a missing directory
                // throws out of execute.
                val calculator = delegate as SizeCalculator
                val result = calculator.analyze(
                    input.getString("directory"),
                    input.optInt("depth", 1),
                )
                ToolResult(result.toString())
            }
            0 -> withContext(Dispatchers.IO) {
                val builder = delegate as CleanupSuggestionBuilder
                // An absent types or riskLevels array becomes null and means no filtering, while
                // an empty array matches no suggestion at all.
                val types = input.optJSONArray("types")?.let { array -> List(array.length()) { array.getString(it) } }
                val riskLevels = input.optJSONArray("riskLevels")?.let { array -> List(array.length()) { array.getString(it) } }
                // Suggestions are built afresh on each call and kept when their enum names appear
                // in both lists; for example, types ["BURST_SHOOTING"] with no riskLevels keeps
                // every burst suggestion at any risk.
                val suggestions = builder.buildSuggestions().filter {
                    (types == null || it.type.name in types) && (riskLevels == null || it.riskLevel.name in riskLevels)
                }
                ToolResult(suggestions.toString())
            }
            else -> withContext(Dispatchers.IO) {
                val calculator = delegate as SizeCalculator
                val result = calculator.analyze(
                    input.getString("directory"),
                    input.optInt("depth", 1),
                )
                ToolResult(result.toString())
            }
        }
    }

    private suspend fun fetchClusterMembers(input: JSONObject): ToolResult {
        // A missing clusterId returns an error at once, while a present but non-numeric value
        // becomes -1 through optLong and fails the check below.
        val clusterId = if (input.has("clusterId")) {
            input.optLong("clusterId", -1L)
        } else {
            return ToolResult(
                JSONObject().apply { put("error", "get_members 操作需要提供 clusterId 参数。") }.toString(),
                isError = true,
            )
        }
        // IDs of zero or less are rejected, so 0 and -1 both give an error before the repository
        // is queried.
        if (clusterId <= 0) {
            return ToolResult(
                JSONObject().apply { put("error", "无效的 clusterId: $clusterId") }.toString(),
                isError = true,
            )
        }
        val clusterer = delegate as SmartClusterer
        // Each member is reduced to its path, file name and size, and the requested clusterId is
        // echoed back with the list.
        val members: List<MediaAsset> = clusterer.getClusterMembers(clusterId)
        val result = JSONArray()
        for (asset in members) {
            result.put(JSONObject().apply {
                put("path", asset.path)
                put("name", asset.path.substringAfterLast('/'))
                put("size", asset.size)
            })
        }
        return ToolResult(JSONObject().apply {
            put("clusterId", clusterId)
            put("members", result)
        }.toString())
    }

    private suspend fun listClusters(): ToolResult {
        val clusterer = delegate as SmartClusterer
        // Each cluster is listed with its ID, both labels, its image count and its sub-cluster
        // count; the ID is what get_members expects as clusterId.
        val clusters: List<SmartClusterWithCount> = clusterer.getClustersWithCount()
        val result = JSONArray()
        for (c in clusters) {
            result.put(JSONObject().apply {
                put("clusterId", c.clusterId)
                put("label", c.labelZh)
                // The Chinese label is written under "label" and the English one under "labelEn".
                put("labelEn", c.labelEn)
                put("imageCount", c.imageCount)
                put("subClusterCount", c.subClusterCount)
            })
        }
        return ToolResult(JSONObject().apply { put("clusters", result) }.toString())
    }
}

/**
 * Each parameter builder returns a JSON-Schema-style object; only query is required here, and the
 * stated default of 50 and maximum of 100 agree with the clamping in execute.
 */
private fun searchParameters(): JSONObject = JSONObject(
    mapOf(
        "type" to "object",
        "properties" to mapOf(
            "query" to mapOf(
                "type" to "string",
                "description" to "自然语言查询文本，描述要搜索的媒体内容，如「海滩日落」「猫的照片」。支持中文和英文。",
            ),
            "scope" to mapOf(
                "type" to "string",
                "description" to "搜索范围。\"global\" 表示全局媒体库，或指定目录路径。默认全局。",
            ),
            "limit" to mapOf(
                "type" to "integer",
                "description" to "返回结果数量上限，默认 50，最大 100。",
            ),
        ),
        "required" to JSONArray().apply { put("query") },
    )
)

// ========== Tool 2: 相似图片检测 ==========

private fun duplicateParameters(): JSONObject = JSONObject(
    mapOf(
        "type" to "object",
        "properties" to mapOf(
            "scope" to mapOf(
                "type" to "string",
                "description" to "搜索范围。\"global\" 表示全局图库，或指定目录路径（如 \"DCIM/Camera\"）。默认全局。",
            ),
            "timeRange" to mapOf(
                "type" to "object",
                "description" to "时间范围过滤。提供 startTime 和 endTime 毫秒时间戳。",
                "properties" to mapOf(
                    "startTime" to mapOf("type" to "integer", "description" to "起始时间戳（毫秒）。"),
                    "endTime" to mapOf("type" to "integer", "description" to "结束时间戳（毫秒）。"),
                ),
                "required" to JSONArray().apply { put("startTime"); put("endTime") },
            ),
            "threshold" to mapOf(
                "type" to "number",
                "description" to "相似度阈值（0-1），高于此值判定为近重复。默认 0.90。",
            ),
        ),
        "required" to JSONArray(),
    )
)

// ========== Tool 3: 智能聚类查询 ==========

private fun clusteringParameters(): JSONObject = JSONObject(
    mapOf(
        "type" to "object",
        "properties" to mapOf(
            "action" to mapOf(
                "type" to "string",
                "enum" to JSONArray().apply { put("list_clusters"); put("get_members") },
                "description" to "操作类型。\"list_clusters\" 查看所有聚类标签，\"get_members\" 查看指定聚类的成员图片。",
            ),
            "clusterId" to mapOf(
                "type" to "integer",
                "description" to "聚类 ID，action 为 \"get_members\" 时必填。可从 list_clusters 结果中获取。",
            ),
        ),
        "required" to JSONArray().apply { put("action") },
    )
)

// ========== Tool 4: 存储占用分析 ==========

private fun storageParameters(): JSONObject = JSONObject(
    mapOf(
        "type" to "object",
        "properties" to mapOf(
            "directory" to mapOf(
                "type" to "string",
                "description" to "要分析的目录路径。",
            ),
            "depth" to mapOf(
                "type" to "integer",
                "description" to "分析深度，默认 1（仅分析直接子项）。最大 5。",
            ),
        ),
        "required" to JSONArray().apply { put("directory") },
    )
)

// ========== Tool 5: 智能清理建议 ==========

private fun cleanupParameters(): JSONObject = JSONObject(
    mapOf(
        "type" to "object",
        "properties" to mapOf(
            "types" to mapOf(
                "type" to "array",
                "items" to mapOf(
                    "type" to "string",
                    "enum" to JSONArray().apply {
                        // The cleanup filter compares these strings with each suggestion's type
                        // name, so they must spell the type enum constants exactly.
                        put("NEAR_DUPLICATE_SUMMARY")
                        put("SIMILAR_SCREENSHOTS")
                        put("CROSS_DIR_SOCIAL_DUPLICATE")
                        put("REDUNDANT_CLUSTER")
                        put("BURST_SHOOTING")
                        put("DIR_SIMILAR_ACCUMULATION")
                        put("STALE_LARGE_FILE")
                    },
                ),
                "description" to "按建议类型过滤。不指定时返回所有类型。",
            ),
            "riskLevels" to mapOf(
                "type" to "array",
                "items" to mapOf(
                    "type" to "string",
                    "enum" to JSONArray().apply {
                        // These risk names are compared with each suggestion's riskLevel name in
                        // the same way, so they must match the enum constants exactly.
                        put("LOW")
                        put("MEDIUM")
                        put("HIGH")
                    },
                ),
                "description" to "按风险等级过滤。不指定时返回所有等级。",
            ),
        ),
        "required" to JSONArray(),
    )
)
