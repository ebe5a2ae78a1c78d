/*
 * Turns two captured values and a selector into a two-argument callback whose arguments are either
 * paired Floats or paired Offsets, depending on the case. Selectors 0 to 2 read the Serializable
 * field b as a Ref holder and c as a scroll scope. The remaining case is reached through the
 * secondary constructor, which fixes the selector at 3 and swaps its parameters so that the
 * AnchoredDragScope lands in c and the FloatRef in b.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import java.io.Serializable
import kotlin.jvm.internal.Ref

// Merged two-argument callbacks; [a] selects the one that runs.
class r_2(
    @JvmField val b: Serializable,
    @JvmField val c: Any?,
    @JvmField val a: Int
) : Function2<Any?, Any?, Any?> {

    constructor(c: AnchoredDragScope, b: Ref.FloatRef) : this(b, c, 3)

    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (a) {
            0 -> {
                `ScrollExtensionsKt$animateScrollBy$2`.f(
                    b as Ref.FloatRef,
                    c as ScrollScope,
                    o as Float,
                    o1 as Float
                )
            }
            // This case and case 2 pair Offsets with a Ref.LongRef, whereas case 0 pairs Floats
            // with a Ref.FloatRef; the holder passed in b must match the selector or the cast
            // throws.
            1 -> {
                `ScrollExtensionsKt$animateScrollBy$4`.f(
                    b as Ref.LongRef,
                    c as Scroll2DScope,
                    o as Offset,
                    o1 as Offset
                )
            }
            2 -> {
                `Scrollable2DKt$semanticsScrollBy$2`.f(
                    b as Ref.LongRef,
                    c as NestedScrollScope,
                    o as Offset,
                    o1 as Offset
                )
            }
            else -> {
                // This call takes the scope before the ref, the reverse of the b-then-c order the
                // other cases pass.
                AnchoredDraggableKt.f(
                    c as AnchoredDragScope,
                    b as Ref.FloatRef,
                    o as Float,
                    o1 as Float
                )
            }
        }
    }
}
