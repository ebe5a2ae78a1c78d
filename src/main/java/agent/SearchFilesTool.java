/*
 * Exposes a search_files tool whose JSON schema offers eight optional properties, and runs each
 * call through a ToolTask on the IO dispatcher. collectFiles walks a directory tree recursively,
 * skipping hidden folders and the names in skipDirs, and appends a FileEntry for each file that
 * passes the MIME prefix, size and modification-time filters. guessMimeType derives the MIME type
 * from the file extension, asking the platform MimeTypeMap first and the local mimeTypes table
 * second.
 */
package agent;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import app.chat.Tool;
import app.chat.ToolResult;
import app.coroutines.ToolTask;

/**
 * 文件搜索工具 — 按条件过滤文件
 *
 * <p>Properties: directory(string)、mimePrefix(string)、minSize(integer)、maxSize(integer)、startTime(integer)、endTime(integer)、sortBy(string)、limit(integer)</p>
 */
public final class SearchFilesTool implements Tool {

    /**
     * Fallback extension table keyed by lowercase extensions without the dot; it is consulted only
     * after MimeTypeMap returns null.
     */
    public static final Object mimeTypes = MapsKt.mapOf(new Pair[]{new Pair("kt", "text/x-kotlin"), new Pair("kts", "text/x-kotlin"), new Pair("gradle", "text/x-groovy"), new Pair("yaml", "text/yaml"), new Pair("yml", "text/yaml"), new Pair("md", "text/markdown"), new Pair("log", "text/plain"), new Pair("conf", "text/plain"), new Pair("ini", "text/plain"), new Pair("properties", "text/plain"), new Pair("toml", "text/plain"), new Pair("csv", "text/csv"), new Pair("sql", "application/sql"), new Pair("sh", "application/x-sh"), new Pair("bat", "application/x-bat"), new Pair("7z", "application/x-7z-compressed"), new Pair("epub", "application/epub+zip"), new Pair("mobi", "application/x-mobipocket-ebook"), new Pair("webp", "image/webp"), new Pair("heic", "image/heic"), new Pair("heif", "image/heif"), new Pair("flac", "audio/flac"), new Pair("opus", "audio/opus"), new Pair("mkv", "video/x-matroska"), new Pair("ts", "video/mp2t")});
    /**
     * Names are matched exactly and case-sensitively, so "Cache" needs its own entry beside
     * "cache".
     */
    public static final Set skipDirs = SetsKt.setOf(new String[]{"cache", "Cache", "code_cache", "no_backup", "lib", "shared_prefs", "databases", "files", "__MACOSX"});

    /**
     * Built once in the constructor and returned as the same object by every getParameters() call.
     */
    public final JSONObject parameters;

    public SearchFilesTool() throws JSONException {
        this.parameters = new JSONObject();
        this.parameters.put("type", "object");

        JSONObject properties = new JSONObject();
        JSONObject directory = new JSONObject();
        directory.put("type", "string");
        directory.put("description", "要搜索的目录路径。不指定时搜索整个外部存储。");
        properties.put("directory", directory);

        JSONObject mimePrefix = new JSONObject();
        mimePrefix.put("type", "string");
        mimePrefix.put("description", "MIME 类型前缀过滤，如 \"image/\" 匹配所有图片，\"video/\" 匹配所有视频。");
        properties.put("mimePrefix", mimePrefix);

        JSONObject minSize = new JSONObject();
        minSize.put("type", "integer");
        minSize.put("description", "最小文件大小（字节）。");
        properties.put("minSize", minSize);

        JSONObject maxSize = new JSONObject();
        maxSize.put("type", "integer");
        maxSize.put("description", "最大文件大小（字节）。");
        properties.put("maxSize", maxSize);

        JSONObject startTime = new JSONObject();
        startTime.put("type", "integer");
        startTime.put("description", "起始时间戳（毫秒），筛选修改时间不早于此值的文件。");
        properties.put("startTime", startTime);

        JSONObject endTime = new JSONObject();
        endTime.put("type", "integer");
        endTime.put("description", "结束时间戳（毫秒），筛选修改时间不晚于此值的文件。");
        properties.put("endTime", endTime);

        JSONObject sortBy = new JSONObject();
        sortBy.put("type", "string");
        JSONArray sortValues = new JSONArray();
        sortValues.put("size_desc");
        sortValues.put("time_desc");
        // sortBy is the only property limited to an enum, size_desc or time_desc; the defaults and
        // the 200 cap exist only as description text, with no schema keyword for them.
        sortBy.put("enum", sortValues);
        sortBy.put("description", "排序方式：size_desc 按大小降序，time_desc 按时间降序。默认 time_desc。");
        properties.put("sortBy", sortBy);

        JSONObject limit = new JSONObject();
        limit.put("type", "integer");
        limit.put("description", "返回结果数量上限，默认 50，最大 200。");
        properties.put("limit", limit);

        this.parameters.put("properties", properties);
        // An empty required array makes every property optional, including directory.
        this.parameters.put("required", new JSONArray());
    }

    @Override
    public String getName() { return "search_files"; }

    @Override
    public String getDescription() { return "按条件搜索文件。支持按目录、文件类型（MIME 前缀）、大小范围、时间范围过滤，支持按大小或时间排序。"; }

    @Override
    public JSONObject getParameters() { return this.parameters; }

    // ===================================================================
    // execute
    // ===================================================================

    @Override
    public Object execute(JSONObject args, Continuation<? super ToolResult> continuation) {
        // The search runs on the IO dispatcher (ToolTask kind 22).
        return BuildersKt.withContext(Dispatchers.getIO(), (Function2) new ToolTask(args, this, 22), continuation);
    }

    // ===================================================================
    // collectFiles
    // ===================================================================

    public static void collectFiles(File dir, String mimePrefix, Long minSize, Long maxSize, Long startTime, Long endTime, ArrayList results) {
        // listFiles returns null for a non-directory or an I/O error, and the method then adds
        // nothing.
        File[] children = dir.listFiles();
        if (children == null) return;

        for (File child : children) {
            if (child.isDirectory()) {
                String name = child.getName();
                // Folders whose name starts with a dot, such as .git, or equals a skipDirs entry
                // are not entered; otherwise recursion has no depth limit.
                boolean shouldSkip = StringsKt.startsWith(name, ".", false) || skipDirs.contains(name);
                if (!shouldSkip) {
                    collectFiles(child, mimePrefix, minSize, maxSize, startTime, endTime, results);
                }
            } else {
                long size = child.length();
                long time = child.lastModified();
                boolean matches = true;

                // MIME filter
                if (mimePrefix != null) {
                    String name = child.getName();
                    String mime = guessMimeType(name);
                    // With a prefix set, files of unknown type are dropped, and the prefix is
                    // compared ignoring case, so "Image/" matches "image/png".
                    if (mime == null || !StringsKt.startsWith(mime, mimePrefix, true)) {
                        matches = false;
                    }
                }
                // Size filters
                if (matches && minSize != null && minSize >= 0 && size < minSize) matches = false;
                if (matches && maxSize != null && maxSize >= 0 && size > maxSize) matches = false;
                // Time filters
                if (matches && startTime != null && startTime >= 0 && time < startTime) matches = false;
                if (matches && endTime != null && endTime >= 0 && time > endTime) matches = false;

                if (matches) {
                    // The entry reads length, modification time and MIME type afresh, so its mime
                    // may be null when no prefix filter was given.
                    results.add(new FileEntry(
                        child.getAbsolutePath(),
                        child.getName(),
                        child.length(),
                        child.lastModified(),
                        guessMimeType(child.getName())
                    ));
                }
            }
        }
    }

    // ===================================================================
    // guessMimeType
    // ===================================================================

    public static String guessMimeType(String name) {
        // Takes the text after the last dot, lowercased, e.g. "Photo.JPG" gives "jpg" and
        // "a.tar.gz" gives "gz"; a name with no dot or ending in a dot gives "" and so null.
        String ext = StringsKt.substringAfterLast(name, '.', "").toLowerCase(Locale.ROOT);
        if (ext.length() == 0 || ext.equals(name.toLowerCase(Locale.ROOT))) return null;
        MimeTypeMap mt = MimeTypeMap.getSingleton();
        String fromMap = mt.getMimeTypeFromExtension(ext);
        // The platform answer wins, so a local table entry applies only when MimeTypeMap has none
        // for that extension.
        if (fromMap != null) return fromMap;
        Map mm = (Map) mimeTypes;
        return (String) mm.get(ext);
    }
}
