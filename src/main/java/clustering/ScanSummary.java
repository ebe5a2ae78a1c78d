/*
 * Three scan counts (scanned, new and stale) held as an immutable value compared on all three. It
 * has the same fields as ScanResult minus the unchanged count.
 */
package clustering;


public final class ScanSummary {
    public final int scannedFiles;
    public final int newFiles;
    public final int staleFiles;

    public ScanSummary(int scannedFiles, int newFiles, int staleFiles) {
        this.scannedFiles = scannedFiles;
        this.newFiles = newFiles;
        this.staleFiles = staleFiles;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScanSummary)) return false;
        ScanSummary that = (ScanSummary) other;
        if (this.scannedFiles != that.scannedFiles) return false;
        if (this.newFiles != that.newFiles) return false;
        return this.staleFiles == that.staleFiles;
    }

    @Override
    public final int hashCode() {
        // Worked example for (2,1,0): 2*31=62, then (62+1)*31=1953, and adding 0 gives 1953.
        int h = Integer.hashCode(this.scannedFiles);
        h = h * 31;
        h = (h + Integer.hashCode(this.newFiles)) * 31;
        return h + Integer.hashCode(this.staleFiles);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ScanResult(scannedFiles=");
        sb.append(this.scannedFiles);
        sb.append(", newFiles=");
        sb.append(this.newFiles);
        sb.append(", staleFiles=");
        sb.append(this.staleFiles);
        sb.append(")");
        return sb.toString();
    }
}
