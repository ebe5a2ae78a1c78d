/*
 * Parse state for a file being downloaded, holding its name and progress; two states are equal
 * only when both fields match.
 */
package app.index;

public final class DownloadingFile extends ParseState {
    public final String currentFile;
    public final float progress;

    public DownloadingFile(String currentFile, float progress) {
        this.progress = progress;
        this.currentFile = currentFile;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DownloadingFile) {
                DownloadingFile downloadingFile = (DownloadingFile) obj;
                if (Float.compare(this.progress, downloadingFile.progress) == 0 && this.currentFile.equals(downloadingFile.currentFile)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Progress is weighted by 31 and added to the name's hash, so at progress 0.0 the hash is
        // just currentFile.hashCode().
        return this.currentFile.hashCode() + ((Float.hashCode(this.progress) + 0) * 31);
    }

    /**
     * Prints progress before currentFile, the reverse of the constructor's argument order.
     */
    @Override
    public final String toString() {
        return "Downloading(progress=" + this.progress + ", currentFile=" + this.currentFile + ")";
    }
}
