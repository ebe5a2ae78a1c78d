/*
 * Feeds download and indexing progress into DocIndexViewModel's uiState. Each update is a
 * compareAndSet retry loop that copies the current DocSearchUiState and replaces only the affected
 * fields. A download emission replaces the download state and, on completion, refreshes the model
 * and may start a rebuild. A WorkInfo emission reads only the first item and maps its state to the
 * indexing flag, progress counts, an error message or a deferred search launch.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import cn.dalvator.sustream.R;

import androidx.lifecycle.ViewModelKt;
import androidx.work.Data;
import androidx.work.WorkInfo;
import app.index.DownloadCompleteResult;
import app.index.DownloadState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;

/**
 * Collects two flows for DocIndexViewModel. Kind 0 receives DownloadState values; any other kind
 * receives lists of WorkInfo.
 */
public final class DocSearchIndexCollector implements FlowCollector {
    public final int kind;
    /**
     * The owner whose uiState, awaitingState, searchQuery and app this collector reads, and whose
     * uiState and searchQuery it writes.
     */
    public final DocIndexViewModel viewModel;

    public DocSearchIndexCollector(DocIndexViewModel docIndexViewModel, int i) {
        this.kind = i;
        this.viewModel = docIndexViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation frame) {
        switch (kind) {
            case 0: {
                DownloadState downloadState = (DownloadState) obj;
                MutableStateFlow uiState = viewModel.uiState;
                DocSearchUiState s;
                // Replaces only the download-state field and retries if another writer changed
                // uiState in between.
                while (!uiState.compareAndSet(s = (DocSearchUiState) uiState.getValue(), s.copy(s.getQuery(), s.getResults(), s.isSearching(),
                        s.getModelState(), downloadState, s.getError(), s.getTotalIndexed(), s.isIndexing(), s.getIndexProcessed(), s.getIndexTotal()))) {
                }
                // On a completed download the model is refreshed first. A rebuild follows only if
                // awaitingState is set and the freshly read state shows no indexing in progress.
                if (downloadState instanceof DownloadCompleteResult) {
                    viewModel.refreshState();
                    if (viewModel.awaitingState && !((DocSearchUiState) uiState.getValue()).isIndexing()) {
                        viewModel.rebuildIndex();
                    }
                }
                break;
            }
            default: {
                List<WorkInfo> events = (List<WorkInfo>) obj;
                MutableStateFlow uiState = viewModel.uiState;
                // Only the first WorkInfo counts, and an empty list changes nothing.
                WorkInfo event = (WorkInfo) CollectionsKt.firstOrNull(events);
                if (event != null) {
                    Data bundle = event.getProgress();
                    WorkInfo.State status = event.getState();
                    // The branches test WorkInfo.State ordinals: 1 RUNNING, 2 SUCCEEDED, 3 FAILED
                    // and 5 CANCELLED. Ordinal 4, BLOCKED, matches no branch and leaves uiState as
                    // it is.
                    int ordinal = status.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal == 3 || ordinal == 5) {
                                    // Failed or cancelled work logs a warning and stores a
                                    // localized error chosen by whether the state is FAILED. It
                                    // also clears the indexing flag and sets both counts to 0.
                                    Log.w("DocSearchVM", "文档索引失败/取消: " + status);
                                    DocSearchUiState s;
                                    Context app;
                                    do {
                                        s = (DocSearchUiState) uiState.getValue();
                                        // The app context is read again on each retry, together
                                        // with the state.
                                        app = this.viewModel.app;
                                    } while (!uiState.compareAndSet(s, s.copy(s.getQuery(), s.getResults(), s.isSearching(),
                                            s.getModelState(), s.getDownloadState(),
                                            status == WorkInfo.State.FAILED
                                            ? app.getString(R.string.doc_search_error_index_failed)
                                            : app.getString(R.string.doc_search_error_index_cancelled), s.getTotalIndexed(), false, 0, 0)));
                                }
                            } else {
                                // Success clears the indexing flag and both counts but keeps any
                                // earlier error.
                                DocSearchUiState s;
                                while (!uiState.compareAndSet(s = (DocSearchUiState) uiState.getValue(),
                                        s.copy(s.getQuery(), s.getResults(), s.isSearching(), s.getModelState(), s.getDownloadState(),
                                        s.getError(), s.getTotalIndexed(), false, 0, 0))) {
                                }
                                DocIndexViewModel docIndexViewModel = this.viewModel;
                                // A query saved during indexing is taken and cleared before the
                                // launch, so it runs only once. The search then runs as
                                // searchDocuments in viewModelScope.
                                String pendingQuery = docIndexViewModel.searchQuery;
                                docIndexViewModel.searchQuery = null;
                                if (pendingQuery != null) {
                                    String query = pendingQuery;
                                    BuildersKt.launch(ViewModelKt.getViewModelScope(docIndexViewModel), EmptyCoroutineContext.INSTANCE,
                                            CoroutineStart.DEFAULT, (scope, c) -> DocSearchJobsKt.searchDocuments(docIndexViewModel, query, c));
                                    break;
                                }
                            }
                        } else {
                            // Progress comes from the work's Data under doc_processed and
                            // doc_total, each 0 when missing. For example, 40 and 120 set the flag
                            // true, indexProcessed to 40 and indexTotal to 120.
                            int processed = bundle.getInt("doc_processed", 0);
                            int total = bundle.getInt("doc_total", 0);
                            DocSearchUiState s;
                            while (!uiState.compareAndSet(s = (DocSearchUiState) uiState.getValue(),
                                    s.copy(s.getQuery(), s.getResults(), s.isSearching(), s.getModelState(), s.getDownloadState(),
                                    s.getError(), s.getTotalIndexed(), true, processed, total))) {
                            }
                        }
                    } else {
                        // Ordinal 0 (ENQUEUED) sets the flag and keeps the counts.
                        DocSearchUiState s;
                        while (!uiState.compareAndSet(s = (DocSearchUiState) uiState.getValue(),
                                s.copy(s.getQuery(), s.getResults(), s.isSearching(), s.getModelState(), s.getDownloadState(),
                                s.getError(), s.getTotalIndexed(), true, s.getIndexProcessed(), s.getIndexTotal()))) {
                        }
                    }
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
