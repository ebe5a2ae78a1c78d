/*
 * Stores the arguments of one of two screen composables and calls that composable again with them
 * when invoked with a composer. Kind 0 goes to scanBottomBar with a Function0, and any other kind
 * goes to CompanionTabRow with a Function1.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DelegatingComposable implements Function2 {
    public final int kind;
    public final int value;
    public final Function content;
    public final int changedFlags;

    public DelegatingComposable(int i, Function function, int i2, int i3) {
        this.kind = i3;
        this.value = i;
        // content must match the kind: Function0 for kind 0 and Function1 otherwise. Otherwise the
        // cast in invoke throws ClassCastException.
        this.content = function;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.kind) {
            case 0:
                ((Number) obj2).intValue();
                // Setting bit 0 of the stored flags before updateChangedFlags makes Compose treat
                // the call as forced, so it runs and is not skipped.
                PrivacyVaultScreenKt.scanBottomBar(this.value, (Function0) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                ((Number) obj2).intValue();
                ReadingCompanionScreenKt.CompanionTabRow(this.value, (Function1) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
