package clustering;

import a5.h0_2;
import androidx.compose.foundation.f0_2;

/**
 * Every instance is built with the same modelId, so any two instances are equal.
 */
public final class ClusteringConfig {
    public final String modelId;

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
        // Hashes the same constants that toString lists. Only modelId.hashCode() can vary between
        // instances.
        int h = Float.hashCode(0.45f) * 31;
        h = f0_2.b(2, h, 31);
        h = h0_2.c(0.15f, h, 31);
        h = f0_2.b(15, h, 31);
        h = h0_2.c(0.1f, h, 31);
        h = h0_2.c(0.55f, h, 31);
        h = f0_2.b(5000, h, 31);
        h = f0_2.b(1000, h, 31);
        return h + this.modelId.hashCode();
    }

    @Override
    public final String toString() {
        // The numbers here are fixed text. Change them together with equals and hashCode.
        return h0_2.n("ClusteringConfig(eps=0.45, minPts=2, labelConfidenceThreshold=0.15, subClusterThreshold=15, incrementalRatioThreshold=0.1, incrementalMinSimilarity=0.55, batchLoadThreshold=5000, batchSize=1000, modelId=", this.modelId, ")");
    }
}
