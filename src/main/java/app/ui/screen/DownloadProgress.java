/*
 * UI state for a download in progress, compared and hashed by its integer progress alone; no range
 * is enforced on the value.
 */
package app.ui.screen;

public final class DownloadProgress extends UiState {
    public final int progress;

    public DownloadProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadProgress)) {
            return false;
        }
        return this.progress == ((DownloadProgress) obj).progress;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.progress);
    }

    @Override
    public final String toString() {
        // The printed label differs from the class name: progress 42 prints
        // Downloading(progress=42).
        return "Downloading(progress=" + this.progress + ")";
    }
}
