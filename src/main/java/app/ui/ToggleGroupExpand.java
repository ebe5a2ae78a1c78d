/*
 * SelectionAction carrying a group id; two instances are equal when their ids are equal, and the
 * hash is the id's hash, so equal actions hash alike. groupId must be non-null here.
 */
package app.ui;


public final class ToggleGroupExpand implements SelectionAction {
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
        return "ToggleGroupExpand(groupId=" + this.groupId + ")";
    }
}
