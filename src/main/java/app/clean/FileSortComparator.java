/*
 * A single comparator whose kind field picks both what it sorts and which key it sorts by;
 * elements must be the type that kind expects, or the casts throw ClassCastException.
 */
package app.clean;

import java.util.Comparator;

import app.documents.SafDocument;
import kotlin.comparisons.ComparisonsKt;

public final class FileSortComparator implements Comparator {
    public final int kind;

    public FileSortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        // 0 sorts recommendations by reclaimableSize, largest first; 1 to 3 sort documents
        // ascending by case-insensitive name, size and last-modified; 4 sorts by MIME type, with a
        // missing type read as "" so it comes first; 5 puts directories before files; 6 puts the
        // largest DirectorySize first; any other value puts ZipEntryItem directories first.
        switch (kind) {
            case 0:
                return ComparisonsKt.compareValues(((CleanRecommendation) b).reclaimableSize, ((CleanRecommendation) a).reclaimableSize);
            case 1:
                return String.CASE_INSENSITIVE_ORDER.compare(((SafDocument) a).getName(), ((SafDocument) b).getName());
            case 2:
                return ComparisonsKt.compareValues(((SafDocument) a).getSize(), ((SafDocument) b).getSize());
            case 3:
                return ComparisonsKt.compareValues(((SafDocument) a).getLastModified(), ((SafDocument) b).getLastModified());
            case 4:
                String mimeType = ((SafDocument) a).getMimeType();
                if (mimeType == null) {
                    mimeType = "";
                }
                String mimeType2 = ((SafDocument) b).getMimeType();
                if (mimeType2 == null) {
                    mimeType2 = "";
                }
                return String.CASE_INSENSITIVE_ORDER.compare(mimeType, mimeType2);
            case 5:
                // Swapping b and a reverses false<true, so a directory compares lower and comes
                // first.
                return ComparisonsKt.compareValues(((SafDocument) b).isDirectory(), ((SafDocument) a).isDirectory());
            case 6:
                return ComparisonsKt.compareValues(((DirectorySize) b).size, ((DirectorySize) a).size);
            default:
                return ComparisonsKt.compareValues(!((ZipEntryItem) a).isDirectory, !((ZipEntryItem) b).isDirectory);
        }
    }
}
