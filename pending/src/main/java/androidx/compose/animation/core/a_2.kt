/*
 * Turns a single-argument call into one of two static step functions, handing over the four
 * captured values plus the call's argument.
 */
package androidx.compose.animation.core

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.a0_2
import kotlin.jvm.internal.b0
import kotlinx.coroutines.CoroutineScope

/**
 * One-argument callback; [a] selects which animation step is run with the captured values.
 */
class a_2(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val a: Int
) : (Any?) -> Any? {

    /**
     * Each captured value and the argument are cast to the chosen function's parameter types, so a
     * mismatched value throws ClassCastException only when invoked, not at construction.
     */
    override fun invoke(p1: Any?): Any? {
        // Only selector 0 is matched explicitly; any other value, not just 1, takes the second
        // branch.
        return when (a) {
            0 -> `Animatable$runAnimation$2`.f(
                b as Animatable<*, *>,
                c as AnimationState<*, *>,
                d as (Any?) -> Any?,
                e as a0_2,
                p1 as AnimationScope<*, *>
            )
            else -> `InfiniteTransition$run$1$1`.f(
                b as MutableState<*>,
                c as InfiniteTransition,
                d as b0,
                e as CoroutineScope,
                p1 as Long
            )
        }
    }
}
