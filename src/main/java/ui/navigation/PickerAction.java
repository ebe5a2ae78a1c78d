/*
 * Adapts SimilarImageViewModel calls to a one-argument function. Type 0 takes a Boolean and starts
 * the model; any other type wraps a SimilarImageFilter in a FilterChange and passes it to
 * handleAction.
 */
package ui.navigation;

import app.ui.FilterChange;
import app.ui.SimilarImageViewModel;
import app.ui.SimilarImageFilter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PickerAction implements Function1 {
    public final int actionType;
    public final SimilarImageViewModel picker;

    public PickerAction(SimilarImageViewModel notificationPermissionHelper, int i) {
        this.actionType = i;
        this.picker = notificationPermissionHelper;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.actionType) {
            case 0:
                ((Boolean) obj).booleanValue();
                this.picker.start();
                break;
            default:
                // A non-filter argument throws ClassCastException before the view model is called.
                SimilarImageFilter filter = (SimilarImageFilter) obj;
                FilterChange action = new FilterChange(filter);
                this.picker.handleAction(action);
                break;
        }
        return Unit.INSTANCE;
    }
}
