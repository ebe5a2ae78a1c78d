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
            // Moved to agent/FileOperationTool.kt (its execute).
            5 -> (argument as FileOperationTool).execute(receiver as JSONObject)
            6 -> (receiver as FileOperationTool).execute(argument as String)
            // Kinds 7 to 9 (semantic_search, similar_images, smart_clustering) moved to
            // agent/AgentTool.kt (its execute, kinds 1 to 3).
            7, 8, 9 -> (argument as AgentTool).execute(receiver as JSONObject)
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
