package app.ui

import android.os.Environment
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import cn.dalvator.sustream.R
import cn.dalvator.sustream.SuStreamApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SimilarImageViewModel(
    private val app: SuStreamApplication,
) : ViewModel() {

    /**
     * Both managers are built on first access, not when the ViewModel is created.
     */
    private val folderCreationManager: FolderCreationManager by lazy { FolderCreationManager(app) }
    private val progressTracker: SimilarityScanProgressTracker by lazy { SimilarityScanProgressTracker(app) }

    private val scanState: SimilarityScanStateManager by lazy {
        SimilarityScanStateManager(app)
    }

    private val counter: AdvancedSimilarityCounter by lazy {
        val bitCounter = SimilarityBitCounter()
        val phaseCalc = ClockLutPhaseCalculator()
        val fftFilter = PhaseAdjusterFfT()
        AdvancedSimilarityCounter(bitCounter, phaseCalc, fftFilter)
    }

    private val compareEngine: SimilarityCompareEngine by lazy {
        SimilarityCompareEngine(counter)
    }

    private val _uiState = MutableStateFlow(
        SimilarImageUiState(
            emptyList(), emptyList(), 0, 0L, 0, false, false, false, "",
            SimilarImageFilter(false, false, false, null), emptySet(), emptySet(), null, null,
        )
    )
    val uiState: StateFlow<SimilarImageUiState> = _uiState.asStateFlow()

    var started = false
        private set

    fun start() {
        // The automatic scan runs at most once per ViewModel; later scans go through StartScan.
        if (started) return
        started = true
        viewModelScope.launch {
            runAutoScan()
        }
    }

    private suspend fun runAutoScan() {
        _uiState.update {
            it.copy(isScanning = true, isLoading = true)
        }
        try {
            // Waits for the one-time media index to settle first; 0 is only the fallback total
            // shown if the work reports none.
            awaitIndexing(0)
            // Only the file count feeds the progress tracker; the directory count is dropped.
            val (totalFiles, _) = measureStorage()
            progressTracker.markRunning(totalFiles)
            val result = scanState.scanIncremental(
                null,
            ) { p, done, total ->
                _uiState.update {
                    it.copy(statusText = "$p $done/$total")
                }
                progressTracker.updateProgress(p, done, total)
            }
            progressTracker.markCompleted()
            updateGroups(result.merge())
            _uiState.update {
                it.copy(isScanning = false, isLoading = false)
            }
        } catch (e: CancellationException) {
            _uiState.update {
                it.copy(isScanning = false, isLoading = false)
            }
        } catch (e: Exception) {
            _uiState.update {
                it.copy(isScanning = false, isLoading = false, errorMessage = e.message)
            }
        }
    }

    private suspend fun measureStorage(): Pair<Int, Int> {
        val root = Environment.getExternalStorageDirectory()
        // With no external storage root the scan starts with a total of zero files instead of
        // failing.
        if (!root.exists()) return Pair(0, 0)
        val rootDir = LocalFile(root)
        val stats = compareEngine.scanTree(rootDir) { scanned, _ ->
            _uiState.update {
                it.copy(statusText = scanned.toString())
            }
        }
        return Pair(stats.fileCount, stats.dirCount)
    }

    // Poll the one-time media index work until it is gone or has finished.
    private suspend fun awaitIndexing(totalImages: Int) {
        val workManager = WorkManager.getInstance(app)
        val uniqueWorkName = "media_index_one_time"
        // The first poll comes one second after the call, and later polls are one second apart.
        delay(1000)
        while (true) {
            val workInfos = workManager
                .getWorkInfosForUniqueWork(uniqueWorkName)
                .get()
            // No work under this name means there is nothing to wait for.
            val workInfo = workInfos.firstOrNull() ?: return
            val progress = workInfo.progress

            // ENQUEUED and BLOCKED fall through and keep polling.
            when (workInfo.state) {
                WorkInfo.State.RUNNING -> {
                    val processed = progress.getInt("processed", 0)
                    val total = progress.getInt("total", totalImages)
                    _uiState.update {
                        it.copy(statusText = app.getString(R.string.similar_image_status_indexing_progress, processed, total))
                    }
                }

                WorkInfo.State.SUCCEEDED -> {
                    return
                }

                // A failed or cancelled index also ends the wait, so the scan goes on without an
                // error.
                WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> {
                    return
                }

                else -> {}
            }
            delay(1000)
        }
    }

    private fun updateGroups(result: List<SimilarityGroupResult>) {
        val seenGroupIds = HashSet<String>(result.size)
        // 按 groupId 去重，重复的分组记录后丢弃
        val verified = ArrayList<SimilarityGroupResult>(result.size)
        for (group in result) {
            val id = group.key()
            // The first group with a given key is kept; later ones with that key are only logged.
            if (seenGroupIds.add(id)) {
                verified.add(group)
            } else {
                Log.w(
                    "SimilarImageVM",
                    "丢弃重复 groupId 的分组: groupId=$id, type=${group.groupType}, " +
                    "anchor=${group.anchorAssetId}, members=${group.members.size}",
                )
            }
        }
        // Filtering runs inside update, so it uses the filter current when the state is written;
        // groups keeps every verified group so a later ApplyFilter can widen the view again.
        _uiState.update { state ->
            val filtered = filterGroups(verified, state.filter)
            val count = filtered.size
            val reclaimable = totalGroupSize(filtered)
            // Same 0.9 threshold as highConfidenceOnly, and inclusive: 0.9 counts as high
            // confidence.
            val highConf = filtered.count { it.scoreSummary >= 0.9f }
            state.copy(
                groups = verified,
                filteredGroups = filtered,
                groupCount = count,
                totalReclaimableSpace = reclaimable,
                highConfidenceCount = highConf,
            )
        }
    }

    private fun filterGroups(
        groups: List<SimilarityGroupResult>,
        filter: SimilarImageFilter,
    ): ArrayList<SimilarityGroupResult> {
        val filtered = ArrayList<SimilarityGroupResult>()
        // Every enabled condition must hold; the screenshot and directory checks pass if any one
        // member matches.
        for (group in groups) {
            if (filter.nearDuplicateOnly && group.groupType != GroupType.NEAR_DUPLICATE) continue
            if (filter.screenshotOnly && group.members.none { it.image.isScreenshot }) continue
            if (filter.highConfidenceOnly && group.scoreSummary < 0.9f) continue
            if (filter.directoryFilter != null && group.members.none { it.image.bucket == filter.directoryFilter }) continue
            filtered.add(group)
        }
        return filtered
    }

    private fun totalGroupSize(groups: List<SimilarityGroupResult>): Long {
        // Members with recommendedKeep never count. Example: members of 4 MB (kept), 3 MB and 1 MB
        // give 4 MB.
        return groups.sumOf { group ->
            group.members.filter { !it.recommendedKeep }.sumOf { it.image.size }
        }
    }

    fun handleAction(action: SimilarImageAction) {
        when (action) {
            is SimilarImageAction.StartScan -> {
                // Ignored while a scan is running, unlike start(), which only ever runs once.
                if (!_uiState.value.isScanning) {
                    viewModelScope.launch { runAutoScan() }
                }
            }

            is SimilarImageAction.ToggleGroupExpand -> {
                _uiState.update { state ->
                    val expanded = state.expandedGroupIds.toMutableSet()
                    if (action.groupId in expanded) expanded.remove(action.groupId)
                    else expanded.add(action.groupId)
                    state.copy(expandedGroupIds = expanded)
                }
            }

            is SimilarImageAction.ToggleItemSelection -> {
                _uiState.update { state ->
                    val selected = state.selectedItemIds.toMutableSet()
                    if (action.assetId in selected) selected.remove(action.assetId)
                    else selected.add(action.assetId)
                    state.copy(selectedItemIds = selected)
                }
            }

            is SimilarImageAction.SelectGroupNonRecommended -> {
                _uiState.update { state ->
                    val group = state.filteredGroups.find { it.key() == action.groupId }
                    if (group != null) {
                        val nonRec = group.members
                            .filter { !it.recommendedKeep }
                            .map { it.image.id }
                            .toSet()
                        // Adds to the existing selection rather than replacing it.
                        state.copy(selectedItemIds = state.selectedItemIds + nonRec)
                    } else state
                }
            }

            is SimilarImageAction.DeselectGroup -> {
                _uiState.update { state ->
                    val group = state.filteredGroups.find { it.key() == action.groupId }
                    if (group != null) {
                        val allIds = group.members.map { it.image.id }.toSet()
                        // Removes every member, including recommended ones that were picked by
                        // hand.
                        state.copy(selectedItemIds = state.selectedItemIds - allIds)
                    } else state
                }
            }

            is SimilarImageAction.SelectAllRecommended -> {
                _uiState.update { state ->
                    val allNonRec = state.filteredGroups
                        .flatMap { g -> g.members.filter { !it.recommendedKeep } }
                        .map { it.image.id }
                    // Replaces the whole selection; members of groups hidden by the filter are
                    // left out.
                    state.copy(selectedItemIds = allNonRec.toSet())
                }
            }

            is SimilarImageAction.DeselectAll -> {
                _uiState.update { it.copy(selectedItemIds = emptySet()) }
            }

            is SimilarImageAction.SetRetained -> {
                viewModelScope.launch { scanState.setRetained(action.groupId, action.assetId) }
            }

            is SimilarImageAction.CleanSelected -> {
                // The id set is read before the coroutine starts, so later toggles do not change
                // what gets deleted.
                val state = _uiState.value
                if (!state.isCleaning && state.selectedItemIds.isNotEmpty()) {
                    viewModelScope.launch { scanState.deleteAssets(state.selectedItemIds) }
                }
            }

            is SimilarImageAction.ApplyFilter -> {
                _uiState.update { state ->
                    val filtered = filterGroups(state.groups, action.filter)
                    val count = filtered.size
                    val reclaimable = totalGroupSize(filtered)
                    val highConf = filtered.count { it.scoreSummary >= 0.9f }
                    state.copy(
                        filteredGroups = filtered,
                        groupCount = count,
                        totalReclaimableSpace = reclaimable,
                        highConfidenceCount = highConf,
                        filter = action.filter,
                    )
                }
            }

            is SimilarImageAction.DismissResult -> {
                _uiState.update { it.copy(cleanResult = null) }
            }

            is SimilarImageAction.DismissError -> {
                _uiState.update { it.copy(errorMessage = null) }
            }
        }
    }
}
