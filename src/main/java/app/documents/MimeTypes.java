/*
 * Two static lookup tables keyed by lowercase file extensions without the dot. mimeTypeMap gives a
 * MIME type for 51 extensions, every one of which also appears in knownExtensions, a wider set
 * that also covers types with no MIME entry, such as svg, epub or ttf. Keys are all lowercase, so
 * a lookup with "JPG" finds nothing unless the caller lowercases first.
 */
package app.documents;

import java.util.HashSet;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

/**
 * Abstract and with only static members, so its tables are reached through the class name, never
 * an instance.
 */
public abstract class MimeTypes {
    // File extension to MIME type
    public static final Map<String, String> mimeTypeMap = MapsKt.mapOf(new Pair[]{new Pair("txt", "text/plain"), new Pair("log", "text/plain"), new Pair("json", "application/json"), new Pair("xml", "application/xml"), new Pair("md", "text/markdown"), new Pair("csv", "text/csv"), new Pair("ini", "text/plain"), new Pair("conf", "text/plain"), new Pair("yaml", "text/yaml"), new Pair("yml", "text/yaml"),
            new Pair("properties", "text/plain"), new Pair("jpg", "image/jpeg"), new Pair("jpeg", "image/jpeg"), new Pair("png", "image/png"), new Pair("gif", "image/gif"), new Pair("webp", "image/webp"), new Pair("bmp", "image/bmp"), new Pair("mp3", "audio/mpeg"), new Pair("wav", "audio/wav"), new Pair("flac", "audio/flac"),
            new Pair("ogg", "audio/ogg"), new Pair("aac", "audio/aac"), new Pair("m4a", "audio/mp4"), new Pair("mp4", "video/mp4"), new Pair("mkv", "video/x-matroska"), new Pair("avi", "video/x-msvideo"), new Pair("mov", "video/quicktime"), new Pair("webm", "video/webm"), new Pair("zip", "application/zip"), new Pair("rar", "application/x-rar-compressed"),
            new Pair("7z", "application/x-7z-compressed"), new Pair("tar", "application/x-tar"), new Pair("gz", "application/gzip"), new Pair("pdf", "application/pdf"), new Pair("doc", "application/msword"), new Pair("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"), new Pair("xls", "application/vnd.ms-excel"), new Pair("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"), new Pair("ppt", "application/vnd.ms-powerpoint"), new Pair("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
            new Pair("apk", "application/vnd.android.package-archive"), new Pair("kt", "text/x-kotlin"), new Pair("java", "text/x-java-source"), new Pair("py", "text/x-python"), new Pair("js", "application/javascript"), new Pair("ts", "text/typescript"), new Pair("html", "text/html"), new Pair("htm", "text/html"), new Pair("css", "text/css"), new Pair("sh", "application/x-sh"),
            new Pair("sql", "application/sql")});
    /**
     * Filled once in the static block below; membership tests are constant time.
     */
    public static final HashSet<String> knownExtensions;

    static {
        // mapCapacity(138) sizes the set for the 138 array entries so it does not rehash while
        // filling.
        HashSet<String> set = new HashSet<>(MapsKt.mapCapacity(138));
        // "ts" appears twice, once beside the video formats and once beside the scripts, so the
        // set ends with 137 members; in mimeTypeMap, ts maps to text/typescript.
        ArraysKt.toCollection(new String[]{"jpg", "jpeg", "png", "gif", "webp", "bmp", "svg", "ico", "tiff", "tif", "heic", "heif", "raw", "cr2", "nef", "dng", "mp4", "mkv", "avi", "mov", "wmv", "flv", "webm", "m4v", "3gp", "ts", "mpg", "mpeg", "mp3", "wav", "flac", "aac", "ogg", "wma", "m4a", "opus", "ape", "alac", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "odt", "ods", "odp", "rtf", "txt", "log", "md", "csv", "json", "xml", "yaml", "yml", "ini", "conf", "properties", "toml", "java", "kt", "kts", "py", "js", "ts", "jsx", "tsx", "c", "cpp", "h", "hpp", "cs", "go", "rs", "rb", "php", "swift", "dart", "lua", "sh", "bash", "bat", "ps1", "html", "htm", "css", "scss", "less", "vue", "sql", "r", "m", "scala", "groovy", "zip", "rar", "7z", "tar", "gz", "bz2", "xz", "lz4", "zst", "apk", "xapk", "apks", "ipa", "deb", "rpm", "msi", "exe", "dmg", "epub", "mobi", "azw", "azw3", "fb2", "djvu", "cbz", "cbr", "db", "sqlite", "sqlite3", "mdb", "ttf", "otf", "woff", "woff2", "eot", "iso", "img", "bin", "dat", "bak", "tmp", "cache"}, set);
        knownExtensions = set;
    }
}
