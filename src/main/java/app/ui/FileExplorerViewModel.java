/*
 * Holds the archive viewer's state in a StateFlow and a stack of earlier keys in history. loadPath
 * starts loadArchivePath on viewModelScope for a zip path and key; navigateBack pops the newest
 * key, flags the state and reloads that key from the current zip. buildBreadcrumbs is pure string
 * work that turns a path into its cumulative prefixes.
 */
package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class FileExplorerViewModel extends ViewModel {
    public final MutableStateFlow<ArchiveViewerUiState> uiState;
    public final StateFlow<ArchiveViewerUiState> uiStateFlow;
    /**
     * Used as a stack: navigateBack removes from the end, so the newest key sits last.
     */
    public final ArrayList<String> history;

    public FileExplorerViewModel() {
        MutableStateFlow<ArchiveViewerUiState> stateFlow = StateFlowKt.MutableStateFlow(new ArchiveViewerUiState());
        this.uiState = stateFlow;
        this.uiStateFlow = FlowKt.asStateFlow(stateFlow);
        this.history = new ArrayList<>();
    }

    public final void loadPath(String zipPath, String key) {
        // Each call starts a separate coroutine; earlier loads are not cancelled here.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ArchiveJobsKt.loadArchivePath(this, zipPath, key, c));
    }

    public final boolean navigateBack() {
        ArrayList<String> arrayList = this.history;
        // With nothing to go back to, returns false and leaves state and history unchanged.
        if (arrayList.isEmpty()) {
            return false;
        }
        String str = arrayList.remove(CollectionsKt.getLastIndex(arrayList));
        MutableStateFlow<ArchiveViewerUiState> mutableStateFlow;
        ArchiveViewerUiState value;
        do {
            mutableStateFlow = this.uiState;
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, value.copy(value.getZipPath(), value.getZipName(), value.getCurrentPath(), value.getEntries(), value.getBreadcrumbs(), true, value.isExtracting(), value.getExtractProgress(), value.getError(), value.getExtractSuccess())));
        // The zip path is read after the update, so the reload targets the archive currently
        // shown.
        loadPath(this.uiState.getValue().getZipPath(), str);
        return true;
    }

    // Builds the list of cumulative folder prefixes ("", "a/", "a/b/", ...) for the given path.
    public static final List<String> buildBreadcrumbs(FileExplorerViewModel fileExplorerViewModel, String str) {
        String key = "";
        if (str.length() == 0) {
            return CollectionsKt.listOf("");
        }
        // Example: "/a/b/" trims to "a/b", splits into [a, b] and gives ["", "a/", "a/b/"]; a lone
        // "/" trims to "", splits into one empty segment and gives ["", "/"].
        List<String> segments = StringsKt.split(StringsKt.trim(str, new char[]{'/'}), new char[]{'/'}, false, 0);
        ArrayList<String> prefixes = CollectionsKt.arrayListOf("");
        for (String segment : segments) {
            if (key.length() == 0) {
                key = segment + "/";
            } else {
                key = key + segment + "/";
            }
            prefixes.add(key);
        }
        return prefixes;
    }
}
