/*
 * An immutable tally of succeeded and failed items and of the bytes freed, with value equality
 * over all three fields. Its hash and text form are built from the same three fields.
 */
package app.ui;

public final class SmartCleanResult {
    public final int successCount;
    public final int failedCount;
    public final long freedSpace;

    public SmartCleanResult(int successCount, int failedCount, long freedSpace) {
        this.successCount = successCount;
        this.failedCount = failedCount;
        this.freedSpace = freedSpace;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SmartCleanResult)) {
            return false;
        }
        SmartCleanResult other = (SmartCleanResult) o;
        if (successCount != other.successCount) {
            return false;
        }
        if (failedCount != other.failedCount) {
            return false;
        }
        return freedSpace == other.freedSpace;
    }

    @Override
    public final int hashCode() {
        // The fields are folded with multiplier 31: (1, 2, 0) gives (1*31 + 2)*31 + 0 = 1023,
        // since Long.hashCode(0) is 0 and Integer.hashCode returns the int itself.
        int i = Integer.hashCode(successCount) * 31;
        int hash = (Integer.hashCode(this.failedCount) + i) * 31;
        return Long.hashCode(freedSpace) + hash;
    }

    @Override
    public final String toString() {
        return "SmartCleanResult(successCount=" + successCount + ", failedCount=" + failedCount
                + ", freedSpace=" + freedSpace + ")";
    }
}
