/*
 * Adapts one of three stored call sites to a single-argument function. The constructor fixes four
 * captured values and a selector, and each invoke casts those values to the types its case expects
 * and forwards them together with the argument. The secondary constructor builds the selector-2
 * case: its function parameter goes into d and its NestedScrollScope into e, so field order
 * differs from parameter order. If a field holds the wrong type for the chosen selector, its cast
 * throws ClassCastException.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

// Merged single-argument callbacks; [a] selects the one that runs.
class g_2(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val a: Int
) : Function1<Any?, Any?> {

    constructor(b: Ref.FloatRef, c: MouseWheelScrollingLogic, e: NestedScrollScope, d: (Any?) -> Any?) : this(b, c, d, e, 2)

    /**
     * Only 0 and 1 are matched explicitly; any other selector value, not just 2, falls through to
     * the mouse-wheel branch.
     */
    override fun invoke(o: Any?): Any? {
        return when (a) {
            0 -> {
                `ContentInViewNode$launchAnimation$2$1`.g(
                    b as ContentInViewNode,
                    c as UpdatableAnimationState,
                    d as Job,
                    e as NestedScrollScope,
                    o as Float
                )
            }
            1 -> {
                `DefaultFlingBehavior$performFling$2`.f(
                    this.b as Ref.FloatRef,
                    this.c as ScrollScope,
                    this.d as Ref.FloatRef,
                    this.e as DefaultFlingBehavior,
                    o as AnimationScope<Float, AnimationVector1D>
                )
            }
            else -> {
                MouseWheelScrollingLogic.a(
                    b as Ref.FloatRef,
                    c as MouseWheelScrollingLogic,
                    e as NestedScrollScope,
                    d as (Any?) -> Any?,
                    o as AnimationScope<Float, AnimationVector1D>
                )
            }
        }
    }
}
