/*
 * Keeps the similar-image screen's state in one MutableStateFlow and changes it only by copying
 * the state inside update blocks. start and StartScan launch their work in viewModelScope through
 * coroutine classes that are handed this ViewModel, while measureStorage and awaitIndexing are
 * suspend helpers that report progress through statusText. updateGroups installs a new group list:
 * it drops repeated keys, then derives the filtered list, counts and reclaimable bytes from the
 * active filter. handleAction turns each SelectionAction into a state edit, a save through the
 * group manager, or a launched delete job. The collaborators are lazy, so none is built until
 * first used.
 */
package app.ui

import android.os.Environment
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import cn.dalvator.sustream.R
import cn.dalvator.sustream.SuStreamApplication
import app.documents.LocalFile
import app.factory.MediaComponents
import app.index.IndexScheduler
import clustering.MediaDuplicateFinder
import clustering.MediaScanner
import clustering.SimilarityGroupManager
import clustering.SimilarityGroupResult
import clustering.SimilarityGroupType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SimilarImageViewModel(
    @JvmField val app: SuStreamApplication,
) : ViewModel() {

    /**
     * The container and its parts are read on first access, not when the ViewModel is created.
     */
    @JvmField val folderState: Lazy<MediaComponents> = lazy { ServiceProvider2(this, 0).invoke() as MediaComponents }
    /**
     * Each collaborator comes from ServiceProvider2 with its own index and is cast to the expected
     * type, so a wrong index fails with ClassCastException on first access.
     */
    @JvmField val progressState: Lazy<MediaDuplicateFinder> = lazy { ServiceProvider2(this, 1).invoke() as MediaDuplicateFinder }
    val groupManager: SimilarityGroupManager by lazy { ServiceProvider2(this, 2).invoke() as SimilarityGroupManager }
    @JvmField val counterState: Lazy<IndexScheduler> = lazy { ServiceProvider2(this, 3).invoke() as IndexScheduler }
    val mediaScanner: MediaScanner by lazy { ServiceProvider2(this, 4).invoke() as MediaScanner }

    /**
     * The screen starts with no groups, zero counts, no flags set, empty status text, every filter
     * off, nothing selected or expanded, and no result or error.
     */
    val uiState = MutableStateFlow(
        SimilarImageUiState(
            emptyList(), emptyList(), 0, 0L, 0, false, false, false, "",
            SimilarImageFilter(false, false, false, null), emptySet(), emptySet(), null, null,
        )
    )

    var started = false
        private set

    fun start() {
        // Loading the stored groups runs at most once per ViewModel; scans go through StartScan.
        if (started) return
        started = true
        viewModelScope.launch { SimilarImageScanCoroutine(0, 0, this@SimilarImageViewModel).run() }
    }

    /** Walks the storage into the media index; returns the files scanned and the new ones. */
    suspend fun measureStorage(): Pair<Int, Int> {
        val root = Environment.getExternalStorageDirectory()
        // A missing storage root reports zero scanned and zero new files without scanning.
        if (!root.exists()) return Pair(0, 0)
        // The progress callback overwrites statusText with the raw scanned count each time it
        // fires.
        val stats = mediaScanner.scanTree(LocalFile(root)) { scanned ->
            uiState.update {
                it.copy(statusText = scanned.toString())
            }
        }
        return Pair(stats.scannedFiles, stats.newFiles)
    }

    // Poll the one-time media index work until it is gone or has finished.
    suspend fun awaitIndexing(totalImages: Int) {
        val workManager = WorkManager.getInstance(app)
        val uniqueWorkName = "media_index_one_time"
        // One second passes before the first query, and after that each poll is one second apart.
        delay(1000)
        while (true) {
            // The future's get() blocks, so the lookup runs on the IO dispatcher rather than the
            // caller's thread.
            val workInfos = withContext(Dispatchers.IO) {
                workManager
                    .getWorkInfosForUniqueWork(uniqueWorkName)
                    .get()
            }
            // When no work exists under the unique name, waiting ends at once.
            val workInfo = workInfos.firstOrNull() ?: return
            val progress = workInfo.progress

            when (workInfo.state) {
                WorkInfo.State.RUNNING -> {
                    val processed = progress.getInt("processed", 0)
                    // The total falls back to the caller's image count when the worker has not
                    // published one.
                    val total = progress.getInt("total", totalImages)
                    uiState.update {
                        it.copy(statusText = app.getString(R.string.similar_image_status_indexing_progress, processed, total))
                    }
                }

                WorkInfo.State.SUCCEEDED -> {
                    return
                }

                // Failure and cancellation end the wait the same way as success, so callers cannot
                // tell them apart from this method.
                WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> {
                    return
                }

                else -> {}
            }
            delay(1000)
        }
    }

    fun updateGroups(result: List<SimilarityGroupResult>) {
        // The first group with a given key wins; for keys a, b, a, the second a is logged and
        // dropped.
        val seenGroupIds = HashSet<String>(result.size)
        // 按 groupId 去重，重复的分组记录后丢弃
        val verified = ArrayList<SimilarityGroupResult>(result.size)
        for (group in result) {
            val id = group.key()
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
        // The derived fields are rebuilt from the current filter so they never disagree with
        // allGroups after a reload.
        uiState.update { state ->
            val filtered = filterGroups(verified, state.filter)
            val count = filtered.size
            val reclaimable = totalGroupSize(filtered)
            // Confidence is inclusive at 0.9: a score of 0.9 counts, 0.89 does not.
            val highConf = filtered.count { it.scoreSummary >= 0.9f }
            state.copy(
                allGroups = verified,
                filteredGroups = filtered,
                groupCount = count,
                reclaimableSpace = reclaimable,
                highConfidenceCount = highConf,
            )
        }
    }

    private fun filterGroups(
        groups: List<SimilarityGroupResult>,
        filter: SimilarImageFilter,
    ): ArrayList<SimilarityGroupResult> {
        val filtered = ArrayList<SimilarityGroupResult>()
        // Every enabled filter must pass, so filters combine with AND; a null directory filter
        // adds no directory condition.
        for (group in groups) {
            if (filter.nearDuplicateOnly && group.groupType != SimilarityGroupType.NEAR_DUPLICATE) continue
            // The screenshot and directory filters keep a group if at least one member matches,
            // not all.
            if (filter.screenshotOnly && group.members.none { it.asset.isScreenshot }) continue
            if (filter.highConfidenceOnly && group.scoreSummary < 0.9f) continue
            if (filter.directoryFilter != null && group.members.none { it.asset.bucket == filter.directoryFilter }) continue
            filtered.add(group)
        }
        return filtered
    }

    private fun totalGroupSize(groups: List<SimilarityGroupResult>): Long {
        // Only members not marked as recommended keeps count; a group of 2, 3 and 5 MB keeping the
        // 5 MB file adds 5 MB.
        return groups.sumOf { group ->
            group.members.filter { !it.recommendedKeep }.sumOf { it.asset.size }
        }
    }

    fun handleAction(action: SelectionAction) {
        when (action) {
            is StartScan -> {
                // A scan already in progress makes this action a no-op.
                if (!uiState.value.isScanning) {
                    viewModelScope.launch { SimilarScanCoroutine(this@SimilarImageViewModel).run() }
                }
            }

            is ToggleGroupExpand -> {
                uiState.update { state ->
                    val expanded = state.expandedGroupIds.toMutableSet()
                    if (action.groupId in expanded) expanded.remove(action.groupId)
                    else expanded.add(action.groupId)
                    state.copy(expandedGroupIds = expanded)
                }
            }

            is ToggleItemSelection2 -> {
                uiState.update { state ->
                    val selected = state.selectedItemIds.toMutableSet()
                    if (action.assetId in selected) selected.remove(action.assetId)
                    else selected.add(action.assetId)
                    state.copy(selectedItemIds = selected)
                }
            }

            is SelectGroupNonRetained -> {
                uiState.update { state ->
                    val group = state.filteredGroups.find { it.key() == action.groupId }
                    if (group != null) {
                        val nonRec = group.members
                            .filter { !it.recommendedKeep }
                            .map { it.asset.id }
                            .toSet()
                        // Non-retained members are added to the current selection rather than
                        // replacing it.
                        state.copy(selectedItemIds = state.selectedItemIds + nonRec)
                    } else state
                }
            }

            is DeselectGroup -> {
                uiState.update { state ->
                    val group = state.filteredGroups.find { it.key() == action.groupId }
                    if (group != null) {
                        // All members are removed, including the retained one, so a manually
                        // selected keeper is also cleared.
                        val allIds = group.members.map { it.asset.id }.toSet()
                        state.copy(selectedItemIds = state.selectedItemIds - allIds)
                    } else state
                }
            }

            is SelectAllNonRetained -> {
                uiState.update { state ->
                    val allNonRec = state.filteredGroups
                        .flatMap { g -> g.members.filter { !it.recommendedKeep } }
                        .map { it.asset.id }
                    // The selection is replaced, not extended, so items chosen outside the
                    // filtered groups are dropped.
                    state.copy(selectedItemIds = allNonRec.toSet())
                }
            }

            is DeselectAll -> {
                uiState.update { it.copy(selectedItemIds = emptySet()) }
            }

            is SetRetained -> {
                viewModelScope.launch {
                    // The group list is read when the coroutine runs, then saved before the UI is
                    // updated, so the screen reflects what was persisted.
                    val groups = markRecommended(uiState.value.allGroups, action.groupId, action.assetId)
                    groupManager.saveGroups(groups)
                    updateGroups(groups)
                }
            }

            is CleanSelected -> {
                val state = uiState.value
                if (!state.isCleaning && state.selectedItemIds.isNotEmpty()) {
                    // The job receives the state snapshot taken here, so selection changes made
                    // after this point do not affect what it deletes.
                    viewModelScope.launch { DeleteSimilarImagesJob(this@SimilarImageViewModel, state).run() }
                }
            }

            is FilterChange -> {
                uiState.update { state ->
                    val filtered = filterGroups(state.allGroups, action.filter)
                    val count = filtered.size
                    val reclaimable = totalGroupSize(filtered)
                    val highConf = filtered.count { it.scoreSummary >= 0.9f }
                    state.copy(
                        filteredGroups = filtered,
                        groupCount = count,
                        reclaimableSpace = reclaimable,
                        highConfidenceCount = highConf,
                        filter = action.filter,
                    )
                }
            }

            is DismissResult -> {
                uiState.update { it.copy(cleanResult = null) }
            }

            is DismissError -> {
                uiState.update { it.copy(error = null) }
            }
        }
    }
}
