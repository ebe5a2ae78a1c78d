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
import clustering.AssetRequest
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
    private val delegate: Any,
    private val parameters: JSONObject,
) : Tool {
    override fun getParameters(): JSONObject = parameters


    /**
     * Each public constructor pairs kind with its matching delegate type, so the casts in execute
     * and in the cluster helpers hold for every instance that can be built.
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
     * Only kinds 0 to 4 are ever constructed, so the else branches here and in execute just repeat
     * storage analysis.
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
     * Every tool runs on Dispatchers.IO. Required keys read with getString, such as query or
     * directory, throw JSONException when absent instead of returning an error result.
     */
    override suspend fun execute(input: JSONObject): ToolResult {
        return when (kind) {
            1 -> withContext(Dispatchers.IO) {
                val searcher = delegate as MediaSearcher
                val results = searcher.search(
                    input.getString("query"),
                    scopeOf(input.optString("scope", "global"), null, null),
                    input.optInt("limit", 50),
                )
                ToolResult(results.toString())
            }
            // The 0.90 threshold default matches the default stated in the schema description.
            2 -> withContext(Dispatchers.IO) {
                val finder = delegate as MediaDuplicateFinder
                // With no timeRange both bounds are null. If timeRange is present but lacks a key,
                // optLong reads that key as 0.
                val timeRange = input.optJSONObject("timeRange")
                val groups = finder.findDuplicates(
                    scopeOf(input.optString("scope", "global"), timeRange?.optLong("startTime"), timeRange?.optLong("endTime")),
                    SimilarityConfig(input.optDouble("threshold", 0.90).toFloat()),
                )
                ToolResult(groups.toString())
            }
            3 -> withContext(Dispatchers.IO) {
                // Any action other than get_members, including a missing one, lists clusters.
                when (input.optString("action")) {
                    "get_members" -> fetchClusterMembers(input)
                    else -> listClusters()
                }
            }
            4 -> withContext(Dispatchers.IO) {
                val calculator = delegate as SizeCalculator
                val result = calculator.analyze(
                    input.getString("directory"),
                    input.optInt("depth", 1),
                )
                ToolResult(result.toString())
            }
            0 -> withContext(Dispatchers.IO) {
                val builder = delegate as CleanupSuggestionBuilder
                // A missing types or riskLevels array passes null. An empty array passes an empty
                // list.
                val types = input.optJSONArray("types")?.let { array -> List(array.length()) { array.getString(it) } }
                val riskLevels = input.optJSONArray("riskLevels")?.let { array -> List(array.length()) { array.getString(it) } }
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

    /** "global" covers every asset, another scope names a folder; a time range narrows by time. */
    private fun scopeOf(scope: String, startTime: Long?, endTime: Long?): AssetRequest = when {
        startTime != null && endTime != null -> TimeRange(startTime, endTime)
        scope == "global" -> AllAssetsRequest
        else -> ByDirectory(scope)
    }

    private suspend fun fetchClusterMembers(input: JSONObject): ToolResult {
        // has() is checked first so a missing clusterId gets its own message. A value that is
        // present but not numeric falls back to -1 and is rejected below.
        val clusterId = if (input.has("clusterId")) {
            input.optLong("clusterId", -1L)
        } else {
            return ToolResult(
                JSONObject().apply { put("error", "get_members 操作需要提供 clusterId 参数。") }.toString(),
                isError = true,
            )
        }
        // Errors come back as JSON with isError set rather than being thrown, so the model can
        // read the reason. Zero and negative ids are rejected, including the -1 fallback above.
        if (clusterId <= 0) {
            return ToolResult(
                JSONObject().apply { put("error", "无效的 clusterId: $clusterId") }.toString(),
                isError = true,
            )
        }
        val clusterer = delegate as SmartClusterer
        val members: List<MediaAsset> = clusterer.getClusterMembers(clusterId)
        val result = JSONArray()
        for (asset in members) {
            result.put(JSONObject().apply {
                put("path", asset.path)
                // Keeps the part after the last slash: "DCIM/Camera/a.jpg" gives "a.jpg". A path
                // without a slash is kept whole.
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
        val clusters: List<SmartClusterWithCount> = clusterer.getClustersWithCount()
        val result = JSONArray()
        for (c in clusters) {
            result.put(JSONObject().apply {
                put("clusterId", c.clusterId)
                put("label", c.labelZh)
                put("labelEn", c.labelEn)
                put("imageCount", c.imageCount)
                put("subClusterCount", c.subClusterCount)
            })
        }
        return ToolResult(JSONObject().apply { put("clusters", result) }.toString())
    }
}

/**
 * JSON Schema sent to the model with the tool. Only query is required, and execute falls back to
 * scope "global" and limit 50.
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
                        // These strings are offered to the model as the only allowed types values.
                        // Execute forwards whatever strings arrive without checking them against
                        // this list.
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
                        // The schema limits risk levels to these three, but execute forwards any
                        // strings it receives unchanged.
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
