/*
 * Immutable value describing an operation: a plan id, an action, a summary, a count of affected
 * items and their total size. Its paths part is always the empty list. It therefore adds a
 * constant to hashCode, always compares equal and prints as [].
 */
package app.chat;

import kotlin.collections.CollectionsKt;

public final class PendingOperation {
    public final String planId;

    public final String action;

    public final String summary;

    public final int affectedCount;

    public final long totalSize;

    public PendingOperation(String planId, String action, String summary, int affectedCount, long totalSize) {
        this.planId = planId;
        this.action = action;
        this.summary = summary;
        this.affectedCount = affectedCount;
        this.totalSize = totalSize;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PendingOperation) {
                PendingOperation pendingOperation = (PendingOperation) other;
                // The final empty-list comparison is always true, so equality rests on the five
                // fields alone.
                if (this.planId.equals(pendingOperation.planId) && this.action.equals(pendingOperation.action) && this.summary.equals(pendingOperation.summary) && this.affectedCount == pendingOperation.affectedCount && this.totalSize == pendingOperation.totalSize && CollectionsKt.emptyList().equals(CollectionsKt.emptyList())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded in with the multiplier 31 in declaration order, from planId first to
        // totalSize last, before the paths constant.
        int result = this.planId.hashCode() * 31;
        result = (result + this.action.hashCode()) * 31;
        result = (result + this.summary.hashCode()) * 31;
        result = (result + Integer.hashCode(this.affectedCount)) * 31;
        result = Long.hashCode(this.totalSize) + result;
        // the paths are always the empty list, whose hash code is 1
        return result * 31 + 1;
    }

    @Override
    public String toString() {
        return "PendingOperation(planId=" + this.planId + ", action=" + this.action + ", summary=" + this.summary + ", affectedCount=" + this.affectedCount + ", totalSize=" + this.totalSize + ", paths=" + CollectionsKt.emptyList() + ")";
    }
}
