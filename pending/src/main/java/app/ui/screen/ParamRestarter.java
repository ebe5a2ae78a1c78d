/*
 * Re-runs one of two DeepAnalysisScreenKt composables when Compose restarts their scope, using the
 * arguments they were first called with. The String constructor sets kind 0 for
 * DeepDuplicateGroupHeader. The Function0 constructor sets kind 1 for SelectionSummaryBar, which
 * receives $$default first instead of after the composer.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.function.Function0;
import app.function.Function2;

public final class ParamRestarter implements Function2 {
    public final int $kind;
    public final int $$default;
    public final long $$dirty;
    /**
     * $text holds the String for kind 0 and the Function0 for kind 1.
     */
    public final Object $text;
    public final int $$changed;

    public ParamRestarter(String str, int i, int i8, long j) {
        this.$kind = 0;
        this.$text = str;
        this.$$default = i;
        this.$$dirty = j;
        this.$$changed = i8;
    }

    public ParamRestarter(int i, long j, Function0 function0, int i8) {
        this.$kind = 1;
        this.$$default = i;
        this.$$dirty = j;
        this.$text = function0;
        this.$$changed = i8;
    }

    @Override // app.function.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0: {
                String str = (String) this.$text;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The low bit is always set before updateChangedFlags; for example, a stored
                // $$changed of 6 goes in as 7. The second invoke argument is unboxed but otherwise
                // unused.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                DeepAnalysisScreenKt.DeepDuplicateGroupHeader(str, this.$$dirty, composer, this.$$default, iUpdateChangedFlags);
                break;
            }
            default: {
                Function0 function0 = (Function0) this.$text;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                DeepAnalysisScreenKt.SelectionSummaryBar(this.$$default, this.$$dirty, function0, composer, iUpdateChangedFlags);
                break;
            }
        }
        return core.Unit.INSTANCE;
    }
}
