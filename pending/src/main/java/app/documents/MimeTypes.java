package app.documents;

import java.util.HashSet;

/**
 * Static lookup tables keyed by lowercase file extensions without the dot.
 */
public abstract class MimeTypes {
    // File extension to MIME type
    public static final Object mimeTypeMap = ya.d0.f(new xa.h[]{new xa.h("txt", "text/plain"), new xa.h("log", "text/plain"), new xa.h("json", "application/json"), new xa.h("xml", "application/xml"), new xa.h("md", "text/markdown"), new xa.h("csv", "text/csv"), new xa.h("ini", "text/plain"), new xa.h("conf", "text/plain"), new xa.h("yaml", "text/yaml"), new xa.h("yml", "text/yaml"),
            new xa.h("properties", "text/plain"), new xa.h("jpg", "image/jpeg"), new xa.h("jpeg", "image/jpeg"), new xa.h("png", "image/png"), new xa.h("gif", "image/gif"), new xa.h("webp", "image/webp"), new xa.h("bmp", "image/bmp"), new xa.h("mp3", "audio/mpeg"), new xa.h("wav", "audio/wav"), new xa.h("flac", "audio/flac"),
            new xa.h("ogg", "audio/ogg"), new xa.h("aac", "audio/aac"), new xa.h("m4a", "audio/mp4"), new xa.h("mp4", "video/mp4"), new xa.h("mkv", "video/x-matroska"), new xa.h("avi", "video/x-msvideo"), new xa.h("mov", "video/quicktime"), new xa.h("webm", "video/webm"), new xa.h("zip", "application/zip"), new xa.h("rar", "application/x-rar-compressed"),
            new xa.h("7z", "application/x-7z-compressed"), new xa.h("tar", "application/x-tar"), new xa.h("gz", "application/gzip"), new xa.h("pdf", "application/pdf"), new xa.h("doc", "application/msword"), new xa.h("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"), new xa.h("xls", "application/vnd.ms-excel"), new xa.h("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"), new xa.h("ppt", "application/vnd.ms-powerpoint"), new xa.h("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
            new xa.h("apk", "application/vnd.android.package-archive"), new xa.h("kt", "text/x-kotlin"), new xa.h("java", "text/x-java-source"), new xa.h("py", "text/x-python"), new xa.h("js", "application/javascript"), new xa.h("ts", "text/typescript"), new xa.h("html", "text/html"), new xa.h("htm", "text/html"), new xa.h("css", "text/css"), new xa.h("sh", "application/x-sh"),
            new xa.h("sql", "application/sql")});
    /**
     * Wider than the keys of mimeTypeMap. Many extensions here, such as svg or epub, have no MIME
     * entry.
     */
    public static final HashSet<String> knownExtensions;

    static {
        HashSet<String> set = new HashSet<>(ya.d0.e(138));
        // "ts" appears twice in this list, but the set keeps one entry. In mimeTypeMap, "ts" maps
        // only to text/typescript.
        ya.q.P(new String[]{"jpg", "jpeg", "png", "gif", "webp", "bmp", "svg", "ico", "tiff", "tif", "heic", "heif", "raw", "cr2", "nef", "dng", "mp4", "mkv", "avi", "mov", "wmv", "flv", "webm", "m4v", "3gp", "ts", "mpg", "mpeg", "mp3", "wav", "flac", "aac", "ogg", "wma", "m4a", "opus", "ape", "alac", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "odt", "ods", "odp", "rtf", "txt", "log", "md", "csv", "json", "xml", "yaml", "yml", "ini", "conf", "properties", "toml", "java", "kt", "kts", "py", "js", "ts", "jsx", "tsx", "c", "cpp", "h", "hpp", "cs", "go", "rs", "rb", "php", "swift", "dart", "lua", "sh", "bash", "bat", "ps1", "html", "htm", "css", "scss", "less", "vue", "sql", "r", "m", "scala", "groovy", "zip", "rar", "7z", "tar", "gz", "bz2", "xz", "lz4", "zst", "apk", "xapk", "apks", "ipa", "deb", "rpm", "msi", "exe", "dmg", "epub", "mobi", "azw", "azw3", "fb2", "djvu", "cbz", "cbr", "db", "sqlite", "sqlite3", "mdb", "ttf", "otf", "woff", "woff2", "eot", "iso", "img", "bin", "dat", "bak", "tmp", "cache"}, set);
        knownExtensions = set;
    }
}
