/*
 * Click action that passes a fixed value to $onCategorySelected: null for kind 0, boxed 0 for kind
 * 1 and boxed 1 for any other kind. The callback must therefore accept null as well as an Integer.
 */
package app.ui.screen;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntCallbackAction implements Function0 {
    public final int $kind;
    public final Function1 $onCategorySelected;

    public IntCallbackAction(Function1 function1, int i) {
        this.$kind = i;
        this.$onCategorySelected = function1;
    }

    @Override // app.function.Function0
    public final Object invoke() {
        switch (this.$kind) {
            case 0: {
                this.$onCategorySelected.invoke(null);
                break;
            }
            case 1: {
                this.$onCategorySelected.invoke(0);
                break;
            }
            default: {
                this.$onCategorySelected.invoke(1);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
