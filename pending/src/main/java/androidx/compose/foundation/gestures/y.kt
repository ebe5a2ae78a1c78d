/*
 * Adapts a TransformScope, a Long and a Ref holder into a callback that receives a two-dimensional
 * Offset animation scope. Selector 0 reads d as an ObjectRef and any other selector reads it as a
 * LongRef. The holder given at construction must therefore match the selector, or the cast in
 * invoke throws.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import java.io.Serializable
import kotlin.jvm.internal.Ref

// Merged transform animation callbacks; [a] selects the one that runs.
class y(
    @JvmField val d: Serializable,
    @JvmField val b: TransformScope,
    @JvmField val c: Long,
    @JvmField val a: Int
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return when (a) {
            0 -> {
                `TransformableStateKt$animateBy$4`.f(
                    d as Ref.ObjectRef<*>,
                    b,
                    c,
                    o as AnimationScope<Offset, AnimationVector2D>
                )
            }
            else -> {
                `TransformableStateKt$animatePanBy$3`.f(
                    d as Ref.LongRef,
                    b,
                    c,
                    o as AnimationScope<Offset, AnimationVector2D>
                )
            }
        }
    }
}
