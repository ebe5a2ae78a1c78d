/*
 * Maps a file name to a viewer type using only the lowercased text after its last dot; the
 * extension sets share no entries, so the order of the checks never changes the answer.
 */
package app.clean;

import java.util.Locale;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

public abstract class ViewerResolver {
    public static final Set textExtensions = SetsKt.setOf(new String[]{"txt", "log", "json", "xml", "md", "csv", "ini", "conf", "yaml", "yml", "properties"});
    public static final Set imageExtensions = SetsKt.setOf(new String[]{"jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif"});
    public static final Set pdfExtensions = SetsKt.setOf("pdf");
    public static final Set epubExtensions = SetsKt.setOf("epub");
    public static final Set archiveExtensions = SetsKt.setOf("zip");
    /**
     * Holds both audio and video extensions; all of them resolve to MEDIA_PLAYER.
     */
    public static final Set mediaExtensions = SetsKt.setOf(new String[]{"mp3", "wav", "flac", "ogg", "aac", "m4a", "mp4", "mkv", "avi", "mov", "wmv", "flv", "webm", "m4v", "3gp", "ts"});
    /**
     * Office formats resolve to EXTERNAL rather than to one of the viewer types above.
     */
    public static final Set officeExtensions = SetsKt.setOf(new String[]{"doc", "docx", "xls", "xlsx", "ppt", "pptx"});

    /**
     * Examples: "Photo.JPG" gives IMAGE_VIEWER, "book.epub.zip" gives ARCHIVE_VIEWER and
     * "report.docx" gives EXTERNAL.
     */
    public static FileViewerType resolveViewer(String fileName) {
        fileName.getClass();
        String substringAfterLast = StringsKt.substringAfterLast(fileName, '.', "");
        Locale locale = Locale.ROOT;
        String lowerCase = substringAfterLast.toLowerCase(locale);
        lowerCase.getClass();
        // A name with no dot, or one that ends in a dot, leaves no extension and gets UNKNOWN,
        // e.g. "Makefile" or "notes.".
        if (lowerCase.length() != 0 && !lowerCase.equals(fileName.toLowerCase(locale))) {
            if (textExtensions.contains(lowerCase)) {
                return FileViewerType.TEXT_VIEWER;
            }
            if (imageExtensions.contains(lowerCase)) {
                return FileViewerType.IMAGE_VIEWER;
            }
            if (pdfExtensions.contains(lowerCase)) {
                return FileViewerType.PDF_VIEWER;
            }
            if (epubExtensions.contains(lowerCase)) {
                return FileViewerType.EPUB_VIEWER;
            }
            if (archiveExtensions.contains(lowerCase)) {
                return FileViewerType.ARCHIVE_VIEWER;
            }
            if (mediaExtensions.contains(lowerCase)) {
                return FileViewerType.MEDIA_PLAYER;
            }
            if (officeExtensions.contains(lowerCase)) {
                return FileViewerType.EXTERNAL;
            }
            // Extensions in none of the sets, such as "gz" in "archive.tar.gz", also give UNKNOWN.
            return FileViewerType.UNKNOWN;
        }
        return FileViewerType.UNKNOWN;
    }
}
