/*
 * A single AgentEvent value made by passing 4 to AgentEvent's constructor. Any two NewConversation
 * objects are equal, share a constant hashCode and print as "NewConversation".
 */
package app.ui;

import app.event.AgentEvent;

public final class NewConversation extends AgentEvent {
    public static final NewConversation INSTANCE = new NewConversation(4);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NewConversation)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 291297479;
    }

    @Override
    public final String toString() {
        return "NewConversation";
    }

    public NewConversation(int i) {
        super(i);
    }
}
