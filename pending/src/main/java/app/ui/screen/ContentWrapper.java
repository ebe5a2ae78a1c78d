/*
 * Keeps the arguments of one ZoomableImage call so the composition can run it again: invoke takes
 * the composer and calls ImageViewerScreen.ZoomableImage with the same stored values.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/** Recomposition callback for {@link ImageViewerScreen#ZoomableImage}. */
public final class ContentWrapper implements mb.e_2 {
    public final Object arg;
    public final String label;
    public final float size;
    public final boolean enabled;
    public final int flags;

    public ContentWrapper(Object arg, String label, float size, boolean enabled, int flags) {
        this.arg = arg;
        this.label = label;
        this.size = size;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object ignoredFlags) {
        // The lowest changed bit is set before updateChangedFlags, so the rerun call executes its
        // body instead of skipping it.
        ImageViewerScreen.ZoomableImage(arg, label, size, enabled, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return xa.y.a;
    }
}
