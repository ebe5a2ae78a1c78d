/*
 * Routes a single argument to one of two calls chosen by the selector. Selector 0 treats the five
 * fields as mouse-wheel scrolling state, including shared Ref holders, plus a Float argument.
 * Every other selector passes two functions, an animation spec, a decay spec and a further
 * function to an AnchoredDraggableState companion call, along with the argument. The shared Ref
 * objects let the called code read and update values owned by whoever built this object.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import kotlin.jvm.internal.Ref

// Merged single-argument callbacks; [a] selects the one that runs.
class q(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    @JvmField val a: Int
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return when (a) {
            0 -> {
                `MouseWheelScrollingLogic$dispatchMouseWheelScroll$3`.f(
                    b as MouseWheelScrollingLogic,
                    c as Ref.ObjectRef<*>,
                    d as Ref.FloatRef,
                    e as ScrollingLogic,
                    f as Ref.BooleanRef,
                    o as Float
                )
            }
            else -> {
                // Unlike the Float cast in the other branch, the argument is passed through
                // uncast, so a value of any type reaches this call.
                AnchoredDraggableState.Companion.h(
                    b as (Any?) -> Any?,
                    c as () -> Any?,
                    d as AnimationSpec<Float>,
                    e as DecayAnimationSpec<Float>,
                    f as (Any?) -> Any?,
                    o
                )
            }
        }
    }
}
