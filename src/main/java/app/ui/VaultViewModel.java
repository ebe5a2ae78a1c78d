/*
 * Drives a cleaner screen through one CleanerUiState held in uiState and exposed read-only as
 * state, with eventFlow offered for one-off events. onEvent handles each SelectionAction.
 * StartScan marks scanning and launches scanCategories over a fixed list of six scanners and the
 * internal mount points. The toggle events flip expanded categories or selected file paths, and
 * CleanSelected gathers the scanned candidates whose paths are selected and launches
 * cleanCandidates. RefreshEvent re-runs StartScan, and ResetEvent clears the clean result.
 * Selection is kept as path strings, matched against the scan result only when cleaning. Every
 * state change is a compareAndSet retry loop that copies the state with the affected fields
 * replaced.
 */
package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.clean.CategoryResult;
import app.clean.CleanCandidate;
import app.clean.CleanCategory;
import app.clean.CleanProcessor;
import app.clean.ScanProgress;
import app.cleaner.CacheSource;
import app.cleaner.CategoryScanner;
import app.cleaner.CleanerHistoryRecorder;
import app.cleaner.Pipeline;
import app.cleaner.TempFileScanner;
import app.cleaner.ThumbnailSource;
import app.documents.FileSystem;
import app.documents.LocalStorageProvider;
import app.documents.MountPoint;
import app.documents.MountPointType;
import app.settings.AppSettings;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.channels.BufferOverflow;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class VaultViewModel extends ViewModel {
    public final CleanProcessor cleanProcessor;
    public final FileSystem fileSystem;
    public final AppSettings storage;
    public final CleanerHistoryRecorder historyRecorder;
    public final MutableStateFlow<CleanerUiState> uiState;
    public final StateFlow<CleanerUiState> state;
    public final MutableSharedFlow<Object> eventChannel;
    public final SharedFlow<Object> eventFlow;

    public VaultViewModel(CleanProcessor cleanProcessor, FileSystem fileSystem, AppSettings appSettings, CleanerHistoryRecorder historyRecorder) {
        // getClass throws NullPointerException when appSettings is null; the other arguments are
        // not checked here.
        appSettings.getClass();
        this.cleanProcessor = cleanProcessor;
        this.fileSystem = fileSystem;
        this.storage = appSettings;
        this.historyRecorder = historyRecorder;
        // Starts with no scan result and no flags set.
        this.uiState = StateFlowKt.MutableStateFlow(new CleanerUiState());
        this.state = FlowKt.asStateFlow(this.uiState);
        // No replay and no buffer with SUSPEND: an emit waits until every current subscriber has
        // taken the value, and with no subscribers the value is dropped.
        this.eventChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.eventFlow = FlowKt.asSharedFlow(this.eventChannel);
    }

    public final void onEvent(SelectionAction event) {
        // i serves as the loop index in both the StartScan and CleanSelected branches; only one of
        // them runs per call, so each starts from 0.
        boolean isStartScan = event instanceof StartScan;
        int i = 0;
        MutableStateFlow<CleanerUiState> mutableStateFlow = this.uiState;
        if (isStartScan) {
            CleanerUiState value;
            // The scan result and the error are cleared and scanning is marked.
            while (!mutableStateFlow.compareAndSet(value = mutableStateFlow.getValue(),
                    value.copy(null, true, value.isCleaning, value.cleanResult, value.selectedPaths, value.expandedCategories, null))) {}
            // The six scanners are passed as built, so this order is the order scanCategories
            // receives them in.
            List<Pipeline> scanners = CollectionsKt.listOf(new Pipeline[]{new CacheSource(), new CategoryScanner(3), new CategoryScanner(2),
                    new TempFileScanner(), new ThumbnailSource(), new CategoryScanner(0)});
            // The file system must be a LocalStorageProvider; any other type throws
            // ClassCastException here.
            Iterable<MountPoint> mountPoints = ((LocalStorageProvider) this.fileSystem).getMountPoints();
            ArrayList<MountPoint> internalMounts = new ArrayList<>();
            for (MountPoint mountPoint : mountPoints) {
                // Only internal mount points are scanned; for example one INTERNAL and one
                // removable mount give a single path.
                if (mountPoint.getType() == MountPointType.INTERNAL) {
                    internalMounts.add(mountPoint);
                }
            }
            ArrayList<app.documents.SafDocument> mountPaths = new ArrayList<>(internalMounts.size());
            int size = internalMounts.size();
            while (i < size) {
                MountPoint mountPoint = internalMounts.get(i);
                i++;
                // One document per internal mount, in mount order.
                mountPaths.add(mountPoint.getVFile());
            }
            // If no mount is internal, the scan still launches, with an empty path list.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> CleanerJobsKt.scanCategories(this, scanners, mountPaths, c));
            return;
        }
        if (event instanceof ToggleCategoryExpand) {
            CleanCategory category = ((ToggleCategoryExpand) event).category;
            CleanerUiState current;
            CleanerUiState cleanerUiState;
            Set expanded;
            do {
                current = cleanerUiState = mutableStateFlow.getValue();
                // A fresh copy of the set is built on each attempt, so a failed compareAndSet
                // never leaves the state's own set changed.
                expanded = CollectionsKt.toMutableSet(cleanerUiState.expandedCategories);
                if (expanded.contains(category)) {
                    expanded.remove(category);
                } else {
                    expanded.add(category);
                }
            } while (!mutableStateFlow.compareAndSet(current, cleanerUiState.copy(cleanerUiState.scanProgress, cleanerUiState.isScanning, cleanerUiState.isCleaning, cleanerUiState.cleanResult, cleanerUiState.selectedPaths, expanded, cleanerUiState.error)));
        } else if (event instanceof ToggleCategorySelection) {
            CleanCategory category = ((ToggleCategorySelection) event).category;
            CleanerUiState current;
            CleanerUiState cleanerUiState;
            do {
                current = cleanerUiState = mutableStateFlow.getValue();
                ScanProgress scanProgress = cleanerUiState.scanProgress;
                Set<String> selectedPaths = cleanerUiState.selectedPaths;
                // With no scan result the state stays as it is, and compareAndSet writes back the
                // same value.
                if (scanProgress != null) {
                    ArrayList categories = scanProgress.categories;
                    int size = categories.size();
                    int index = 0;
                    Object match;
                    // Linear search for the first CategoryResult whose category is the same
                    // instance; if none matches, match becomes null and the state stays unchanged.
                    do {
                        if (index >= size) {
                            match = null;
                            break;
                        }
                        match = categories.get(index);
                        index++;
                    } while (((CategoryResult) match).category != category);
                    CategoryResult categoryResult = (CategoryResult) match;
                    if (categoryResult != null) {
                        Iterable<CleanCandidate> files = categoryResult.items;
                        ArrayList<String> paths = new ArrayList<>();
                        for (CleanCandidate scannedFile : files) {
                            paths.add(scannedFile.file.getPath());
                        }
                        // An empty category leaves allSelected true, so removeAll removes nothing
                        // and the selection is unchanged.
                        Set<String> categoryPaths = CollectionsKt.toSet(paths);
                        // Deselect the category's files when all are selected, otherwise select them all
                        boolean allSelected = true;
                        for (Object path : categoryPaths) {
                            if (!selectedPaths.contains(path)) {
                                allSelected = false;
                                break;
                            }
                        }
                        // Worked example: category paths {a, b} with {a} selected gives {a, b};
                        // toggling again removes both, giving {}.
                        Set<String> newSelection = CollectionsKt.toMutableSet(selectedPaths);
                        if (allSelected) {
                            newSelection.removeAll(categoryPaths);
                        } else {
                            newSelection.addAll(categoryPaths);
                        }
                        // Only the selection changes.
                        cleanerUiState = cleanerUiState.copy(cleanerUiState.scanProgress, cleanerUiState.isScanning, cleanerUiState.isCleaning, cleanerUiState.cleanResult, newSelection, cleanerUiState.expandedCategories, cleanerUiState.error);
                    }
                }
            } while (!mutableStateFlow.compareAndSet(current, cleanerUiState));
        } else if (event instanceof ToggleItemSelection) {
            String path = ((ToggleItemSelection) event).getPath();
            CleanerUiState current;
            CleanerUiState cleanerUiState;
            Set<String> selection;
            do {
                current = cleanerUiState = mutableStateFlow.getValue();
                // Copied on each attempt as above; toggling the same path twice restores the
                // original selection.
                selection = CollectionsKt.toMutableSet(cleanerUiState.selectedPaths);
                if (selection.contains(path)) {
                    selection.remove(path);
                } else {
                    selection.add(path);
                }
            } while (!mutableStateFlow.compareAndSet(current, cleanerUiState.copy(cleanerUiState.scanProgress, cleanerUiState.isScanning, cleanerUiState.isCleaning, cleanerUiState.cleanResult, selection, cleanerUiState.expandedCategories, cleanerUiState.error)));
        } else {
            if (!(event instanceof CleanSelected)) {
                if (event instanceof RefreshEvent) {
                    // Goes through this same method, so a refresh clears the result and rescans
                    // exactly as StartScan does.
                    onEvent(StartScan.INSTANCE);
                    return;
                }
                if (event instanceof ResetEvent) {
                    CleanerUiState current;
                    while (!mutableStateFlow.compareAndSet(current = mutableStateFlow.getValue(),
                            current.copy(current.scanProgress, current.isScanning, current.isCleaning, null, current.selectedPaths, current.expandedCategories, current.error))) {}
                    return;
                }
                // Any other SelectionAction type throws, so a new subtype needs its own branch
                // here.
                throw new kotlin.NoWhenBranchMatchedException();
            }
            // Read once without retry; the call does nothing while a clean is running, when there
            // is no scan result, or when no scanned path is selected.
            CleanerUiState value = mutableStateFlow.getValue();
            if (!value.isCleaning) {
                ScanProgress scanProgress = value.scanProgress;
                if (scanProgress != null) {
                    ArrayList categories = scanProgress.categories;
                    ArrayList<CleanCandidate> allFiles = new ArrayList<>();
                    int size = categories.size();
                    int index = 0;
                    while (index < size) {
                        Object categoryResult = categories.get(index);
                        index++;
                        // Flattens every category's candidates into one list.
                        allFiles.addAll(((CategoryResult) categoryResult).items);
                    }
                    ArrayList<CleanCandidate> selectedFiles = new ArrayList<>();
                    int fileCount = allFiles.size();
                    // Keeps candidates whose path is selected, so selected paths missing from the
                    // scan are ignored, and a path listed in two categories gives two candidates.
                    while (i < fileCount) {
                        CleanCandidate item = allFiles.get(i);
                        i++;
                        CleanCandidate scannedFile = item;
                        if (value.selectedPaths.contains(scannedFile.file.getPath())) {
                            selectedFiles.add(item);
                        }
                    }
                    if (!selectedFiles.isEmpty()) {
                        CleanerUiState current;
                        // Cleaning is marked before the job starts.
                        while (!mutableStateFlow.compareAndSet(current = mutableStateFlow.getValue(),
                                current.copy(current.scanProgress, current.isScanning, true, current.cleanResult, current.selectedPaths, current.expandedCategories, current.error))) {}
                        // Runs in viewModelScope and receives the selected candidates themselves
                        // rather than their paths.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> CleanerJobsKt.cleanCandidates(this, selectedFiles, c));
                    }
                }
            }
        }
    }
}
