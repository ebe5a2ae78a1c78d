package ui.navigation;

import app.view.layout.ContextHost;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class NavigationCollector implements FlowCollector {
    public final int variant;
    public final ContextHost navController;

    public NavigationCollector(ContextHost contextHost, int i) {
        this.variant = i;
        this.navController = contextHost;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Every variant does the same thing. Any emitted value is ignored and only triggers a
        // back-stack pop when one is possible.
        switch (this.variant) {
            case 0:
                this.navController.popBackStackIfPossible();
                return Unit.INSTANCE;
            case 1:
                this.navController.popBackStackIfPossible();
                return Unit.INSTANCE;
            default:
                this.navController.popBackStackIfPossible();
                return Unit.INSTANCE;
        }
    }
}
