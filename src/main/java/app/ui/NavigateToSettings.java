/*
 * A shared AgentEvent built by passing 4 to AgentEvent's constructor. Every NavigateToSettings is
 * equal to every other, has one fixed hashCode and prints as its class name, so matching by equals
 * or type gives the same result.
 */
package app.ui;

import app.event.AgentEvent;

public final class NavigateToSettings extends AgentEvent {
    public static final NavigateToSettings INSTANCE = new NavigateToSettings(4);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NavigateToSettings)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -727818485;
    }

    @Override
    public final String toString() {
        return "NavigateToSettings";
    }

    public NavigateToSettings(int i) {
        super(i);
    }
}
