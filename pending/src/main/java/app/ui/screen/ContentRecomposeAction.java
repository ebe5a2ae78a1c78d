/*
 * Restart callback that re-invokes scanProgressBar with the progress, label and active values
 * captured at construction, passing along the composer it is handed.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.function.Function2;
import app.lang.Unit;

public final class ContentRecomposeAction implements Function2 {
    public final float progress;
    public final String label;
    public final boolean active;
    public final int changed;

    public ContentRecomposeAction(float progress, String label, boolean active, int changed) {
        this.progress = progress;
        this.label = label;
        this.active = active;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is ORed into the captured flags before updateChangedFlags adjusts them; for
        // changed 4 the input becomes 5.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        PrivacyVaultScreenKt.scanProgressBar(this.progress, this.label, this.active, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
