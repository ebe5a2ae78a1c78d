/*
 * SelectionAction carrying a directory path; two instances are equal when their paths are equal,
 * and the hash is the path's hash, so equal actions hash alike. dirPath must be non-null here.
 */
package app.ui;

public final class ToggleOldFileDirSelection implements SelectionAction {
    public final String dirPath;

    public ToggleOldFileDirSelection(String str) {
        this.dirPath = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ToggleOldFileDirSelection)) return false;
        return this.dirPath.equals(((ToggleOldFileDirSelection) obj).dirPath);
    }

    @Override
    public final int hashCode() {
        return this.dirPath.hashCode();
    }

    @Override
    public final String toString() {
        return "ToggleOldFileDirSelection(dirPath=" + this.dirPath + ")";
    }
}
