/*
 * Value object holding a title, a list of chapters and the directory in extractDir, compared field
 * by field.
 */
package app.clean;

import java.io.File;
import java.util.ArrayList;

public final class EpubBook {
    public final String title;
    public final ArrayList chapters;
    public final File extractDir;

    /**
     * There are no null checks here, but equals and hashCode call methods on all three fields, so
     * each must be non-null.
     */
    public EpubBook(String title, ArrayList chapters, File extractDir) {
        this.title = title;
        this.chapters = chapters;
        this.extractDir = extractDir;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof EpubBook) {
                EpubBook epubBook = (EpubBook) obj;
                if (title.equals(epubBook.title) && chapters.equals(epubBook.chapters) && extractDir.equals(epubBook.extractDir)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes title, then chapters, then extractDir with a 31 multiplier.
        return extractDir.hashCode() + ((chapters.hashCode() + (title.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "EpubBook(title=" + title + ", chapters=" + chapters + ", extractDir=" + extractDir + ")";
    }
}
