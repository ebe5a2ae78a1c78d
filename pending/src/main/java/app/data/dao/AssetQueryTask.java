package app.data.dao;

import androidx.compose.ui.layout.Placeable;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkSpec;

import clustering.DocIndexService;
import cn.dalvator.sustream.data.ai.CleanupSuggestion;
import cn.dalvator.sustream.data.ai.ClusteringSession;
import cn.dalvator.sustream.data.ai.MediaAsset;
import cn.dalvator.sustream.data.ai.SimilarityGroup;
import cn.dalvator.sustream.data.ai.SmartCluster;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class AssetQueryTask implements Function1 {

    public final int opcode;

    public AssetQueryTask(int opcode) {
        this.opcode = opcode;
    }

    private final Object loadCleanupSuggestions(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("SELECT * FROM cleanup_suggestion ORDER BY reclaimable_size DESC");
        try {
            int idIndex = ob.a_2.Y(statement, "id");
            int suggestionTypeIndex = ob.a_2.Y(statement, "suggestion_type");
            int titleIndex = ob.a_2.Y(statement, "title");
            int reasonIndex = ob.a_2.Y(statement, "reason");
            int riskLevelIndex = ob.a_2.Y(statement, "risk_level");
            int confidenceIndex = ob.a_2.Y(statement, "confidence");
            int reclaimableSizeIndex = ob.a_2.Y(statement, "reclaimable_size");
            int payloadJsonIndex = ob.a_2.Y(statement, "payload_json");
            int createdAtIndex = ob.a_2.Y(statement, "created_at");
            ArrayList list = new ArrayList();
            while (statement.step()) {
                long id = statement.getLong(idIndex);
                String suggestionType = statement.getText(suggestionTypeIndex);
                String title = statement.getText(titleIndex);
                String reason = statement.getText(reasonIndex);
                String riskLevel = statement.getText(riskLevelIndex);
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

    private final Object loadLatestClusteringSession(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("SELECT * FROM clustering_session ORDER BY started_at DESC LIMIT 1");
        try {
            int idIndex = ob.a_2.Y(statement, "id");
            int startedAtIndex = ob.a_2.Y(statement, "started_at");
            int completedAtIndex = ob.a_2.Y(statement, "completed_at");
            int totalImagesIndex = ob.a_2.Y(statement, "total_images");
            int totalClustersIndex = ob.a_2.Y(statement, "total_clusters");
            int paramsJsonIndex = ob.a_2.Y(statement, "params_json");
            if (statement.step()) {
                long id = statement.getLong(idIndex);
                long startedAt = statement.getLong(startedAtIndex);
                Long completedAt = statement.isNull(completedAtIndex) ? null : statement.getLong(completedAtIndex);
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
        MediaAsset mediaAsset = (MediaAsset) arg;
        mediaAsset.getClass();
        Set set = DocIndexService.documentExtensions;
        String lowerCase = mediaAsset.getPath().toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        Iterable listSplit = ub.m_2.C0(lowerCase, new char[]{'/'});
        ArrayList arrayList = new ArrayList();
        for (Object obj : listSplit) {
            if (((String) obj).length() > 0) {
                arrayList.add(obj);
            }
        }
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            for (int index = 0; index < size; index++) {
                if (DocIndexService.skippedDirNames.contains((String) arrayList.get(index))) {
                    return true;
                }
            }
        }
        if (DocIndexService.logDirPattern.nativePattern.matcher(lowerCase).find()) {
            return true;
        }
        String fileName = (String) ya.r_2.N(arrayList);
        if (fileName == null) {
            return false;
        }
        List list = DocIndexService.crashFilePrefixes;
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (ub.t.g0(fileName, (String) it.next(), false)) {
                    return true;
                }
            }
        }
        return ub.t.a0(fileName, ".log", false);
    }

    private final Object loadIndexedImagesAndVideos(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("SELECT * FROM media_asset WHERE index_state = 'INDEXED' AND (mime_type LIKE 'image/%' OR mime_type LIKE 'video/%') ORDER BY modified_at DESC");
        try {
            int idIndex = ob.a_2.Y(statement, "id");
            int pathIndex = ob.a_2.Y(statement, "path");
            int mimeTypeIndex = ob.a_2.Y(statement, "mime_type");
            int sizeIndex = ob.a_2.Y(statement, "size");
            int widthIndex = ob.a_2.Y(statement, "width");
            int heightIndex = ob.a_2.Y(statement, "height");
            int modifiedAtIndex = ob.a_2.Y(statement, "modified_at");
            int bucketIndex = ob.a_2.Y(statement, "bucket");
            int isScreenshotIndex = ob.a_2.Y(statement, "is_screenshot");
            int isHiddenIndex = ob.a_2.Y(statement, "is_hidden");
            int indexStateIndex = ob.a_2.Y(statement, "index_state");
            int lastIndexedAtIndex = ob.a_2.Y(statement, "last_indexed_at");
            int changeTokenIndex = ob.a_2.Y(statement, "change_token");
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

    private final Object loadIndexedImages(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("SELECT * FROM media_asset WHERE index_state = 'INDEXED' AND mime_type LIKE 'image/%' ORDER BY modified_at DESC");
        try {
            int idIndex = ob.a_2.Y(statement, "id");
            int pathIndex = ob.a_2.Y(statement, "path");
            int mimeTypeIndex = ob.a_2.Y(statement, "mime_type");
            int sizeIndex = ob.a_2.Y(statement, "size");
            int widthIndex = ob.a_2.Y(statement, "width");
            int heightIndex = ob.a_2.Y(statement, "height");
            int modifiedAtIndex = ob.a_2.Y(statement, "modified_at");
            int bucketIndex = ob.a_2.Y(statement, "bucket");
            int isScreenshotIndex = ob.a_2.Y(statement, "is_screenshot");
            int isHiddenIndex = ob.a_2.Y(statement, "is_hidden");
            int indexStateIndex = ob.a_2.Y(statement, "index_state");
            int lastIndexedAtIndex = ob.a_2.Y(statement, "last_indexed_at");
            int changeTokenIndex = ob.a_2.Y(statement, "change_token");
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

    private final Object loadIndexedVideos(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("SELECT * FROM media_asset WHERE index_state = 'INDEXED' AND mime_type LIKE 'video/%' ORDER BY modified_at DESC");
        try {
            int idIndex = ob.a_2.Y(statement, "id");
            int pathIndex = ob.a_2.Y(statement, "path");
            int mimeTypeIndex = ob.a_2.Y(statement, "mime_type");
            int sizeIndex = ob.a_2.Y(statement, "size");
            int widthIndex = ob.a_2.Y(statement, "width");
            int heightIndex = ob.a_2.Y(statement, "height");
            int modifiedAtIndex = ob.a_2.Y(statement, "modified_at");
            int bucketIndex = ob.a_2.Y(statement, "bucket");
            int isScreenshotIndex = ob.a_2.Y(statement, "is_screenshot");
            int isHiddenIndex = ob.a_2.Y(statement, "is_hidden");
            int indexStateIndex = ob.a_2.Y(statement, "index_state");
            int lastIndexedAtIndex = ob.a_2.Y(statement, "last_indexed_at");
            int changeTokenIndex = ob.a_2.Y(statement, "change_token");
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

    private final Object loadUnclusteredImageIds(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("\n        SELECT id FROM media_asset \n        WHERE index_state = 'INDEXED' AND mime_type LIKE 'image/%' \n        AND id NOT IN (SELECT asset_id FROM smart_cluster_member)\n    ");
        try {
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                arrayList.add((Long) statement.getLong(0));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    private final Object countUnclusteredImages(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("\n        SELECT COUNT(*) FROM media_asset \n        WHERE index_state = 'INDEXED' AND mime_type LIKE 'image/%' \n        AND id NOT IN (SELECT asset_id FROM smart_cluster_member)\n    ");
        try {
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    private final Object loadIndexedDocuments(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("SELECT * FROM media_asset WHERE index_state = 'INDEXED' AND (mime_type LIKE 'text/%' OR mime_type = 'application/pdf' OR mime_type = 'application/vnd.openxmlformats-officedocument.wordprocessingml.document' OR mime_type = 'application/msword') ORDER BY modified_at DESC");
        try {
            int idIndex = ob.a_2.Y(statement, "id");
            int pathIndex = ob.a_2.Y(statement, "path");
            int mimeTypeIndex = ob.a_2.Y(statement, "mime_type");
            int sizeIndex = ob.a_2.Y(statement, "size");
            int widthIndex = ob.a_2.Y(statement, "width");
            int heightIndex = ob.a_2.Y(statement, "height");
            int modifiedAtIndex = ob.a_2.Y(statement, "modified_at");
            int bucketIndex = ob.a_2.Y(statement, "bucket");
            int isScreenshotIndex = ob.a_2.Y(statement, "is_screenshot");
            int isHiddenIndex = ob.a_2.Y(statement, "is_hidden");
            int indexStateIndex = ob.a_2.Y(statement, "index_state");
            int lastIndexedAtIndex = ob.a_2.Y(statement, "last_indexed_at");
            int changeTokenIndex = ob.a_2.Y(statement, "change_token");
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

    private final Object loadSimilarityGroups(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("SELECT * FROM similarity_group ORDER BY created_at DESC");
        try {
            int idIndex = ob.a_2.Y(statement, "id");
            int groupTypeIndex = ob.a_2.Y(statement, "group_type");
            int anchorAssetIdIndex = ob.a_2.Y(statement, "anchor_asset_id");
            int scoreSummaryIndex = ob.a_2.Y(statement, "score_summary");
            int createdAtIndex = ob.a_2.Y(statement, "created_at");
            ArrayList list = new ArrayList();
            while (statement.step()) {
                long id = statement.getLong(idIndex);
                String groupType = statement.getText(groupTypeIndex);
                long anchorAssetId = statement.getLong(anchorAssetIdIndex);
                float scoreSummary = (float) statement.getDouble(scoreSummaryIndex);
                long createdAt = statement.getLong(createdAtIndex);
                list.add(new SimilarityGroup(id, groupType, anchorAssetId, scoreSummary, createdAt));
            }
            return list;
        } finally {
            statement.close();
        }
    }

    private final Object loadTopLevelClusters(Object arg) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) arg;
        connection.getClass();
        SQLiteStatement statement = connection.prepare("SELECT * FROM smart_cluster WHERE parent_cluster_id IS NULL ORDER BY image_count DESC");
        try {
            int idIndex = ob.a_2.Y(statement, "id");
            int labelZhIndex = ob.a_2.Y(statement, "label_zh");
            int labelEnIndex = ob.a_2.Y(statement, "label_en");
            int parentClusterIdIndex = ob.a_2.Y(statement, "parent_cluster_id");
            int centroidBlobIndex = ob.a_2.Y(statement, "centroid_blob");
            int labelConfidenceIndex = ob.a_2.Y(statement, "label_confidence");
            int imageCountIndex = ob.a_2.Y(statement, "image_count");
            int coverAssetIdIndex = ob.a_2.Y(statement, "cover_asset_id");
            int createdAtIndex = ob.a_2.Y(statement, "created_at");
            int updatedAtIndex = ob.a_2.Y(statement, "updated_at");
            ArrayList list = new ArrayList();
            while (statement.step()) {
                long id = statement.getLong(idIndex);
                String labelZh = statement.getText(labelZhIndex);
                String labelEn = statement.getText(labelEnIndex);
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
                case 0: {
                    SQLiteConnection connection = (SQLiteConnection) arg;
                    connection.getClass();
                    SQLiteStatement statement = connection.prepare("Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)");
                    try {
                        return statement.step() ? (int) statement.getLong(0) : 0;
                    } finally {
                        statement.close();
                    }
                }
                case 1: {
                    SQLiteConnection connection = (SQLiteConnection) arg;
                    connection.getClass();
                    SQLiteStatement statement = connection.prepare("DELETE FROM workspec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))");
                    try {
                        statement.step();
                        return Unit.INSTANCE;
                    } finally {
                        statement.close();
                    }
                }
                case 2: {
                    SQLiteConnection connection = (SQLiteConnection) arg;
                    connection.getClass();
                    SQLiteStatement statement = connection.prepare("SELECT COUNT(*) > 0 FROM workspec WHERE state NOT IN (2, 3, 5) LIMIT 1");
                    try {
                        return statement.step() ? ((int) statement.getLong(0)) != 0 : false;
                    } finally {
                        statement.close();
                    }
                }
                case 3: {
                    SQLiteConnection connection = (SQLiteConnection) arg;
                    connection.getClass();
                    SQLiteStatement statement = connection.prepare("UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)");
                    try {
                        statement.step();
                        return n1.g_2.Q(connection);
                    } finally {
                        statement.close();
                    }
                }
                case 4: {
                    SQLiteConnection connection = (SQLiteConnection) arg;
                    connection.getClass();
                    SQLiteStatement statement = connection.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at<>-1");
                    try {
                        int idIndex = ob.a_2.Y(statement, "id");
                        int stateIndex = ob.a_2.Y(statement, "state");
                        int workerClassNameIndex = ob.a_2.Y(statement, "worker_class_name");
                        int inputMergerClassNameIndex = ob.a_2.Y(statement, "input_merger_class_name");
                        int inputIndex = ob.a_2.Y(statement, "input");
                        int outputIndex = ob.a_2.Y(statement, "output");
                        int initialDelayIndex = ob.a_2.Y(statement, "initial_delay");
                        int intervalDurationIndex = ob.a_2.Y(statement, "interval_duration");
                        int flexDurationIndex = ob.a_2.Y(statement, "flex_duration");
                        int runAttemptCountIndex = ob.a_2.Y(statement, "run_attempt_count");
                        int backoffPolicyIndex = ob.a_2.Y(statement, "backoff_policy");
                        int backoffDelayDurationIndex = ob.a_2.Y(statement, "backoff_delay_duration");
                        int lastEnqueueTimeIndex = ob.a_2.Y(statement, "last_enqueue_time");
                        int minimumRetentionDurationIndex = ob.a_2.Y(statement, "minimum_retention_duration");
                        int scheduleRequestedAtIndex = ob.a_2.Y(statement, "schedule_requested_at");
                        int runInForegroundIndex = ob.a_2.Y(statement, "run_in_foreground");
                        int outOfQuotaPolicyIndex = ob.a_2.Y(statement, "out_of_quota_policy");
                        int periodCountIndex = ob.a_2.Y(statement, "period_count");
                        int generationIndex = ob.a_2.Y(statement, "generation");
                        int nextScheduleTimeOverrideIndex = ob.a_2.Y(statement, "next_schedule_time_override");
                        int nextScheduleTimeOverrideGenerationIndex = ob.a_2.Y(statement, "next_schedule_time_override_generation");
                        int stopReasonIndex = ob.a_2.Y(statement, "stop_reason");
                        int traceTagIndex = ob.a_2.Y(statement, "trace_tag");
                        int backoffOnSystemInterruptionsIndex = ob.a_2.Y(statement, "backoff_on_system_interruptions");
                        int requiredNetworkTypeIndex = ob.a_2.Y(statement, "required_network_type");
                        int requiredNetworkRequestIndex = ob.a_2.Y(statement, "required_network_request");
                        int requiresChargingIndex = ob.a_2.Y(statement, "requires_charging");
                        int requiresDeviceIdleIndex = ob.a_2.Y(statement, "requires_device_idle");
                        int requiresBatteryNotLowIndex = ob.a_2.Y(statement, "requires_battery_not_low");
                        int requiresStorageNotLowIndex = ob.a_2.Y(statement, "requires_storage_not_low");
                        int triggerContentUpdateDelayIndex = ob.a_2.Y(statement, "trigger_content_update_delay");
                        int triggerMaxContentDelayIndex = ob.a_2.Y(statement, "trigger_max_content_delay");
                        int contentUriTriggersIndex = ob.a_2.Y(statement, "content_uri_triggers");
                        ArrayList list = new ArrayList();
                        while (statement.step()) {
                            String id = statement.getText(idIndex);
                            WorkInfo.State state = a.a_2.J((int) statement.getLong(stateIndex));
                            String workerClassName = statement.getText(workerClassNameIndex);
                            String inputMergerClassName = statement.getText(inputMergerClassNameIndex);
                            byte[] inputBlob = statement.getBlob(inputIndex);
                            Data empty = Data.EMPTY;
                            Data inputData = d8.a_2.B(inputBlob);
                            Data outputData = d8.a_2.B(statement.getBlob(outputIndex));
                            long initialDelay = statement.getLong(initialDelayIndex);
                            long intervalDuration = statement.getLong(intervalDurationIndex);
                            long flexDuration = statement.getLong(flexDurationIndex);
                            int runAttemptCount = (int) statement.getLong(runAttemptCountIndex);
                            BackoffPolicy backoffPolicy = a.a_2.G((int) statement.getLong(backoffPolicyIndex));
                            long backoffDelayDuration = statement.getLong(backoffDelayDurationIndex);
                            long lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex);
                            long minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex);
                            long scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex);
                            boolean runInForeground = ((int) statement.getLong(runInForegroundIndex)) != 0;
                            OutOfQuotaPolicy outOfQuotaPolicy = a.a_2.I((int) statement.getLong(outOfQuotaPolicyIndex));
                            int periodCount = (int) statement.getLong(periodCountIndex);
                            int generation = (int) statement.getLong(generationIndex);
                            long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex);
                            int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationIndex);
                            int stopReason = (int) statement.getLong(stopReasonIndex);
                            String traceTag = statement.isNull(traceTagIndex) ? null : statement.getText(traceTagIndex);
                            Integer interruptions = statement.isNull(backoffOnSystemInterruptionsIndex) ? null : (int) statement.getLong(backoffOnSystemInterruptionsIndex);
                            Boolean backoffOnSystemInterruptions = interruptions == null ? null : interruptions != 0;
                            NetworkType requiredNetworkType = a.a_2.H((int) statement.getLong(requiredNetworkTypeIndex));
                            j5.f_2 requiredNetworkRequest = a.a_2.d0(statement.getBlob(requiredNetworkRequestIndex));
                            boolean requiresCharging = ((int) statement.getLong(requiresChargingIndex)) != 0;
                            boolean requiresDeviceIdle = ((int) statement.getLong(requiresDeviceIdleIndex)) != 0;
                            boolean requiresBatteryNotLow = ((int) statement.getLong(requiresBatteryNotLowIndex)) != 0;
                            boolean requiresStorageNotLow = ((int) statement.getLong(requiresStorageNotLowIndex)) != 0;
                            long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex);
                            long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex);
                            LinkedHashSet contentUriTriggers = a.a_2.k(statement.getBlob(contentUriTriggersIndex));
                            list.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, inputData, outputData, initialDelay, intervalDuration, flexDuration,
                                    new Constraints(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers),
                                    runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
                        }
                        return list;
                    } finally {
                        statement.close();
                    }
                }
                case 5: {
                    SQLiteConnection connection = (SQLiteConnection) arg;
                    connection.getClass();
                    SQLiteStatement statement = connection.prepare("SELECT id FROM workspec");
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
                case 6: {
                    SQLiteConnection connection = (SQLiteConnection) arg;
                    connection.getClass();
                    SQLiteStatement statement = connection.prepare("SELECT id FROM workspec");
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
                case 7: {
                    SQLiteConnection connection = (SQLiteConnection) arg;
                    connection.getClass();
                    SQLiteStatement statement = connection.prepare("SELECT * FROM workspec WHERE state=1");
                    try {
                        int idIndex = ob.a_2.Y(statement, "id");
                        int stateIndex = ob.a_2.Y(statement, "state");
                        int workerClassNameIndex = ob.a_2.Y(statement, "worker_class_name");
                        int inputMergerClassNameIndex = ob.a_2.Y(statement, "input_merger_class_name");
                        int inputIndex = ob.a_2.Y(statement, "input");
                        int outputIndex = ob.a_2.Y(statement, "output");
                        int initialDelayIndex = ob.a_2.Y(statement, "initial_delay");
                        int intervalDurationIndex = ob.a_2.Y(statement, "interval_duration");
                        int flexDurationIndex = ob.a_2.Y(statement, "flex_duration");
                        int runAttemptCountIndex = ob.a_2.Y(statement, "run_attempt_count");
                        int backoffPolicyIndex = ob.a_2.Y(statement, "backoff_policy");
                        int backoffDelayDurationIndex = ob.a_2.Y(statement, "backoff_delay_duration");
                        int lastEnqueueTimeIndex = ob.a_2.Y(statement, "last_enqueue_time");
                        int minimumRetentionDurationIndex = ob.a_2.Y(statement, "minimum_retention_duration");
                        int scheduleRequestedAtIndex = ob.a_2.Y(statement, "schedule_requested_at");
                        int runInForegroundIndex = ob.a_2.Y(statement, "run_in_foreground");
                        int outOfQuotaPolicyIndex = ob.a_2.Y(statement, "out_of_quota_policy");
                        int periodCountIndex = ob.a_2.Y(statement, "period_count");
                        int generationIndex = ob.a_2.Y(statement, "generation");
                        int nextScheduleTimeOverrideIndex = ob.a_2.Y(statement, "next_schedule_time_override");
                        int nextScheduleTimeOverrideGenerationIndex = ob.a_2.Y(statement, "next_schedule_time_override_generation");
                        int stopReasonIndex = ob.a_2.Y(statement, "stop_reason");
                        int traceTagIndex = ob.a_2.Y(statement, "trace_tag");
                        int backoffOnSystemInterruptionsIndex = ob.a_2.Y(statement, "backoff_on_system_interruptions");
                        int requiredNetworkTypeIndex = ob.a_2.Y(statement, "required_network_type");
                        int requiredNetworkRequestIndex = ob.a_2.Y(statement, "required_network_request");
                        int requiresChargingIndex = ob.a_2.Y(statement, "requires_charging");
                        int requiresDeviceIdleIndex = ob.a_2.Y(statement, "requires_device_idle");
                        int requiresBatteryNotLowIndex = ob.a_2.Y(statement, "requires_battery_not_low");
                        int requiresStorageNotLowIndex = ob.a_2.Y(statement, "requires_storage_not_low");
                        int triggerContentUpdateDelayIndex = ob.a_2.Y(statement, "trigger_content_update_delay");
                        int triggerMaxContentDelayIndex = ob.a_2.Y(statement, "trigger_max_content_delay");
                        int contentUriTriggersIndex = ob.a_2.Y(statement, "content_uri_triggers");
                        ArrayList list = new ArrayList();
                        while (statement.step()) {
                            String id = statement.getText(idIndex);
                            WorkInfo.State state = a.a_2.J((int) statement.getLong(stateIndex));
                            String workerClassName = statement.getText(workerClassNameIndex);
                            String inputMergerClassName = statement.getText(inputMergerClassNameIndex);
                            byte[] inputBlob = statement.getBlob(inputIndex);
                            Data empty = Data.EMPTY;
                            Data inputData = d8.a_2.B(inputBlob);
                            Data outputData = d8.a_2.B(statement.getBlob(outputIndex));
                            long initialDelay = statement.getLong(initialDelayIndex);
                            long intervalDuration = statement.getLong(intervalDurationIndex);
                            long flexDuration = statement.getLong(flexDurationIndex);
                            int runAttemptCount = (int) statement.getLong(runAttemptCountIndex);
                            BackoffPolicy backoffPolicy = a.a_2.G((int) statement.getLong(backoffPolicyIndex));
                            long backoffDelayDuration = statement.getLong(backoffDelayDurationIndex);
                            long lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex);
                            long minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex);
                            long scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex);
                            boolean runInForeground = ((int) statement.getLong(runInForegroundIndex)) != 0;
                            OutOfQuotaPolicy outOfQuotaPolicy = a.a_2.I((int) statement.getLong(outOfQuotaPolicyIndex));
                            int periodCount = (int) statement.getLong(periodCountIndex);
                            int generation = (int) statement.getLong(generationIndex);
                            long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex);
                            int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationIndex);
                            int stopReason = (int) statement.getLong(stopReasonIndex);
                            String traceTag = statement.isNull(traceTagIndex) ? null : statement.getText(traceTagIndex);
                            Integer interruptions = statement.isNull(backoffOnSystemInterruptionsIndex) ? null : (int) statement.getLong(backoffOnSystemInterruptionsIndex);
                            Boolean backoffOnSystemInterruptions = interruptions == null ? null : interruptions != 0;
                            NetworkType requiredNetworkType = a.a_2.H((int) statement.getLong(requiredNetworkTypeIndex));
                            j5.f_2 requiredNetworkRequest = a.a_2.d0(statement.getBlob(requiredNetworkRequestIndex));
                            boolean requiresCharging = ((int) statement.getLong(requiresChargingIndex)) != 0;
                            boolean requiresDeviceIdle = ((int) statement.getLong(requiresDeviceIdleIndex)) != 0;
                            boolean requiresBatteryNotLow = ((int) statement.getLong(requiresBatteryNotLowIndex)) != 0;
                            boolean requiresStorageNotLow = ((int) statement.getLong(requiresStorageNotLowIndex)) != 0;
                            long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex);
                            long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex);
                            LinkedHashSet contentUriTriggers = a.a_2.k(statement.getBlob(contentUriTriggersIndex));
                            list.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, inputData, outputData, initialDelay, intervalDuration, flexDuration,
                                    new Constraints(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers),
                                    runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
                        }
                        return list;
                    } finally {
                        statement.close();
                    }
                }
                case 8: {
                    SQLiteConnection connection = (SQLiteConnection) arg;
                    connection.getClass();
                    SQLiteStatement statement = connection.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 AND LENGTH(content_uri_triggers)<>0 ORDER BY last_enqueue_time");
                    try {
                        int idIndex = ob.a_2.Y(statement, "id");
                        int stateIndex = ob.a_2.Y(statement, "state");
                        int workerClassNameIndex = ob.a_2.Y(statement, "worker_class_name");
                        int inputMergerClassNameIndex = ob.a_2.Y(statement, "input_merger_class_name");
                        int inputIndex = ob.a_2.Y(statement, "input");
                        int outputIndex = ob.a_2.Y(statement, "output");
                        int initialDelayIndex = ob.a_2.Y(statement, "initial_delay");
                        int intervalDurationIndex = ob.a_2.Y(statement, "interval_duration");
                        int flexDurationIndex = ob.a_2.Y(statement, "flex_duration");
                        int runAttemptCountIndex = ob.a_2.Y(statement, "run_attempt_count");
                        int backoffPolicyIndex = ob.a_2.Y(statement, "backoff_policy");
                        int backoffDelayDurationIndex = ob.a_2.Y(statement, "backoff_delay_duration");
                        int lastEnqueueTimeIndex = ob.a_2.Y(statement, "last_enqueue_time");
                        int minimumRetentionDurationIndex = ob.a_2.Y(statement, "minimum_retention_duration");
                        int scheduleRequestedAtIndex = ob.a_2.Y(statement, "schedule_requested_at");
                        int runInForegroundIndex = ob.a_2.Y(statement, "run_in_foreground");
                        int outOfQuotaPolicyIndex = ob.a_2.Y(statement, "out_of_quota_policy");
                        int periodCountIndex = ob.a_2.Y(statement, "period_count");
                        int generationIndex = ob.a_2.Y(statement, "generation");
                        int nextScheduleTimeOverrideIndex = ob.a_2.Y(statement, "next_schedule_time_override");
                        int nextScheduleTimeOverrideGenerationIndex = ob.a_2.Y(statement, "next_schedule_time_override_generation");
                        int stopReasonIndex = ob.a_2.Y(statement, "stop_reason");
                        int traceTagIndex = ob.a_2.Y(statement, "trace_tag");
                        int backoffOnSystemInterruptionsIndex = ob.a_2.Y(statement, "backoff_on_system_interruptions");
                        int requiredNetworkTypeIndex = ob.a_2.Y(statement, "required_network_type");
                        int requiredNetworkRequestIndex = ob.a_2.Y(statement, "required_network_request");
                        int requiresChargingIndex = ob.a_2.Y(statement, "requires_charging");
                        int requiresDeviceIdleIndex = ob.a_2.Y(statement, "requires_device_idle");
                        int requiresBatteryNotLowIndex = ob.a_2.Y(statement, "requires_battery_not_low");
                        int requiresStorageNotLowIndex = ob.a_2.Y(statement, "requires_storage_not_low");
                        int triggerContentUpdateDelayIndex = ob.a_2.Y(statement, "trigger_content_update_delay");
                        int triggerMaxContentDelayIndex = ob.a_2.Y(statement, "trigger_max_content_delay");
                        int contentUriTriggersIndex = ob.a_2.Y(statement, "content_uri_triggers");
                        ArrayList list = new ArrayList();
                        while (statement.step()) {
                            String id = statement.getText(idIndex);
                            WorkInfo.State state = a.a_2.J((int) statement.getLong(stateIndex));
                            String workerClassName = statement.getText(workerClassNameIndex);
                            String inputMergerClassName = statement.getText(inputMergerClassNameIndex);
                            byte[] inputBlob = statement.getBlob(inputIndex);
                            Data empty = Data.EMPTY;
                            Data inputData = d8.a_2.B(inputBlob);
                            Data outputData = d8.a_2.B(statement.getBlob(outputIndex));
                            long initialDelay = statement.getLong(initialDelayIndex);
                            long intervalDuration = statement.getLong(intervalDurationIndex);
                            long flexDuration = statement.getLong(flexDurationIndex);
                            int runAttemptCount = (int) statement.getLong(runAttemptCountIndex);
                            BackoffPolicy backoffPolicy = a.a_2.G((int) statement.getLong(backoffPolicyIndex));
                            long backoffDelayDuration = statement.getLong(backoffDelayDurationIndex);
                            long lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex);
                            long minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex);
                            long scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex);
                            boolean runInForeground = ((int) statement.getLong(runInForegroundIndex)) != 0;
                            OutOfQuotaPolicy outOfQuotaPolicy = a.a_2.I((int) statement.getLong(outOfQuotaPolicyIndex));
                            int periodCount = (int) statement.getLong(periodCountIndex);
                            int generation = (int) statement.getLong(generationIndex);
                            long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex);
                            int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationIndex);
                            int stopReason = (int) statement.getLong(stopReasonIndex);
                            String traceTag = statement.isNull(traceTagIndex) ? null : statement.getText(traceTagIndex);
                            Integer interruptions = statement.isNull(backoffOnSystemInterruptionsIndex) ? null : (int) statement.getLong(backoffOnSystemInterruptionsIndex);
                            Boolean backoffOnSystemInterruptions = interruptions == null ? null : interruptions != 0;
                            NetworkType requiredNetworkType = a.a_2.H((int) statement.getLong(requiredNetworkTypeIndex));
                            j5.f_2 requiredNetworkRequest = a.a_2.d0(statement.getBlob(requiredNetworkRequestIndex));
                            boolean requiresCharging = ((int) statement.getLong(requiresChargingIndex)) != 0;
                            boolean requiresDeviceIdle = ((int) statement.getLong(requiresDeviceIdleIndex)) != 0;
                            boolean requiresBatteryNotLow = ((int) statement.getLong(requiresBatteryNotLowIndex)) != 0;
                            boolean requiresStorageNotLow = ((int) statement.getLong(requiresStorageNotLowIndex)) != 0;
                            long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex);
                            long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex);
                            LinkedHashSet contentUriTriggers = a.a_2.k(statement.getBlob(contentUriTriggersIndex));
                            list.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, inputData, outputData, initialDelay, intervalDuration, flexDuration,
                                    new Constraints(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers),
                                    runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
                        }
                        return list;
                    } finally {
                        statement.close();
                    }
                }
                case 9:
                    return (j6.i_2) arg;
                case 10: {
                    Placeable.PlacementScope scope = (Placeable.PlacementScope) arg;
                    return Unit.INSTANCE;
                }
                case 11: {
                    File file = (File) arg;
                    file.getClass();
                    return file.isFile();
                }
                case 12: {
                    SQLiteConnection connection = (SQLiteConnection) arg;
                    connection.getClass();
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
                    return isExcludedPath(arg);
                case 16: {
                    MediaAsset mediaAsset = (MediaAsset) arg;
                    mediaAsset.getClass();
                    return mediaAsset.getId();
                }
                case 17: {
                    SQLiteConnection connection = (SQLiteConnection) arg;
                    connection.getClass();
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
                    SQLiteStatement statement = connection.prepare("DELETE FROM media_asset WHERE mime_type LIKE 'text/%' OR mime_type = 'application/pdf' OR mime_type = 'application/vnd.openxmlformats-officedocument.wordprocessingml.document' OR mime_type = 'application/msword'");
                    try {
                        statement.step();
                        return n1.g_2.Q(connection);
                    } finally {
                        statement.close();
                    }
                }
                case 23:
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
            throw rethrow(thrown);
        }
    }

    // Throws the given throwable as is, without declaring checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
