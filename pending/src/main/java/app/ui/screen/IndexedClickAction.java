/*
 * A no-argument click callback that sends one singleton event to a ViewerViewModel, chosen by
 * index. Index 0 sends the primary event, 1 the secondary, 2 the tertiary, and any other index the
 * default event. It always returns Unit.
 */
package app.ui.screen;

import app.ui.DefaultViewerEvent;
import app.ui.PrimaryViewerEvent;
import app.ui.SecondaryViewerEvent;
import app.ui.TertiaryViewerEvent;
import app.ui.ViewerViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndexedClickAction implements Function0 {
    public final int index;
    public final ViewerViewModel handler;

    public IndexedClickAction(ViewerViewModel handler, int index) {
        this.index = index;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                handler.onEvent(PrimaryViewerEvent.INSTANCE);
                break;
            case 1:
                handler.onEvent(SecondaryViewerEvent.INSTANCE);
                break;
            case 2:
                handler.onEvent(TertiaryViewerEvent.INSTANCE);
                break;
            // Negative indices and indices above 2 end up here.
            default:
                handler.onEvent(DefaultViewerEvent.INSTANCE);
                break;
        }
        return Unit.INSTANCE;
    }
}
