/*
 * Restart callback for three dialogs that share one parameter shape: a text, a confirm callback of
 * type mb.c_2 and a dismiss Function0. Variant 0 re-invokes EditRetryDialog, 1 compressDialog and
 * any other value renameDialog. Each call gets the captured changed flags OR 1, so it is forced to
 * run.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class ParamContent implements kotlin.jvm.functions.Function2 {

    public final int variant;
    public final String text;
    public final mb.c_2 onConfirm;
    public final kotlin.jvm.functions.Function0 onDismiss;
    /**
     * Flags from the original call, replayed on restart. The Integer passed to invoke is ignored
     * in every branch.
     */
    public final int changedFlags;

    public ParamContent(String text, mb.c_2 onConfirm, kotlin.jvm.functions.Function0 onDismiss, int changedFlags, int variant) {
        this.variant = variant;
        this.text = text;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                AgentPanelKt.EditRetryDialog(this.text, this.onConfirm, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                DialogsKt.compressDialog(this.text, this.onConfirm, this.onDismiss, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                DialogsKt.renameDialog(this.text, this.onConfirm, this.onDismiss, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
