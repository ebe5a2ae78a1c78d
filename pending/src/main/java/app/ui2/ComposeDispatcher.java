/*
 * Captures a text, an action and changed flags, then on each invocation uses kind to pick one of
 * five composables and passes it those values plus the Composer. Kind 0 draws the file preview
 * panel, and kinds 1 and 2 draw the error content of the privacy vault and smart clustering
 * screens. Kind 3 draws the agent panel error banner, and any other value, including negatives,
 * falls through to the model download failure view. The Integer argument is ignored.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.screen.AgentPanelKt;
import app.ui.screen.PrivacyVaultScreenKt;
import app.ui.screen.SemanticSearchComposables;
import app.ui.screen.SmartClusteringScreenKt;

import xa.y;

public final class ComposeDispatcher implements mb.e_2 {
    public final int changedFlags;
    public final mb.a_2 action;
    public final int kind;
    public final String text;

    /**
     * Argument order differs from field order: the first int is the changed flags and the last int
     * selects the composable.
     */
    public ComposeDispatcher(String str, mb.a_2 function0, int i, int i2) {
        this.kind = i2;
        this.text = str;
        this.action = function0;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0:
                num.intValue();
                // Every branch forces the lowest bit on the same way, so a stored value of 0
                // reaches updateChangedFlags as 1.
                int i2 = this.changedFlags | 1;
                FileTreePickerKt.filePreviewPanel(this.text, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(i2));
                return y.a;
            case 1:
                num.intValue();
                int i3 = this.changedFlags | 1;
                PrivacyVaultScreenKt.errorContent(this.text, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(i3));
                return y.a;
            case 2:
                num.intValue();
                int i4 = this.changedFlags | 1;
                SmartClusteringScreenKt.errorContent(this.text, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(i4));
                return y.a;
            case 3:
                num.intValue();
                int i5 = this.changedFlags | 1;
                AgentPanelKt.ErrorBanner(this.text, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(i5));
                return y.a;
            default:
                num.intValue();
                int i6 = this.changedFlags | 1;
                SemanticSearchComposables.ModelDownloadFailed(this.text, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(i6));
                return y.a;
        }
    }
}
