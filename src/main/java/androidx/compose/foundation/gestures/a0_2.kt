/*
 * Sets a graphics layer's scale, translation and rotation from one fixed value and two state
 * objects. The float state drives both scale axes equally, the Offset held in the mutable state
 * sets the translation, and the constructor's Float b becomes rotationZ. The when has only an else
 * branch, so every selector value runs the same code. Both states are read on each invocation, so
 * the layer picks up whatever values they hold at that moment.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import kotlin.jvm.internal.Ref

// Merged single-argument callbacks; [a] selects the one that runs.
class a0_2(
    @JvmField val b: Float,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val a: Int
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return when (a) {
            else -> {
                val c: FloatState = this.c as MutableFloatState
                val d = this.d as MutableState<*>
                val scope = o as GraphicsLayerScope
                // One value for both axes keeps the aspect ratio; a value of 2 doubles width and
                // height.
                scope.scaleX = c.floatValue
                scope.scaleY = c.floatValue
                // The Offset is read from d once per axis; for example, Offset(10f, -4f) gives
                // translationX 10 and translationY -4.
                scope.translationX = (d.value as Offset).x
                scope.translationY = (d.value as Offset).y
                scope.rotationZ = b
                Unit
            }
        }
    }
}
