/*
 * Pops the navigation back stack once for every value the flow emits, ignoring the value itself.
 */
package ui.navigation;

import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class NavigationCollector implements FlowCollector {
    public final int variant;
    public final NavHostController navController;

    public NavigationCollector(NavHostController contextHost, int i) {
        this.variant = i;
        this.navController = contextHost;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // All three branches do the same thing, so the variant does not change the outcome. Unit
        // is returned at once without suspending, and the boolean from popBackStack is not used.
        switch (this.variant) {
            case 0:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 1:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            default:
                this.navController.popBackStack();
                return Unit.INSTANCE;
        }
    }
}
