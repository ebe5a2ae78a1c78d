/*
 * Bundles several unrelated suspending tasks into one two-argument function object, where the
 * integer kind picks which body runs. invoke wraps runFor in a suspend lambda and starts it on the
 * caller's continuation, so the caller gets either a finished value or a suspension marker. Each
 * branch casts receiver and argument to the types that kind expects, so a wrong pairing throws
 * only when the body runs, not when the object is built. The value passed to invoke reaches
 * runFor, but no branch reads it.
 */
package app.agent

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.snapshotFlow
import storage.settings.FileBrowserPreferences
import storage.settings.ClusterAction
import cn.dalvator.sustream.R
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import clustering.AllAssetsRequest
import clustering.ByDirectory
import clustering.ClusterRepository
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
import app.chat.Tool
import app.chat.ToolResult
import agent.AgentTool
import agent.FileOperationTool
import app.ui.SuspendTask
import app.ui.SwipeToIndex
import app.ui.ViewerViewModel

/**
 * Suspending bodies selected by [kind]; [receiver] and [argument] carry the values each body works on.
 */
class AgentToolContinuation(
    val receiver: Any?,
    val argument: Any?,
    val kind: Int,
) : Function2<Any?, Continuation<Any?>, Any?> {

    constructor(argument: Any?, kind: Int) : this(null, argument, kind)

    override fun invoke(value: Any?, completion: Continuation<Any?>): Any? {
        // Runs the selected body on the caller's continuation.
        val body: suspend (Any?) -> Any? = { runFor(it) }
        // Starts the body without a dispatcher, on the current thread; if it suspends, this
        // returns COROUTINE_SUSPENDED and the result later goes to completion, otherwise the
        // result is returned directly.
        return body.startCoroutineUninterceptedOrReturn(value, completion)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runFor(value: Any?): Any? {
        // Any other kind runs the last branch.
        return when (kind) {
            1 -> {
                run {
                    // showSnackbar suspends until the snackbar is dismissed or acted on, and the
                    // Unit below discards its result.
                    val message = (argument as Context).getString(R.string.agent_settings_paste_empty)
                    (receiver as SnackbarHostState).showSnackbar(message)
                    Unit
                }
            }
            2 -> {
                run {
                    val preferences = receiver as FileBrowserPreferences
                    preferences.removeFavorite(argument as ClusterAction)
                    Unit
                }
            }
            3 -> {
                run {
                    val pagerState = receiver as PagerState
                    // snapshotFlow emits the current page first, then again only when the page
                    // number changes.
                    val pageFlow = snapshotFlow { pagerState.currentPage }
                    val viewModel = argument as ViewerViewModel
                    // collect never finishes on its own, so kind 3 stays suspended until cancelled
                    // and sends one SwipeToIndex for each page change.
                    pageFlow.collect { viewModel.onEvent(SwipeToIndex(it)) }
                    Unit
                }
            }
            // Moved to agent/FileOperationTool.kt (its execute).
            5 -> (argument as FileOperationTool).execute(receiver as JSONObject)
            // Unlike kind 5, the tool here is the receiver and a String is the argument.
            6 -> (receiver as FileOperationTool).execute(argument as String)
            // Kinds 7 to 9 (semantic_search, similar_images, smart_clustering) moved to
            // agent/AgentTool.kt (its execute, kinds 1 to 3).
            7, 8, 9 -> (argument as AgentTool).execute(receiver as JSONObject)
            // Returns the tool's result as is, where kinds 1 to 3 return Unit.
            15 -> {
                run {
                    (receiver as Tool).execute(argument as JSONObject)
                }
            }
            else -> {
                // Returns the rows the repository's embeddingDao gives for the config's modelId;
                // kind 4 or 10, for example, ends up here.
                run {
                    (receiver as ClusterRepository).embeddingDao.getAllByModel((argument as ClusteringConfig).modelId)
                }
            }
        }
    }
}
