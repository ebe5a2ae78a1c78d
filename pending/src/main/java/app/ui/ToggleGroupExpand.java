package app.ui;

import app.common.ChangeCounter;
import app.compose.ComposeNodeHelper;

/**
 * Equality and hash use only groupId, so two toggles for the same group are equal. groupId must be
 * non-null.
 */
public final class ToggleGroupExpand extends ChangeCounter {
    public final String groupId;

    public ToggleGroupExpand(String str) {
        this.groupId = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ToggleGroupExpand)) return false;
        return this.groupId.equals(((ToggleGroupExpand) obj).groupId);
    }

    @Override
    public final int hashCode() {
        return this.groupId.hashCode();
    }

    @Override
    public final String toString() {
        return ComposeNodeHelper.concat("ToggleGroupExpand(groupId=", this.groupId, ")");
    }
}
