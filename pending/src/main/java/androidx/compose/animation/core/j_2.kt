/*
 * Packs two unrelated one-argument steps into one callback type. Each constructor fixes the
 * selector and fills the same five slots in its own order. invoke reads the selector and casts
 * those slots back to the types of the matching static call.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.border.BorderLogic
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.e0

/**
 * One-argument callback holding either an animation frame step ([a] = 0)
 * or a border drawing step ([a] = 1).
 */
class j_2 : (Any?) -> Any? {

    @JvmField
    val a: Int

    /**
     * The slots c, d, e and f hold different types depending on the constructor; only the selector
     * tells invoke which casts apply.
     */
    @JvmField
    val c: Any?

    @JvmField
    val d: Any?

    @JvmField
    val e: Any?

    @JvmField
    val b: Float

    @JvmField
    val f: Any?

    constructor(ref: e0, value: Float, animation: Animation<*, *>, state: AnimationState<*, *>, block: (Any?) -> Any?) {
        // b always receives the Float in both constructors, so invoke passes it without a cast.
        this.a = 0
        this.c = ref
        this.b = value
        this.d = animation
        this.e = state
        this.f = block
    }

    constructor(rect: Rect, outline: Outline.Generic, brush: Brush, strokeWidth: Float, path: Path) {
        this.a = 1
        this.c = rect
        this.d = outline
        this.e = brush
        this.b = strokeWidth
        this.f = path
    }

    override fun invoke(p1: Any?): Any? {
        // Both constructors set the selector to either 0 or 1, so the else branch is reached only
        // by objects built with the second constructor.
        return when (a) {
            0 -> {
                // The call argument must be a Long here; anything else fails the cast.
                SuspendAnimationKt.a(
                    c as e0,
                    b,
                    d as Animation<*, *>,
                    e as AnimationState<*, *>,
                    f as (Any?) -> Any?,
                    p1 as Long
                )
            }
            else -> {
                // Here the call argument must be the DrawScope being drawn into.
                BorderLogic.c(
                    c as Rect,
                    d as Outline.Generic,
                    e as Brush,
                    b,
                    f as Path,
                    p1 as DrawScope
                )
            }
        }
    }
}
