/*
 * Holds the document search screen's single DocSearchUiState in uiState and exposes it read-only
 * as state. The constructor starts a coroutine that observes the model download and reads the
 * engine's model state. onAction runs a trimmed query at once, keeps it in searchQuery while
 * indexing is underway, starts a model download on refresh, or resets the search. rebuildIndex
 * enqueues the indexing worker and restarts the coroutine that observes it. Every state change is
 * a compareAndSet retry loop that copies the current state with only the affected fields replaced.
 */
package app.ui;

import actions.Action;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import app.index.DownloadState;
import app.index.ModelDownloadManager;
import app.index.OnnxDocEngine;
import cn.dalvator.sustream.SuStreamApplication;
import cn.dalvator.sustream.data.ai.DocIndexWorker;
import clustering.ModelLoader;
import clustering.ModelState;
import clustering.SemanticSearchService;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class DocIndexViewModel extends ViewModel {
    /**
     * Query held back because indexing was running; navigating up sets it back to null.
     */
    public String searchQuery;
    public boolean awaitingState;
    /**
     * Coroutine observing the index work; rebuildIndex cancels the previous one before storing the
     * new one.
     */
    public Job indexJob;
    public final SuStreamApplication app;
    public final SemanticSearchService prefs;
    /**
     * Comes from the OnnxDocEngine argument and is not null-checked; refreshState reports
     * NOT_READY when it is null.
     */
    public final ModelLoader stateProvider;
    public final ModelDownloadManager downloadManager;
    public final MutableStateFlow uiState;
    public final StateFlow state;

    public DocIndexViewModel(SuStreamApplication suStreamApplication, SemanticSearchService semanticSearchService, OnnxDocEngine onnxDocEngine, ModelDownloadManager modelDownloadManager) {
        // getClass throws NullPointerException on null, so the search service and download manager
        // are required; the application and engine are not checked here.
        semanticSearchService.getClass();
        modelDownloadManager.getClass();
        this.app = suStreamApplication;
        this.prefs = semanticSearchService;
        this.stateProvider = onnxDocEngine;
        this.downloadManager = modelDownloadManager;
        // Initial state: empty query and results, not searching, model NOT_READY, download Idle,
        // no error, every count 0, not indexing.
        this.uiState = StateFlowKt.MutableStateFlow(new DocSearchUiState("", CollectionsKt.emptyList(), false, ModelState.NOT_READY, DownloadState.Idle, null, 0, false, 0, 0));
        this.state = FlowKt.asStateFlow(this.uiState);
        // Download observation runs in viewModelScope, so it is cancelled when the ViewModel is
        // cleared; refreshState then seeds the model state synchronously.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> DocSearchJobsKt.observeModelDownload(this, c));
        refreshState();
    }

    public final void onAction(Action action) {
        MutableStateFlow mutableStateFlow = this.uiState;
        if (action instanceof SearchAction) {
            // The query is trimmed, so "  cats " becomes "cats"; empty or whitespace-only queries
            // are dropped, as is any query that arrives while a search is running.
            String string = StringsKt.trim((CharSequence) ((SearchAction) action).getQuery()).toString();
            if (string.length() == 0 || ((DocSearchUiState) mutableStateFlow.getValue()).isSearching()) {
                return;
            }
            if (!((DocSearchUiState) mutableStateFlow.getValue()).isIndexing()) {
                // When no indexing is underway, the search runs at once with the trimmed text.
                BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> DocSearchJobsKt.searchDocuments(this, string, c));
                return;
            }
            // Keep the query until indexing finishes
            this.searchQuery = string;
            DocSearchUiState s;
            // The query and a cleared error replace their fields.
            do {
                // compareAndSet fails if another update lands between the read and the write; the
                // loop then re-reads the state and rebuilds the copy, so no concurrent change is
                // lost.
                s = (DocSearchUiState) mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(s, s.copy(string, s.getResults(), s.isSearching(), s.getModelState(), s.getDownloadState(), null, s.getTotalIndexed(), s.isIndexing(), s.getIndexProcessed(), s.getIndexTotal())));
            return;
        }
        if (action instanceof RefreshAction) {
            // The download is started from a launched coroutine rather than inline, and the
            // handler returns at once.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> {
                DocSearchJobsKt.downloadModel(this);
                return kotlin.Unit.INSTANCE;
            });
            return;
        }
        if (!(action instanceof NavigateUpAction)) {
            // Any other Action type throws, so a new action type needs its own branch here.
            throw new NoWhenBranchMatchedException();
        }
        // Navigating up also discards any query held back during indexing.
        this.searchQuery = null;
        while (true) {
            Object value2 = mutableStateFlow.getValue();
            DocSearchUiState s = (DocSearchUiState) value2;
            // Query and results are reset, the error becomes null and the indexed count 0.
            DocSearchUiState cleared = s.copy("", CollectionsKt.emptyList(), s.isSearching(), s.getModelState(), s.getDownloadState(), null, 0, s.isIndexing(), s.getIndexProcessed(), s.getIndexTotal());
            if (mutableStateFlow.compareAndSet(value2, cleared)) {
                return;
            }
        }
    }

    public final void refreshState() {
        MutableStateFlow mutableStateFlow;
        DocSearchUiState s;
        ModelState modelState;
        // Only the model state is replaced.
        do {
            mutableStateFlow = this.uiState;
            s = (DocSearchUiState) mutableStateFlow.getValue();
            ModelLoader modelLoader = this.stateProvider;
            // The engine is read again on each attempt, so a retry uses a fresh value; a missing
            // engine or a null state both map to NOT_READY.
            if (modelLoader == null || (modelState = modelLoader.getState()) == null) {
                modelState = ModelState.NOT_READY;
            }
        } while (!mutableStateFlow.compareAndSet(s, s.copy(s.getQuery(), s.getResults(), s.isSearching(), modelState, s.getDownloadState(), s.getError(), s.getTotalIndexed(), s.isIndexing(), s.getIndexProcessed(), s.getIndexTotal())));
    }

    public final void rebuildIndex() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DocIndexWorker.class).build();
        SuStreamApplication app = this.app;
        app.getClass();
        // Unique work named doc_index_worker with REPLACE: a second rebuild cancels the pending or
        // running request and enqueues the new one instead of running both.
        WorkManager.getInstance(app).enqueueUniqueWork("doc_index_worker", ExistingWorkPolicy.REPLACE, request);
        MutableStateFlow mutableStateFlow;
        DocSearchUiState s;
        // isIndexing is set before the observer is launched, so a SearchAction arriving in between
        // is held in searchQuery rather than run at once.
        do {
            // The error is cleared and indexing set.
            mutableStateFlow = this.uiState;
        } while (!mutableStateFlow.compareAndSet(s = (DocSearchUiState) mutableStateFlow.getValue(),
                s.copy(s.getQuery(), s.getResults(), s.isSearching(), s.getModelState(), s.getDownloadState(), null, s.getTotalIndexed(), true, s.getIndexProcessed(), s.getIndexTotal())));
        Job job = this.indexJob;
        if (job != null) {
            // The previous observer is cancelled before the new one is stored, so earlier index
            // work is no longer observed.
            job.cancel(null);
        }
        this.indexJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> DocSearchJobsKt.observeIndexWork(this, c));
    }
}
