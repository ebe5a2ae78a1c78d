/*
 * Holds the semantic-search screen state as a SemanticSearchUiState in a MutableStateFlow,
 * published read-only as state. Each change copies the current state with a few fields replaced
 * and writes it with compareAndSet in a retry loop. onEvent runs, refreshes or clears a query, and
 * a query submitted during indexing is parked in pendingQuery. handleWorkInfos mirrors the first
 * WorkInfo's progress into the state; when the work ends it clears the indexing fields and runs
 * any parked query. Model readiness is read once in the constructor and again whenever
 * updateModelStates is called.
 */
package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.work.Data;
import androidx.work.WorkInfo;

import androidx.work.WorkManager;
import app.coroutines.BackgroundTaskLambda;

import cn.dalvator.sustream.SuStreamApplication;

import app.index.IndexScheduler;
import app.index.OnnxTextEncoder;
import app.index.OnnxTranslator;
import app.mediasearch.InMemoryMediaSearcher;
import clustering.ModelState;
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

import java.util.List;

public final class SearchViewModel extends ViewModel {
    /**
     * Set only by onEvent while indexing runs; taken and cleared by handleWorkInfos when the work
     * ends, and dropped by ClearQuery.
     */
    public String pendingQuery;
    /**
     * Makes startObserving launch its collector at most once per view model.
     */
    public boolean started;
    public final SuStreamApplication application;
    public final InMemoryMediaSearcher appService;
    public final OnnxTextEncoder modelProvider;
    public final OnnxTranslator modelManager;
    public final IndexScheduler indexScheduler;
    public final MutableStateFlow mutableState;
    public final StateFlow state;

    public SearchViewModel(SuStreamApplication application, InMemoryMediaSearcher appService, OnnxTextEncoder modelProvider,
            OnnxTranslator modelManager, IndexScheduler indexScheduler) {
        super();
        this.application = application;
        this.appService = appService;
        this.modelProvider = modelProvider;
        this.modelManager = modelManager;
        this.indexScheduler = indexScheduler;
        // The initial state has an empty query and no results, is not searching, has both models
        // NOT_READY, no error, zero counters and is not indexing.
        this.mutableState = StateFlowKt.MutableStateFlow(new SemanticSearchUiState("", EmptyList.INSTANCE, false,
                ModelState.NOT_READY, ModelState.NOT_READY, null, "", 0, false, 0, 0));
        state = FlowKt.asStateFlow(this.mutableState);
        // Must come after mutableState is assigned, because it reads and replaces the two
        // NOT_READY placeholders.
        updateModelStates();
    }

    /**
     * Takes the text encoder's state, and the translator's; a missing translator or a null state
     * both fall back to NOT_READY. Each update retries until compareAndSet wins against concurrent
     * writers.
     */
    public final void updateModelStates() {
        ModelState encoderState = this.modelProvider.getModelState();
        OnnxTranslator manager = this.modelManager;
        ModelState status = manager == null || manager.getState() == null ? ModelState.NOT_READY : manager.getState();
        SemanticSearchUiState s;
        do {
            s = (SemanticSearchUiState) mutableState.getValue();
        } while (!mutableState.compareAndSet(s, s.copy(s.getQuery(), s.getResults(), s.isSearching(), encoderState, status,
                s.getError(), s.getEffectiveQuery(), s.getTotalIndexed(), s.isIndexing(), s.getIndexProcessed(), s.getIndexTotal())));
    }

    /**
     * Only the first WorkInfo is examined; an empty list leaves the state untouched.
     */
    public static final void handleWorkInfos(SearchViewModel viewModel, List list) {
        MutableStateFlow mutableState = viewModel.mutableState;
        WorkInfo workInfo = (WorkInfo) CollectionsKt.firstOrNull(list);
        if (workInfo != null) {
            Data progress = workInfo.getProgress();
            int ordinal = workInfo.getState().ordinal();
            // WorkInfo.State: 1 is RUNNING; 2, 3 and 5 are SUCCEEDED, FAILED and CANCELLED.
            if (ordinal != 1) {
                // Requiring isIndexing makes the reset and the parked-query run happen once per
                // indexing round, because later terminal reports find the flag already false.
                // ENQUEUED and BLOCKED change nothing.
                if ((ordinal == 2 || ordinal == 3 || ordinal == 5) && ((SemanticSearchUiState) mutableState.getValue()).isIndexing()) {
                    SemanticSearchUiState s;
                    while (!mutableState.compareAndSet(s = (SemanticSearchUiState) mutableState.getValue(),
                            s.copy(s.getQuery(), s.getResults(), s.isSearching(), s.getTextEncoderState(), s.getTranslationModelState(),
                                    s.getError(), s.getEffectiveQuery(), s.getTotalIndexed(), false, 0, 0))) {}
                    String query = viewModel.pendingQuery;
                    // Taking and clearing the query before launching means it runs only once, even
                    // if another terminal report arrives.
                    viewModel.pendingQuery = null;
                    if (query != null) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                                CoroutineStart.DEFAULT, (scope, c) -> SemanticSearchJobsKt.runQuery(viewModel, query, c));
                        return;
                    }
                }
            } else {
                // Missing progress keys read as 0; processed 40 and total 200 give isIndexing
                // true, indexProcessed 40 and indexTotal 200.
                int processed = progress.getInt("processed", 0);
                int total = progress.getInt("total", 0);
                SemanticSearchUiState s;
                while (!mutableState.compareAndSet(s = (SemanticSearchUiState) mutableState.getValue(),
                        s.copy(s.getQuery(), s.getResults(), s.isSearching(), s.getTextEncoderState(), s.getTranslationModelState(),
                                s.getError(), s.getEffectiveQuery(), s.getTotalIndexed(), true, processed, total))) {}
            }
        }
    }

    public final void startObserving() {
        if (!started) {
            started = true;
            IndexScheduler indexScheduler = this.indexScheduler;
            // Without an IndexScheduler nothing is observed, yet started stays true, so later
            // calls also do nothing.
            if (indexScheduler != null) {
                BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new MediaIndexCollector(WorkManager.getInstance(indexScheduler.app), this, 0));
                return;
            }
        }
    }

    /** The failed-model banner's retry: loads both models again (BackgroundTaskLambda kind 6). */
    public final void reloadModels() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new BackgroundTaskLambda(this, null, 6));
    }

    public final void onEvent(UiEvent event) {
        // SubmitQuery, RefreshSearch and ClearQuery are handled; any other UiEvent throws
        // NoWhenBranchMatchedException.
        boolean isSubmit = event instanceof SubmitQuery;
        MutableStateFlow mutableState = this.mutableState;
        if (isSubmit) {
            String query = StringsKt.trim((CharSequence) ((SubmitQuery) event).getQuery()).toString();
            // "  cat " is trimmed to "cat"; a query that is empty after trimming, or one sent
            // while a search is running, is dropped without a state change.
            if (query.length() != 0 && !((SemanticSearchUiState) mutableState.getValue()).isSearching()) {
                if (!((SemanticSearchUiState) mutableState.getValue()).isIndexing()) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, (scope, c) -> SemanticSearchJobsKt.runQuery(this, query, c));
                    return;
                }
                // Indexing is running: keep the query and run it once indexing ends.
                pendingQuery = query;
                SemanticSearchUiState s;
                // Only the query text changes and the error is cleared; old results stay visible
                // until the parked query runs.
                while (!mutableState.compareAndSet(s = (SemanticSearchUiState) mutableState.getValue(),
                        s.copy(query, s.getResults(), s.isSearching(), s.getTextEncoderState(), s.getTranslationModelState(),
                                null, s.getEffectiveQuery(), s.getTotalIndexed(), s.isIndexing(), s.getIndexProcessed(), s.getIndexTotal()))) {}
            }
        } else {
            if (event instanceof RefreshSearch) {
                // A refresh is launched with no check on isSearching or isIndexing.
                BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (scope, c) -> SemanticSearchJobsKt.refreshSearch(this, c));
                return;
            }
            if (!(event instanceof ClearQuery)) {
                throw new NoWhenBranchMatchedException();
            }
            // Dropping the parked query stops it from running when indexing ends; query, results,
            // error, effectiveQuery and totalIndexed reset, while the searching, model and
            // indexing fields are kept.
            pendingQuery = null;
            SemanticSearchUiState s;
            while (!mutableState.compareAndSet(s = (SemanticSearchUiState) mutableState.getValue(),
                    s.copy("", EmptyList.INSTANCE, s.isSearching(), s.getTextEncoderState(), s.getTranslationModelState(),
                            null, "", 0, s.isIndexing(), s.getIndexProcessed(), s.getIndexTotal()))) {}
        }
    }
}
