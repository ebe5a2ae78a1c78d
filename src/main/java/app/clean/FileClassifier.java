/*
 * Decides whether a cleanup candidate can be deleted without review, using its size, lowercased
 * extension, lowercased path and hidden-file name. Any one matching rule returns SAFE_TO_DELETE; a
 * file only gets NEEDS_REVIEW when it matches none of them.
 */
package app.clean;

import java.util.Locale;
import java.util.Set;

import app.documents.SafDocument;
import kotlin.collections.SetsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class FileClassifier {
    public static final Set junkExtensions = SetsKt.setOf(new String[]{"tmp", "log", "bak", "temp", "old", "cache", "apk", "xapk", "apks", "dex", "odex", "vdex", "part", "crdownload", "download"});
    public static final Set mediaExtensions = SetsKt.setOf(new String[]{"jpg", "jpeg", "png", "gif", "webp", "bmp", "mp4", "3gp", "mkv", "avi", "mov", "mp3", "aac", "ogg", "flac", "wav", "m4a"});
    /**
     * Matches hidden numbered images such as ".123.jpg"; it is run on the name as given, so it is
     * case-sensitive.
     */
    public static final Regex thumbnailPattern = new Regex("^\\.\\d+\\.(jpg|jpeg|png|gif|webp|bmp)$");

    public static final DeletionSafety classify(CleanCandidate file) {
        file.getClass();
        SafDocument safDocument = file.file;
        String name = safDocument.getName();
        Locale locale = Locale.ROOT;
        String lowerName = name.toLowerCase(locale);
        lowerName.getClass();
        // The text after the last dot, or nothing when the name has no dot; "Report.PDF" gives
        // "pdf".
        String extension = StringsKt.substringAfterLast(lowerName, '.', "");
        String path = safDocument.getPath().toLowerCase(locale);
        path.getClass();
        // Zero size is checked before any name rule, so an empty file of any type counts as safe.
        if (file.size == 0) {
            return DeletionSafety.SAFE_TO_DELETE;
        }
        if (junkExtensions.contains(extension)) {
            return DeletionSafety.SAFE_TO_DELETE;
        }
        if (StringsKt.contains(path, "/.thumbnails/", false)) {
            return DeletionSafety.SAFE_TO_DELETE;
        }
        if (StringsKt.contains(path, "/cache/", false) || StringsKt.contains(path, "/code_cache/", false)) {
            return DeletionSafety.SAFE_TO_DELETE;
        }
        if (StringsKt.startsWith(name, ".", false) && thumbnailPattern.matches(name)) {
            return DeletionSafety.SAFE_TO_DELETE;
        }
        // Catches hidden media the pattern misses: ".12.JPG" fails the case-sensitive regex, but
        // its lowercased extension is jpg.
        if (StringsKt.startsWith(name, ".", false) && mediaExtensions.contains(extension)) {
            return DeletionSafety.SAFE_TO_DELETE;
        }
        return DeletionSafety.NEEDS_REVIEW;
    }
}
