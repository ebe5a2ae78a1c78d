/*
 * Float property over FocusRingDrawable's field j for animators. get boxes the value as a Float,
 * and setValue stores it and then calls invalidateSelf so the drawable redraws with it.
 */
package s8;

import android.util.FloatProperty;

import com.google.android.material.focus.FocusRingDrawable;

public final class a_2 extends FloatProperty {
    public a_2(String name) {
        super(name);
    }

    @Override // android.util.Property
    public final Object get(Object obj) {
        return Float.valueOf(((FocusRingDrawable) obj).j);
    }

    @Override // android.util.FloatProperty
    public final void setValue(Object obj, float value) {
        FocusRingDrawable focusRingDrawable = (FocusRingDrawable) obj;
        focusRingDrawable.j = value;
        focusRingDrawable.invalidateSelf();
    }
}
