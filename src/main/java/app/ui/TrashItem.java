/*
 * Immutable value for one entry in a trash area: the stored file, a metadata directory, the path
 * it came from, its name, the deletion time, whether it is a directory, its size and its
 * last-modified time. equals compares all eight fields, hashCode folds them in declaration order
 * with the multiply-by-31 pattern, and toString lists them.
 */
package app.ui;

import java.io.File;

public final class TrashItem {
    public final File trashFile;
    public final File metaDir;
    public final String originalPath;
    public final String name;
    public final long deletedAt;
    public final boolean isDirectory;
    public final long size;
    public final long lastModified;

    /**
     * Arguments follow field order; nothing is checked here, but equals and hashCode dereference
     * the four object fields, so they must be non-null.
     */
    public TrashItem(File file, File file2, String str, String str2, long j, boolean z, long j2, long j3) {
        this.trashFile = file;
        this.metaDir = file2;
        this.originalPath = str;
        this.name = str2;
        this.deletedAt = j;
        this.isDirectory = z;
        this.size = j2;
        this.lastModified = j3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TrashItem)) return false;
        TrashItem trashItem = (TrashItem) obj;
        return this.trashFile.equals(trashItem.trashFile) && this.metaDir.equals(trashItem.metaDir) && this.originalPath.equals(trashItem.originalPath) && this.name.equals(trashItem.name) && this.deletedAt == trashItem.deletedAt && this.isDirectory == trashItem.isDirectory && this.size == trashItem.size && this.lastModified == trashItem.lastModified;
    }

    @Override
    public final int hashCode() {
        // Starts from trashFile * 31 + metaDir, then multiplies the running value by 31 after each
        // further field is added; lastModified is added last, with no multiply after it.
        int hash = (this.metaDir.hashCode() + (this.trashFile.hashCode() * 31)) * 31;
        hash = (hash + this.originalPath.hashCode()) * 31;
        hash = (hash + this.name.hashCode()) * 31;
        hash = (hash + Long.hashCode(this.deletedAt)) * 31;
        hash = (hash + Boolean.hashCode(this.isDirectory)) * 31;
        hash = (hash + Long.hashCode(this.size)) * 31;
        long j = this.lastModified;
        return Long.hashCode(j) + hash;
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order, for example TrashItem(trashFile=..., ...,
        // lastModified=...).
        StringBuilder sb = new StringBuilder("TrashItem(trashFile=");
        sb.append(this.trashFile);
        sb.append(", metaDir=");
        sb.append(this.metaDir);
        sb.append(", originalPath=");
        sb.append(this.originalPath).append(", name=").append(this.name).append(", deletedAt=");
        sb.append(this.deletedAt);
        sb.append(", isDirectory=");
        sb.append(this.isDirectory);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", lastModified=");
        return sb.append(this.lastModified).append(")").toString();
    }
}
