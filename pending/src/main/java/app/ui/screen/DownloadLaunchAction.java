/*
 * Builds two click actions of a file browser screen in one Function0. The int $kind picks the
 * branch, and the five Object and State fields are cast to different types in each branch. Kind 0
 * opens a new tab: it stores the selected tab's browser state in the TabStore, appends a fresh
 * TabState, selects it and reloads the current directory into an emptied view model. Any other
 * kind closes a dialog and, when an AppNetwork is present, starts a download task in the given
 * coroutine scope.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.List;

import collections.CollectionUtils;
import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;
import apk.download.AppNetwork;
import app.flow.MutableStateFlow;
import app.function.Function0;
import app.task.TaskSuspendLambda;
import app.ui.FileBrowserUiState;
import app.ui.FileManagerViewModel;
import app.ui.TabNavigationState;
import app.ui.TabState;
import app.ui.TabStore;

public final class DownloadLaunchAction implements Function0 {
    public final int $kind;
    /**
     * $tabs holds a TabStore for kind 0 and a possibly null AppNetwork otherwise. The other Object
     * and State fields change type the same way, so the constructor arguments must match the kind.
     */
    public final Object $tabs;
    public final Object $viewModel;
    public final State $index;
    public final Object $scope;
    public final State $selectedIndex;

    public DownloadLaunchAction(Object obj, Object obj2, State state, Object obj3, State state2, int i) {
        this.$kind = i;
        this.$tabs = obj;
        this.$viewModel = obj2;
        this.$index = state;
        this.$scope = obj3;
        this.$selectedIndex = state2;
    }

    @Override // app.function.Function0
    public final Object invoke() {
        switch (this.$kind) {
            case 0: {
                TabStore tabStore = (TabStore) this.$tabs;
                FileManagerViewModel fileManagerViewModel = (FileManagerViewModel) this.$viewModel;
                // The tab list comes from $index and the position from $scope. That position must
                // be a valid index into the list, or get throws before anything is saved.
                State selectedTab = (State) this.$scope;
                // Save the state of the current tab before a new tab is added and selected
                tabStore.saveTabState(((TabState) ((List) this.$index.getValue()).get(((Number) selectedTab.getValue()).intValue())).id,
                        (FileBrowserUiState) this.$selectedIndex.getValue(),
                        new TabNavigationState(CollectionUtils.toList(fileManagerViewModel.pathHistory), fileManagerViewModel.currentPath, fileManagerViewModel.currentTitle));
                TabState newTab = new TabState();
                MutableStateFlow tabsFlow = tabStore.tabs;
                Object value;
                // Retries the compare-and-set until the list with the new tab appended replaces
                // the exact list it was built from, so a concurrent change to the tabs is not
                // lost.
                while (!tabsFlow.compareAndSet(value = tabsFlow.getValue(), CollectionUtils.plus((List) value, newTab))) {}
                MutableStateFlow selectedIndexFlow = tabStore.selectedIndex;
                // Selects the last tab of the current list; for example, two tabs grow to three
                // and index 2 is selected.
                Integer integer = ((List) tabsFlow.getValue()).size() - 1;
                selectedIndexFlow.getClass();
                selectedIndexFlow.updateState(null, integer);
                // Path and title are read before the history is cleared and the UI state reset, so
                // the new tab starts on the same directory with an empty back history.
                String currentPath = fileManagerViewModel.currentPath;
                String currentTitle = fileManagerViewModel.currentTitle;
                fileManagerViewModel.pathHistory.clear();
                MutableStateFlow uiStateFlow = fileManagerViewModel.uiState;
                FileBrowserUiState fileBrowserUiState = new FileBrowserUiState();
                uiStateFlow.getClass();
                uiStateFlow.updateState(null, fileBrowserUiState);
                // With an empty path the new tab keeps the blank FileBrowserUiState and nothing is
                // loaded.
                if (currentPath.length() > 0) {
                    currentTitle.getClass();
                    fileManagerViewModel.currentPath = currentPath;
                    fileManagerViewModel.currentTitle = currentTitle;
                    fileManagerViewModel.loadDirectory(currentPath);
                }
                return core.Unit.INSTANCE;
            }
            default: {
                AppNetwork appNetwork = (AppNetwork) this.$tabs;
                CoroutineScope coroutineScope = (CoroutineScope) this.$viewModel;
                MutableState dialogState = (MutableState) this.$index;
                DownloadHandler downloadHandler = (DownloadHandler) this.$scope;
                MutableState progressState = (MutableState) this.$selectedIndex;
                // The dialog is closed even when no AppNetwork is given and no download starts.
                dialogState.setValue(Boolean.FALSE);
                if (appNetwork != null) {
                    CoroutineLauncher.launch(coroutineScope, null, null, new TaskSuspendLambda(appNetwork, downloadHandler, progressState, null, 8), 3);
                }
                return core.Unit.INSTANCE;
            }
        }
    }
}
