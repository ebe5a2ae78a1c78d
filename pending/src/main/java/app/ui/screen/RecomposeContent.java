/*
 * Re-invokes one of two result-item composables with the arguments captured at construction, in
 * the form of a Function2 taking a Composer. Kind 0 calls BasicCleanerScreenKt.cleanResultContent
 * and any other kind calls DeepAnalysisScreenKt.analysisResultContent. The Integer argument is
 * only null-checked.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.clean.CleanResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecomposeContent implements Function2 {
    public final int kind;
    public final CleanResult item;
    public final Modifier modifier;
    public final Function0 onClick;
    /**
     * Changed flags captured from the original call and reused on each invocation.
     */
    public final int flags;

    public RecomposeContent(CleanResult cleanResult, Modifier modifier, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.item = cleanResult;
        this.modifier = modifier;
        this.onClick = function0;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                // Bit 0 is set before updateChangedFlags, so 4 becomes 5. The flags passed on
                // therefore always have their lowest bit set, the bit Compose treats as forcing
                // execution.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                BasicCleanerScreenKt.cleanResultContent(this.item, this.modifier, this.onClick, composer, updateChangedFlags);
                break;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                DeepAnalysisScreenKt.analysisResultContent(this.item, this.modifier, this.onClick, composer, updateChangedFlags2);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
