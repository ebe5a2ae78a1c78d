/*
 * Gesture callback that scales a zoom factor. It takes two Offsets, a zoom Float and a fourth
 * Float, and uses only the zoom. It multiplies the stored value by the zoom and clamps the product
 * to the range 0.5 to 4.0. Both index branches do the same thing.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.RangesKt;

public final class ZoomGestureHandler implements Function4 {
    public final int index;
    public final MutableFloatState zoomState;

    public ZoomGestureHandler(MutableFloatState zoomState, int index) {
        this.index = index;
        this.zoomState = zoomState;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        int index = this.index;
        Offset centroid = (Offset) o;
        Offset pan = (Offset) o1;
        // Unboxing requires a non-null Float here and for the fourth argument, which is otherwise
        // ignored.
        float zoom = (Float) o2;
        ((Float) o3).floatValue();
        switch (index) {
            case 0: {
                MutableFloatState zoomState = this.zoomState;
                // For example, 3.0 × 1.5 = 4.5 is stored as 4.0, and 0.6 × 0.5 = 0.3 is stored as
                // 0.5.
                zoomState.setFloatValue(RangesKt.coerceIn(zoomState.getFloatValue() * zoom, 0.5F, 4.0F));
                break;
            }
            default: {
                MutableFloatState zoomState = this.zoomState;
                zoomState.setFloatValue(RangesKt.coerceIn(zoomState.getFloatValue() * zoom, 0.5F, 4.0F));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
