/*
 * Re-invokes one of three composables with the arguments captured when the instance was built,
 * using the Composer passed to invoke. Each constructor stores its arguments in the shared fields
 * and fixes variant: 0 for MessageInputBar, 1 for DeepCategoryCard, 2 for activationCodeSection.
 * invoke then casts the fields back to the types that constructor took. The stored changed flags
 * are ORed with 1 before updateChangedFlags, which forces the re-run.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.clean.CategoryResult;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Set;

public final class ComposableCall implements Function2 {
    // Selects which composable this instance restarts
    public final int variant;
    /**
     * Holds a Set in variants 0 and 1 and a String in variant 2.
     */
    public final Object value;
    public final boolean flag;
    public final boolean enabled;
    /**
     * Holds a CategoryResult in variant 1 and a Function1 in variants 0 and 2.
     */
    public final Object kind;
    public final Function0 onClick;
    /**
     * Holds a Function1 in variant 0 and a Function0 in the other two, which is why it is typed as
     * the general Function.
     */
    public final Function content;
    public final int changedFlags;

    public ComposableCall(CategoryResult categoryResult, boolean flag, Set set, boolean enabled, Function0 onClick, Function0 content, int changedFlags) {
        this.variant = 1;
        this.kind = categoryResult;
        this.flag = flag;
        this.value = set;
        this.enabled = enabled;
        this.onClick = onClick;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    public ComposableCall(boolean flag, boolean enabled, Set set, Function1 kind, Function0 onClick, Function1 content, int changedFlags) {
        this.variant = 0;
        this.flag = flag;
        this.enabled = enabled;
        this.value = set;
        this.kind = kind;
        this.onClick = onClick;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    public ComposableCall(String str, boolean flag, boolean enabled, Function1 kind, Function0 onClick, Function0 content, int changedFlags) {
        this.variant = 2;
        this.value = str;
        this.flag = flag;
        this.enabled = enabled;
        this.kind = kind;
        this.onClick = onClick;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Set set = (Set) this.value;
                Function1 function1 = (Function1) this.kind;
                Function1 function12 = (Function1) this.content;
                Composer composer = (Composer) obj;
                // The second invoke argument is ignored here; only the stored changedFlags drive
                // recomposition.
                AgentPanelKt.MessageInputBar(this.flag, this.enabled, set, function1, this.onClick, function12, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                DeepAnalysisScreenKt.DeepCategoryCard((CategoryResult) this.kind, this.flag, (Set) this.value, this.enabled, this.onClick, (Function0) this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                PaywallScreenKt.activationCodeSection((String) this.value, this.flag, this.enabled, (Function1) this.kind, this.onClick, (Function0) this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
