/*
 * Replays one of several composable calls, chosen by kind, when Compose restarts a scope. Kinds 0
 * to 2 rerun an image preview dialog with the stored list, index and callback, and kinds 1 and 2
 * both call SmartCleanImagePreviewDialog. Any other kind forwards to PagerLazyLayoutItemProvider.b
 * and returns its result.
 */
package app.ui.screen;

import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

public final class ComposeListLambda implements mb.e_2 {
    /**
     * Holds a List for kinds 0 to 2 and a PagerLazyLayoutItemProvider for any other kind; a
     * mismatch fails at the cast in invoke.
     */
    public final Object items;
    public final int index;
    /**
     * Cast to the callback type for kinds 0 to 2, but handed to the pager provider uncast for any
     * other kind.
     */
    public final Object callback;
    public final int flags;
    public final int kind;

    public ComposeListLambda(Object items, int index, int flags, Object callback, int kind) {
        this.kind = kind;
        this.items = items;
        this.index = index;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                List items = (List) this.items;
                mb.a_2 callback = (mb.a_2) this.callback;
                Composer composer2 = (Composer) composer;
                ((Integer) changed).getClass();
                // Bit 0 is forced on before normalising, so flags 4 become 5; the changed argument
                // is only null-checked above and never reaches the dialog.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SimilarImageScreenKt.ImagePreviewDialog(items, this.index, callback, composer2, updateChangedFlags);
                return xa.y.a;
            case 1:
                List items2 = (List) this.items;
                mb.a_2 callback2 = (mb.a_2) this.callback;
                Composer composer3 = (Composer) composer;
                ((Integer) changed).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SmartCleanScreenKt.SmartCleanImagePreviewDialog(items2, this.index, callback2, composer3, updateChangedFlags2);
                return xa.y.a;
            case 2:
                List items3 = (List) this.items;
                mb.a_2 callback3 = (mb.a_2) this.callback;
                Composer composer4 = (Composer) composer;
                ((Integer) changed).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SmartCleanScreenKt.SmartCleanImagePreviewDialog(items3, this.index, callback3, composer4, updateChangedFlags3);
                return xa.y.a;
            default:
                PagerLazyLayoutItemProvider pagerLazyLayoutItemProvider = (PagerLazyLayoutItemProvider) this.items;
                Composer composer5 = (Composer) composer;
                // Unlike the dialog branches, the changed value and the stored flags go to the
                // provider exactly as they are.
                int intValue = ((Integer) changed).intValue();
                return PagerLazyLayoutItemProvider.b(pagerLazyLayoutItemProvider, this.index, this.callback, this.flags, composer5, intValue);
        }
    }
}
