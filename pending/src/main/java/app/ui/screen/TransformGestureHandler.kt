/*
 * Detects transform gestures (pan, zoom, rotation) in a pointer input scope and passes each update
 * to a ZoomGestureHandler built over the shared zoom float state.
 */
package app.ui.screen

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class TransformGestureHandler(
    private val zoomState: MutableFloatState,
    private val mode: Int
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // Mode 0 builds the handler with flag 0; every other mode value, negatives included, uses
        // flag 1.
        when (mode) {
            0 -> detectTransformGestures(
                onGesture = ZoomGestureHandler(zoomState, 0)
            )
            else -> detectTransformGestures(
                onGesture = ZoomGestureHandler(zoomState, 1)
            )
        }
    }
}
