/*
 * Wraps a shared Ref.FloatRef as a two-argument callback taking a PointerInputChange and a Float.
 * It forwards both, with the ref, to the horizontal-drag call when the selector is 0 and to the
 * vertical-drag call for any other selector. Because the same ref object is held across calls, a
 * value written to it during one invocation is visible to the next.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

// Merged drag callbacks; [a] selects horizontal or vertical.
class m_2(
    @JvmField val b: Ref.FloatRef,
    @JvmField val a: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        // Both arguments are cast before the branch, so an argument of the wrong type fails before
        // either case runs.
        val change = o as PointerInputChange
        val floatValue = o1 as Float
        return when (a) {
            0 -> {
                `DragGestureDetectorKt$detectHorizontalDragGestures$5`.f(
                    b, change, floatValue
                )
            }
            else -> {
                `DragGestureDetectorKt$detectVerticalDragGestures$5`.f(
                    b, change, floatValue
                )
            }
        }
    }
}
