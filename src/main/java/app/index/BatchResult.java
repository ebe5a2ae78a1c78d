/*
 * Immutable pair of success and failure counts; equality, hash and text form all cover both
 * fields.
 */
package app.index;

public final class BatchResult {
    public final int successCount;
    public final int failedCount;

    public BatchResult(int successCount, int failedCount) {
        this.successCount = successCount;
        this.failedCount = failedCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BatchResult)) return false;
        BatchResult that = (BatchResult) other;
        if (this.successCount != that.successCount) return false;
        return this.failedCount == that.failedCount;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(successCount);
        // Combines the two counts with the usual 31 multiplier: counts 2 and 1 give 2 * 31 + 1 =
        // 63, while the swapped counts give 1 * 31 + 2 = 33.
        result = 31 * result + Integer.hashCode(failedCount);
        return result;
    }

    @Override
    public final String toString() {
        return "BatchResult(successCount=" + successCount + ", failedCount=" + failedCount + ")";
    }
}
