/*
 * Restart lambda that calls PrivacyVaultScreenKt.scanningContent again whenever Compose re-invokes
 * it with a composer. It passes the state, padding, text, list and keyword callback captured from
 * the first call.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import app.function.Function1;
import app.function.Function2;
import app.ui.ModelScanState;

public final class TextFieldUpdater implements Function2 {
    public final ModelScanState $uiState;
    public final float $padding;
    public final String $value;
    public final List $variant;
    public final Function1 $onAddKeyword;
    public final int $$changed;

    public TextFieldUpdater(ModelScanState modelScanState, float f, String str, List list, Function1 function1, int i) {
        this.$uiState = modelScanState;
        this.$padding = f;
        this.$value = str;
        this.$variant = list;
        this.$onAddKeyword = function1;
        this.$$changed = i;
    }

    @Override // app.function.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The stored $$changed always has its low bit set first; for example, 0 becomes 1 before
        // updateChangedFlags.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ModelScanState modelScanState = this.$uiState;
        float f = this.$padding;
        String str = this.$value;
        List list = this.$variant;
        Function1 function1 = this.$onAddKeyword;
        PrivacyVaultScreenKt.scanningContent(modelScanState, f, str, list, function1, composer, iUpdateChangedFlags);
        return core.Unit.INSTANCE;
    }
}
