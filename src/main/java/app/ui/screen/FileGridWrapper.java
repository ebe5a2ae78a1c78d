/*
 * Re-invokes SemanticSearchComposables.IndexingIndicator with the progress, total, indexing flag
 * and text captured at construction, using the Composer passed to invoke. The stored changed flags
 * get bit 0 set before updateChangedFlags, which forces the re-run, while defaults is passed
 * through untouched.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FileGridWrapper implements Function2 {
    public final int progress;
    public final int total;
    public final boolean isIndexing;
    public final String text;
    public final int changed;
    /**
     * Bitmask of the parameters left at their default values, forwarded as it is.
     */
    public final int defaults;

    public FileGridWrapper(int progress, int total, boolean isIndexing, String text, int changed, int defaults) {
        this.progress = progress;
        this.total = total;
        this.isIndexing = isIndexing;
        this.text = text;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SemanticSearchComposables.IndexingIndicator(this.progress, this.total, this.isIndexing, this.text, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
