/*
 * Forwards a FloatRef, a TransformScope and a Long, together with a Float animation scope, to the
 * rotate call for selector 0 and to the zoom call for any other selector. The same ref object is
 * passed on every invocation, so a value written to it during one frame is still there on the
 * next.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import kotlin.jvm.internal.Ref

// Merged rotate and zoom animation callbacks; [a] selects the one that runs.
class z(
    @JvmField val b: Ref.FloatRef,
    @JvmField val c: TransformScope,
    @JvmField val d: Long,
    @JvmField val a: Int
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return when (a) {
            0 -> {
                `TransformableStateKt$animateRotateBy$3`.f(
                    b, c, d, o as AnimationScope<Float, AnimationVector1D>
                )
            }
            else -> {
                `TransformableStateKt$animateZoomBy$4`.f(
                    b, c, d, o as AnimationScope<Float, AnimationVector1D>
                )
            }
        }
    }
}
