/*
 * SelectionAction naming one asset id within a group; two instances are equal only when both the
 * group id and the asset id match.
 */
package app.ui;


public final class SetRetained implements SelectionAction {
    public final String groupId;
    public final long assetId;

    public SetRetained(String str, long j) {
        this.groupId = str;
        this.assetId = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SetRetained)) return false;
        SetRetained setRetained = (SetRetained) obj;
        return this.groupId.equals(setRetained.groupId) && this.assetId == setRetained.assetId;
    }

    @Override
    public final int hashCode() {
        // Combines the two fields as groupId.hashCode() * 31 + Long.hashCode(assetId), so equal
        // actions always hash alike.
        return Long.hashCode(this.assetId) + (this.groupId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SetRetained(groupId=" + this.groupId + ", assetId=" + this.assetId + ")";
    }
}
