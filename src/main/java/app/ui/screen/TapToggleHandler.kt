package app.ui.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal class TapToggleHandler(
    private val isSensitive: MutableFloatState,
    private val isEnabled: MutableState<Boolean>
) {
    suspend fun PointerInputScope.invoke() {
        // Only double taps are handled. Each one flips isEnabled and resets isSensitive to 1f, in
        // both directions.
        detectTapGestures(
            onDoubleTap = {
                isEnabled.value = !isEnabled.value
                isSensitive.floatValue = 1f
            }
        )
    }
}
