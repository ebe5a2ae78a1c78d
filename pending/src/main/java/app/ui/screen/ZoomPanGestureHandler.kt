/*
 * A pointer-input handler that runs transform-gesture detection, updating the shared zoom and
 * offset states through ZoomPinnedCallback.
 */
package app.ui.screen

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import viewer.ZoomPinnedCallback

class ZoomPanGestureHandler(
    @JvmField val zoom: MutableFloatState,
    @JvmField val offset: MutableState<Offset>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // This call suspends while pointer input is active and passes each gesture to the
        // callback.
        detectTransformGestures(onGesture = ZoomPinnedCallback(4, zoom, offset))
    }
}
