/*
 * Produces click actions that send one fixed action object to an AssistantViewModel. kind 0 sends
 * NavigateToSettings2, and any other kind sends RetrySummary.
 */
package app.ui.screen;

import app.ui.AssistantViewModel;
import app.ui.NavigateToSettings2;
import app.ui.RetrySummary;
import app.function.a_2;

public final class NavigateAction implements a_2 {
    public final int kind;
    public final AssistantViewModel $navigator;

    public NavigateAction(AssistantViewModel assistantViewModel, int i) {
        this.kind = i;
        this.$navigator = assistantViewModel;
    }

    @Override
    public final Object invoke() {
        // Both actions are singleton INSTANCE objects, so repeated clicks send the same object
        // each time.
        switch (this.kind) {
            case 0:
                this.$navigator.onAction(NavigateToSettings2.INSTANCE);
                break;
            default:
                this.$navigator.onAction(RetrySummary.INSTANCE);
                break;
        }
        return xa.y.a;
    }
}
