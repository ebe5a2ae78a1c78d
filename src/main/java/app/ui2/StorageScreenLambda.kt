/*
 * Builds one of several pieces of Compose content from a single function object, chosen by kind:
 * kinds 0 to 2 add rows to a LazyListScope, and any other kind computes a ContentTransform for
 * animated navigation between back stack entries. The seven untyped constructor slots are cast
 * differently in each branch, so the caller must pass values in the order and types the chosen
 * branch expects, or a ClassCastException follows. The list branches return Unit, while the
 * transition branch returns the transform it builds. Rows read State values and snapshot maps
 * inside their item lambdas, so they recompose when those values change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import cn.dalvator.sustream.R

import android.content.Context

import java.text.SimpleDateFormat

import app.ui.DeepAnalysisUiState
import app.ui.CleanupViewModel
import app.clean.VFileItem
import app.ui.SetOldFileThreshold

import app.clean.CleanCandidate
import app.ui.screen.deepAnalysisSectionContent
import app.ui.screen.ActionCallbackInvoker
import app.ui.screen.DeepCategoryCard
import app.ui.screen.DeepDirectorySizeRow
import app.ui.screen.DeepDuplicateGroupHeader
import app.ui.screen.DeepOldFileThresholdSelector
import app.ui.screen.DeepRecommendationRow
import app.ui.screen.DeepRetainedItemRow
import app.ui.screen.DeepScannedItemRow
import app.ui.screen.EventEmitAction2
import app.ui.screen.ItemActionLambda
import app.ui.screen.ItemEventAction
import app.ui.screen.ItemEventDispatcher
import app.ui.screen.OldFileDirGroupHeader
import app.ui.screen.OldFileItemRow
import app.ui.screen.SmartSuggestionSummaryCard

import app.clean.CategoryResult
import app.clean.CleanCategory
import app.clean.SelectionMode
import app.clean.DeletionSafety
import app.clean.FileClassifier
import app.clean.FileOpener
import app.clean.ScanProgress

import androidx.collection.MutableObjectFloatMap
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator

import kotlinx.coroutines.CoroutineScope

/**
 * kind picks the branch of invoke, and any value other than 0, 1 or 2 falls through to the
 * navigation transition branch.
 */
class StorageScreenLambda(
    val items: Any?,
    val cache: Any?,
    val pageState: Any?,
    val selection: Any?,
    val context: Any?,
    val dateFormat: Any?,
    val callbacks: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * receiver is the scope the branch draws into: a LazyListScope for kinds 0 to 2 and an
     * AnimatedContentTransitionScope over NavBackStackEntry for every other kind.
     */
    override fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> {
                val rootPath = items as String
                val expandedNodes = cache as SnapshotStateMap<String, Boolean>
                val cachedNodes = pageState as SnapshotStateMap<String, List<TreeNode>>
                val loadingNodes = selection as SnapshotStateMap<String, Boolean>
                val errorNodes = context as SnapshotStateMap<String, Boolean>
                val scannerScope = dateFormat as CoroutineScope
                val isExpanded = callbacks as MutableState<String?>
                val scope = receiver as LazyListScope

                // The flat list is rebuilt on every invoke from the cached children and expansion
                // flags, starting at rootPath, and it then supplies the rows.
                val flattenedList = ArrayList<TreeNode>()
                collectVisibleNodes(cachedNodes, flattenedList, expandedNodes, rootPath)

                // Keying rows by absolutePath keeps each row's identity when nodes above it expand
                // or collapse, and it relies on paths being unique because a lazy list rejects
                // duplicate keys.
                scope.items(flattenedList.size, key = { flattenedList[it].absolutePath }) {
                    FolderItemContent(flattenedList, expandedNodes, loadingNodes, errorNodes, scannerScope, isExpanded, cachedNodes)(this, it)
                }
            }
            1 -> {
                val state = items as ScanProgress?
                val vm = cache as CleanupViewModel
                val taskState = pageState as State<DeepAnalysisUiState>
                val fo = selection as FileOpener
                val onSummaryAction = context as () -> Unit
                val onPrimaryAction = dateFormat as () -> Unit
                val onSecondaryAction = callbacks as () -> Unit
                val scope = receiver as LazyListScope

                // A null progress gives an empty category list, so only the threshold selector and
                // the trailing sections below are emitted.
                val results: List<CategoryResult> = state?.categories.orEmpty().map { it as CategoryResult }

                for (catResult in results) {
                    val category = catResult.category
                    val items_ = catResult.items.map { it as CleanCandidate }

                    scope.item(key = "header_${category.name}") {
                        // The header shows the category as fully selected when every item path is
                        // selected, so a category with no items counts as fully selected because
                        // containsAll of an empty set is true.
                        val paths = items_.map { it.file.path }.toSet()
                        val selected = taskState.value.selectedItems
                        DeepCategoryCard(
                            catResult, selected.containsAll(paths), selected, category.name in taskState.value.expandedCategories,
                            ItemEventAction(vm, catResult, 0), ItemEventAction(vm, catResult, 1),
                        )
                    }

                    // Expansion is read once while the list is built, so a collapsed category
                    // still gets its header card but none of its item rows.
                    val c = taskState.value
                    if (category.name !in c.expandedCategories) continue

                    if (category == CleanCategory.DUPLICATE) {
                        // Items without a reason all fall into the group with an empty name.
                        val groups = items_.groupBy { it.reason ?: "" }
                        for ((gName, itemsList) in groups) {
                            // Only named groups get a header, and their rows also get the extra
                            // per-group action that the empty-name group does not.
                            if (gName.length > 0) {
                                scope.item(key = "dup_group_$gName") {
                                    DeepDuplicateGroupHeader(itemsList.first().file.name, itemsList.size, itemsList.sumOf { it.size })
                                }
                            }
                            // Each row is drawn either as a retained item or as a selectable
                            // scanned item, depending on whether its path is currently in
                            // retainedItems.
                            scope.items(itemsList, key = { "dup_" + it.file.path }) { file ->
                                if (file.file.path in taskState.value.retainedItems) {
                                    DeepRetainedItemRow(file, ActionCallbackInvoker(fo, file, 1))
                                } else {
                                    DeepScannedItemRow(
                                        file, file.file.path in taskState.value.selectedItems, EventEmitAction2(vm, file, 0),
                                        ActionCallbackInvoker(fo, file, 2), if (gName.isNotEmpty()) ItemActionLambda(vm, gName, file.file.path, 0) else null,
                                    )
                                }
                            }
                        }
                    } else if (category == CleanCategory.OLD_FILE) {
                        // Old files are grouped by their parent directory
                        val rawGrouped = items_.groupBy { it.file.path.substringBeforeLast("/") }
                        // substringBeforeLast returns the whole path when it has no slash.
                        // Directories are then ordered by their total size, largest first; for
                        // example, groups totalling 60 and 90 are shown as 90 and then 60.
                        val sortedEntries = rawGrouped.entries.sortedByDescending { e -> e.value.sumOf { it.size } }
                        for ((dirPath, dirItems) in sortedEntries) {
                            val sortedItems = dirItems.sortedByDescending { it.size }
                            val slashIdx = dirPath.lastIndexOf("/")
                            // The display name is the last path segment, so "/sdcard/Download"
                            // gives "Download", and a path with no slash is used as it stands.
                            val dirName = if (slashIdx == -1) dirPath else dirPath.substring(slashIdx + 1, dirPath.length)
                            val totalSize = dirItems.sumOf { it.size }
                            val filePaths = dirItems.map { it.file.path }.toSet()
                            // This expansion flag decides both what the header shows and whether
                            // the file rows below it are emitted at all.
                            val isExpanded = taskState.value.expandedOldFileDirs.contains(dirPath)

                            // safeCount counts the directory's files that FileClassifier rates
                            // SAFE_TO_DELETE, and the header receives it along with the full file
                            // count.
                            val safeCount = dirItems.count {
                                FileClassifier.classify(it) == DeletionSafety.SAFE_TO_DELETE
                            }

                            // The "old_dir_" and "old_" prefixes keep directory headers and file
                            // rows from colliding with each other or with keys in other sections.
                            val key = "old_dir_$dirPath"
                            scope.item(key = key) {
                                OldFileDirGroupHeader(
                                    dirName, dirPath, dirItems.size, totalSize,
                                    safeCount, isExpanded, taskState.value.selectedItems, filePaths,
                                    ItemEventDispatcher(vm, dirPath, 0), ItemEventDispatcher(vm, dirPath, 1),
                                )
                            }

                            if (isExpanded) {
                                scope.items(sortedItems, key = { "old_" + it.file.path }) { file ->
                                    OldFileItemRow(
                                        file, FileClassifier.classify(file), file.file.path in taskState.value.selectedItems,
                                        EventEmitAction2(vm, file, 0), ActionCallbackInvoker(fo, file, 3),
                                    )
                                }
                            }
                        }
                    } else {
                        // Categories other than duplicates and old files list their items flat, in
                        // the order given, keyed by the category name followed by the path.
                        scope.items(items_, key = { category.name + it.file.path }) { file ->
                            DeepScannedItemRow(
                                file, file.file.path in taskState.value.selectedItems,
                                EventEmitAction2(vm, file, 0), ActionCallbackInvoker(fo, file, 4),
                            )
                        }
                    }
                }

                // The threshold selector is always emitted, even when there is no scan progress,
                // and a change is sent to the view model as SetOldFileThreshold.
                scope.item(key = "threshold_selector") {
                    DeepOldFileThresholdSelector(taskState.value.oldFileThreshold) { vm.handleAction(SetOldFileThreshold(it)) }
                }

                if (!taskState.value.recommendations.isEmpty()) {
                    scope.item(key = "rec_header") {
                        Text(stringResource(R.string.deep_analysis_smart_recommend), style = MaterialTheme.typography.titleSmall)
                    }
                    val recommendations_ = taskState.value.recommendations
                    // Recommendation rows have no key, so their identity follows their position in
                    // the list.
                    scope.items(recommendations_) { recommendation ->
                        DeepRecommendationRow(recommendation)
                    }
                }

                // The summary card appears only for a positive suggestion count, and its action
                // uses the same callback that is passed into the section content below.
                if (taskState.value.smartSuggestionCount > 0) {
                    scope.item(key = "smart_suggestion_summary") {
                        SmartSuggestionSummaryCard(taskState.value.smartSuggestionCount, taskState.value.smartReclaimableSpace, onSummaryAction)
                    }
                }

                scope.item {
                    deepAnalysisSectionContent(vm, onPrimaryAction, onSecondaryAction, onSummaryAction)(this)
                }

                // The storage analysis title and its directory rows are added only when the
                // analysis is non-null.
                val dupAuto = taskState.value.storageAnalysis
                if (dupAuto != null) {
                    scope.item {
                        Text(stringResource(R.string.deep_analysis_storage_analysis), style = MaterialTheme.typography.titleSmall)
                    }
                    scope.items(dupAuto) { detail ->
                        DeepDirectorySizeRow(detail)
                    }
                }
            }
            2 -> {
                val items_ = items as List<VFileItem>
                val existingSet = cache as Set<String>
                val onSimilarToggle = pageState as (VFileItem) -> Unit
                val onSimilarDelete = selection as (VFileItem) -> Unit
                val context = context as Context
                val dateFormat = dateFormat as SimpleDateFormat
                val callbacks = callbacks as SelectionMode
                val scope = receiver as LazyListScope

                // Rows are addressed by index with no key, so identity follows position, and every
                // row shares the same set, callbacks, formatter and selection mode.
                scope.items(items_.size) {
                    FolderItemContent(items_, existingSet, onSimilarToggle, onSimilarDelete, context, dateFormat, callbacks)(this, it)
                }
            }
            else -> {
                // The map keeps a z-index for each back stack entry id and persists across
                // transitions, so each new entry's z-index is derived from the one before it.
                val zIndices = items as MutableObjectFloatMap<String>
                val recoverySnapshot = cache as ComposeNavigator
                val enterTransition = pageState as (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition
                val exitTransition = selection as (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition
                val sizeTransform = context as (AnimatedContentTransitionScope<NavBackStackEntry>) -> SizeTransform
                val visibleEntries = dateFormat as State<List<NavBackStackEntry>>
                val floatOffset = callbacks as MutableState<Boolean>
                val scope2 = receiver as AnimatedContentTransitionScope<NavBackStackEntry>

                // Without a visible initial entry there is nothing to animate from
                if (scope2.initialState in visibleEntries.value) {
                    val entryId = scope2.initialState.id
                    // An initial entry with no stored z-index is recorded at 0 before the target's
                    // value is derived from it.
                    val idx = zIndices.findKeyIndex(entryId)
                    var prevGestureOffset: Float
                    if (idx >= 0) {
                        prevGestureOffset = zIndices.values[idx]
                    } else {
                        zIndices.set(entryId, 0.0f)
                        prevGestureOffset = 0.0f
                    }
                    // Forward moves draw above the previous entry, backward moves below it
                    if (scope2.targetState.id != scope2.initialState.id) {
                        // The z-index goes up by one only when the navigator is not popping and
                        // the flag is false, and it goes down by one otherwise; for example, an
                        // initial entry at 2 gives a target at 3 when pushing and at 1 when
                        // popping. When the target and initial ids are equal, the target keeps the
                        // same value.
                        if (!recoverySnapshot.isPop.value && !floatOffset.value) {
                            prevGestureOffset += 1.0f
                        } else {
                            prevGestureOffset -= 1.0f
                        }
                    }
                    // Storing the target's value lets the next transition from that entry continue
                    // the count from this value.
                    zIndices.set(scope2.targetState.id, prevGestureOffset)
                    return ContentTransform(
                        targetContentEnter = enterTransition(scope2),
                        initialContentExit = exitTransition(scope2),
                        targetContentZIndex = prevGestureOffset,
                        sizeTransform = sizeTransform(scope2),
                    )
                } else {
                    // The empty transform swaps content with no animation.
                    return EnterTransition.None togetherWith ExitTransition.None
                }
            }
        }
        // Kinds 0 to 2 only add items to the scope, so they return Unit.
        return Unit
    }
}
