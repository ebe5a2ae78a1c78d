/*
 * Implements a Flow that wraps an upstream flow. An integer kind, fixed at construction, decides
 * whether collection first runs a start action, retries the upstream after failures, or passes
 * elements through a wrapping collector. The argument is stored as Serializable and cast to the
 * type each kind needs inside collect. Visibility checks are suppressed so the coroutines
 * library's internal SafeCollector can be used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import actions.StartAction
import java.io.Serializable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import operators.RetryPredicate
import operators.ValueTransform

/**
 * Flow over an upstream flow; [kind] selects what is done while collecting it.
 */
class FlowOperator : Flow<Any?> {

    @JvmField
    val kind: Int

    @JvmField
    val upstream: Flow<Any?>

    @JvmField
    val argument: Serializable

    constructor(upstream: Flow<Any?>, argument: Serializable, kind: Int) {
        this.kind = kind
        this.upstream = upstream
        this.argument = argument
    }

    /**
     * This constructor always yields kind 0.
     */
    constructor(action: StartAction, upstream: UpstreamFlow) {
        this.kind = 0
        this.argument = action
        this.upstream = upstream
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                // Runs the start action on a checked collector before the upstream is collected
                val safeCollector = SafeCollector(collector, coroutineContext)
                // releaseIntercepted runs in finally, so the checked collector is cleaned up even
                // if the start action throws. In that case the upstream is never collected.
                try {
                    (argument as StartAction).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
                // The upstream is collected with the original collector, not the checked one used
                // for the start action.
                upstream.collect(collector)
            }
            1 -> {
                // Collects the upstream again as long as the predicate accepts the failure
                var attempt = 0L
                var shallRetry: Boolean
                do {
                    shallRetry = false
                    // A null cause means nothing was caught, so shallRetry stays false and the
                    // loop ends.
                    val cause = catchUpstreamError(upstream, collector)
                    if (cause != null) {
                        // The attempt count starts at 0, so the predicate sees 0 on the first
                        // failure and 1 on the second. A false answer rethrows that same failure
                        // to the caller.
                        if ((argument as RetryPredicate).invoke(collector, cause, attempt)) {
                            attempt++
                            shallRetry = true
                        } else {
                            throw cause
                        }
                    }
                } while (shallRetry)
            }
            // Any kind other than 0, 1 or 2, negatives included, goes to the else branch, which
            // casts the argument to Array<String>.
            2 -> upstream.collect(TransformCollector(collector, argument as ValueTransform))
            else -> upstream.collect(ForwardingCollector(3, collector, argument as Array<String>))
        }
    }
}
