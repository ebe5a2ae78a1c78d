/*
 * Stateless singleton with no fields. equals accepts any RetryAction and hashCode is a fixed
 * constant, so all instances compare equal.
 */
package app.ui;

import persistence.RoomBuilder;

public final class RetryAction extends RoomBuilder {
    public static final RetryAction INSTANCE = new RetryAction();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof RetryAction);
    }

    @Override
    public final int hashCode() {
        return -947654605;
    }

    @Override
    public final String toString() {
        return "Retry";
    }
}
