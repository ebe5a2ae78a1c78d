/*
 * Value describing one downloadable model file by its remote path, local path and size in bytes,
 * compared on all three fields.
 */
package app.index;

public final class ModelFile {
    public final String localPath;
    public final String remotePath;
    public final long sizeBytes;

    /**
     * Argument order is remote path, local path, size; swapping the two strings compiles but
     * describes a different file.
     */
    public ModelFile(String remotePath, String localPath, long sizeBytes) {
        this.remotePath = remotePath;
        this.localPath = localPath;
        this.sizeBytes = sizeBytes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ModelFile) {
                ModelFile other = (ModelFile) o;
                if (this.remotePath.equals(other.remotePath) && this.localPath.equals(other.localPath) && this.sizeBytes == other.sizeBytes) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (remote*31 + local)*31 + Long.hashCode(size), so equal objects
        // share a hash.
        int hash = (this.remotePath.hashCode() * 31 + this.localPath.hashCode()) * 31;
        return Long.hashCode(this.sizeBytes) + hash;
    }

    @Override
    public final String toString() {
        return "ModelFile(remotePath=" + this.remotePath + ", localPath=" + this.localPath + ", sizeBytes=" + this.sizeBytes + ")";
    }
}
