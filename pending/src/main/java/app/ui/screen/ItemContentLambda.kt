/*
 * Builds lazy list rows and an animated navigation destination body for Compose screens. Each row
 * function reads its UI state inside the item lambda and wraps its callbacks in remember, keyed on
 * their inputs, so recomposition reuses one action object until an input changes.
 * navHostEntryContent returns a lambda for AnimatedContent that picks the back stack entry to draw
 * and then provides that entry's owners around its content.
 */
package app.ui.screen

import android.os.Environment
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.LocalOwnersProvider
import app.clean.DeepCategoryItem
import app.clean.FileGridContext
import app.clean.FileOpener
import app.clean.VFileItem
import app.image.FileImageLoader
import app.ui.CleanupViewModel
import app.ui.DeepAnalysisUiState
import app.ui.SmartCleanUiState
import app.ui.SmartCleanViewModel
import app.ui.SuggestionItem
import app.ui2.CallbackAction
import app.ui3.NavBackStackContent
import java.io.File

// 深度分析分类列表项（已保留的项显示为分类卡片，其余显示为可选择的条目卡片）
fun LazyListScope.deepCategoryItems(
    items: List<DeepCategoryItem>,
    fileOpener: FileOpener,
    viewModel: CleanupViewModel,
    selectedPath: String,
    state: State<DeepAnalysisUiState>
) {
    items(items) { item ->
        val safetyItemId = item.safetyItem.id
        // The retained check comes first, so an id that is in both retainedItems and selectedItems
        // shows the category card and its selection is ignored.
        if (safetyItemId in state.value.retainedItems) {
            val openFileAction = remember(fileOpener, item) { ItemClickAction(fileOpener, item, 1) }
            DeepCategoryCard(item, openFileAction)
        } else {
            val isSelected = safetyItemId in state.value.selectedItems
            val toggleAction = remember(viewModel, safetyItemId) { CallbackAction(8, viewModel, safetyItemId) }
            val openFileAction2 = remember(fileOpener, item) { ItemClickAction(fileOpener, item, 2) }
            // The explain action exists only when selectedPath is non-empty; an empty path passes
            // null to the card.
            val explainAction = if (selectedPath.length > 0) {
                remember(viewModel, selectedPath, safetyItemId) { ItemActionLambda(viewModel, selectedPath, safetyItemId, 0) }
            } else {
                null
            }
            DeepCategoryItemCard(item, isSelected, toggleAction, openFileAction2, explainAction)
        }
    }
}

// 文件缩略图列表项（图片可点击预览，其它文件显示类型图标）
fun LazyListScope.thumbnailItems(
    ids: List<Long>,
    pathById: Map<Long, String>,
    indexByPath: Map<String, Int>,
    onPreview: (List<String>, Int) -> Unit,
    imagePaths: List<String>
) {
    items(ids) { id ->
        val path = pathById[id]
        // Falls back to 0 when the id has no path or the path is missing from indexByPath, so an
        // image with no index opens the preview at the first image.
        val index = path?.let { indexByPath[it] } ?: 0

        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                .then(
                    if (path != null && isImageFile(path)) {
                        // Only image files get a click handler; other files and unknown ids draw
                        // the icon with no click.
                        Modifier.clickable(
                            onClick = remember(onPreview, imagePaths, index) {
                                FileSelectAction(imagePaths, index, onPreview)
                            }
                        )
                    } else {
                        Modifier
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            if (path != null && isImageFile(path)) {
                // Crop fills the 56dp square and trims the image instead of letterboxing it.
                FileImageLoader.load(File(path), null, Modifier.fillMaxSize(), ContentScale.Crop)
            } else {
                // getFileTypeIcon receives the possibly null path, so ids without a path also
                // reach this branch.
                Icon(
                    getFileTypeIcon(path),
                    null,
                    Modifier.size(24.dp),
                    MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

// 清理建议列表项
fun LazyListScope.suggestionItems(
    items: List<SuggestionItem>,
    viewModel: SmartCleanViewModel,
    onAction: () -> Unit,
    state: State<SmartCleanUiState>,
    retainedItems: MutableState<*>
) {
    items(items) { suggestion ->
        val assetPathMap = state.value.assetPathMap
        // The same view model and suggestion are used with trailing values 0 and 1, giving two
        // separate remembered actions.
        val onDismiss = remember(viewModel, suggestion) { EventEmitAction(viewModel, suggestion, 0) }
        val onClean = remember(viewModel, suggestion) { EventEmitAction(viewModel, suggestion, 1) }
        // remember has no keys here, so each row keeps the retainedItems instance from its first
        // composition even if a different MutableState is passed later.
        val onNavigateFunction = remember { ListStateUpdater(retainedItems) }
        SuggestionCard(suggestion, assetPathMap, onDismiss, onClean, onAction, onNavigateFunction)
    }
}

// NavHost 中单个目的地的动画内容
fun navHostEntryContent(
    transitionState: SeekableTransitionState<NavBackStackEntry>,
    currentEntry: NavBackStackEntry,
    saveableStateHolder: SaveableStateHolder,
    inPredictiveBack: MutableState<Boolean>,
    visibleEntries: State<List<NavBackStackEntry>>
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { target ->
    val isCurrent = transitionState.currentState == currentEntry

    // 非当前条目时，从可见条目末尾查找与目标相同的条目
    val entry = if (!inPredictiveBack.value && !isCurrent) {
        // The list iterator starts at the end and walks backwards, so the last equal entry in the
        // visible list is chosen; if none matches, result stays null.
        val reversedItems = visibleEntries.value.listIterator(visibleEntries.value.size)
        var result: NavBackStackEntry? = null
        while (reversedItems.hasPrevious()) {
            val candidate = reversedItems.previous()
            if (candidate == target) {
                result = candidate
                break
            }
        }
        // A null result means the target is no longer visible, and nothing is drawn for it.
        result
    } else {
        // During predictive back, or when the transition's current state is currentEntry, the
        // target is used directly without searching.
        target
    }

    if (entry != null) {
        // The entry's owners are provided through saveableStateHolder before its content runs; the
        // receiver passed on is the AnimatedContentScope.
        entry.LocalOwnersProvider(saveableStateHolder) {
            NavBackStackContent(entry, this)
        }
    }
}
