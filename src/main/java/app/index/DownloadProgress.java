/*
 * Download state holding a progress value, with equality and hash based on the float.
 */
package app.index;

public final class DownloadProgress extends DownloadState {
    public final float progress;

    public DownloadProgress(float progress) {
        this.progress = progress;
    }

    /**
     * Float.compare makes NaN equal NaN but keeps 0.0 and -0.0 apart, which matches
     * Float.hashCode.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DownloadProgress)) return false;
        DownloadProgress other = (DownloadProgress) o;
        return Float.compare(progress, other.progress) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(progress);
    }

    @Override
    public final String toString() {
        return "Downloading(progress=" + progress + ")";
    }
}
