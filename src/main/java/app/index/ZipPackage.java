/*
 * Value type naming a zip archive, its byte size and the model files it holds. equals and hashCode
 * use all three fields, so two packages match only when name, size and file list are all equal.
 */
package app.index;

import java.util.List;

public final class ZipPackage {
    public final String zipName;
    public final List<ModelFile> modelFiles;
    public final long sizeBytes;

    /**
     * The constructor takes sizeBytes first, unlike the field order and toString.
     */
    public ZipPackage(long sizeBytes, String zipName, List<ModelFile> modelFiles) {
        this.zipName = zipName;
        this.sizeBytes = sizeBytes;
        this.modelFiles = modelFiles;
    }

    @Override
    public final boolean equals(Object other) {
        // Compares the fields with equals() and ==, so a null zipName or modelFiles throws
        // NullPointerException here.
        return this == other || ((other instanceof ZipPackage) && this.zipName.equals(((ZipPackage) other).zipName)
                && this.sizeBytes == ((ZipPackage) other).sizeBytes
                && this.modelFiles.equals(((ZipPackage) other).modelFiles));
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (zipName hash * 31 + size hash) * 31 + list hash. For example,
        // hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        return this.modelFiles.hashCode() + (this.zipName.hashCode() * 31 + Long.hashCode(this.sizeBytes)) * 31;
    }

    @Override
    public final String toString() {
        return "ZipPackage(zipName=" + this.zipName + ", sizeBytes=" + this.sizeBytes + ", modelFiles=" + this.modelFiles + ")";
    }
}
