package app.ui.screen;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.ui.ReadAllEvent;
import app.ui.SaveRequested;
import app.ui.TextImportViewModel;

/**
 * Click handler for a dialog. Index 0 sends SaveRequested (the confirm) and any other index sends
 * ReadAllEvent (the dismiss, which leaves editing).
 * Both paths hide the dialog before the view model receives the event.
 */
public final class ResetDialogAction implements Function0<Unit> {
    public final int index;
    public final MutableState dialogVisible;
    public final TextImportViewModel model;

    public ResetDialogAction(TextImportViewModel model, MutableState mutableState, int index) {
        this.index = index;
        this.model = model;
        this.dialogVisible = mutableState;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0: {
                this.dialogVisible.setValue(false);
                SaveRequested event = SaveRequested.INSTANCE;
                model.onEvent(event);
                return unit;
            }
            default: {
                this.dialogVisible.setValue(false);
                ReadAllEvent event = ReadAllEvent.INSTANCE;
                model.onEvent(event);
                return unit;
            }
        }
    }
}
