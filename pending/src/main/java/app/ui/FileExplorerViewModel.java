package app.ui;

import androidx.lifecycle.ViewModel;
import app.coroutines.ReaderCoroutine;
import app.flow.FolderCreationFlow;
import app.flow.MutableStateFlow;
import app.flow.StateFlowKt;
import coroutines.CoroutineLauncher;
import java.util.ArrayList;
import java.util.List;
import lists.ListFactory;
import text.StringUtils;

/**
 * View model for browsing inside an archive. It keeps the UI state as a flow and a stack of
 * previously opened paths in history.
 */
public final class FileExplorerViewModel extends ViewModel {
    public final MutableStateFlow uiState;
    public final FolderCreationFlow uiStateFlow;
    public final ArrayList history;

    public FileExplorerViewModel() {
        MutableStateFlow stateFlow = StateFlowKt.mutableStateFlow(new ArchiveViewerUiState(null, null, 1023));
        this.uiState = stateFlow;
        this.uiStateFlow = StateFlowKt.asStateFlow(stateFlow);
        this.history = new ArrayList();
    }

    public final void loadPath(String zipPath, String key) {
        CoroutineLauncher.launch(androidx.lifecycle.p0_2.g(this), null, null, new ReaderCoroutine(this, key, zipPath, null, 7), 3);
    }

    /**
     * Returns false when there is no earlier path, so the caller can handle back itself. Otherwise
     * it pops the last pushed path and reloads it.
     */
    public final boolean navigateBack() {
        ArrayList arrayList = this.history;
        if (arrayList.isEmpty()) {
            return false;
        }
        String str = (String) arrayList.remove(ListFactory.lastIndex(arrayList));
        MutableStateFlow mutableStateFlow;
        Object value;
        // Retry until compareAndSet wins, so an update made by another writer between the read and
        // the write is never overwritten.
        do {
            mutableStateFlow = this.uiState;
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, ArchiveViewerUiState.copy((ArchiveViewerUiState) value, null, null, null, true, false, 0.0f, null, false, 991)));
        // Reads zipPath back from the state just written, so the popped path is loaded from the
        // same archive.
        loadPath(((ArchiveViewerUiState) this.uiState.getValue()).zipPath, str);
        return true;
    }

    // Builds the list of cumulative folder prefixes ("", "a/", "a/b/", ...) for the given path.
    public static final List buildBreadcrumbs(FileExplorerViewModel fileExplorerViewModel, String str) {
        String key = "";
        // An empty path yields only the root entry "".
        if (str.length() == 0) {
            return ListFactory.listOf("");
        }
        List segments = StringUtils.split(StringUtils.trim(str, '/'), new char[]{'/'});
        // The root "" is always the first crumb, ahead of the per-segment prefixes.
        ArrayList prefixes = ListFactory.arrayListOf(new String[]{""});
        for (Object segment : segments) {
            if (key.length() == 0) {
                key = androidx.compose.foundation.f0_2.m((String) segment, "/");
            } else {
                key = androidx.compose.foundation.f0_2.n(key, (String) segment, "/");
            }
            prefixes.add(key);
        }
        return prefixes;
    }
}
