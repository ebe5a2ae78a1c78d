/*
 * Runs one touch gesture inside a pointer-input handler and updates the caller's scale and offset
 * states until no pointer is pressed. Two or more pointers zoom and pan together, while a single
 * pointer pans only once the scale exceeds 1.05. Every offset written is clamped to clampOffset's
 * range for the current scale and bounds. Events that move the image are consumed, and the rest
 * stay available to other handlers.
 */
package app.ui.screen

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChanged

internal suspend fun AwaitPointerEventScope.ZoomPanGesture(
    scale: MutableFloatState,
    bounds: MutableState<Size>,
    offset: MutableState<Offset>
) {
    // requireUnconsumed = false lets the gesture start even when another handler has already
    // consumed the down event.
    awaitFirstDown(requireUnconsumed = false)
    do {
        val event = awaitPointerEvent()
        val zoom = event.calculateZoom()
        val pan = event.calculatePan()

        if (event.changes.size > 1 || event.calculateCentroidSize() > 0f) {
            // Multi-touch → zoom
            scale.floatValue = (scale.floatValue * zoom).coerceIn(0.5f, 5f)
            // Scale is held to 0.5–5 first, so 4.5 × 1.2 = 5.4 becomes 5. The offset is then
            // clamped to the range for that new scale, which pulls the image back when zooming
            // out.
            val maxOffset = clampOffset(scale, bounds)
            val newX = (readOffset(offset).x + pan.x).coerceIn(-maxOffset.width, maxOffset.width)
            val newY = (offset.value.y + pan.y).coerceIn(-maxOffset.height, maxOffset.height)
            offset.value = Offset(newX, newY)
            event.changes.forEach { if (it.positionChanged()) it.consume() }
        } else if (scale.floatValue > 1.05f) {
            // Single-touch pan (only when zoomed in)
            val maxOffset = clampOffset(scale, bounds)

            // Edge detection: a horizontal pan that pushes past the current edge is not consumed.
            val atRightEdge = maxOffset.width < 1f || (pan.x > 0 && readOffset(offset).x >= maxOffset.width - 1f)
            // With under 1 px of horizontal room, both flags are true. Otherwise a pan toward the
            // side where the offset is already within 1 px of its limit counts as an edge.
            val atLeftEdge = maxOffset.width < 1f || (pan.x < 0 && readOffset(offset).x <= -maxOffset.width + 1f)
            val isVerticalMovement = kotlin.math.abs(pan.y) > kotlin.math.abs(pan.x)

            if ((atRightEdge || atLeftEdge) && !isVerticalMovement) {
                // At horizontal edge and not panning vertically — leave the event unconsumed
            } else {
                val newX = (readOffset(offset).x + pan.x).coerceIn(-maxOffset.width, maxOffset.width)
                val newY = (offset.value.y + pan.y).coerceIn(-maxOffset.height, maxOffset.height)
                offset.value = Offset(newX, newY)
                event.changes.forEach { if (it.positionChanged()) it.consume() }
            }
        }
    } while (event.changes.any { it.pressed })
}

private fun readOffset(offset: MutableState<Offset>): Offset = offset.value

/** How far the scaled image may move each way before its edge passes the box's edge. */
private fun clampOffset(scale: MutableFloatState, bounds: MutableState<Size>): Size {
    // Allows half the extra size on each side. Width 1000 at scale 3 gives 1000 × (3 - 1) / 2 =
    // 1000. At scale 1 or below the range is 0, so the image cannot move.
    val extra = (scale.floatValue - 1f).coerceAtLeast(0f) / 2f
    return Size(bounds.value.width * extra, bounds.value.height * extra)
}
