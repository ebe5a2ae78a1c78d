/*
 * Summary of one clustering run: image count, cluster count, session id and elapsed milliseconds,
 * held as an immutable value compared on all four fields.
 */
package clustering;

public final class ClusteringResult {
    public final int totalImages;
    public final int totalClusters;
    public final long sessionId;
    public final long durationMs;

    /**
     * No validation: counts and duration are kept exactly as passed, including negative values.
     */
    public ClusteringResult(int totalImages, int totalClusters, long sessionId, long durationMs) {
        this.totalImages = totalImages;
        this.totalClusters = totalClusters;
        this.sessionId = sessionId;
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ClusteringResult)) return false;
        ClusteringResult that = (ClusteringResult) other;
        if (this.totalImages != that.totalImages) return false;
        if (this.totalClusters != that.totalClusters) return false;
        if (this.sessionId != that.sessionId) return false;
        return this.durationMs == that.durationMs;
    }

    @Override
    public final int hashCode() {
        int h = Integer.hashCode(this.totalImages);
        h = h * 31;
        h = (h + Integer.hashCode(this.totalClusters)) * 31;
        // Long.hashCode folds a long into an int as (int)(v ^ (v >>> 32)). For example, sessionId
        // 4294967297 (2^32+1) hashes to 0.
        h = (h + Long.hashCode(this.sessionId)) * 31;
        return h + Long.hashCode(this.durationMs);
    }

    @Override
    public final String toString() {
        // Produces text such as ClusteringResult(totalImages=3, totalClusters=1, sessionId=7,
        // durationMs=120).
        StringBuilder sb = new StringBuilder("ClusteringResult(totalImages=");
        sb.append(this.totalImages);
        sb.append(", totalClusters=");
        sb.append(this.totalClusters);
        sb.append(", sessionId=");
        sb.append(this.sessionId);
        sb.append(", durationMs=");
        sb.append(this.durationMs);
        sb.append(")");
        return sb.toString();
    }
}
