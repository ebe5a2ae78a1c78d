/*
 * Restart lambda that ModelDownloadScreen.showModelDownloadScreen registers on its restart scope,
 * so Compose can call it again with the same view model, callbacks and flags. Both kinds make the
 * identical call. Kind 0 is registered on the early return taken when the models are ready, and
 * kind 1 at the normal end.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.index.ModelDownloadManager2;

public final class ModelDownloadScreenUpdater implements Function2 {
    public final int $kind;
    public final ModelDownloadManager2 $viewModel;
    /**
     * $onDismiss is passed back as the screen's onBack argument.
     */
    public final Function0 $onDismiss;
    public final Function0 $onRetry;
    public final Function0 $content;
    public final int $$changed;

    public ModelDownloadScreenUpdater(ModelDownloadManager2 modelDownloadManager2, Function0 function0, Function0 function02, Function0 function03, int i, int i8) {
        this.$kind = i8;
        this.$viewModel = modelDownloadManager2;
        this.$onDismiss = function0;
        this.$onRetry = function02;
        this.$content = function03;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The low bit of $$changed is always set before updateChangedFlags; for example, 4
                // goes in as 5. The Integer argument is unboxed and not used.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ModelDownloadScreen.showModelDownloadScreen(this.$viewModel, this.$onDismiss, this.$onRetry, this.$content, composer, iUpdateChangedFlags);
                break;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ModelDownloadScreen.showModelDownloadScreen(this.$viewModel, this.$onDismiss, this.$onRetry, this.$content, composer, iUpdateChangedFlags);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
