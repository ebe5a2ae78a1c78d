/*
 * Runs the deep storage analysis and acts on its results through one state flow that every step
 * changes with update and copy. handleAction turns each action into a new state or starts a job.
 * scan walks the internal mount points with three scanners in a fixed order, collects the results
 * for each category and keeps one path from each duplicate group. clean reads those results, the
 * selection and the retained set to build the list it hands to cleanProcessor. The category,
 * directory and duplicate toggles take their paths from whatever scanProgress holds, so before any
 * scan they change nothing.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clean.CategoryResult
import app.clean.CleanCandidate
import app.clean.CleanCategory
import app.clean.CleanProcessor
import app.clean.CleanRecommendation
import app.clean.OldFileThreshold
import app.clean.ScanProgress
import app.cleaner.CategoryScanner
import app.cleaner.CleanerHistoryRecorder
import app.cleaner.DuplicateScanner
import app.cleaner.OldFileCollector
import app.cleaner.SizeCalculator
import app.coroutines.SuspendContinuation
import app.documents.FileSystem
import app.documents.MountPointType
import cn.dalvator.sustream.data.ai.CleanupSuggestionDao
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The deep analysis (also named DeepAnalysisViewModel): large files, duplicates and old files under
 * the internal storage, its largest folders, the smart-clean summary, and the clean of a selection.
 * Selection, retained and expanded sets hold paths (categories by name).
 */
class CleanupViewModel(
    @JvmField val cleanProcessor: CleanProcessor,
    @JvmField val resources: SizeCalculator,
    @JvmField val storage: FileSystem,
    @JvmField val historyRecorder: CleanerHistoryRecorder,
    @JvmField val suggestionDao: CleanupSuggestionDao,
) : ViewModel() {
    /**
     * The one mutable state, written only through update with copy, so the scan coroutine and the
     * actions never replace each other's changes. It starts with no progress, nothing running,
     * empty sets and the 90-day old-file threshold.
     */
    @JvmField val state = MutableStateFlow(
        DeepAnalysisUiState(null, false, false, null, emptySet(), emptySet(), emptySet(), emptySet(),
            emptyList(), null, OldFileThreshold.DAYS_90, null, 0, 0L)
    )
    val uiState: StateFlow<DeepAnalysisUiState> = state.asStateFlow()
    @JvmField val actions = MutableSharedFlow<Unit>()
    /**
     * Holds the running scan so the next call can cancel it, which keeps at most one scan writing
     * progress.
     */
    private var scanJob: Job? = null

    fun handleAction(action: SelectionAction) {
        when (action) {
            is StartScan, is RefreshEvent -> scan()
            is SetOldFileThreshold -> {
                // The threshold is only read when the scanners are built, so the scan is started
                // again to apply it.
                state.update { it.copy(oldFileThreshold = action.threshold) }
                scan()
            }
            is ToggleCategoryExpand -> state.update { it.copy(expandedCategories = it.expandedCategories.toggle(action.category.name)) }
            is ToggleOldFileDirExpand -> state.update { it.copy(expandedOldFileDirs = it.expandedOldFileDirs.toggle(action.dirPath)) }
            is ToggleItemSelection -> state.update { it.copy(selectedItems = it.selectedItems.toggle(action.path)) }
            is ToggleCategorySelection -> state.update {
                // Retained copies are taken out of the category's paths first, so a category
                // toggle never selects a kept duplicate; e.g. a group {a, b, c} with a retained
                // toggles only b and c.
                it.copy(selectedItems = it.selectedItems.toggleAll(paths(it) { item -> item.category == action.category } - it.retainedItems))
            }
            is ToggleOldFileDirSelection -> state.update {
                // A file's folder is its path up to the last slash, so "/sdcard/Download/x.log"
                // matches the dirPath "/sdcard/Download" but files in its subfolders do not.
                it.copy(selectedItems = it.selectedItems.toggleAll(paths(it) { item ->
                    item.category == CleanCategory.OLD_FILE && item.file.path.substringBeforeLast("/") == action.dirPath
                }))
            }
            // The kept copy of a duplicate group: it replaces the group's former one and leaves the selection.
            is SetRetainedAction -> state.update {
                // Members of one duplicate group share the same reason value, which acts as the
                // group id here.
                val group = paths(it) { item -> item.category == CleanCategory.DUPLICATE && item.reason == action.groupId }
                // For example, with group {a, b, c}, a retained and b selected, choosing b gives
                // retained {b} and removes b from the selection.
                it.copy(retainedItems = it.retainedItems - group + action.path, selectedItems = it.selectedItems - action.path)
            }
            is CleanSelected -> clean()
            is ResetEvent -> state.update { it.copy(cleanResult = null) }
        }
    }

    /** Scans each category in turn over the internal storage; one copy of each duplicate group is kept. */
    fun scan() {
        // Roots come from the INTERNAL mount points only; when there are none, the scanners get an
        // empty list.
        val roots = storage.getMountPoints().filter { it.type == MountPointType.INTERNAL }.map { it.vFile }
        state.update { it.copy(isScanning = true, scanProgress = null, error = null) }
        // Cancelling first lets a refresh or a threshold change replace a running scan; the
        // cancelled job rethrows below and writes no final state.
        scanJob?.cancel()
        scanJob = viewModelScope.launch {
            // This call runs before the try, so its exceptions are not caught by the handlers
            // below.
            SuspendContinuation(suggestionDao, this@CleanupViewModel, 10).invoke(null)
            try {
                // The null entry marks the duplicate step, which runs through a flow around
                // DuplicateScanner instead of a scanner object; the list order sets the order of
                // the categories in the results.
                val scanners = listOf(CategoryScanner(4), null, OldFileCollector(state.value.oldFileThreshold.days))
                val results = ArrayList<CategoryResult>()
                var total = 0L
                for (scanner in scanners) {
                    // A scanner's sink names its category, and the null entry falls back to
                    // DUPLICATE.
                    val category = scanner?.sink ?: CleanCategory.DUPLICATE
                    // Progress is published before each category starts, with a copy of the
                    // results so far, so later adds do not change a list that was already
                    // published.
                    state.update { it.copy(scanProgress = ScanProgress(ArrayList(results), total, true, category)) }
                    // toList collects a whole category before the next one starts, so the
                    // categories run one after another.
                    val items = (scanner?.createStream(roots) ?: flow { DuplicateScanner(roots, CategoryScanner(1)).run(this) }).toList()
                    val size = items.sumOf { it.size }
                    // Empty categories are left out of the results; the total is unchanged because
                    // their size is zero.
                    if (items.isNotEmpty()) results.add(CategoryResult(category, items, size))
                    total += size
                }
                // Within each duplicate result, items are grouped by reason and the first path of
                // each group is kept; e.g. groups of 3 and 2 copies give 2 retained paths and 3
                // selectable copies.
                val kept = results.filter { it.category == CleanCategory.DUPLICATE }
                    .flatMap { result -> result.items.map { it as CleanCandidate }.groupBy { it.reason }.values.map { it.first().file.path } }
                // The new kept paths replace the retained set and are removed from any earlier
                // selection; each non-empty category gets one recommendation labelled with its
                // name.
                state.update {
                    it.copy(
                        scanProgress = ScanProgress(results, total, false, null), isScanning = false,
                        retainedItems = kept.toSet(), selectedItems = it.selectedItems - kept.toSet(),
                        recommendations = results.map { r -> CleanRecommendation(r.category, r.totalSize, r.category.name) },
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation ends the coroutine instead of showing up as a scan
                // error.
                throw e
            } catch (e: Exception) {
                // Other failures stop the scan and leave scanProgress as it was at the last
                // published step.
                state.update { it.copy(isScanning = false, error = errorText(e)) }
            }
        }
    }

    /** The largest folders of the internal storage. */
    fun analyzeStorage() {
        // The job is not stored, so scan's cancel never reaches it.
        viewModelScope.launch { InternalItemsCollector(this@CleanupViewModel).collect() }
    }

    /** Cleans the selected items that aren't kept, then records the history entry. */
    private fun clean() {
        val current = state.value
        // While a clean runs, another CleanSelected is ignored.
        if (current.isCleaning) return
        // Only selected paths that are not retained are passed, each path once even when it sits
        // in several categories, e.g. a file that is both large and old.
        val items = current.scanProgress?.categories.orEmpty().flatMap { (it as CategoryResult).items }.map { it as CleanCandidate }
            .filter { it.file.path in current.selectedItems && it.file.path !in current.retainedItems }.distinctBy { it.file.path }
        // With nothing to clean, the state is left alone and no job starts.
        if (items.isEmpty()) return
        state.update { it.copy(isCleaning = true) }
        viewModelScope.launch {
            try {
                val result = cleanProcessor.clean(items)
                // History is written only after clean returns a result; if clean throws, nothing
                // is recorded.
                historyRecorder.recordCleanup(result, ArrayList(items))
                // The selection is cleared on success while the scan results stay, so the lists
                // may still show cleaned paths until the next scan.
                state.update { it.copy(isCleaning = false, cleanResult = result, selectedItems = emptySet()) }
            } catch (e: Exception) {
                // On failure the selection is kept, so the same items can be tried again.
                state.update { it.copy(isCleaning = false, error = errorText(e)) }
            }
        }
    }

    /** The smart-clean suggestions stored by the last analysis: their count and reclaimable bytes. */
    private fun paths(s: DeepAnalysisUiState, filter: (CleanCandidate) -> Boolean): Set<String> =
        s.scanProgress?.categories.orEmpty().flatMap { (it as CategoryResult).items }.map { it as CleanCandidate }
            .filter(filter).map { it.file.path }.toSet()

    /**
     * Removes the value when it is present and adds it when it is absent.
     */
    private fun <T> Set<T>.toggle(value: T) = if (value in this) this - value else this + value

    // Deselects the paths when all are selected, otherwise selects them all.
    private fun Set<String>.toggleAll(paths: Set<String>) = if (containsAll(paths)) this - paths else this + paths
}
