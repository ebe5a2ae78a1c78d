/*
 * No-argument action that forwards one of three fixed events to a ReaderViewModel, chosen by the
 * variant stored at construction, and returns Unit.
 */
package app.ui.screen;

import app.function.Function0;
import app.lang.Unit;
import app.ui.EventDefault;
import app.ui.EventFirst;
import app.ui.EventSecond;
import app.ui.ReaderViewModel;

public final class EventDispatchAction2 implements Function0 {

    // selects which event is sent to the handler
    public final int variant;

    public final ReaderViewModel handler;

    /**
     * The view model comes first and the variant second, the reverse of the field order.
     */
    public EventDispatchAction2(ReaderViewModel readerViewModel, int variant) {
        this.variant = variant;
        this.handler = readerViewModel;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        ReaderViewModel readerViewModel = this.handler;
        switch (variant) {
            case 0:
                readerViewModel.handleEvent(EventFirst.INSTANCE);
                break;
            case 1:
                readerViewModel.handleEvent(EventSecond.INSTANCE);
                break;
            // Every variant other than 0 or 1, including negatives, sends EventDefault; variant 2
            // or -1 both end here.
            default:
                readerViewModel.handleEvent(EventDefault.INSTANCE);
                break;
        }
        return Unit.INSTANCE;
    }
}
