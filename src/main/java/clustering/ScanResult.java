/*
 * Counts from one file scan (scanned, new, stale and unchanged files), held as an immutable value
 * compared on all four counts.
 */
package clustering;


public final class ScanResult {
    public final int scannedFiles;
    public final int newFiles;
    public final int staleFiles;
    public final int unchangedFiles;

    /**
     * The counts are not checked against each other; scannedFiles need not equal the sum of the
     * other three.
     */
    public ScanResult(int scannedFiles, int newFiles, int staleFiles, int unchangedFiles) {
        this.scannedFiles = scannedFiles;
        this.newFiles = newFiles;
        this.staleFiles = staleFiles;
        this.unchangedFiles = unchangedFiles;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScanResult)) return false;
        ScanResult that = (ScanResult) other;
        if (this.scannedFiles != that.scannedFiles) return false;
        if (this.newFiles != that.newFiles) return false;
        if (this.staleFiles != that.staleFiles) return false;
        return this.unchangedFiles == that.unchangedFiles;
    }

    @Override
    public final int hashCode() {
        // Worked example for (1,0,0,0): 1 becomes 31, then (31+0)*31=961, then (961+0)*31=29791,
        // and adding 0 gives 29791.
        int h = Integer.hashCode(this.scannedFiles);
        h = h * 31;
        h = (h + Integer.hashCode(this.newFiles)) * 31;
        h = (h + Integer.hashCode(this.staleFiles)) * 31;
        return h + Integer.hashCode(this.unchangedFiles);
    }

    @Override
    public final String toString() {
        // Produces text such as ScanResult(scannedFiles=4, newFiles=1, staleFiles=0,
        // unchangedFiles=3).
        StringBuilder result = new StringBuilder("ScanResult(scannedFiles=");
        result.append(this.scannedFiles);
        result.append(", newFiles=");
        result.append(this.newFiles);
        result.append(", staleFiles=");
        result.append(this.staleFiles);
        result.append(", unchangedFiles=");
        result.append(this.unchangedFiles);
        result.append(")");
        return result.toString();
    }
}
