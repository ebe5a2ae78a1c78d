package app.ui.screen;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ui.ConfirmEvent;
import ui.DismissEvent;
import app.ui.TextImportViewModel;

/**
 * Click handler for a dialog. Index 0 sends ConfirmEvent and any other index sends DismissEvent.
 * Both paths hide the dialog before the view model receives the event.
 */
public final class ResetDialogAction implements Function0 {
    public final int index;
    public final MutableState dialogVisible;
    public final TextImportViewModel model;

    public ResetDialogAction(TextImportViewModel model, MutableState mutableState, int index) {
        this.index = index;
        this.model = model;
        this.dialogVisible = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0: {
                this.dialogVisible.setValue(false);
                ConfirmEvent event = ConfirmEvent.INSTANCE;
                model.onEvent(event);
                return unit;
            }
            default: {
                this.dialogVisible.setValue(false);
                DismissEvent event = DismissEvent.INSTANCE;
                model.onEvent(event);
                return unit;
            }
        }
    }
}
