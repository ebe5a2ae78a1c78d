package app.ui.screen;

import app.ui.PrimaryActionEvent;
import app.ui.SecondaryActionEvent;
import app.ui.TextImportViewModel;

/**
 * Click handler that sends a fixed event to the text import view model.
 * Kind 0 sends {@link PrimaryActionEvent}, any other kind sends {@link SecondaryActionEvent}.
 */
public final class ActionClickHandler implements mb.a_2 {
    public final int kind;
    public final TextImportViewModel target;

    public ActionClickHandler(TextImportViewModel target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each click sends the same singleton event. Any kind other than 0 falls to the secondary
     * event.
     */
    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                target.onEvent(PrimaryActionEvent.INSTANCE);
                break;
            default:
                target.onEvent(SecondaryActionEvent.INSTANCE);
                break;
        }
        return xa.y.a;
    }
}
