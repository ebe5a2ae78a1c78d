/*
 * SelectionAction carrying a group id; two instances are equal when their ids are equal, and the
 * hash is the id's hash, so equal actions hash alike. groupId must be non-null for equals and
 * hashCode.
 */
package app.ui;


public final class SelectGroupNonRetained implements SelectionAction {
    public final String groupId;

    public SelectGroupNonRetained(String str) {
        this.groupId = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SelectGroupNonRetained)) return false;
        return this.groupId.equals(((SelectGroupNonRetained) obj).groupId);
    }

    @Override
    public final int hashCode() {
        return this.groupId.hashCode();
    }

    @Override
    public final String toString() {
        return "SelectGroupNonRetained(groupId=" + this.groupId + ")";
    }
}
