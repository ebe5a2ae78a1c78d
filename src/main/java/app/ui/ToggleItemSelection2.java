/*
 * Selection action naming one asset by its long id; two instances are equal exactly when their ids
 * match.
 */
package app.ui;


public final class ToggleItemSelection2 implements SelectionAction {
    public final long assetId;

    public ToggleItemSelection2(long j) {
        this.assetId = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleItemSelection2)) {
            return false;
        }
        return this.assetId == ((ToggleItemSelection2) obj).assetId;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds both halves as (int)(id ^ (id >>> 32)), so an id of 5 hashes to 5.
        return Long.hashCode(this.assetId);
    }

    @Override
    public final String toString() {
        return "ToggleItemSelection(assetId=" + this.assetId + ")";
    }
}
