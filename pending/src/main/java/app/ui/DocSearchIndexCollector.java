package app.ui;

import android.content.Context;
import android.util.Log;

import cn.dalvator.sustream.R;

import app.coroutines.SuspendContinuation;
import app.flow.FlowCollector;
import app.flow.MutableStateFlow;
import app.index.DownloadCompleteResult;
import app.index.DownloadState;
import async.CoroutineLauncher;
import collections.CollectionUtils;
import core.Unit;
import kotlin.coroutines.Continuation;
import work.DownloadProgressEvent;
import work.DownloadProgressReader;
import work.DownloadStatus;

import java.util.List;

/**
 * Collects two flows for DocIndexViewModel. Kind 0 receives DownloadState values; any other kind
 * receives lists of DownloadProgressEvent.
 */
public final class DocSearchIndexCollector implements FlowCollector {
    public final int kind;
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
                Object value;
                // Retries until the new download state is stored on top of the latest value, so
                // concurrent writers are not overwritten.
                while (!uiState.compareAndSet(value = uiState.getValue(), DocSearchUiState.copy((DocSearchUiState) value,
                        null, null, false, null, downloadState, null, 0, false, 0, 0, 1007))) {
                }
                // When the download completes, the model is marked ready. Indexing starts only if
                // awaitingState is set and no indexing is already running.
                if (downloadState instanceof DownloadCompleteResult) {
                    viewModel.onModelReady();
                    if (viewModel.awaitingState && !((DocSearchUiState) uiState.getValue()).isIndexing) {
                        viewModel.startIndexing();
                    }
                }
                break;
            }
            default: {
                List<DownloadProgressEvent> events = (List<DownloadProgressEvent>) obj;
                MutableStateFlow uiState = viewModel.uiState;
                // Only the first event in the list is read; an empty list leaves the state
                // unchanged.
                DownloadProgressEvent event = (DownloadProgressEvent) CollectionUtils.firstOrNull(events);
                if (event != null) {
                    DownloadProgressReader bundle = event.progress;
                    DownloadStatus status = event.state;
                    // Branches on the ordinal of status: 0, 1, 2, then 3 or 5. Any other ordinal
                    // changes nothing.
                    int ordinal = status.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                // FAILED gets the index-failed message; the other status here gets
                                // the cancelled message.
                                if (ordinal == 3 || ordinal == 5) {
                                    Log.w("DocSearchVM", "文档索引失败/取消: " + status);
                                    Object value;
                                    DocSearchUiState current;
                                    Context app;
                                    do {
                                        value = uiState.getValue();
                                        current = (DocSearchUiState) value;
                                        app = this.viewModel.app;
                                    } while (!uiState.compareAndSet(value, DocSearchUiState.copy(current, null, null, false,
                                            null, null,
                                            status == DownloadStatus.FAILED
                                            ? app.getString(R.string.doc_search_error_index_failed)
                                            : app.getString(R.string.doc_search_error_index_cancelled), 0, false, 0, 0,
                                            95)));
                                }
                            } else {
                                // Ordinal 2 updates the state, then runs a waiting query if there
                                // is one. searchQuery is cleared before the launch, so that query
                                // runs only once.
                                Object value;
                                while (!uiState.compareAndSet(value = uiState.getValue(),
                                        DocSearchUiState.copy((DocSearchUiState) value, null, null, false, null, null,
                                        null, 0, false, 0, 0, 127))) {
                                }
                                DocIndexViewModel docIndexViewModel = this.viewModel;
                                String pendingQuery = docIndexViewModel.searchQuery;
                                docIndexViewModel.searchQuery = null;
                                if (pendingQuery != null) {
                                    String query = pendingQuery;
                                    CoroutineLauncher.launch(androidx.lifecycle.p0_2.g(docIndexViewModel), null, null,
                                            new SuspendContinuation(docIndexViewModel, query, null, 11), 3);
                                    break;
                                }
                            }
                        } else {
                            // Ordinal 1 passes doc_processed and doc_total into the state copy;
                            // each is 0 when missing from the progress data.
                            int processed = bundle.getInt("doc_processed", 0);
                            int total = bundle.getInt("doc_total", 0);
                            Object value;
                            while (!uiState.compareAndSet(value = uiState.getValue(),
                                    DocSearchUiState.copy((DocSearchUiState) value, null, null, false, null, null, null,
                                    0, true, processed, total, 127))) {
                            }
                        }
                    } else {
                        // Ordinal 0 stores a copy with the flag true and both counts 0.
                        Object value;
                        while (!uiState.compareAndSet(value = uiState.getValue(),
                                DocSearchUiState.copy((DocSearchUiState) value, null, null, false, null, null, null, 0,
                                true, 0, 0, 895))) {
                        }
                    }
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
