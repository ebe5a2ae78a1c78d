/*
 * A shared AgentEvent value built by passing 4 to AgentEvent's constructor. Every ConfirmOperation
 * equals every other, hashes to one constant and prints as its class name, so handlers can match
 * it with equals or instanceof.
 */
package app.ui;

import app.event.AgentEvent;

public final class ConfirmOperation extends AgentEvent {
    public static final ConfirmOperation INSTANCE = new ConfirmOperation(4);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConfirmOperation)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -818018173;
    }

    @Override
    public final String toString() {
        return "ConfirmOperation";
    }

    public ConfirmOperation(int i) {
        super(i);
    }
}
