package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.work.Data;
import androidx.work.WorkInfo;

import cn.dalvator.sustream.SuStreamApplication;

import core.AppService;
import app.index.IndexScheduler;
import data.ModelManagerImpl;
import data.ModelProviderImpl;
import domain.ModelManager;
import domain.ModelProvider;
import domain.ModelStatus;
import event.UiEvent;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import tasks.IndexTask;
import tasks.QueryTask;
import tasks.RefreshTask;

import java.util.List;

/**
 * Holds the search screen state in one MutableStateFlow and exposes it read-only as state. A query
 * submitted while indexing runs is parked in pendingQuery and launched once indexing ends.
 */
public final class SearchViewModel extends ViewModel {
    public String pendingQuery;
    public boolean started;
    public final SuStreamApplication application;
    public final AppService appService;
    public final ModelProvider modelProvider;
    public final ModelManager modelManager;
    public final IndexScheduler indexScheduler;
    public final MutableStateFlow mutableState;
    public final StateFlow state;

    public SearchViewModel(SuStreamApplication application, AppService appService, ModelProvider modelProvider,
            ModelManager modelManager, IndexScheduler indexScheduler) {
        super();
        this.application = application;
        this.appService = appService;
        this.modelProvider = modelProvider;
        this.modelManager = modelManager;
        this.indexScheduler = indexScheduler;
        ModelStatus notReady;
        // Starts with an empty query, no results, and both model statuses NOT_READY.
        this.mutableState = StateFlowKt.MutableStateFlow(new SearchUiState("", EmptyList.INSTANCE, false,
                notReady = ModelStatus.NOT_READY, notReady, null, "", 0, false, 0, 0));
        state = FlowKt.asStateFlow(this.mutableState);
        // Each update retries until compareAndSet wins against concurrent writers.
        Object value;
        // Casts to ModelProviderImpl, so any other ModelProvider throws ClassCastException here.
        while (!this.mutableState.compareAndSet(value = this.mutableState.getValue(),
                SearchUiState.copy((SearchUiState) value, null, null, false,
                        ((ModelProviderImpl) this.modelProvider).status, null, null, null, 0, false, 0, 0, 2039))) {}
        MutableStateFlow mutableState = this.mutableState;
        Object current;
        SearchUiState uiState;
        ModelStatus status;
        do {
            Object value1;
            current = value1 = mutableState.getValue();
            uiState = (SearchUiState) value1;
            ModelManager manager = this.modelManager;
            // A missing manager or a null status both fall back to NOT_READY.
            if (manager == null || (status = ((ModelManagerImpl) manager).status) == null) {
                status = notReady;
            }
        } while (!mutableState.compareAndSet(current,
                SearchUiState.copy(uiState, null, null, false, null, status, null, null, 0, false, 0, 0, 2031)));
    }

    /**
     * Reads only the first WorkInfo; an empty list leaves the state unchanged.
     */
    public static final void handleWorkInfos(SearchViewModel viewModel, List list) {
        MutableStateFlow mutableState = viewModel.mutableState;
        WorkInfo workInfo = (WorkInfo) CollectionsKt.firstOrNull(list);
        if (workInfo != null) {
            Data progress = workInfo.getProgress();
            int ordinal = workInfo.getState().ordinal();
            // WorkInfo.State: 1 is RUNNING; 2, 3 and 5 are SUCCEEDED, FAILED and CANCELLED.
            if (ordinal != 1) {
                // Acts only while indexing is set, so a repeated terminal emission cannot launch
                // the parked query twice.
                if ((ordinal == 2 || ordinal == 3 || ordinal == 5) && ((SearchUiState) mutableState.getValue()).indexing) {
                    Object value;
                    while (!mutableState.compareAndSet(value = mutableState.getValue(),
                            SearchUiState.copy((SearchUiState) value, null, null, false, null, null, null, null, 0, false, 0, 0, 255))) {}
                    // Read and cleared before launching, so the parked query runs at most once.
                    String query = viewModel.pendingQuery;
                    viewModel.pendingQuery = null;
                    if (query != null) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                                CoroutineStart.DEFAULT, new QueryTask(viewModel, query, null, 19));
                        return;
                    }
                }
            } else {
                // Missing progress keys read as 0, e.g. before the worker first reports.
                int processed = progress.getInt("processed", 0);
                int total = progress.getInt("total", 0);
                Object value;
                while (!mutableState.compareAndSet(value = mutableState.getValue(),
                        SearchUiState.copy((SearchUiState) value, null, null, false, null, null, null, null, 0, true, processed, total, 255))) {}
            }
        }
    }

    /**
     * Runs at most once. started is set even when there is no scheduler, so later calls never
     * start observing.
     */
    public final void startObserving() {
        if (!started) {
            started = true;
            IndexScheduler indexScheduler = this.indexScheduler;
            if (indexScheduler != null) {
                BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new IndexTask(indexScheduler, this, null, 6));
                return;
            }
        }
    }

    public final void onEvent(UiEvent event) {
        boolean isSubmit = event instanceof SubmitQuery;
        MutableStateFlow mutableState = this.mutableState;
        if (isSubmit) {
            // Surrounding whitespace is dropped. Blank queries are ignored, as is any submit while
            // a search is still running.
            String query = StringsKt.trim((CharSequence) ((SubmitQuery) event).query).toString();
            if (query.length() != 0 && !((SearchUiState) mutableState.getValue()).searching) {
                if (!((SearchUiState) mutableState.getValue()).indexing) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, new QueryTask(this, query, null, 19));
                    return;
                }
                // Indexing is running: keep the query and run it once indexing ends.
                pendingQuery = query;
                Object value;
                while (!mutableState.compareAndSet(value = mutableState.getValue(),
                        SearchUiState.copy((SearchUiState) value, query, null, false, null, null, null, null, 0, false, 0, 0, 2014))) {}
            }
        } else {
            if (event instanceof RefreshSearch) {
                BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new RefreshTask(this, null, 6));
                return;
            }
            if (!(event instanceof ClearQuery)) {
                // Only SubmitQuery, RefreshSearch and ClearQuery are handled. Any other event
                // throws.
                throw new NoWhenBranchMatchedException();
            }
            // Dropped so a cleared query is not run when indexing ends.
            pendingQuery = null;
            Object value;
            while (!mutableState.compareAndSet(value = mutableState.getValue(),
                    SearchUiState.copy((SearchUiState) value, "", EmptyList.INSTANCE, false, null, null, null, "", 0, false, 0, 0, 1820))) {}
        }
    }
}
