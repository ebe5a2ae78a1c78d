package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScopeKt
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import kotlin.jvm.internal.Ref
import util.OffsetStates

// Merged single-argument callbacks; [a] selects the one that runs.
class a0_2(
    @JvmField val b: Float,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val a: Int
) : Function1<Any?, Any?> {

    /**
     * Fixes [a] at 0, so instances built this way always take the UpdatableAnimationState branch.
     * The first two parameters come in swapped order relative to the primary constructor.
     */
    constructor(
        c: UpdatableAnimationState,
        b: Float,
        d: (Any?) -> Any?,
    ) : this(b, c, d, 0)

    /**
     * Each branch casts the shared fields to the types its target expects. An [a] paired with the
     * wrong field types fails with ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        return when (a) {
            0 -> {
                UpdatableAnimationState.b(
                    c as UpdatableAnimationState,
                    b,
                    d as Function1<Long, Unit>,
                    o as Long
                )
            }
            1 -> {
                LazyLayoutScrollScopeKt.b(
                    b,
                    c as Ref.FloatRef,
                    d as LazyLayoutScrollScope,
                    o as AnimationScope<Float, AnimationVector1D>
                )
            }
            2 -> {
                AndroidCursorHandle_androidKt.a(
                    b,
                    c as ImageBitmap,
                    d as ColorFilter?,
                    o as ContentDrawScope
                )
            }
            else -> {
                val c: FloatState = this.c as MutableFloatState
                val d = this.d as MutableState<*>
                val scope = o as GraphicsLayerScope
                // Both axes read the same float state, so X and Y always scale equally. Rotation
                // is the fixed value held in b.
                scope.scaleX = c.floatValue
                scope.scaleY = c.floatValue
                // Offset packs x as float bits in the high 32 bits and y in the low 32 bits.
                // Shifting right by 32 recovers x, and masking with 0xffffffff recovers y.
                scope.translationX = Float.fromBits((OffsetStates.packedValue(d) shr 32).toInt())
                scope.translationY = Float.fromBits(((d.value as Offset).packedValue and 0xffffffffL).toInt())
                scope.rotationZ = b
                Unit
            }
        }
    }
}
