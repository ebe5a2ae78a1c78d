/*
 * Holds the clustering settings: eps, minPts, a label confidence threshold, a sub-cluster
 * threshold, two incremental thresholds and a model id. Every numeric field is a constant
 * initializer, and the constructor always assigns the same modelId literal, so all instances are
 * equal.
 */
package clustering;

public final class ClusteringConfig {
    public final String modelId;
    public final float eps = 0.45f;
    public final int minPts = 2;
    public final float labelConfidenceThreshold = 0.15f;
    public final int subClusterThreshold = 15;
    public final float incrementalRatioThreshold = 0.1f;
    public final float incrementalMinSimilarity = 0.55f;

    public ClusteringConfig() {
        this.modelId = "mobileclip2-s0-fp32";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ClusteringConfig)) return false;
        ClusteringConfig that = (ClusteringConfig) o;
        // The numeric settings are fixed constants, so only modelId can differ
        if (Float.compare(0.45f, 0.45f) != 0) return false;
        if (Float.compare(0.15f, 0.15f) != 0) return false;
        if (Float.compare(0.1f, 0.1f) != 0) return false;
        if (Float.compare(0.55f, 0.55f) != 0) return false;
        return this.modelId.equals(that.modelId);
    }

    @Override
    public final int hashCode() {
        // hashCode and toString use literal copies of the constants, not the fields, so editing an
        // initializer leaves them unchanged. They also include 5000 and 1000, which toString
        // labels batchLoadThreshold and batchSize and which have no field here.
        int h = Float.hashCode(0.45f) * 31;
        h = (h + Integer.hashCode(2)) * 31;
        h = (h + Float.hashCode(0.15f)) * 31;
        h = (h + Integer.hashCode(15)) * 31;
        h = (h + Float.hashCode(0.1f)) * 31;
        h = (h + Float.hashCode(0.55f)) * 31;
        h = (h + Integer.hashCode(5000)) * 31;
        h = (h + Integer.hashCode(1000)) * 31;
        return h + this.modelId.hashCode();
    }

    @Override
    public final String toString() {
        return "ClusteringConfig(eps=0.45, minPts=2, labelConfidenceThreshold=0.15, subClusterThreshold=15, incrementalRatioThreshold=0.1, incrementalMinSimilarity=0.55, batchLoadThreshold=5000, batchSize=1000, modelId=" + this.modelId + ")";
    }
}
