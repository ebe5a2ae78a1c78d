package app.ui.screen;

import app.ui.AssistantViewModel;
import app.ui.SelectTab;
import app.ui.SendMessageAction2;

/**
 * Forwards a value to the assistant view model as an event.
 * Kind 0 sends the selected tab index, any other kind sends the given text.
 */
public final class EventForwarder implements mb.c_2 {
    public final int kind;
    public final AssistantViewModel sink;

    public EventForwarder(AssistantViewModel sink, int kind) {
        this.kind = kind;
        this.sink = sink;
    }

    /**
     * Kind 0 needs an Integer. A null value fails on unboxing, and any other type fails on the
     * cast.
     */
    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0:
                int index = (Integer) value;
                SelectTab tab = new SelectTab(index);
                sink.onEvent(tab);
                break;
            default:
                String name = (String) value;
                // This throws NullPointerException on null text, so a null is never sent as a
                // message.
                name.getClass();
                SendMessageAction2 sendMessageAction2 = new SendMessageAction2(name);
                sink.onEvent(sendMessageAction2);
                break;
        }
        return xa.y.a;
    }
}
