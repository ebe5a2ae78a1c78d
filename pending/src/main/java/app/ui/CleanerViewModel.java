package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import app.cleaner.CleanCategory;
import app.cleaner.CleanerHistoryRecorder;
import app.coroutines.BackgroundTaskLambda;
import app.flow.FolderCreationFlow;
import app.flow.MutableSharedFlow;
import app.flow.MutableStateFlow;
import app.flow.NavigationFlowAdapter;
import app.flow.StateFlowKt;
import app.scheduling.WorkOperationLambda;
import app.scheduling.WorkScheduler;
import checks.Assertions;
import cn.dalvator.sustream.data.cleaner.ScheduledCleanWorker;
import collections.CollectionUtils;
import collections.DefaultEmptyItems;
import collections.EmptyItems;
import coroutines.CoroutineLauncher;
import network.NetworkRequestHolder;
import operations.MathUtils;
import prefs.AppState;
import validation.Preconditions;
import work.NetworkRequirement;
import work.PeriodicRequest;
import work.PeriodicRequestBuilder;
import work.UniqueWorkPolicy;
import work.WorkConstraints;
import work.WorkTracer;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * View model for the cleaner screen. It holds the report state and a one-shot event flow, and
 * keeps one shared periodic clean job in step with the per-category preferences.
 */
public final class CleanerViewModel extends ViewModel {
    public final AppState preferences;
    public final CleanerHistoryRecorder repository;
    public final MutableStateFlow uiState;
    public final FolderCreationFlow uiStateFlow;
    public final MutableSharedFlow events;
    public final NavigationFlowAdapter eventFlow;

    public CleanerViewModel(CleanerHistoryRecorder cleanerHistoryRecorder, AppState appState) {
        this.repository = cleanerHistoryRecorder;
        this.preferences = appState;
        DefaultEmptyItems emptyRules = DefaultEmptyItems.INSTANCE;
        EmptyItems emptyList = EmptyItems.INSTANCE;
        // Initial state uses empty history, snapshots and rule map, with the loading flag set.
        MutableStateFlow stateFlow = StateFlowKt.mutableStateFlow(new CleanerReportUiState(0L, 0, emptyList, emptyList, emptyRules, true));
        this.uiState = stateFlow;
        this.uiStateFlow = StateFlowKt.asStateFlow(stateFlow);
        this.events = StateFlowKt.mutableSharedFlow(0, 7, null);
        this.eventFlow = new NavigationFlowAdapter(this.events);
    }

    /**
     * Dispatches on the action type. Any type not listed reaches noWhenBranchMatched.
     */
    public final void onAction(DocumentFile documentFile) {
        if (documentFile instanceof IndexResult) {
            CoroutineLauncher.launch(androidx.lifecycle.p0_2.g(this), null, null, new StorageStatsLoader(this, null), 3);
            return;
        }
        if (documentFile instanceof ToggleScheduledRule) {
            CleanCategory rule = ((ToggleScheduledRule) documentFile).rule;
            MutableStateFlow mutableStateFlow = this.uiState;
            Boolean current = (Boolean) ((CleanerReportUiState) mutableStateFlow.getValue()).scheduledRules.get(rule);
            // A rule missing from the map counts as disabled, so the first toggle enables it.
            boolean enabled = !(current != null ? current.booleanValue() : false);
            AppState appState = this.preferences;
            SharedPreferences sharedPreferences = (SharedPreferences) appState.sharedPreferences;
            // The preference is written before the scan below. With apply(), the in-memory value
            // is visible at once, so the loop already sees the new setting.
            sharedPreferences.edit().putBoolean(rule.prefKey, enabled).apply();
            WorkScheduler workScheduler = WorkScheduler.getInstance((Context) appState.context);
            boolean anyScheduled = false;
            // The job is shared by all categories. It stays scheduled while at least one category
            // is enabled, and is cancelled by name only when none are.
            for (Object entry : CleanCategory.entries) {
                if (sharedPreferences.getBoolean(((CleanCategory) entry).prefKey, false)) {
                    anyScheduled = true;
                    break;
                }
            }
            if (anyScheduled) {
                NetworkRequestHolder networkRequest = new NetworkRequestHolder(null);
                Set triggers = CollectionUtils.toSet(new LinkedHashSet<>());
                WorkConstraints constraints = new WorkConstraints(networkRequest, NetworkRequirement.NOT_REQUIRED, false, false, true, false, -1L, -1L, triggers);
                // Runs every 7 days, first after the one-hour initial delay set below.
                PeriodicRequestBuilder builder = new PeriodicRequestBuilder(ScheduledCleanWorker.class, 7L, TimeUnit.DAYS);
                builder.workSpec.constraints = constraints;
                // one hour
                builder.workSpec.initialDelay = 3600000L;
                // Guards now plus the initial delay against overflowing a long. With a one-hour
                // delay this passes for any realistic clock.
                if (Long.MAX_VALUE - System.currentTimeMillis() > builder.workSpec.initialDelay) {
                    PeriodicRequest request = (PeriodicRequest) builder.build();
                    // Uses the same unique name as the cancel branch, so enabling more categories
                    // keeps a single job rather than adding another.
                    workScheduler.enqueueUniquePeriodicWork("scheduled_clean", UniqueWorkPolicy.UPDATE, request);
                } else {
                    Preconditions.fail("The given initial delay is too large and will cause an overflow!");
                    return;
                }
            } else {
                WorkTracer tracer = workScheduler.configuration.tracer;
                // Gives "CancelWorkByName_scheduled_clean" as the trace label for the cancel
                // operation, which runs on the scheduler's serial executor.
                String label = "CancelWorkByName_".concat("scheduled_clean");
                androidx.room.y0_2 executor = workScheduler.taskExecutor.serialExecutor;
                MathUtils.launchOperation(tracer, label, executor, new WorkOperationLambda(workScheduler, 1));
            }
            Object value;
            CleanerReportUiState state;
            Map scheduledRules;
            // Builds a new map on every attempt, so the map inside the state that was read is
            // never mutated. A single-entry map is used when the map is empty.
            do {
                value = mutableStateFlow.getValue();
                state = (CleanerReportUiState) value;
                Map currentRules = state.scheduledRules;
                Boolean enabledValue = enabled;
                if (currentRules.isEmpty()) {
                    scheduledRules = Collections.singletonMap(rule, enabledValue);
                } else {
                    AbstractMap updated = new LinkedHashMap<>(currentRules);
                    updated.put(rule, enabledValue);
                    scheduledRules = updated;
                }
            } while (!mutableStateFlow.compareAndSet(value, new CleanerReportUiState(state.totalCleanedBytes, state.cleanCount, state.recentHistory, state.storageSnapshots, scheduledRules, state.isLoading)));
            return;
        }
        if (documentFile instanceof SnackbarLambda) {
            CoroutineLauncher.launch(androidx.lifecycle.p0_2.g(this), null, null, new BackgroundTaskLambda(this, null, 4), 3);
            return;
        }
        Assertions.noWhenBranchMatched();
    }
}
