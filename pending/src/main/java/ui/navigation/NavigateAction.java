package ui.navigation;

import app.view.layout.ContextHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * There is one Function0 per call site, chosen by actionId. Ids 8, 14, 16, 20 and 26 navigate to a
 * fixed route, and every other id pops the back stack if possible.
 */
public final class NavigateAction implements Function0 {
    public final int actionId;
    public final ContextHost navigator;

    public NavigateAction(ContextHost contextHost, int i) {
        this.actionId = i;
        this.navigator = contextHost;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                this.navigator.popBackStackIfPossible();
                break;
            case 1:
                this.navigator.popBackStackIfPossible();
                break;
            case 2:
                this.navigator.popBackStackIfPossible();
                break;
            case 3:
                this.navigator.popBackStackIfPossible();
                break;
            case 4:
                this.navigator.popBackStackIfPossible();
                break;
            case 5:
                this.navigator.popBackStackIfPossible();
                break;
            case 6:
                this.navigator.popBackStackIfPossible();
                break;
            case 7:
                this.navigator.popBackStackIfPossible();
                break;
            case 8:
                ContextHost.navigate(this.navigator, "cleaner_report");
                break;
            case 9:
                this.navigator.popBackStackIfPossible();
                break;
            case 10:
                this.navigator.popBackStackIfPossible();
                break;
            case 11:
                this.navigator.popBackStackIfPossible();
                break;
            case 12:
                this.navigator.popBackStackIfPossible();
                break;
            case 13:
                this.navigator.popBackStackIfPossible();
                break;
            case 14:
                // Ids 14 and 20 lead to the same route.
                ContextHost.navigate(this.navigator, "agent_settings");
                break;
            case 15:
                this.navigator.popBackStackIfPossible();
                break;
            case 16:
                ContextHost.navigate(this.navigator, "similar_images");
                break;
            case 17:
                this.navigator.popBackStackIfPossible();
                break;
            case 18:
                this.navigator.popBackStackIfPossible();
                break;
            case 19:
                this.navigator.popBackStackIfPossible();
                break;
            case 20:
                ContextHost.navigate(this.navigator, "agent_settings");
                break;
            case 21:
                this.navigator.popBackStackIfPossible();
                break;
            case 22:
                this.navigator.popBackStackIfPossible();
                break;
            case 23:
                this.navigator.popBackStackIfPossible();
                break;
            case 24:
                this.navigator.popBackStackIfPossible();
                break;
            case 25:
                this.navigator.popBackStackIfPossible();
                break;
            case 26:
                ContextHost.navigate(this.navigator, "settings");
                break;
            case 27:
                this.navigator.popBackStackIfPossible();
                break;
            case 28:
                this.navigator.popBackStackIfPossible();
                break;
            // Unknown ids pop the back stack rather than fail.
            default:
                this.navigator.popBackStackIfPossible();
                break;
        }
        return Unit.INSTANCE;
    }
}
