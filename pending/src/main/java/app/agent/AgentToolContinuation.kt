package app.agent

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.snapshotFlow
import storage.settings.CoroutineDispatchers
import storage.settings.FileBrowserPreferences
import browser.FileEntry
import cn.dalvator.sustream.R
import core.ContextHolder
import app.request.FileOperationArgs
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import clustering.AllAssetsRequest
import clustering.ByDirectory
import media.ClusterRepository
import clustering.ClusteringConfig
import clustering.MediaDuplicateFinder
import clustering.SearchResultItem
import clustering.SemanticSearchResult
import clustering.SimilarityConfig
import clustering.SimilarityGroupResult
import clustering.SimilarityMemberResult
import clustering.TimeRange
import org.json.JSONArray
import org.json.JSONObject
import app.mediasearch.MediaSearcher
import toolkit.BaseTool
import app.chat.ToolResult
import agent.AgentTool
import agent.FileOperationTool
import app.ui.FileWriteJob
import app.ui.SuspendTask
import app.ui.ViewerViewModel
import app.ui.screen.runAgentToolContinuation
import vault.PrivacyVaultViewModel

/**
 * Suspending bodies selected by [kind]; [receiver] and [argument] carry the values each body works on.
 */
class AgentToolContinuation(
    val receiver: Any?,
    val argument: Any?,
    val kind: Int,
) : Function2<Any?, Continuation<Any?>, Any?> {

    /**
     * The receiver is null for bodies that read only the argument.
     */
    constructor(argument: Any?, kind: Int) : this(null, argument, kind)

    /**
     * Kind 12 suspends on the given block with the current value held by data.
     */
    constructor(block: Function2<*, *, *>, data: w0.c_2) : this(block, data, 12)

    /**
     * The caller's continuation receives the result; the return value is either that result or
     * COROUTINE_SUSPENDED, and the body starts on the calling thread without first being
     * dispatched.
     */
    override fun invoke(value: Any?, completion: Continuation<Any?>): Any? {
        // Runs the selected body on the caller's continuation.
        val body: suspend (Any?) -> Any? = { runFor(it) }
        return body.startCoroutineUninterceptedOrReturn(value, completion)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runFor(value: Any?): Any? {
        // Any kind outside 0 to 15 runs the last branch.
        return when (kind) {
            0 -> {
                run {
                    val scope = value as zb.t
                    val controller = argument as f5.c_2
                    val listener = f5.a_2(controller, scope)
                    val tracker = controller.a
                    // The first listener reads the current state and registers the broadcast receiver.
                    synchronized(tracker.c) {
                        // A duplicate listener is rejected by add, so it gets no initial state,
                        // but the call after this block still runs for it.
                        if (tracker.d.add(listener)) {
                            // Only the listener that makes the set size 1 refreshes tracker.e and
                            // registers tracker.f. Later listeners reuse both.
                            if (tracker.d.size == 1) {
                                tracker.e = tracker.b()
                                a5.b0.c()
                                a5.b0.c()
                                tracker.b.registerReceiver(tracker.f, tracker.a())
                            }
                            val state = if (controller.d(tracker.e)) {
                                e5.b_2(controller.c())
                            } else {
                                e5.a_2.a
                            }
                            scope.f(state)
                        }
                    }
                    y1.p.a(scope, androidx.compose.animation.core.b_2(10, controller, listener))
                    Unit
                }
            }
            // Moved to app/ui/screen/AgentSettingsParts.kt.
            1 -> runAgentToolContinuation(receiver as SnackbarHostState, argument as Context)
            2 -> {
                run {
                    val preferences = receiver as FileBrowserPreferences
                    val path = (argument as FileEntry).fullPath
                    ya.q.t(
                        CoroutineDispatchers.dispatcherFor(preferences.source),
                        SuspendTask(preferences, path, null, 16)
                    )
                    Unit
                }
            }
            3 -> {
                run {
                    val pagerState = receiver as PagerState
                    val pageFlow = snapshotFlow(PrivacyVaultViewModel(pagerState, 1))
                    val viewModel = argument as ViewerViewModel
                    // snapshotFlow never completes by itself, so this collect returns only when
                    // the collecting coroutine is cancelled.
                    pageFlow.collect(ac.m_2(viewModel, 6))
                    Unit
                }
            }
            4 -> {
                run {
                    (receiver as ContextHolder).perform(argument as FileOperationArgs, 1)
                }
            }
            5 -> {
                run {
                    val tool = argument as FileOperationTool
                    val json = receiver as JSONObject
                    try {
                        // A missing action becomes the empty string and ends in the error branch.
                        // Matching is exact and case-sensitive after trimming.
                        val action = json.optString("action", "").trim()
                        when (action) {
                            "delete" -> FileOperationTool.planOperation(tool, action, json) as ToolResult
                            "copy" -> FileOperationTool.planOperation(tool, action, json) as ToolResult
                            "move" -> FileOperationTool.planOperation(tool, action, json) as ToolResult
                            "write" -> FileOperationTool.planWrite(tool, json) as ToolResult
                            else -> {
                                val error = JSONObject()
                                error.put(
                                    "error",
                                    "\u65e0\u6548\u7684 action \u53c2\u6570: \"" + action +
                                        "\"\u3002\u652f\u6301 \"delete\"\u3001\"move\"\u3001\"copy\"\u3001\"write\"\u3002"
                                )
                                ToolResult(error.toString(), true)
                            }
                        }
                    } catch (e: Exception) {
                        val error = JSONObject()
                        val message = e.message
                        error.put(
                            "error",
                            "\u6587\u4ef6\u64cd\u4f5c\u5931\u8d25: " + (message ?: e.javaClass.simpleName)
                        )
                        ToolResult(error.toString(), true)
                    }
                }
            }
            6 -> (receiver as FileOperationTool).execute(argument as String)
            7 -> {
                run {
                    val json = receiver as JSONObject
                    try {
                        val query = json.optString("query", "").trim()
                        // A query that is only whitespace counts as missing.
                        if (query.length == 0) {
                            val error = JSONObject()
                            error.put("error", "\u7f3a\u5c11\u5fc5\u586b\u53c2\u6570: query")
                            return ToolResult(error.toString(), true)
                        }
                        var scope: String? = null
                        val rawScope = json.optString("scope", "")
                        if (!rawScope.isBlank()) {
                            scope = rawScope
                        }
                        // Out-of-range limits are clamped: 0 becomes 1 and 500 becomes 100. A
                        // missing limit gives 50.
                        val limit = json.optInt("limit", 50).coerceIn(1, 100)
                        // Only a non-blank scope other than "global", in any letter case, narrows
                        // the search to a directory.
                        val target = if (scope != null && !scope.equals("global", ignoreCase = true)) {
                            ByDirectory(scope)
                        } else {
                            AllAssetsRequest
                        }
                        val searcher = (argument as AgentTool).service as MediaSearcher
                        val result = searcher.search(query, target, limit) as SemanticSearchResult
                        val results = JSONArray()
                        for (entry in result.matches as List<*>) {
                            val match = entry as SearchResultItem
                            val item = JSONObject()
                            val asset = match.asset
                            item.put("path", asset.path)
                            val path = asset.path
                            // With no slash the whole path is the name: "/dcim/a.jpg" gives
                            // "a.jpg" and "a.jpg" stays "a.jpg".
                            item.put("name", path.substringAfterLast('/', path))
                            item.put("similarity", match.similarity)
                            item.put("size", asset.size)
                            results.put(item)
                        }
                        val response = JSONObject()
                        response.put("results", results)
                        response.put("totalIndexed", result.totalIndexed)
                        ToolResult(response.toString())
                    } catch (e: Exception) {
                        val error = JSONObject()
                        val message = e.message
                        error.put(
                            "error",
                            "\u8bed\u4e49\u641c\u7d22\u5931\u8d25: " + (message ?: e.javaClass.simpleName)
                        )
                        ToolResult(error.toString(), true)
                    }
                }
            }
            8 -> {
                run {
                    val json = receiver as JSONObject
                    try {
                        val rawScope = json.optString("scope", "")
                        val scope = if (rawScope.isBlank()) null else rawScope
                        var threshold: Float? = null
                        if (json.has("threshold")) {
                            threshold = json.optDouble("threshold", -1.0).toFloat()
                            // Zero, negative, NaN and non-numeric thresholds fall back to the
                            // default SimilarityConfig.
                            if (!(threshold > 0.0f)) {
                                threshold = null
                            }
                        }
                        var timeRange: Pair<Long, Long>? = null
                        if (json.has("timeRange")) {
                            val range = json.optJSONObject("timeRange")
                            if (range != null && range.has("startTime") && range.has("endTime")) {
                                // A timeRange missing either bound is ignored. A non-numeric bound
                                // throws and is reported through the catch below.
                                timeRange = Pair(range.getLong("startTime"), range.getLong("endTime"))
                            }
                        }
                        // A valid time range takes precedence over scope.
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
                        val finder = (argument as AgentTool).service as MediaDuplicateFinder
                        val groups = finder.findGroups(target, config) as List<*>
                        val groupArray = JSONArray()
                        // At most 20 groups are reported. Groups past that are dropped without
                        // notice.
                        for (entry in groups.take(20)) {
                            val group = entry as SimilarityGroupResult
                            val members = JSONArray()
                            var reclaimable = 0L
                            for (memberEntry in group.members) {
                                val member = memberEntry as SimilarityMemberResult
                                val item = JSONObject()
                                val asset = member.asset
                                val keep = member.isRecommendedKeep
                                item.put("path", asset.path)
                                val path = asset.path
                                item.put("name", path.substringAfterLast('/', path))
                                item.put("size", asset.size)
                                item.put("isRecommendedKeep", keep)
                                members.put(item)
                                if (!keep) {
                                    // Reclaimable size sums every member not marked to keep.
                                    // Members of 4, 3 and 2 bytes with only the first kept give 5.
                                    reclaimable += asset.size
                                }
                            }
                            val groupJson = JSONObject()
                            groupJson.put("type", group.type.name)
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
            }
            9 -> {
                run {
                    val tool = argument as AgentTool
                    val json = receiver as JSONObject
                    try {
                        val action = json.optString("action", "").trim()
                        // Only "list_clusters" and "get_members" are accepted, and list_clusters
                        // is the branch reached by falling through.
                        if (action != "list_clusters") {
                            if (action != "get_members") {
                                val error = JSONObject()
                                error.put(
                                    "error",
                                    "\u65e0\u6548\u7684 action \u53c2\u6570: \"" + action +
                                        "\"\u3002\u652f\u6301 \"list_clusters\" \u6216 \"get_members\"\u3002"
                                )
                                return ToolResult(error.toString(), true)
                            }
                            return AgentTool.getClusterMembers(tool, json) as ToolResult
                        }
                        AgentTool.listClusters(tool) as ToolResult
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
            }
            10 -> {
                run {
                    val api = value as w0.j_2
                    val migrations = argument as List<*>
                    n1.g_2.a(migrations, api)
                    Unit
                }
            }
            11 -> {
                run {
                    val update = argument as w0.i0_2
                    val store = receiver as w0.y
                    val state = store.g.b()
                    if (state is w0.c_2) {
                        // In this state the write job starts directly, with no comparison against
                        // the state this update saw.
                        return store.h().b(FileWriteJob(store, update.d, update.a as Function2<*, *, *>, null))
                    }
                    if (state !is w0.k0_2 && state !is w0.q0_2) {
                        if (state is w0.h0_2) {
                            throw state.b
                        }
                        if (state is w0.j0_2) {
                            error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        }
                        throw NoWhenBranchMatchedException()
                    }
                    // A failed read that is not the one this update saw is rethrown.
                    if (state !== update.c) {
                        throw (state as w0.k0_2).b
                    }
                    w0.y.e(store)
                    store.h().b(FileWriteJob(store, update.d, update.a as Function2<*, *, *>, null))
                }
            }
            12 -> {
                run {
                    val block = receiver as Function2<Any?, Continuation<Any?>, Any?>
                    val current = (argument as w0.c_2).b
                    // The block gets the raw continuation, so it may return its result at once or
                    // suspend and resume it later.
                    suspendCoroutineUninterceptedOrReturn<Any?> { block.invoke(current, it) }
                }
            }
            13 -> {
                run {
                    w0.y.b(argument as w0.y, value as w0.i0_2)
                    Unit
                }
            }
            14 -> {
                run {
                    val actor = argument as a2.y0_2
                    // The loop below needs at least one pending message. Starting at zero would
                    // drive the count negative and never reach zero again.
                    check(((actor.e as qe.b_2).b as AtomicInteger).get() > 0)
                    // Consumes queued messages until the pending count drops to zero.
                    do {
                        xb.z.k((actor.b as xb.x).coroutineContext)
                        val consumer = actor.c as AgentToolContinuation
                        val message = (actor.d as zb.h).c()
                        suspendCoroutineUninterceptedOrReturn<Any?> { consumer.invoke(message, it) }
                    } while (((actor.e as qe.b_2).b as AtomicInteger).decrementAndGet() != 0)
                    Unit
                }
            }
            15 -> {
                run {
                    (receiver as BaseTool).execute(argument as JSONObject)
                }
            }
            else -> {
                run {
                    (receiver as ClusterRepository).assetDao.getAllByModel((argument as ClusteringConfig).modelId)
                }
            }
        }
    }
}
