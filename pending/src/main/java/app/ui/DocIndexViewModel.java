package app.ui;

import actions.Action;
import app.coroutines.SuspendContinuation;
import app.flow.FolderCreationFlow;
import app.flow.MutableStateFlow;
import app.flow.StateFlowKt;
import app.index.DownloadStates;
import app.index.ModelDownloadManager;
import app.index.OnnxDocEngine;
import cn.dalvator.sustream.SuStreamApplication;
import cn.dalvator.sustream.data.ai.DocIndexWorker;
import clustering.ModelLoader;
import clustering.ModelState;
import clustering.SemanticSearchService;
import collections.EmptyItems;
import kotlin.coroutines.Continuation;
import coroutine.CancellableJob;
import coroutine.CoroutineLauncher;
import coroutine.Job;
import errors.Assertions;
import text.StringUtils;
import work.OneTimeWorkRequest;
import work.OneTimeWorkRequestBuilder;
import work.impl.WorkManagerImpl;

/**
 * State for document search. It keeps the indexing job so a rebuild can replace it.
 */
public final class DocIndexViewModel extends androidx.lifecycle.v0_2 {
    public String searchQuery;
    public boolean indexRequested;
    public Job indexJob;
    public final SuStreamApplication app;
    public final SemanticSearchService prefs;
    public final ModelLoader stateProvider;
    public final ModelDownloadManager downloadManager;
    public final MutableStateFlow uiState;
    public final FolderCreationFlow state;

    public DocIndexViewModel(SuStreamApplication suStreamApplication, SemanticSearchService semanticSearchService, OnnxDocEngine onnxDocEngine, ModelDownloadManager modelDownloadManager) {
        // Fails fast when either service is null. The model loader may be null; refreshState
        // handles that.
        semanticSearchService.getClass();
        modelDownloadManager.getClass();
        this.app = suStreamApplication;
        this.prefs = semanticSearchService;
        this.stateProvider = onnxDocEngine;
        this.downloadManager = modelDownloadManager;
        this.uiState = StateFlowKt.mutableStateFlow(new DocSearchUiState("", EmptyItems.INSTANCE, false, ModelState.NOT_READY, DownloadStates.IDLE, null, 0, false, 0, 0));
        this.state = StateFlowKt.asStateFlow(this.uiState);
        CoroutineLauncher.launch(androidx.lifecycle.p0_2.g(this), null, null, new DocModelDownloadCoroutine(this, null, 0), 3);
        refreshState();
    }

    public final void onAction(Action action) {
        MutableStateFlow mutableStateFlow = this.uiState;
        if (action instanceof SearchAction) {
            // Queries are trimmed. An empty query, or a search already running, drops the action.
            String string = StringUtils.trim(((SearchAction) action).query).toString();
            if (string.length() == 0 || ((DocSearchUiState) mutableStateFlow.getValue()).isSearching) {
                return;
            }
            if (!((DocSearchUiState) mutableStateFlow.getValue()).isIndexing) {
                CoroutineLauncher.launch(androidx.lifecycle.p0_2.g(this), null, null, new SuspendContinuation(this, string, (Continuation) null, 11), 3);
                return;
            }
            // Keep the query until indexing finishes
            this.searchQuery = string;
            Object value;
            // Mask 990 is 0b1111011110: the query (first argument) and null (sixth argument)
            // replace their fields.
            do {
                value = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(value, DocSearchUiState.copy$default((DocSearchUiState) value, string, null, false, null, null, null, 0, false, 0, 0, 990)));
            return;
        }
        if (action instanceof RefreshAction) {
            CoroutineLauncher.launch(androidx.lifecycle.p0_2.g(this), null, null, new DocModelDownloadCoroutine(this, null, 1), 3);
            return;
        }
        if (!(action instanceof NavigateUpAction)) {
            Assertions.throwNoWhenBranchMatched();
            return;
        }
        // Leaving the screen drops any query held during indexing.
        this.searchQuery = null;
        while (true) {
            Object value2 = mutableStateFlow.getValue();
            DocSearchUiState docSearchUiState2 = (DocSearchUiState) value2;
            // Mask 924 clears bits 0, 1, 5 and 6. Query and results are reset, the sixth field
            // becomes null and the seventh becomes 0.
            DocSearchUiState cleared = DocSearchUiState.copy$default(docSearchUiState2, "", EmptyItems.INSTANCE, false, null, null, null, 0, false, 0, 0, 924);
            if (mutableStateFlow.compareAndSet(value2, cleared)) {
                return;
            }
        }
    }

    public final void refreshState() {
        MutableStateFlow mutableStateFlow;
        Object value;
        DocSearchUiState docSearchUiState;
        ModelState modelState;
        // Mask 1015 replaces only the fourth field, the model state.
        do {
            mutableStateFlow = this.uiState;
            value = mutableStateFlow.getValue();
            docSearchUiState = (DocSearchUiState) value;
            ModelLoader modelLoader = this.stateProvider;
            // A missing loader and a null state both read as NOT_READY.
            if (modelLoader == null || (modelState = modelLoader.getState()) == null) {
                modelState = ModelState.NOT_READY;
            }
        } while (!mutableStateFlow.compareAndSet(value, DocSearchUiState.copy$default(docSearchUiState, null, null, false, modelState, null, null, 0, false, 0, 0, 1015)));
    }

    public final void rebuildIndex() {
        OneTimeWorkRequest request = (OneTimeWorkRequest) new OneTimeWorkRequestBuilder(DocIndexWorker.class).build();
        SuStreamApplication app = this.app;
        app.getClass();
        // Queued under a fixed unique name, so repeated rebuilds share one work name.
        WorkManagerImpl.getInstance(app).enqueueUniqueWork("doc_index_worker", request);
        MutableStateFlow mutableStateFlow;
        Object value;
        do {
            // Mask 863 replaces the sixth field with null and the eighth with true.
            mutableStateFlow = this.uiState;
        } while (!mutableStateFlow.compareAndSet(value = mutableStateFlow.getValue(),
                DocSearchUiState.copy$default((DocSearchUiState) value, null, null, false, null, null, null, 0, true, 0, 0, 863)));
        // Cancels the previous job before starting a new one, so only the latest is kept in
        // indexJob.
        CancellableJob job = this.indexJob;
        if (job != null) {
            job.cancel(null);
        }
        this.indexJob = CoroutineLauncher.launch(androidx.lifecycle.p0_2.g(this), null, null, new DocModelDownloadCoroutine(this, null, 2), 3);
    }
}
