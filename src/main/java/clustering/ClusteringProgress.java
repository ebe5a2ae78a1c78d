/*
 * Snapshot of clustering progress: the current ClusteringStage, a current count, a total and a
 * percentage, held as an immutable value with field-by-field equality.
 */
package clustering;

public final class ClusteringProgress {
    public final ClusteringStage stage;
    public final int current;
    public final int total;
    /**
     * Stored as given: nothing here derives it from current and total or checks its range.
     */
    public final float percentage;

    public ClusteringProgress(ClusteringStage clusteringStage, int current, int total, float percentage) {
        this.stage = clusteringStage;
        this.current = current;
        this.total = total;
        this.percentage = percentage;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ClusteringProgress)) return false;
        ClusteringProgress that = (ClusteringProgress) other;
        if (this.stage != that.stage) return false;
        if (this.current != that.current) return false;
        if (this.total != that.total) return false;
        // Float.compare makes NaN percentages equal to each other and separates 0.0f from -0.0f,
        // which matches Float.hashCode.
        return Float.compare(this.percentage, that.percentage) == 0;
    }

    @Override
    public final int hashCode() {
        int h = this.stage.hashCode();
        // The partial hash is multiplied by 31 before each later field is added.
        h = h * 31;
        h = (h + Integer.hashCode(this.current)) * 31;
        h = (h + Integer.hashCode(this.total)) * 31;
        return h + Float.hashCode(this.percentage);
    }

    @Override
    public final String toString() {
        return "ClusteringProgress(stage=" + this.stage + ", current=" + this.current + ", total=" + this.total + ", percentage=" + this.percentage + ")";
    }
}
