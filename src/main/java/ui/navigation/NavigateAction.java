/*
 * Wraps one navigation step as a no-argument function selected by an integer id. Most ids pop the
 * back stack, while 8, 14, 16, 20 and 26 push a named route instead. The id is fixed when the
 * action is built, so each instance always performs the same step.
 */
package ui.navigation;

import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateAction implements Function0 {
    /**
     * Any value outside 0 to 28, negatives included, falls to the default branch and pops the back
     * stack.
     */
    public final int actionId;
    public final NavHostController navigator;

    public NavigateAction(NavHostController contextHost, int i) {
        this.actionId = i;
        this.navigator = contextHost;
    }

    @Override
    public final Object invoke() {
        // The Boolean returned by popBackStack is dropped, so a caller cannot tell whether
        // anything was actually popped.
        switch (this.actionId) {
            case 0:
                this.navigator.popBackStack();
                break;
            case 1:
                this.navigator.popBackStack();
                break;
            case 2:
                this.navigator.popBackStack();
                break;
            case 3:
                this.navigator.popBackStack();
                break;
            case 4:
                this.navigator.popBackStack();
                break;
            case 5:
                this.navigator.popBackStack();
                break;
            case 6:
                this.navigator.popBackStack();
                break;
            case 7:
                this.navigator.popBackStack();
                break;
            case 8:
                // navigate pushes the new destination on top of the current one, so a later pop
                // comes back here.
                this.navigator.navigate("cleaner_report");
                break;
            case 9:
                this.navigator.popBackStack();
                break;
            case 10:
                this.navigator.popBackStack();
                break;
            case 11:
                this.navigator.popBackStack();
                break;
            case 12:
                this.navigator.popBackStack();
                break;
            case 13:
                this.navigator.popBackStack();
                break;
            case 14:
                // Ids 14 and 20 open the same route, so either may be used to reach it.
                this.navigator.navigate("agent_settings");
                break;
            case 15:
                this.navigator.popBackStack();
                break;
            case 16:
                // Only id 16 leads to this route.
                this.navigator.navigate("similar_images");
                break;
            case 17:
                this.navigator.popBackStack();
                break;
            case 18:
                this.navigator.popBackStack();
                break;
            case 19:
                this.navigator.popBackStack();
                break;
            case 20:
                this.navigator.navigate("agent_settings");
                break;
            case 21:
                this.navigator.popBackStack();
                break;
            case 22:
                this.navigator.popBackStack();
                break;
            case 23:
                this.navigator.popBackStack();
                break;
            case 24:
                this.navigator.popBackStack();
                break;
            case 25:
                this.navigator.popBackStack();
                break;
            case 26:
                // Only id 26 opens this route; every id after it goes back to popping.
                this.navigator.navigate("settings");
                break;
            case 27:
                this.navigator.popBackStack();
                break;
            case 28:
                this.navigator.popBackStack();
                break;
            default:
                this.navigator.popBackStack();
                break;
        }
        // Returns Unit because the Function0 interface requires an object result.
        return Unit.INSTANCE;
    }
}
