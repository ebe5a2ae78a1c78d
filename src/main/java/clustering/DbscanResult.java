/*
 * Holds three collections from one clustering pass: assignments and clusters as maps and noise
 * points as a list. Equality is structural across all three.
 */
package clustering;

import java.util.List;
import java.util.Map;

public final class DbscanResult {
    /**
     * The fields are typed Object even though the constructor takes a Map, a Map and a List, so
     * readers must cast them back.
     */
    public final Object assignments;
    public final Object clusters;
    public final Object noisePoints;

    public DbscanResult(Map assignments, Map clusters, List noisePoints) {
        this.assignments = assignments;
        this.clusters = clusters;
        this.noisePoints = noisePoints;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DbscanResult)) return false;
        DbscanResult that = (DbscanResult) other;
        // Map.equals and List.equals compare contents, so results built from equal collections are
        // equal. A null field makes equals and hashCode throw.
        if (!this.assignments.equals(that.assignments)) return false;
        if (!this.clusters.equals(that.clusters)) return false;
        return this.noisePoints.equals(that.noisePoints);
    }

    @Override
    public final int hashCode() {
        int h = this.assignments.hashCode();
        h = h * 31;
        h = h + this.clusters.hashCode();
        h = h * 31;
        return h + this.noisePoints.hashCode();
    }

    @Override
    public final String toString() {
        return "DbscanResult(assignments=" + this.assignments + ", clusters=" + this.clusters + ", noisePoints=" + this.noisePoints + ")";
    }
}
