package app.ui;

import app.clean.CategoryResult;
import app.clean.CleanCategory;
import app.clean.CleanProcessor;
import app.clean.ScanProgress;
import app.clean.ScannedFile;
import app.cleaner.CacheSource;
import app.cleaner.CategoryScanner;
import app.cleaner.CleanerHistoryRecorder;
import app.cleaner.CleanerScanner;
import app.cleaner.TempFileScanner;
import app.cleaner.ThumbnailSource;
import app.coroutines.ReaderCoroutine;
import app.documents.FileSystem;
import app.documents.LocalStorageProvider;
import app.documents.MountPoint;
import app.documents.MountPointType;
import app.flow.FolderCreationFlow;
import app.flow.MutableSharedFlow;
import app.flow.MutableStateFlow;
import app.flow.NavigationFlowAdapter;
import app.flow.StateFlowKt;
import collections.CollectionSizes;
import collections.CollectionUtils;
import collections.EmptySet;
import coroutine.CoroutineLauncher;
import errors.Assertions;
import lists.ListFactory;
import storage.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Holds the cleaner screen state. Every update is a compareAndSet retry loop, so a concurrent
 * change is re-read instead of overwritten.
 */
public final class VaultViewModel extends androidx.lifecycle.v0_2 {
    public final CleanProcessor cleanProcessor;
    public final FileSystem fileSystem;
    public final AppSettings storage;
    public final CleanerHistoryRecorder historyRecorder;
    public final MutableStateFlow uiState;
    public final FolderCreationFlow state;
    public final MutableSharedFlow eventChannel;
    public final NavigationFlowAdapter eventFlow;

    public VaultViewModel(CleanProcessor cleanProcessor, FileSystem fileSystem, AppSettings appSettings, CleanerHistoryRecorder historyRecorder) {
        // Throws NullPointerException at once when appSettings is null.
        appSettings.getClass();
        this.cleanProcessor = cleanProcessor;
        this.fileSystem = fileSystem;
        this.storage = appSettings;
        this.historyRecorder = historyRecorder;
        EmptySet emptySet;
        // Starts with no scan result and no flags set. The same empty set fills both set fields.
        this.uiState = StateFlowKt.mutableStateFlow(new CleanerUiState(null, false, false, null, emptySet = EmptySet.INSTANCE, emptySet, null));
        this.state = StateFlowKt.asStateFlow(this.uiState);
        this.eventChannel = StateFlowKt.mutableSharedFlow(0, 7, null);
        this.eventFlow = new NavigationFlowAdapter(this.eventChannel);
    }

    /**
     * Handles one UI event. Any event type not handled here ends in throwNoWhenBranchMatched.
     */
    public final void onEvent(CleanerEvent event) {
        boolean isStartScan = event instanceof StartScan;
        // Shared counter used only by the scan and clean branches. The scan branch returns first,
        // so it is 0 when the clean branch uses it.
        int i = 0;
        MutableStateFlow mutableStateFlow = this.uiState;
        if (isStartScan) {
            Object value;
            // Set bits in the last argument keep the current field. 60 is 0b0111100, so the first
            // and seventh fields become null and the second becomes true.
            while (!mutableStateFlow.compareAndSet(value = mutableStateFlow.getValue(),
                    CleanerUiState.copy$default((CleanerUiState) value, null, true, false, null, null, null, null, 60))) {}
            List scanners = ListFactory.listOf(new CleanerScanner[]{new CacheSource(), new CategoryScanner(3), new CategoryScanner(2),
                    new TempFileScanner(), new ThumbnailSource(), new CategoryScanner(0)});
            // Only internal mount points are scanned.
            Iterable mountPoints = ((LocalStorageProvider) this.fileSystem).getMountPoints();
            ArrayList internalMounts = new ArrayList<>();
            for (Object mountPoint : mountPoints) {
                if (((MountPoint) mountPoint).type == MountPointType.INTERNAL) {
                    internalMounts.add(mountPoint);
                }
            }
            // Capacity hint only, sized to the internal mount count.
            ArrayList mountPaths = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(internalMounts, 10));
            int size = internalMounts.size();
            while (i < size) {
                Object mountPoint = internalMounts.get(i);
                i++;
                mountPaths.add(((MountPoint) mountPoint).path);
            }
            CoroutineLauncher.launch(androidx.lifecycle.p0_2.g(this), null, null, new ReaderCoroutine(this, scanners, mountPaths, null, 9), 3);
            return;
        }
        if (event instanceof ToggleCategoryExpanded) {
            CleanCategory category = ((ToggleCategoryExpanded) event).category;
            Object current;
            CleanerUiState cleanerUiState;
            Set expanded;
            // Mask 95 is 0b1011111: only the sixth argument, the toggled set, replaces its field.
            do {
                Object value;
                current = value = mutableStateFlow.getValue();
                cleanerUiState = (CleanerUiState) value;
                expanded = CollectionUtils.toMutableSet((Iterable) cleanerUiState.expandedCategories);
                // An expanded category collapses, and a collapsed one expands.
                if (expanded.contains(category)) {
                    expanded.remove(category);
                } else {
                    expanded.add(category);
                }
            } while (!mutableStateFlow.compareAndSet(current, CleanerUiState.copy$default(cleanerUiState, null, false, false, null, null, expanded, null, 95)));
        } else if (event instanceof ToggleCategorySelection) {
            CleanCategory category = ((ToggleCategorySelection) event).category;
            Object current;
            CleanerUiState cleanerUiState;
            do {
                Object value;
                current = value = mutableStateFlow.getValue();
                cleanerUiState = (CleanerUiState) value;
                // With no scan result, or when the category is absent, the state is written back
                // unchanged.
                ScanProgress scanProgress = cleanerUiState.scanProgress;
                Set selectedPaths = cleanerUiState.selectedPaths;
                if (scanProgress != null) {
                    ArrayList categories = scanProgress.categories;
                    int size = categories.size();
                    int index = 0;
                    Object match;
                    // Linear search for the first result of this category. match ends as null when
                    // none is found.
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
                        Iterable files = categoryResult.files;
                        ArrayList paths = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(files, 10));
                        for (ScannedFile scannedFile : (Iterable<ScannedFile>) files) {
                            paths.add(scannedFile.file.getPath());
                        }
                        // Duplicate paths collapse here, so each path is checked once.
                        Set categoryPaths = CollectionUtils.toSet(paths);
                        // Deselect the category's files when all are selected, otherwise select them all
                        boolean allSelected = true;
                        // An empty category counts as all selected, so the toggle removes nothing.
                        for (Object path : categoryPaths) {
                            if (!selectedPaths.contains(path)) {
                                allSelected = false;
                                break;
                            }
                        }
                        Set newSelection = CollectionUtils.toMutableSet((Iterable) selectedPaths);
                        if (allSelected) {
                            newSelection.removeAll(categoryPaths);
                        } else {
                            newSelection.addAll(categoryPaths);
                        }
                        // Mask 111 is 0b1101111: only the fifth argument, the new selection,
                        // replaces its field.
                        cleanerUiState = CleanerUiState.copy$default(cleanerUiState, null, false, false, null, newSelection, null, null, 111);
                    }
                }
            } while (!mutableStateFlow.compareAndSet(current, cleanerUiState));
        } else if (event instanceof TogglePath) {
            String path = ((TogglePath) event).path;
            Object current;
            CleanerUiState cleanerUiState;
            Set selection;
            do {
                Object value;
                current = value = mutableStateFlow.getValue();
                cleanerUiState = (CleanerUiState) value;
                // Works on a copy, so the current set stays untouched when compareAndSet loses and
                // the loop retries.
                selection = CollectionUtils.toMutableSet((Iterable) cleanerUiState.selectedPaths);
                if (selection.contains(path)) {
                    selection.remove(path);
                } else {
                    selection.add(path);
                }
            } while (!mutableStateFlow.compareAndSet(current, CleanerUiState.copy$default(cleanerUiState, null, false, false, null, selection, null, null, 111)));
        } else {
            if (!(event instanceof CleanSelected)) {
                if (event instanceof RefreshEvent) {
                    CoroutineLauncher.launch(androidx.lifecycle.p0_2.g(this), null, null, new CleanerTask(this, null, 0), 3);
                    return;
                }
                if (event instanceof ResetEvent) {
                    CoroutineLauncher.launch(androidx.lifecycle.p0_2.g(this), null, null, new CleanerTask(this, null, 1), 3);
                    return;
                }
                Assertions.throwNoWhenBranchMatched();
                return;
            }
            CleanerUiState value = (CleanerUiState) mutableStateFlow.getValue();
            // A clean request is ignored while one is running.
            if (!value.isCleaning) {
                ScanProgress scanProgress = value.scanProgress;
                if (scanProgress != null) {
                    ArrayList categories = scanProgress.categories;
                    ArrayList allFiles = new ArrayList<>();
                    int size = categories.size();
                    int index = 0;
                    while (index < size) {
                        Object categoryResult = categories.get(index);
                        index++;
                        CollectionUtils.addAll(allFiles, ((CategoryResult) categoryResult).files);
                    }
                    ArrayList selectedFiles = new ArrayList<>();
                    int fileCount = allFiles.size();
                    while (i < fileCount) {
                        Object item = allFiles.get(i);
                        i++;
                        ScannedFile scannedFile = (ScannedFile) item;
                        // Files are picked by path, so a path listed under several categories is
                        // taken once per category.
                        if (value.selectedPaths.contains(scannedFile.file.getPath())) {
                            selectedFiles.add(item);
                        }
                    }
                    // With nothing selected, the state stays the same and no job starts.
                    if (!selectedFiles.isEmpty()) {
                        Object current;
                        // Mask 123 is 0b1111011: only the third argument, true, replaces its
                        // field. Cleaning is marked before the job starts.
                        while (!mutableStateFlow.compareAndSet(current = mutableStateFlow.getValue(),
                                CleanerUiState.copy$default((CleanerUiState) current, null, false, true, null, null, null, null, 123))) {}
                        CoroutineLauncher.launch(androidx.lifecycle.p0_2.g(this), null, null, new ReaderCoroutine(this, selectedFiles, null, 8), 3);
                    }
                }
            }
        }
    }
}
