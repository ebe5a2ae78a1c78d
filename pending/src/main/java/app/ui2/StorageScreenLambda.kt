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
import androidx.compose.ui.text.e_2

import android.content.Context

import java.text.SimpleDateFormat

import app.ui.BottomBarContent
import app.ui.CleanupViewModel
import app.ui.SimilarityJobs
import app.ui.SortComparator

import app.ui.screen.AnalysisItemContent
import app.ui.screen.DeepAnalysisSectionContent
import app.ui.screen.DetailsHeader
import app.ui.screen.DuplicateItemContent
import app.ui.screen.KeySelector
import app.ui.screen.LazyItemContent
import app.ui.screen.LazyItemContent3
import app.ui.screen.ModelDownloadContent
import app.ui.screen.RecommendationsHeader

import app.clean.CategoryResult
import app.clean.CleanCategory
import app.clean.DeepAnalysisScreenMode
import app.clean.DeletionSafety
import app.clean.FileClassifier
import app.clean.FileOpener
import app.clean.ScanProgress

import m.n0_2

import xb.x

/**
 * One function object serves several call sites. The constructor slots hold different types per
 * kind, and each branch casts them, so a caller passing the wrong types for its kind fails with
 * ClassCastException. Kinds 0 to 2 fill a LazyListScope; any other kind builds a content
 * transform.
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
     * Returns a ContentTransform only for the transition kind. The list-building kinds fall
     * through to Unit.
     */
    override fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> {
                val rootPath = items as String
                val expandedNodes = cache as SnapshotStateMap<String, Set<String>>
                val cachedNodes = pageState as SnapshotStateMap<String, List<DirectoryNode>>
                val loadingNodes = selection as SnapshotStateMap<String, Boolean>
                val errorNodes = context as SnapshotStateMap<String, String?>
                val scannerScope = dateFormat as x
                val isExpanded = callbacks as MutableState<Boolean>
                val scope = receiver as LazyListScope

                val flattenedList = ArrayList<FlattenedNode>()
                // The tree is flattened once per call, so the rows reflect the state maps as read
                // at this moment.
                collectVisibleNodes(cachedNodes, flattenedList, expandedNodes, rootPath)

                scope.items(flattenedList, key = e_2(11)) { node ->
                    FolderItemContent(node, expandedNodes, loadingNodes, errorNodes, scannerScope, isExpanded, cachedNodes)
                }
            }
            1 -> {
                val state = items as ScanProgress?
                val vm = cache as CleanupViewModel
                val taskState = pageState as State<BottomBarContent>
                val fo = selection as FileOpener
                val onSummaryAction = context as () -> Unit
                val onPrimaryAction = dateFormat as () -> Unit
                val onSecondaryAction = callbacks as () -> Unit
                val scope = receiver as LazyListScope

                // A null progress gives no category rows, but the threshold selector and the
                // analysis section below are still emitted.
                val results: List<CategoryResult> = state?.categories ?: emptyList()

                for (catResult in results) {
                    val category = catResult.category
                    val items_ = catResult.items

                    // Lazy list keys must be unique, so each header key embeds the category name.
                    scope.item(key = "header_${category.name}") {
                        CategoryHeader(catResult, vm, taskState)
                    }

                    val c = taskState.value
                    // The header is always shown; a category's rows appear only while it is
                    // expanded.
                    if (category !in c.expandedCategories) continue

                    if (category == CleanCategory.DUPLICATE) {
                        // Items without a group key all fall into one group under "". That group
                        // gets no header but its files are still listed.
                        val groups = items_.groupBy { it.groupKey ?: "" }
                        for ((gName, itemsList) in groups) {
                            if (gName.length > 0) {
                                scope.item(key = "dup_group_$gName") {
                                    DuplicateGroupHeader(itemsList)
                                }
                            }
                            scope.items(itemsList, key = KeySelector(3)) { file ->
                                DuplicateItemContent(file, fo, vm, gName, taskState)
                            }
                        }
                    } else if (category == CleanCategory.OLD_FILE) {
                        // Old files are grouped by their parent directory
                        val rawGrouped = items_.groupBy { it.file.path().substringBeforeLast("/") }
                        val sortedEntries = rawGrouped.entries.sortedWith(SortComparator(13))
                        for ((dirPath, dirItems) in sortedEntries) {
                            val sortedItems = dirItems.sortedWith(SortComparator(14))
                            val slashIdx = dirPath.lastIndexOf("/")
                            // For example, "/sdcard/Download" gives "Download", and a path with no
                            // slash is used as it is.
                            val dirName = if (slashIdx == -1) dirPath else dirPath.substring(slashIdx + 1, dirPath.length)
                            // The sum and the path set use the unsorted items because order does
                            // not affect them.
                            val totalSize = dirItems.sumOf { it.size }
                            val filePaths = dirItems.map { it.file.path() }.toSet()
                            // Expansion is read while the list is built, so toggling it takes
                            // effect on the next rebuild.
                            val isExpanded = taskState.value.expandedDirectories.contains(dirPath)

                            val safeCount = dirItems.count {
                                FileClassifier.classify(it) == DeletionSafety.SAFE_TO_DELETE
                            }

                            val key = "old_dir_$dirPath"
                            scope.item(key = key) {
                                AnalysisItemContent(
                                    dirName, dirPath, dirItems, totalSize,
                                    safeCount, isExpanded, filePaths, vm, taskState
                                )
                            }

                            // A directory's files are listed under its header only when that
                            // directory is expanded.
                            if (isExpanded) {
                                scope.items(sortedItems, key = KeySelector(4)) { file ->
                                    LazyItemContent(file, vm, fo, taskState)
                                }
                            }
                        }
                    } else {
                        scope.items(items_, key = KeySelector(5)) { file ->
                            LazyItemContent(file, vm, fo, taskState)
                        }
                    }
                }

                scope.item(key = "threshold_selector") {
                    ThresholdSelector(vm, taskState)
                }

                if (!taskState.value.recommendations.isEmpty()) {
                    scope.item(key = "rec_header") {
                        RecommendationsHeader()
                    }
                    val recommendations_ = taskState.value.recommendations
                    scope.items(recommendations_, key = KeySelector(6)) { recommendation ->
                        LazyItemContent3(recommendation)
                    }
                }

                if (taskState.value.smartSuggestionCount > 0) {
                    scope.item(key = "smart_suggestion_summary") {
                        ModelDownloadContent(onSummaryAction, taskState)
                    }
                }

                scope.item {
                    DeepAnalysisSectionContent(vm, onPrimaryAction, onSecondaryAction, onSummaryAction)
                }

                // A null value omits the details block. An empty list still emits the header.
                val dupAuto = taskState.value.detailItems
                if (dupAuto != null) {
                    scope.item {
                        DetailsHeader()
                    }
                    scope.items(dupAuto, key = KeySelector(2)) { detail ->
                        LazyItemContent3(detail)
                    }
                }
            }
            2 -> {
                val items_ = items as List<SimilarityJobs>
                val existingSet = cache as Set<String>
                val onSimilarToggle = pageState as (String) -> Unit
                val onSimilarDelete = selection as (List<String>) -> Unit
                val context = context as Context
                val dateFormat = dateFormat as SimpleDateFormat
                val callbacks = callbacks as DeepAnalysisScreenMode
                val scope = receiver as LazyListScope

                scope.items(items_, key = KeySelector(11)) { job ->
                    FolderItemContent(job, existingSet, onSimilarToggle, onSimilarDelete, context, dateFormat, callbacks)
                }
            }
            else -> {
                val zIndices = items as n0_2
                val recoverySnapshot = cache as t3.i_2
                val enterTransition = pageState as (AnimatedContentTransitionScope<s3.i_2>) -> EnterTransition
                val exitTransition = selection as (AnimatedContentTransitionScope<s3.i_2>) -> ExitTransition
                val sizeTransform = context as (AnimatedContentTransitionScope<s3.i_2>) -> SizeTransform
                val visibleEntries = dateFormat as State<List<s3.i_2>>
                val floatOffset = callbacks as MutableState<Boolean>
                val scope2 = receiver as AnimatedContentTransitionScope<s3.i_2>

                // Without a visible initial entry there is nothing to animate from
                if (scope2.initialState in visibleEntries.value) {
                    val entryId = scope2.initialState.f
                    // A negative index from b falls back to 0, and that 0 is also passed to d for
                    // this entry.
                    val idx = zIndices.b(entryId)
                    var prevGestureOffset: Float
                    if (idx >= 0) {
                        prevGestureOffset = zIndices.c[idx]
                    } else {
                        zIndices.d(entryId, 0.0f)
                        prevGestureOffset = 0.0f
                    }
                    // Forward moves draw above the previous entry, backward moves below it
                    if (scope2.targetState.f != scope2.initialState.f) {
                        // For example, a previous value of 2 becomes 3 when neither flag is set,
                        // and 1 otherwise. If the entry stays the same, the value is carried over
                        // unchanged.
                        if (!recoverySnapshot.c.value && !floatOffset.value) {
                            prevGestureOffset += 1.0f
                        } else {
                            prevGestureOffset -= 1.0f
                        }
                    }
                    // The target's value is stored so the next transition starts from it.
                    zIndices.d(scope2.targetState.f, prevGestureOffset)
                    return ContentTransform(
                        targetContentEnter = enterTransition(scope2),
                        initialContentExit = exitTransition(scope2),
                        targetContentZIndex = prevGestureOffset,
                        sizeTransform = sizeTransform(scope2),
                    )
                } else {
                    return EnterTransition.None togetherWith ExitTransition.None
                }
            }
        }
        return Unit
    }
}
