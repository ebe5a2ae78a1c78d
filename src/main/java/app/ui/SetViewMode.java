/*
 * A ViewEvent holding one ViewMode; two events are equal when they hold the same mode instance.
 */
package app.ui;

import app.clean.ViewMode;

public final class SetViewMode implements ViewEvent {
    public final ViewMode mode;

    public SetViewMode(ViewMode viewMode) {
        // Unlike SetSort, the mode is not null-checked here, yet hashCode and printing need a mode
        // to work with.
        this.mode = viewMode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SetViewMode) {
            return this.mode == ((SetViewMode) obj).mode;
        }
        return false;
    }

    public final int hashCode() {
        return this.mode.hashCode();
    }

    public final String toString() {
        return "SetViewMode(mode=" + this.mode + ")";
    }
}
