/*
 * Maps numeric opcodes to small database reads and deletes, plus a few helpers, behind one Kotlin
 * `Function1` so the same class can serve as many different lambdas. Each instance is fixed to one
 * opcode at construction, and `invoke` sends its single argument to the matching branch. Most
 * branches take a `SQLiteConnection`, prepare one statement, copy its rows into entity objects or
 * a count, and close the statement in a `finally` block. The other branches take a `File` or a
 * `MediaAsset` and work on that object alone. Exceptions from any branch, checked or not, leave
 * `invoke` unchanged through `rethrow`.
 */
package app.data.dao;

import androidx.compose.ui.layout.Placeable;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import clustering.DocIndexService;
import cn.dalvator.sustream.data.ai.CleanupSuggestion;
import cn.dalvator.sustream.data.ai.ClusteringSession;
import cn.dalvator.sustream.data.ai.MediaAsset;
import cn.dalvator.sustream.data.ai.SimilarityGroup;
import cn.dalvator.sustream.data.ai.SmartCluster;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Holds no state besides the opcode, so an instance can be reused for any number of calls; each
 * call prepares and closes its own statement.
 */
public final class AssetQueryTask implements Function1 {

    /**
     * Chooses the branch of `invoke` for every call on this instance. Opcodes 10 to 28 each have
     * their own case, and any other value runs the default branch, which deletes every
     * `smart_cluster` row.
     */
    public final int opcode;

    public AssetQueryTask(int opcode) {
        this.opcode = opcode;
    }

    /**
     * Reads every cleanup suggestion with the largest `reclaimable_size` first and keeps that
     * order in the returned list. An empty table gives an empty list, not null.
     */
    private final Object loadCleanupSuggestions(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        // Calling `getClass()` on the argument throws `NullPointerException` for a null connection
        // before any SQL is prepared.
        connection.getClass();
        SQLiteStatement statement = connection.prepare("SELECT * FROM cleanup_suggestion ORDER BY reclaimable_size DESC");
        try {
            // Column positions are looked up by name once, before the row loop, so the `SELECT *`
            // column order does not matter. A missing column throws here, and the `finally` block
            // still closes the statement.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int suggestionTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "suggestion_type");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int reasonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reason");
            int riskLevelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "risk_level");
            int confidenceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "confidence");
            int reclaimableSizeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reclaimable_size");
            int payloadJsonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payload_json");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created_at");
            ArrayList list = new ArrayList();
            while (statement.step()) {
                long id = statement.getLong(idIndex);
                String suggestionType = statement.getText(suggestionTypeIndex);
                String title = statement.getText(titleIndex);
                String reason = statement.getText(reasonIndex);
                String riskLevel = statement.getText(riskLevelIndex);
                // `confidence` is read as a double and narrowed to float, so precision beyond
                // float is dropped.
                float confidence = (float) statement.getDouble(confidenceIndex);
                long reclaimableSize = statement.getLong(reclaimableSizeIndex);
                String payloadJson = statement.getText(payloadJsonIndex);
                long createdAt = statement.getLong(createdAtIndex);
                list.add(new CleanupSuggestion(id, suggestionType, title, reason, riskLevel, confidence, reclaimableSize, payloadJson, createdAt));
            }
            return list;
        } finally {
            statement.close();
        }
    }

    /**
     * Returns only the session with the newest `started_at`, because of `LIMIT 1`, or null when
     * the table has no rows.
     */
    private final Object loadLatestClusteringSession(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("SELECT * FROM clustering_session ORDER BY started_at DESC LIMIT 1");
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int startedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "started_at");
            int completedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "completed_at");
            int totalImagesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "total_images");
            int totalClustersIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "total_clusters");
            int paramsJsonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "params_json");
            if (statement.step()) {
                long id = statement.getLong(idIndex);
                long startedAt = statement.getLong(startedAtIndex);
                // `completed_at` may be NULL for a session that has not finished. SQLite reports
                // NULL as 0 through `getLong`, so without the `isNull` check an open session would
                // show a completion time of 0 instead of null.
                Long completedAt = statement.isNull(completedAtIndex) ? null : statement.getLong(completedAtIndex);
                // The counts are stored as 64-bit integers and cast to int, so a stored value
                // above `Integer.MAX_VALUE` would wrap.
                int totalImages = (int) statement.getLong(totalImagesIndex);
                int totalClusters = (int) statement.getLong(totalClustersIndex);
                return new ClusteringSession(id, startedAt, completedAt, totalImages, totalClusters, statement.getText(paramsJsonIndex));
            }
            return null;
        } finally {
            statement.close();
        }
    }

    // An asset is excluded when a path segment is a skipped directory, the path matches the log pattern,
    // or its file name starts with a listed prefix or ends with ".log"
    private final Object isExcludedPath(Object arg) {
        // Returns a boxed Boolean: true as soon as any exclusion rule matches, checked in order of
        // directory segments, log pattern, file name prefix, then the ".log" suffix.
        MediaAsset mediaAsset = (MediaAsset) arg;
        mediaAsset.getClass();
        Set set = DocIndexService.DOCUMENT_EXTENSIONS;
        // Lowercasing with `Locale.ROOT` makes the comparisons below independent of the device
        // language. With a Turkish locale, for example, "I" would otherwise not lowercase to "i".
        String lowerCase = mediaAsset.getPath().toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        // Splitting "/sdcard/Logs/app.log" (lowercased to "/sdcard/logs/app.log") gives "",
        // "sdcard", "logs" and "app.log". The loop below drops the empty pieces that come from
        // leading, trailing or doubled slashes, leaving "sdcard", "logs" and "app.log".
        Iterable listSplit = StringsKt.split(lowerCase, new char[]{'/'}, false, 0);
        ArrayList arrayList = new ArrayList();
        for (Object obj : listSplit) {
            if (((String) obj).length() > 0) {
                arrayList.add(obj);
            }
        }
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            for (int index = 0; index < size; index++) {
                // Each segment must equal a skipped name exactly. A segment that only contains a
                // skipped name does not match.
                if (DocIndexService.SKIPPED_DIR_NAMES.contains((String) arrayList.get(index))) {
                    return true;
                }
            }
        }
        // Unlike the segment check, the pattern runs over the whole lowercased path and may match
        // anywhere in it, across slashes.
        if (DocIndexService.LOG_DIR_PATTERN.containsMatchIn(lowerCase)) {
            return true;
        }
        // The last non-empty segment is treated as the file name. A path with a trailing slash
        // therefore yields its final directory name, and an empty path or "/" yields null and
        // counts as not excluded.
        String fileName = (String) CollectionsKt.lastOrNull(arrayList);
        if (fileName == null) {
            return false;
        }
        List list = DocIndexService.CRASH_FILE_PREFIXES;
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Compares against the already lowercased file name with `ignoreCase` false, so
                // each prefix matches only as it is written in the list.
                if (StringsKt.startsWith(fileName, (String) it.next(), false)) {
                    return true;
                }
            }
        }
        // "app.log" returns true, while "app.log.bak" and "applog" return false.
        return StringsKt.endsWith(fileName, ".log", false);
    }

    /**
     * Reads indexed assets whose MIME type starts with "image/" or "video/", newest `modified_at`
     * first. SQLite `LIKE` ignores ASCII case by default, so "IMAGE/PNG" also matches.
     */
    private final Object loadIndexedImagesAndVideos(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("SELECT * FROM media_asset WHERE index_state = 'INDEXED' AND (mime_type LIKE 'image/%' OR mime_type LIKE 'video/%') ORDER BY modified_at DESC");
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int pathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "path");
            int mimeTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mime_type");
            int sizeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "size");
            int widthIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "width");
            int heightIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "height");
            int modifiedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "modified_at");
            int bucketIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bucket");
            int isScreenshotIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_screenshot");
            int isHiddenIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_hidden");
            int indexStateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "index_state");
            int lastIndexedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_indexed_at");
            int changeTokenIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "change_token");
            ArrayList list = new ArrayList();
            while (statement.step()) {
                long id = statement.getLong(idIndex);
                String path = statement.getText(pathIndex);
                String mimeType = statement.getText(mimeTypeIndex);
                long size = statement.getLong(sizeIndex);
                int width = (int) statement.getLong(widthIndex);
                int height = (int) statement.getLong(heightIndex);
                long modifiedAt = statement.getLong(modifiedAtIndex);
                String bucket = statement.getText(bucketIndex);
                // Flags are stored as integers: 0 maps to false and any other value to true.
                boolean isScreenshot = ((int) statement.getLong(isScreenshotIndex)) != 0;
                boolean isHidden = ((int) statement.getLong(isHiddenIndex)) != 0;
                String indexState = statement.getText(indexStateIndex);
                long lastIndexedAt = statement.getLong(lastIndexedAtIndex);
                String changeToken = statement.getText(changeTokenIndex);
                list.add(new MediaAsset(id, path, mimeType, size, width, height, modifiedAt, bucket, isScreenshot, isHidden, indexState, lastIndexedAt, changeToken));
            }
            return list;
        } finally {
            statement.close();
        }
    }

    /**
     * Same row mapping as the image-and-video query, limited to MIME types starting with "image/".
     * The result is newest first, or an empty list when nothing matches.
     */
    private final Object loadIndexedImages(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("SELECT * FROM media_asset WHERE index_state = 'INDEXED' AND mime_type LIKE 'image/%' ORDER BY modified_at DESC");
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int pathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "path");
            int mimeTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mime_type");
            int sizeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "size");
            int widthIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "width");
            int heightIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "height");
            int modifiedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "modified_at");
            int bucketIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bucket");
            int isScreenshotIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_screenshot");
            int isHiddenIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_hidden");
            int indexStateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "index_state");
            int lastIndexedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_indexed_at");
            int changeTokenIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "change_token");
            ArrayList list = new ArrayList();
            while (statement.step()) {
                long id = statement.getLong(idIndex);
                String path = statement.getText(pathIndex);
                String mimeType = statement.getText(mimeTypeIndex);
                long size = statement.getLong(sizeIndex);
                int width = (int) statement.getLong(widthIndex);
                int height = (int) statement.getLong(heightIndex);
                long modifiedAt = statement.getLong(modifiedAtIndex);
                String bucket = statement.getText(bucketIndex);
                boolean isScreenshot = ((int) statement.getLong(isScreenshotIndex)) != 0;
                boolean isHidden = ((int) statement.getLong(isHiddenIndex)) != 0;
                String indexState = statement.getText(indexStateIndex);
                long lastIndexedAt = statement.getLong(lastIndexedAtIndex);
                String changeToken = statement.getText(changeTokenIndex);
                list.add(new MediaAsset(id, path, mimeType, size, width, height, modifiedAt, bucket, isScreenshot, isHidden, indexState, lastIndexedAt, changeToken));
            }
            return list;
        } finally {
            statement.close();
        }
    }

    /**
     * Same row mapping, limited to MIME types starting with "video/", newest `modified_at` first.
     */
    private final Object loadIndexedVideos(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("SELECT * FROM media_asset WHERE index_state = 'INDEXED' AND mime_type LIKE 'video/%' ORDER BY modified_at DESC");
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int pathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "path");
            int mimeTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mime_type");
            int sizeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "size");
            int widthIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "width");
            int heightIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "height");
            int modifiedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "modified_at");
            int bucketIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bucket");
            int isScreenshotIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_screenshot");
            int isHiddenIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_hidden");
            int indexStateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "index_state");
            int lastIndexedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_indexed_at");
            int changeTokenIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "change_token");
            ArrayList list = new ArrayList();
            while (statement.step()) {
                long id = statement.getLong(idIndex);
                String path = statement.getText(pathIndex);
                String mimeType = statement.getText(mimeTypeIndex);
                long size = statement.getLong(sizeIndex);
                int width = (int) statement.getLong(widthIndex);
                int height = (int) statement.getLong(heightIndex);
                long modifiedAt = statement.getLong(modifiedAtIndex);
                String bucket = statement.getText(bucketIndex);
                boolean isScreenshot = ((int) statement.getLong(isScreenshotIndex)) != 0;
                boolean isHidden = ((int) statement.getLong(isHiddenIndex)) != 0;
                String indexState = statement.getText(indexStateIndex);
                long lastIndexedAt = statement.getLong(lastIndexedAtIndex);
                String changeToken = statement.getText(changeTokenIndex);
                list.add(new MediaAsset(id, path, mimeType, size, width, height, modifiedAt, bucket, isScreenshot, isHidden, indexState, lastIndexedAt, changeToken));
            }
            return list;
        } finally {
            statement.close();
        }
    }

    /**
     * Returns the ids of indexed images that appear in no `smart_cluster_member` row. There is no
     * `ORDER BY`, so callers must not rely on the id order.
     */
    private final Object loadUnclusteredImageIds(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("\n        SELECT id FROM media_asset \n        WHERE index_state = 'INDEXED' AND mime_type LIKE 'image/%' \n        AND id NOT IN (SELECT asset_id FROM smart_cluster_member)\n    ");
        try {
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                // Only the single selected column exists, so index 0 is the id; it is boxed to
                // `Long` for the untyped list.
                arrayList.add((Long) statement.getLong(0));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Uses the same filter as the id query, so at a given moment its count equals the size of the
     * list that query would return.
     */
    private final Object countUnclusteredImages(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("\n        SELECT COUNT(*) FROM media_asset \n        WHERE index_state = 'INDEXED' AND mime_type LIKE 'image/%' \n        AND id NOT IN (SELECT asset_id FROM smart_cluster_member)\n    ");
        try {
            // `COUNT(*)` always yields one row; the 0 fallback covers a step that returns no row.
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    /**
     * Reads indexed text, PDF, DOCX and DOC assets, newest first. This is the same MIME set that
     * opcode 22 deletes, so documents read here disappear after that delete.
     */
    private final Object loadIndexedDocuments(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("SELECT * FROM media_asset WHERE index_state = 'INDEXED' AND (mime_type LIKE 'text/%' OR mime_type = 'application/pdf' OR mime_type = 'application/vnd.openxmlformats-officedocument.wordprocessingml.document' OR mime_type = 'application/msword') ORDER BY modified_at DESC");
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int pathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "path");
            int mimeTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mime_type");
            int sizeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "size");
            int widthIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "width");
            int heightIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "height");
            int modifiedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "modified_at");
            int bucketIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bucket");
            int isScreenshotIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_screenshot");
            int isHiddenIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_hidden");
            int indexStateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "index_state");
            int lastIndexedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_indexed_at");
            int changeTokenIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "change_token");
            ArrayList list = new ArrayList();
            while (statement.step()) {
                long id = statement.getLong(idIndex);
                String path = statement.getText(pathIndex);
                String mimeType = statement.getText(mimeTypeIndex);
                long size = statement.getLong(sizeIndex);
                int width = (int) statement.getLong(widthIndex);
                int height = (int) statement.getLong(heightIndex);
                long modifiedAt = statement.getLong(modifiedAtIndex);
                String bucket = statement.getText(bucketIndex);
                boolean isScreenshot = ((int) statement.getLong(isScreenshotIndex)) != 0;
                boolean isHidden = ((int) statement.getLong(isHiddenIndex)) != 0;
                String indexState = statement.getText(indexStateIndex);
                long lastIndexedAt = statement.getLong(lastIndexedAtIndex);
                String changeToken = statement.getText(changeTokenIndex);
                list.add(new MediaAsset(id, path, mimeType, size, width, height, modifiedAt, bucket, isScreenshot, isHidden, indexState, lastIndexedAt, changeToken));
            }
            return list;
        } finally {
            statement.close();
        }
    }

    /**
     * Reads all similarity groups with the newest `created_at` first.
     */
    private final Object loadSimilarityGroups(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("SELECT * FROM similarity_group ORDER BY created_at DESC");
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int groupTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_type");
            int anchorAssetIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "anchor_asset_id");
            int scoreSummaryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "score_summary");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created_at");
            ArrayList list = new ArrayList();
            while (statement.step()) {
                long id = statement.getLong(idIndex);
                String groupType = statement.getText(groupTypeIndex);
                long anchorAssetId = statement.getLong(anchorAssetIdIndex);
                // The score is stored as a double and narrowed to float.
                float scoreSummary = (float) statement.getDouble(scoreSummaryIndex);
                long createdAt = statement.getLong(createdAtIndex);
                list.add(new SimilarityGroup(id, groupType, anchorAssetId, scoreSummary, createdAt));
            }
            return list;
        } finally {
            statement.close();
        }
    }

    /**
     * Reads only root clusters (those with no parent), the one with the largest `image_count`
     * first.
     */
    private final Object loadTopLevelClusters(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("SELECT * FROM smart_cluster WHERE parent_cluster_id IS NULL ORDER BY image_count DESC");
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int labelZhIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label_zh");
            int labelEnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label_en");
            int parentClusterIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "parent_cluster_id");
            int centroidBlobIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "centroid_blob");
            int labelConfidenceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label_confidence");
            int imageCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "image_count");
            int coverAssetIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cover_asset_id");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created_at");
            int updatedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated_at");
            ArrayList list = new ArrayList();
            while (statement.step()) {
                long id = statement.getLong(idIndex);
                String labelZh = statement.getText(labelZhIndex);
                String labelEn = statement.getText(labelEnIndex);
                // The WHERE clause already requires a NULL parent, so the `isNull` branch yields
                // null for every row read here. The centroid bytes are passed to `SmartCluster` as
                // read from the blob column.
                list.add(new SmartCluster(id, labelZh, labelEn, statement.isNull(parentClusterIdIndex) ? null : statement.getLong(parentClusterIdIndex), statement.getBlob(centroidBlobIndex), (float) statement.getDouble(labelConfidenceIndex), (int) statement.getLong(imageCountIndex), statement.getLong(coverAssetIdIndex), statement.getLong(createdAtIndex), statement.getLong(updatedAtIndex)));
            }
            return list;
        } finally {
            statement.close();
        }
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            switch (this.opcode) {
                case 10: {
                    // Returns `Unit` after the cast and does no other work with the scope.
                    Placeable.PlacementScope scope = (Placeable.PlacementScope) arg;
                    return Unit.INSTANCE;
                }
                case 11: {
                    File file = (File) arg;
                    file.getClass();
                    // Returns a boxed Boolean: false for directories and for paths that do not
                    // exist.
                    return file.isFile();
                }
                case 12: {
                    SQLiteConnection connection = (SQLiteConnection) arg;
                    connection.getClass();
                    // Removes every cleanup suggestion. One `step` runs the `DELETE`, and the
                    // statement is closed whether or not it succeeds.
                    SQLiteStatement statement = connection.prepare("DELETE FROM cleanup_suggestion");
                    try {
                        statement.step();
                        return Unit.INSTANCE;
                    } finally {
                        statement.close();
                    }
                }
                case 13:
                    return loadCleanupSuggestions(arg);
                case 14:
                    return loadLatestClusteringSession(arg);
                case 15:
                    // The result is a boxed Boolean: true means the asset's path is excluded.
                    return isExcludedPath(arg);
                case 16: {
                    MediaAsset mediaAsset = (MediaAsset) arg;
                    mediaAsset.getClass();
                    // Returns the asset id boxed as `Long`, so it can serve as a key selector.
                    return mediaAsset.getId();
                }
                case 17: {
                    SQLiteConnection connection = (SQLiteConnection) arg;
                    connection.getClass();
                    // Counts every asset row regardless of index state or MIME type, unlike the
                    // unclustered-image count of opcode 24.
                    SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM media_asset");
                    try {
                        return statement.step() ? (int) statement.getLong(0) : 0;
                    } finally {
                        statement.close();
                    }
                }
                case 18:
                    return loadIndexedImagesAndVideos(arg);
                case 19:
                    return loadIndexedImages(arg);
                case 20:
                    return loadIndexedVideos(arg);
                case 21: {
                    SQLiteConnection connection = (SQLiteConnection) arg;
                    connection.getClass();
                    // Bucket names come back in no guaranteed order, each listed once, from
                    // indexed rows only.
                    SQLiteStatement statement = connection.prepare("SELECT DISTINCT bucket FROM media_asset WHERE index_state = 'INDEXED'");
                    try {
                        ArrayList list = new ArrayList();
                        while (statement.step()) {
                            list.add(statement.getText(0));
                        }
                        return list;
                    } finally {
                        statement.close();
                    }
                }
                case 22: {
                    SQLiteConnection connection = (SQLiteConnection) arg;
                    connection.getClass();
                    // Deletes document rows whatever their `index_state` is, using the same MIME
                    // set as the document query. The changed-row count is read after `step` and
                    // before `close`, so it refers to this `DELETE`.
                    SQLiteStatement statement = connection.prepare("DELETE FROM media_asset WHERE mime_type LIKE 'text/%' OR mime_type = 'application/pdf' OR mime_type = 'application/vnd.openxmlformats-officedocument.wordprocessingml.document' OR mime_type = 'application/msword'");
                    try {
                        statement.step();
                        return SQLiteConnectionUtil.getTotalChangedRows(connection);
                    } finally {
                        statement.close();
                    }
                }
                case 23:
                    // Pairs with opcode 24, which counts the same rows instead of listing their
                    // ids.
                    return loadUnclusteredImageIds(arg);
                case 24:
                    return countUnclusteredImages(arg);
                case 25:
                    return loadIndexedDocuments(arg);
                case 26:
                    return loadSimilarityGroups(arg);
                case 27: {
                    SQLiteConnection connection = (SQLiteConnection) arg;
                    connection.getClass();
                    // Removes every similarity group and returns `Unit`.
                    SQLiteStatement statement = connection.prepare("DELETE FROM similarity_group");
                    try {
                        statement.step();
                        return Unit.INSTANCE;
                    } finally {
                        statement.close();
                    }
                }
                case 28:
                    return loadTopLevelClusters(arg);
                default: {
                    SQLiteConnection connection = (SQLiteConnection) arg;
                    connection.getClass();
                    // Reached by every opcode outside 10 to 28, so an instance built with an
                    // unlisted opcode clears the `smart_cluster` table when invoked.
                    SQLiteStatement statement = connection.prepare("DELETE FROM smart_cluster");
                    try {
                        statement.step();
                        return Unit.INSTANCE;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            // The `RuntimeException` return type lets this line use `throw`, which tells the
            // compiler the branch ends here. `rethrow` never returns normally.
            throw rethrow(thrown);
        }
    }

    // Throws the given throwable as is, without declaring checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics are erased at runtime, so this cast is never checked, and the original
        // throwable propagates with its own type and stack trace.
        throw (T) thrown;
    }
}
