/*
 * Keeps the cleaner report screen's state in a StateFlow and exposes a read-only view of it plus a
 * Unit event stream. onAction picks its work by the runtime type of the action: one type launches
 * a storage-stats load, one flips a scheduled clean rule in shared preferences and in state, and
 * one launches a background task; any other type throws. A single periodic worker named
 * "scheduled_clean" covers every rule together: it is enqueued while at least one rule's
 * preference is true and cancelled otherwise.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import app.cleaner.CleanerHistoryRecorder;
import app.coroutines.BackgroundTaskLambda;
import app.cleaner.ScheduledTrigger;
import cn.dalvator.sustream.data.cleaner.ScheduledCleanWorker;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import state.AppState;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class CleanerViewModel extends ViewModel {
    public final AppState preferences;
    public final CleanerHistoryRecorder repository;
    public final MutableStateFlow<CleanerReportUiState> uiState;
    public final StateFlow<CleanerReportUiState> uiStateFlow;
    public final MutableSharedFlow<Unit> events;
    public final SharedFlow<Unit> eventFlow;

    public CleanerViewModel(CleanerHistoryRecorder cleanerHistoryRecorder, AppState appState) {
        this.repository = cleanerHistoryRecorder;
        this.preferences = appState;
        // Initial state is 0 freed, 0 cleans, empty history and snapshot lists, no rule flags and
        // loading true; the argument order matches the rebuild in the toggle branch.
        MutableStateFlow<CleanerReportUiState> stateFlow = StateFlowKt.MutableStateFlow(new CleanerReportUiState(0L, 0, CollectionsKt.emptyList(), CollectionsKt.emptyList(), MapsKt.emptyMap(), true));
        this.uiState = stateFlow;
        this.uiStateFlow = FlowKt.asStateFlow(stateFlow);
        // No replay and no extra buffer, so an emit suspends until every current subscriber takes
        // it, and a later subscriber never sees earlier events.
        this.events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.eventFlow = FlowKt.asSharedFlow(this.events);
    }

    public final void onAction(DocumentFile documentFile) {
        if (documentFile instanceof IndexResult) {
            // Runs on viewModelScope, so the load is cancelled when this view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new StorageStatsLoader(this).load(c));
            return;
        }
        if (documentFile instanceof ToggleScheduledRule) {
            ScheduledTrigger rule = ((ToggleScheduledRule) documentFile).rule;
            MutableStateFlow<CleanerReportUiState> mutableStateFlow = this.uiState;
            // A rule missing from the map counts as off, so the first toggle of a new rule turns
            // it on (null gives false, so enabled is true).
            Boolean current = mutableStateFlow.getValue().getScheduledRules().get(rule);
            boolean enabled = !(current != null ? current.booleanValue() : false);
            AppState appState = this.preferences;
            SharedPreferences sharedPreferences = appState.getContext().getSharedPreferences("scheduled_clean_prefs", Context.MODE_PRIVATE);
            // apply() writes to disk in the background but updates the in-memory preferences at
            // once, which lets the loop below see the new value.
            sharedPreferences.edit().putBoolean(rule.getPrefKey(), enabled).apply();
            WorkManager workScheduler = WorkManager.getInstance(appState.getContext());
            boolean anyScheduled = false;
            // Stops at the first enabled rule; only whether any rule is on matters, not which one.
            for (ScheduledTrigger entry : ScheduledTrigger.Companion.getAll()) {
                if (sharedPreferences.getBoolean(entry.getPrefKey(), false)) {
                    anyScheduled = true;
                    break;
                }
            }
            if (anyScheduled) {
                // No network needed; the battery must not be low.
                Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).setRequiresBatteryNotLow(true).build();
                // Runs every 7 days, first after a one-hour initial delay.
                PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(ScheduledCleanWorker.class, 7L, TimeUnit.DAYS)
                        .setConstraints(constraints).setInitialDelay(1L, TimeUnit.HOURS).build();
                // UPDATE keeps a single work item under this name, changing its spec when one
                // already exists instead of adding a duplicate.
                workScheduler.enqueueUniquePeriodicWork("scheduled_clean", ExistingPeriodicWorkPolicy.UPDATE, request);
            } else {
                workScheduler.cancelUniqueWork("scheduled_clean");
            }
            CleanerReportUiState value;
            CleanerReportUiState state;
            Map<ScheduledTrigger, Boolean> scheduledRules;
            // Read, rebuild, compareAndSet: if another writer changed the state in between, the
            // map is rebuilt from the newer value so no concurrent update is lost.
            do {
                value = mutableStateFlow.getValue();
                state = value;
                Map<ScheduledTrigger, Boolean> currentRules = state.getScheduledRules();
                Boolean enabledValue = enabled;
                if (currentRules.isEmpty()) {
                    // An empty map becomes an immutable one-entry map; otherwise the copy keeps
                    // insertion order and overwrites the rule's old entry.
                    scheduledRules = Collections.singletonMap(rule, enabledValue);
                } else {
                    AbstractMap<ScheduledTrigger, Boolean> updated = new LinkedHashMap<>(currentRules);
                    updated.put(rule, enabledValue);
                    scheduledRules = updated;
                }
            } while (!mutableStateFlow.compareAndSet(value, new CleanerReportUiState(state.getTotalFreed(), state.getCleanCount(), state.getRecentHistory(), state.getStorageSnapshots(), scheduledRules, state.isLoading())));
            return;
        }
        if (documentFile instanceof SnackbarLambda) {
            // Asks the route to go back (BackgroundTaskLambda 4).
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new BackgroundTaskLambda(this, null, 4));
            return;
        }
        // Any action type not handled above fails with an exception.
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
