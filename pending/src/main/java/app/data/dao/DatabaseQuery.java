package app.data.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.NetworkRequestCompat;

import cn.dalvator.sustream.data.cleaner.CleanerHistoryEntry;
import cn.dalvator.sustream.data.cleaner.StorageSnapshot;

import codec.ComparatorUtil;

import converters.WorkSpecConverters;

import dbutil.MathUtils;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Query lambdas run on a database connection; {@code type} selects the query and
 * {@code limit} is bound as its row limit.
 */
public final class DatabaseQuery implements Function1 {
    /**
     * Chooses the query in invoke: 0 and 1 read workspec, 2 reads cleaner_history, and any other
     * value reads storage_snapshots.
     */
    public final int type;

    /**
     * The constructor takes limit first and type second, the reverse of the field order. Both are
     * ints, so swapped arguments still compile and run the wrong query or bind the wrong limit.
     */
    public DatabaseQuery(int limit, int type) {
        this.type = type;
        this.limit = limit;
    }

    /**
     * Bound to the single LIMIT parameter. In type 1 it is the total from which the
     * already-scheduled count is subtracted.
     */
    public final int limit;

    /**
     * Returns an ArrayList of WorkSpec for types 0 and 1, of CleanerHistoryEntry for type 2, and
     * of StorageSnapshot for any other type. Each call prepares, steps and closes its own
     * statement on the given connection.
     */
    @Override
    public Object invoke(Object connection) {
        try {
            // Any type other than 0, 1 or 2 falls through to the storage snapshot query in
            // default. No type value throws here.
            switch (this.type) {
                case 0: {
                    SQLiteConnection conn = (SQLiteConnection) connection;
                    // Rows come back oldest last_enqueue_time first, so when the limit cuts the
                    // list, the longest-waiting rows are kept. A negative limit would make SQLite
                    // return every matching row.
                    String sql = "SELECT * FROM workspec WHERE state=0 ORDER BY last_enqueue_time LIMIT ?";
                    SQLiteStatement stmt = conn.prepare(sql);
                    try {
                        // Bind indices are one-based, so 1 is the single ? in the LIMIT clause.
                        stmt.bindLong(1, limit);
                        // Indices are looked up by name, once, before stepping. Because of this,
                        // the order of columns produced by SELECT * does not affect decoding, and
                        // the loop does no name lookups per row.
                        int idIndex = MathUtils.getColumnIndex(stmt, "id");
                        int stateIndex = MathUtils.getColumnIndex(stmt, "state");
                        int workerClassNameIndex = MathUtils.getColumnIndex(stmt, "worker_class_name");
                        int inputMergerClassNameIndex = MathUtils.getColumnIndex(stmt, "input_merger_class_name");
                        int inputIndex = MathUtils.getColumnIndex(stmt, "input");
                        int outputIndex = MathUtils.getColumnIndex(stmt, "output");
                        int initialDelayIndex = MathUtils.getColumnIndex(stmt, "initial_delay");
                        int intervalDurationIndex = MathUtils.getColumnIndex(stmt, "interval_duration");
                        int flexDurationIndex = MathUtils.getColumnIndex(stmt, "flex_duration");
                        int runAttemptCountIndex = MathUtils.getColumnIndex(stmt, "run_attempt_count");
                        int backoffPolicyIndex = MathUtils.getColumnIndex(stmt, "backoff_policy");
                        int backoffDelayDurationIndex = MathUtils.getColumnIndex(stmt, "backoff_delay_duration");
                        int lastEnqueueTimeIndex = MathUtils.getColumnIndex(stmt, "last_enqueue_time");
                        int minimumRetentionDurationIndex = MathUtils.getColumnIndex(stmt, "minimum_retention_duration");
                        int scheduleRequestedAtIndex = MathUtils.getColumnIndex(stmt, "schedule_requested_at");
                        int runInForegroundIndex = MathUtils.getColumnIndex(stmt, "run_in_foreground");
                        int outOfQuotaPolicyIndex = MathUtils.getColumnIndex(stmt, "out_of_quota_policy");
                        int periodCountIndex = MathUtils.getColumnIndex(stmt, "period_count");
                        int generationIndex = MathUtils.getColumnIndex(stmt, "generation");
                        int nextScheduleTimeOverrideIndex = MathUtils.getColumnIndex(stmt, "next_schedule_time_override");
                        int nextScheduleTimeOverrideGenerationIndex = MathUtils.getColumnIndex(stmt, "next_schedule_time_override_generation");
                        int stopReasonIndex = MathUtils.getColumnIndex(stmt, "stop_reason");
                        int traceTagIndex = MathUtils.getColumnIndex(stmt, "trace_tag");
                        int backoffOnSystemInterruptionsIndex = MathUtils.getColumnIndex(stmt, "backoff_on_system_interruptions");
                        int requiredNetworkTypeIndex = MathUtils.getColumnIndex(stmt, "required_network_type");
                        int requiredNetworkRequestIndex = MathUtils.getColumnIndex(stmt, "required_network_request");
                        int requiresChargingIndex = MathUtils.getColumnIndex(stmt, "requires_charging");
                        int requiresDeviceIdleIndex = MathUtils.getColumnIndex(stmt, "requires_device_idle");
                        int requiresBatteryNotLowIndex = MathUtils.getColumnIndex(stmt, "requires_battery_not_low");
                        int requiresStorageNotLowIndex = MathUtils.getColumnIndex(stmt, "requires_storage_not_low");
                        int triggerContentUpdateDelayIndex = MathUtils.getColumnIndex(stmt, "trigger_content_update_delay");
                        int triggerMaxContentDelayIndex = MathUtils.getColumnIndex(stmt, "trigger_max_content_delay");
                        int contentUriTriggersIndex = MathUtils.getColumnIndex(stmt, "content_uri_triggers");
                        // The list starts empty and is returned as it is when no row matches, so
                        // callers get an empty list, never null.
                        ArrayList arrayList = new ArrayList();
                        while (stmt.step()) {
                            String workSpecId = stmt.getText(idIndex);
                            // The stored integer is mapped to a WorkInfo.State by
                            // WorkSpecConverters. The numbers in the SQL filters refer to this
                            // same stored encoding.
                            WorkInfo.State state = WorkSpecConverters.intToState((int) stmt.getLong(stateIndex));
                            String workerClassName = stmt.getText(workerClassNameIndex);
                            String inputMergerClassName = stmt.getText(inputMergerClassNameIndex);
                            Data dataInstance = Data.b;
                            // input and output are stored as blobs and rebuilt into Data objects
                            // by ComparatorUtil.fromBytes.
                            Data input = ComparatorUtil.fromBytes(stmt.getBlob(inputIndex));
                            Data output = ComparatorUtil.fromBytes(stmt.getBlob(outputIndex));
                            long initialDelay = stmt.getLong(initialDelayIndex);
                            long intervalDuration = stmt.getLong(intervalDurationIndex);
                            long flexDuration = stmt.getLong(flexDurationIndex);
                            // The narrowing cast keeps only the low 32 bits of the stored long.
                            // The same applies to every (int) getLong read below.
                            int runAttemptCount = (int) stmt.getLong(runAttemptCountIndex);
                            int policy_enum = (int) stmt.getLong(backoffPolicyIndex);
                            BackoffPolicy policy = WorkSpecConverters.intToBackoffPolicy(policy_enum);
                            long backoffDelayDuration = stmt.getLong(backoffDelayDurationIndex);
                            long lastEnqueueTime = stmt.getLong(lastEnqueueTimeIndex);
                            long minimumRetentionDuration = stmt.getLong(minimumRetentionDurationIndex);
                            long scheduleRequestedAt = stmt.getLong(scheduleRequestedAtIndex);
                            // A stored integer counts as true for any nonzero value, not just for
                            // 1.
                            boolean runInForeground = ((int) stmt.getLong(runInForegroundIndex)) != 0;
                            
                            int policy_enum_2 = (int) stmt.getLong(outOfQuotaPolicyIndex);
                            OutOfQuotaPolicy quota_policy = WorkSpecConverters.intToOutOfQuotaPolicy(policy_enum_2);
                            
                            int periodCount = (int) stmt.getLong(periodCountIndex);
                            int generation = (int) stmt.getLong(generationIndex);
                            long nextScheduleTimeOverride = stmt.getLong(nextScheduleTimeOverrideIndex);
                            int nextScheduleTimeOverrideGeneration = (int) stmt.getLong(nextScheduleTimeOverrideGenerationIndex);
                            int stopReason = (int) stmt.getLong(stopReasonIndex);
                            String traceTag = null;
                            // trace_tag may be NULL, and traceTag then stays null. The isNull
                            // check comes first, so the text getter is only called for non-NULL
                            // values.
                            if (!stmt.isNull(traceTagIndex)) {
                                traceTag = stmt.getText(traceTagIndex);
                            }
                            // This Boolean is left null when the column is NULL, which keeps "not
                            // set" apart from false. Using a primitive boolean here would turn
                            // NULL into false.
                            Boolean bool = null;
                            if (!stmt.isNull(backoffOnSystemInterruptionsIndex)) {
                                int backoffValue = (int) stmt.getLong(backoffOnSystemInterruptionsIndex);
                                bool = backoffValue != 0;
                            }
                            int network_type_enum = (int) stmt.getLong(requiredNetworkTypeIndex);
                            NetworkType network_type = WorkSpecConverters.intToNetworkType(network_type_enum);
                            
                            NetworkRequestCompat network_request = WorkSpecConverters.toNetworkRequest(stmt.getBlob(requiredNetworkRequestIndex));
                            boolean requiresCharging = ((int) stmt.getLong(requiresChargingIndex)) != 0;
                            boolean requiresDeviceIdle = ((int) stmt.getLong(requiresDeviceIdleIndex)) != 0;
                            boolean requiresBatteryNotLow = ((int) stmt.getLong(requiresBatteryNotLowIndex)) != 0;
                            boolean requiresStorageNotLow = ((int) stmt.getLong(requiresStorageNotLowIndex)) != 0;
                            long triggerContentUpdateDelay = stmt.getLong(triggerContentUpdateDelayIndex);
                            long triggerMaxContentDelay = stmt.getLong(triggerMaxContentDelayIndex);
                            // The content URI triggers blob is decoded into a LinkedHashSet, which
                            // keeps the stored order of the triggers.
                            LinkedHashSet triggers_set = WorkSpecConverters.byteArrayToSetOfTriggers(stmt.getBlob(contentUriTriggersIndex));
                            
                            // The arguments are positional. The four requirement booleans and the
                            // two trigger delays are of the same type, so swapping any of them
                            // compiles silently.
                            Constraints constraints = new Constraints(
                                network_request,
                                network_type,
                                requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow,
                                triggerContentUpdateDelay, triggerMaxContentDelay,
                                triggers_set
                            );
                            // The arguments are positional, and many neighbouring parameters are
                            // long or int. Reordering any of them still compiles but puts values
                            // in the wrong fields, so this order must match the WorkSpec
                            // constructor exactly.
                            WorkSpec spec = new WorkSpec(
                                workSpecId,
                                state,
                                workerClassName,
                                inputMergerClassName,
                                input,
                                output,
                                initialDelay,
                                intervalDuration,
                                flexDuration,
                                constraints,
                                runAttemptCount,
                                policy,
                                backoffDelayDuration,
                                lastEnqueueTime,
                                minimumRetentionDuration,
                                scheduleRequestedAt,
                                runInForeground,
                                quota_policy,
                                periodCount,
                                generation,
                                nextScheduleTimeOverride,
                                nextScheduleTimeOverrideGeneration,
                                stopReason,
                                traceTag,
                                bool
                            );
                            arrayList.add(spec);
                        }
                        return arrayList;
                    } finally {
                        // The statement is closed in finally, so it is released even when step, a
                        // getter or a converter throws partway through the rows.
                        stmt.close();
                    }
                }
                // This case decodes rows exactly as case 0 does. Only the WHERE and LIMIT clauses
                // differ. A change to one column mapping must be made in both cases.
                case 1: {
                    SQLiteConnection conn = (SQLiteConnection) connection;
                    // The row limit is computed in SQL as the bound limit minus the number of rows
                    // that already have a schedule request, ignoring rows with content URI
                    // triggers and rows in states 2, 3 or 5. MAX(..., 0) keeps the result from
                    // going negative. With limit 20 and 15 such rows, at most 5 rows come back.
                    // With 25 such rows the LIMIT is 0 and the list is empty. Without the floor,
                    // SQLite would read a negative LIMIT as no limit at all.
                    String sql = "SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 ORDER BY last_enqueue_time LIMIT (SELECT MAX(?-COUNT(*), 0) FROM workspec WHERE schedule_requested_at<>-1 AND LENGTH(content_uri_triggers)=0 AND state NOT IN (2, 3, 5))";
                    SQLiteStatement stmt = conn.prepare(sql);
                    try {
                        // Here the value is not the row count itself: it is the total the SQL
                        // subtracts the already-scheduled count from.
                        stmt.bindLong(1, limit);
                        int idIndex = MathUtils.getColumnIndex(stmt, "id");
                        int stateIndex = MathUtils.getColumnIndex(stmt, "state");
                        int workerClassNameIndex = MathUtils.getColumnIndex(stmt, "worker_class_name");
                        int inputMergerClassNameIndex = MathUtils.getColumnIndex(stmt, "input_merger_class_name");
                        int inputIndex = MathUtils.getColumnIndex(stmt, "input");
                        int outputIndex = MathUtils.getColumnIndex(stmt, "output");
                        int initialDelayIndex = MathUtils.getColumnIndex(stmt, "initial_delay");
                        int intervalDurationIndex = MathUtils.getColumnIndex(stmt, "interval_duration");
                        int flexDurationIndex = MathUtils.getColumnIndex(stmt, "flex_duration");
                        int runAttemptCountIndex = MathUtils.getColumnIndex(stmt, "run_attempt_count");
                        int backoffPolicyIndex = MathUtils.getColumnIndex(stmt, "backoff_policy");
                        int backoffDelayDurationIndex = MathUtils.getColumnIndex(stmt, "backoff_delay_duration");
                        int lastEnqueueTimeIndex = MathUtils.getColumnIndex(stmt, "last_enqueue_time");
                        int minimumRetentionDurationIndex = MathUtils.getColumnIndex(stmt, "minimum_retention_duration");
                        int scheduleRequestedAtIndex = MathUtils.getColumnIndex(stmt, "schedule_requested_at");
                        int runInForegroundIndex = MathUtils.getColumnIndex(stmt, "run_in_foreground");
                        int outOfQuotaPolicyIndex = MathUtils.getColumnIndex(stmt, "out_of_quota_policy");
                        int periodCountIndex = MathUtils.getColumnIndex(stmt, "period_count");
                        int generationIndex = MathUtils.getColumnIndex(stmt, "generation");
                        int nextScheduleTimeOverrideIndex = MathUtils.getColumnIndex(stmt, "next_schedule_time_override");
                        int nextScheduleTimeOverrideGenerationIndex = MathUtils.getColumnIndex(stmt, "next_schedule_time_override_generation");
                        int stopReasonIndex = MathUtils.getColumnIndex(stmt, "stop_reason");
                        int traceTagIndex = MathUtils.getColumnIndex(stmt, "trace_tag");
                        int backoffOnSystemInterruptionsIndex = MathUtils.getColumnIndex(stmt, "backoff_on_system_interruptions");
                        int requiredNetworkTypeIndex = MathUtils.getColumnIndex(stmt, "required_network_type");
                        int requiredNetworkRequestIndex = MathUtils.getColumnIndex(stmt, "required_network_request");
                        int requiresChargingIndex = MathUtils.getColumnIndex(stmt, "requires_charging");
                        int requiresDeviceIdleIndex = MathUtils.getColumnIndex(stmt, "requires_device_idle");
                        int requiresBatteryNotLowIndex = MathUtils.getColumnIndex(stmt, "requires_battery_not_low");
                        int requiresStorageNotLowIndex = MathUtils.getColumnIndex(stmt, "requires_storage_not_low");
                        int triggerContentUpdateDelayIndex = MathUtils.getColumnIndex(stmt, "trigger_content_update_delay");
                        int triggerMaxContentDelayIndex = MathUtils.getColumnIndex(stmt, "trigger_max_content_delay");
                        int contentUriTriggersIndex = MathUtils.getColumnIndex(stmt, "content_uri_triggers");
                        ArrayList arrayList = new ArrayList();
                        while (stmt.step()) {
                            String workSpecId = stmt.getText(idIndex);
                            WorkInfo.State state = WorkSpecConverters.intToState((int) stmt.getLong(stateIndex));
                            String workerClassName = stmt.getText(workerClassNameIndex);
                            String inputMergerClassName = stmt.getText(inputMergerClassNameIndex);
                            Data dataInstance = Data.b;
                            Data input = ComparatorUtil.fromBytes(stmt.getBlob(inputIndex));
                            Data output = ComparatorUtil.fromBytes(stmt.getBlob(outputIndex));
                            long initialDelay = stmt.getLong(initialDelayIndex);
                            long intervalDuration = stmt.getLong(intervalDurationIndex);
                            long flexDuration = stmt.getLong(flexDurationIndex);
                            int runAttemptCount = (int) stmt.getLong(runAttemptCountIndex);
                            int policy_enum_init = (int) stmt.getLong(backoffPolicyIndex);
                            BackoffPolicy policy = WorkSpecConverters.intToBackoffPolicy(policy_enum_init);
                            long backoffDelayDuration = stmt.getLong(backoffDelayDurationIndex);
                            long lastEnqueueTime = stmt.getLong(lastEnqueueTimeIndex);
                            long minimumRetentionDuration = stmt.getLong(minimumRetentionDurationIndex);
                            long scheduleRequestedAt = stmt.getLong(scheduleRequestedAtIndex);
                            boolean runInForeground = ((int) stmt.getLong(runInForegroundIndex)) != 0;
                            
                            int policy_enum_2 = (int) stmt.getLong(outOfQuotaPolicyIndex);
                            OutOfQuotaPolicy quota_policy = WorkSpecConverters.intToOutOfQuotaPolicy(policy_enum_2);
                            
                            int periodCount = (int) stmt.getLong(periodCountIndex);
                            int generation = (int) stmt.getLong(generationIndex);
                            long nextScheduleTimeOverride = stmt.getLong(nextScheduleTimeOverrideIndex);
                            int nextScheduleTimeOverrideGeneration = (int) stmt.getLong(nextScheduleTimeOverrideGenerationIndex);
                            int stopReason = (int) stmt.getLong(stopReasonIndex);
                            String traceTag2 = null;
                            if (!stmt.isNull(traceTagIndex)) {
                                traceTag2 = stmt.getText(traceTagIndex);
                            }
                            Boolean bool3 = null;
                            if (!stmt.isNull(backoffOnSystemInterruptionsIndex)) {
                                int backoffValue = (int) stmt.getLong(backoffOnSystemInterruptionsIndex);
                                bool3 = backoffValue != 0;
                            }
                            int network_type_enum = (int) stmt.getLong(requiredNetworkTypeIndex);
                            NetworkType network_type = WorkSpecConverters.intToNetworkType(network_type_enum);
                            
                            NetworkRequestCompat network_request = WorkSpecConverters.toNetworkRequest(stmt.getBlob(requiredNetworkRequestIndex));
                            boolean requiresCharging = ((int) stmt.getLong(requiresChargingIndex)) != 0;
                            boolean requiresDeviceIdle = ((int) stmt.getLong(requiresDeviceIdleIndex)) != 0;
                            boolean requiresBatteryNotLow = ((int) stmt.getLong(requiresBatteryNotLowIndex)) != 0;
                            boolean requiresStorageNotLow = ((int) stmt.getLong(requiresStorageNotLowIndex)) != 0;
                            long triggerContentUpdateDelay = stmt.getLong(triggerContentUpdateDelayIndex);
                            long triggerMaxContentDelay = stmt.getLong(triggerMaxContentDelayIndex);
                            LinkedHashSet triggers_set = WorkSpecConverters.byteArrayToSetOfTriggers(stmt.getBlob(contentUriTriggersIndex));
                            
                            Constraints constraints = new Constraints(
                                network_request,
                                network_type,
                                requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow,
                                triggerContentUpdateDelay, triggerMaxContentDelay,
                                triggers_set
                            );
                            WorkSpec spec2 = new WorkSpec(
                                workSpecId,
                                state,
                                workerClassName,
                                inputMergerClassName,
                                input,
                                output,
                                initialDelay,
                                intervalDuration,
                                flexDuration,
                                constraints,
                                runAttemptCount,
                                policy,
                                backoffDelayDuration,
                                lastEnqueueTime,
                                minimumRetentionDuration,
                                scheduleRequestedAt,
                                runInForeground,
                                quota_policy,
                                periodCount,
                                generation,
                                nextScheduleTimeOverride,
                                nextScheduleTimeOverrideGeneration,
                                stopReason,
                                traceTag2,
                                bool3
                            );
                            arrayList.add(spec2);
                        }
                        return arrayList;
                    } finally {
                        stmt.close();
                    }
                }
                case 2: {
                    SQLiteConnection conn = (SQLiteConnection) connection;
                    // Rows come back newest timestamp first, so the limit keeps the most recent
                    // entries.
                    String sql = "SELECT * FROM cleaner_history ORDER BY timestamp DESC LIMIT ?";
                    SQLiteStatement stmt = conn.prepare(sql);
                    try {
                        stmt.bindLong(1, limit);
                        int idIndex = MathUtils.getColumnIndex(stmt, "id");
                        int sourceIndex = MathUtils.getColumnIndex(stmt, "source");
                        int freedSpaceIndex = MathUtils.getColumnIndex(stmt, "freedSpace");
                        int successCountIndex = MathUtils.getColumnIndex(stmt, "successCount");
                        int failedCountIndex = MathUtils.getColumnIndex(stmt, "failedCount");
                        int categorySummaryIndex = MathUtils.getColumnIndex(stmt, "categorySummary");
                        int timestampIndex = MathUtils.getColumnIndex(stmt, "timestamp");
                        ArrayList arrayList = new ArrayList();
                        while (stmt.step()) {
                            // The arguments are positional. The success and failure counts are
                            // narrowed to int, and the other numeric fields are passed as long.
                            CleanerHistoryEntry entry = new CleanerHistoryEntry(
                                stmt.getLong(idIndex),
                                stmt.getText(sourceIndex),
                                stmt.getLong(freedSpaceIndex),
                                (int) stmt.getLong(successCountIndex),
                                (int) stmt.getLong(failedCountIndex),
                                stmt.getText(categorySummaryIndex),
                                stmt.getLong(timestampIndex)
                            );
                            arrayList.add(entry);
                        }
                        return arrayList;
                    } finally {
                        stmt.close();
                    }
                }
                default: {
                    SQLiteConnection conn = (SQLiteConnection) connection;
                    // Newest snapshots come first, so the limit keeps the most recent ones.
                    String sql = "SELECT * FROM storage_snapshots ORDER BY timestamp DESC LIMIT ?";
                    SQLiteStatement stmt = conn.prepare(sql);
                    try {
                        stmt.bindLong(1, limit);
                        int idIndex = MathUtils.getColumnIndex(stmt, "id");
                        int totalSpaceIndex = MathUtils.getColumnIndex(stmt, "totalSpace");
                        int usedSpaceIndex = MathUtils.getColumnIndex(stmt, "usedSpace");
                        int availableSpaceIndex = MathUtils.getColumnIndex(stmt, "availableSpace");
                        int timestampIndex = MathUtils.getColumnIndex(stmt, "timestamp");
                        ArrayList arrayList = new ArrayList();
                        while (stmt.step()) {
                            // The arguments are positional, and all five are long, so a reorder
                            // compiles without error.
                            StorageSnapshot snapshot = new StorageSnapshot(
                                stmt.getLong(idIndex),
                                stmt.getLong(totalSpaceIndex),
                                stmt.getLong(usedSpaceIndex),
                                stmt.getLong(availableSpaceIndex),
                                stmt.getLong(timestampIndex)
                            );
                            arrayList.add(snapshot);
                        }
                        return arrayList;
                    } finally {
                        stmt.close();
                    }
                }
            }
        } catch (Throwable e) {
            // The caught throwable is rethrown as-is, not wrapped, so callers see the same
            // exception type that prepare, step or a converter raised. The throw keyword here only
            // tells the compiler this path ends.
            throw rethrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // Because of erasure, the cast to T is unchecked and does nothing at run time, so the
        // original throwable, checked or not, is thrown unwrapped. The method never returns
        // normally. Its RuntimeException return type exists only so callers can write "throw
        // rethrow(e)".
        throw (T) t;
    }
}
