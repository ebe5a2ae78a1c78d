/*
 * Compose UI for a basic file cleaner, driven entirely by the CleanerUiState that VaultViewModel
 * exposes. BasicCleanerScreen collects that state and shows the scan view while no cleanResult
 * exists, then the result view once one does. The scan view reads scanProgress for the running
 * totals, the category cards and the per-file rows. It uses the file paths in selectedPaths for
 * the checked state and expandedCategories for what is open. User actions are not stored locally:
 * card taps, toggles and row checkboxes go through action objects bound to the view model, and
 * clean, reset and rescan are sent as onEvent calls.
 */
package app.ui.screen

import app.ui2.CallbackAction
import android.text.format.Formatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.clean.CleanCategory
import app.ui.CleanResult
import app.clean.CategoryResult
import app.clean.CleanCandidate
import app.clean.FileOpener
import app.ui.CleanSelected
import app.ui.CleanerUiState
import app.ui.ResetEvent
import app.ui.StartScan
import app.ui.VaultViewModel
import theme.LocalDimens
import cn.dalvator.sustream.R

/**
 * Reads only the state passed in and forwards every action outward. The progress row appears only
 * while scanning, but the reclaimable headline always shows, reading 0 bytes when scanProgress is
 * null. The list is weighted so that it takes the leftover height, which keeps the clean button
 * pinned below it.
 */
@Composable
fun ScanContent(
    viewModel: VaultViewModel,
    state: CleanerUiState,
    modifier: Modifier
) {
    val progress = state.scanProgress
    val isScanning = state.isScanning

    val context = LocalContext.current
    // The FileOpener is remembered, so recompositions reuse one instance built from the current
    // context; it is used only when a file row's name area is tapped.
    val fileOpener = remember { FileOpener(context) }
    val dims = LocalDimens.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (isScanning) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())

            // 扫描进度文本
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dims.horizontalPadding,
                        vertical = dims.verticalPadding,
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // While no progress or current category has been reported, scanningText is null
                // and the string is formatted with an empty argument instead.
                val scanningText = progress?.currentCategory?.basicDisplayNameRes()
                Text(
                    text = stringResource(R.string.basic_cleaner_scanning, scanningText ?: ""),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // Adds up the item counts of every category reported so far, so categories holding
                // 3 and 5 candidates show 8 found; with no progress the count is 0.
                val foundCount = progress?.categories?.sumOf { (it as CategoryResult).items.size } ?: 0
                Text(
                    text = stringResource(R.string.basic_cleaner_found_items, foundCount),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        // 可回收空间概览
        Text(
            text = Formatter.formatFileSize(context, progress?.totalReclaimable ?: 0L),
            style = MaterialTheme.typography.headlineLarge,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = dims.horizontalPadding, vertical = dims.sectionPadding)
        )
        Text(
            text = stringResource(R.string.basic_cleaner_reclaimable),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(horizontal = dims.horizontalPadding)
        )

        Spacer(Modifier.height(dims.spacing))

        // 分类列表
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(dims.spacing),
        ) {
            // Each category adds one card item and, when expanded, one row item per candidate to
            // the same LazyColumn, so a category's rows scroll directly beneath its card.
            progress?.categories?.forEach { category ->
                category as CategoryResult
                val categoryItems = category.items.map { it as CleanCandidate }

                // Expansion is looked up by the category's enum value, so opening or closing a
                // card is decided by the view model updating expandedCategories, not by this
                // composable.
                val expanded = category.category in state.expandedCategories
                item {
                    // The action built with 0 becomes the card's click handler and the one built
                    // with 1 its checkbox handler; both are remembered per viewModel and category
                    // pair, so the same objects survive recomposition until either changes. The
                    // card's clean callback sends the same CleanSelected event as the bottom
                    // button.
                    BasicCategoryCard(
                        category = category,
                        expanded = expanded,
                        selectedItems = state.selectedPaths,
                        onClick = remember(viewModel, category) { ResultEmitAction(viewModel, category, 0) },
                        onToggleSelection = remember(viewModel, category) { ResultEmitAction(viewModel, category, 1) },
                        onCleanClick = {
                            viewModel.onEvent(CleanSelected.INSTANCE)
                        }
                    )
                }

                // Collapsed categories emit no row items at all, so their candidates are neither
                // composed nor counted by the list.
                if (expanded) {
                    items(categoryItems) { item ->
                        val isSelected = item.file.path in state.selectedPaths
                        // Unlike the card's remembered actions, a new CallbackAction is created on
                        // every composition of the row. Tapping the name area opens the file and
                        // leaves the selection unchanged.
                        BasicScannedItemRow(
                            item = item,
                            selected = isSelected,
                            onToggle = CallbackAction(3, viewModel, item),
                            onClick = { fileOpener.openFile(item.file) }
                        )
                    }
                }
            }
        }

        // 底部操作按钮
        FilledTonalButton(
            onClick = { viewModel.onEvent(CleanSelected.INSTANCE) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(dims.horizontalPadding),
            enabled = !state.isCleaning && !isScanning
        ) {
            Text(
                text = when {
                    // The branches are checked in order, so the cleaning label wins even while
                    // paths are selected. The button is enabled only when neither a scan nor a
                    // clean is running.
                    state.isCleaning -> stringResource(R.string.basic_cleaner_cleaning)
                    state.selectedPaths.isNotEmpty() -> stringResource(
                        R.string.basic_cleaner_clean_selected,
                        selectedSize(state).let {
                            Formatter.formatFileSize(context, it)
                        }
                    )
                    else -> {
                        // Both label branches compute the same size from the selected items; they
                        // differ only in which string wraps it.
                        val quickSize = selectedSize(state)
                        val formattedSize = Formatter.formatFileSize(context, quickSize)
                        // This branch runs only when selectedPaths is empty, so selectedSize
                        // filters out every item and the label is formatted from 0 bytes.
                        stringResource(R.string.basic_cleaner_clean_now, formattedSize)
                    }
                }
            )
        }
    }
}

/**
 * Shows the outcome of a clean. When failedCount is above zero, the icon switches to the warning
 * glyph in the error color and an extra line reports the failure count. The button only calls
 * onCleanClick; the screen wires that to a reset followed by a new scan.
 */
@Composable
fun CleanResultContent(
    result: CleanResult,
    modifier: Modifier,
    onCleanClick: () -> Unit
) {
    val context = LocalContext.current
    val hasFailures = result.failedCount > 0
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer and the one above the button share the free height equally, which centres
        // the summary block vertically and pushes the button to the bottom.
        Spacer(Modifier.weight(1f))

        // 成功/警告图标
        Icon(
            imageVector = if (hasFailures) Icons.Filled.Warning else Icons.Filled.CheckCircle,
            contentDescription = null,
            modifier = Modifier.size(80.dp),
            tint = if (hasFailures)
                MaterialTheme.colorScheme.error
            else
                MaterialTheme.colorScheme.primary
        )

        Spacer(Modifier.height(24.dp))

        // 释放空间（大字体）
        Text(
            text = Formatter.formatFileSize(context, result.freedSpace),
            style = MaterialTheme.typography.displaySmall,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurface
        )

        Spacer(Modifier.height(8.dp))

        // "空间已释放"
        Text(
            text = stringResource(R.string.basic_cleaner_space_freed),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        Spacer(Modifier.height(24.dp))

        // 成功数和失败数
        Text(
            text = stringResource(R.string.basic_cleaner_success_count, result.successCount),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        if (hasFailures) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.basic_cleaner_failed_count, result.failedCount),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.error
            )
        }

        Spacer(Modifier.weight(1f))

        FilledTonalButton(
            onClick = onCleanClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(stringResource(R.string.basic_cleaner_done_button))
        }
    }
}

/**
 * Derives the card's tri-state checkbox from how many of the category's distinct paths appear in
 * selectedItems. Despite its name, categoryTotalCount is the set of paths, so duplicate paths
 * count once. For example, 4 distinct paths with 2 selected give Indeterminate, 0 selected give
 * Off, and all 4 give On.
 */
@Composable
fun BasicCategoryCard(
    category: CategoryResult,
    expanded: Boolean,
    selectedItems: Set<String>,
    onClick: () -> Unit,
    onToggleSelection: () -> Unit,
    onCleanClick: () -> Unit,
) {
    val context = LocalContext.current
    val dims = LocalDimens.current
    val categoryStatus = category.category
    val categoryItems = category.items
    val categoryTotalCount = categoryItems.map { (it as CleanCandidate).file.path }.toSet()
    val categorySelectedCount = categoryTotalCount.count { selectedItems.contains(it) }
    // The branch for 0 is tested first, so a category with no items, where both counts are 0,
    // shows Off rather than On.
    val categoryToggleState = when (categorySelectedCount) {
        0 -> ToggleableState.Off
        categoryTotalCount.size -> ToggleableState.On
        else -> ToggleableState.Indeterminate
    }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dims.horizontalPadding),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        )
    ) {
        // The card supplies only the width, padding and translucent container color; everything
        // inside it, including the handlers and toggle state, is handed to CategoryCardContent.
        CategoryCardContent(
            onClick, dims, categoryStatus, onCleanClick, categoryToggleState, onToggleSelection,
            expanded, category, context
        ).Content()
    }
}

/**
 * 扫描到的文件项行。
 *
 * Checkbox 在 clickable 范围之外：
 * - clickable 只包裹文件名+路径区域，点击打开文件
 * - Checkbox 单独响应勾选
 */
@Composable
fun BasicScannedItemRow(
    item: CleanCandidate,
    selected: Boolean,
    onToggle: () -> Unit,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    val dims = LocalDimens.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dims.startPadding,
                top = dims.verticalPadding, end = dims.horizontalPadding, bottom = dims.verticalPadding
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 左侧：文件名和路径（clickable 区域，不含 Checkbox）
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onClick)
                .padding(vertical = dims.verticalPadding),
            verticalArrangement  = Arrangement.Top,
            horizontalAlignment  = Alignment.Start
        ) {
            Text(
                text  = item.file.name,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Shows the parent directory by dropping the last path segment, so "/sdcard/a/b.tmp"
            // displays as "/sdcard/a"; a path with no slash is shown unchanged.
            Text(
                text  = item.file.path.substringBeforeLast("/"),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // 文件大小
        Text(
            text = Formatter.formatFileSize(context, item.size),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(horizontal = 4.dp)
        )
        // Checkbox（在 clickable 范围之外）
        Checkbox(
            checked = selected,
            onCheckedChange = { onToggle() }
        )
    }
}

/** CleanCategory -> 显示名称映射 */
@Composable
fun CleanCategory.basicDisplayNameRes(): String {
    // Maps each listed category to a localized label and falls back to the enum constant's own
    // name for any other value. It must be called from composition because stringResource reads
    // the current configuration.
    return when (this) {
        CleanCategory.CACHE -> stringResource(R.string.basic_cleaner_category_cache)
        CleanCategory.EMPTY_FILE -> stringResource(R.string.basic_cleaner_category_empty_file)
        CleanCategory.EMPTY_FOLDER -> stringResource(R.string.basic_cleaner_category_empty_folder)
        CleanCategory.TRASH -> stringResource(R.string.basic_cleaner_category_trash)
        CleanCategory.THUMBNAIL -> stringResource(R.string.basic_cleaner_category_thumbnail)
        CleanCategory.TEMP_FILE -> stringResource(R.string.basic_cleaner_category_temp_file)
        CleanCategory.APK -> stringResource(R.string.basic_cleaner_category_apk)
        else -> name
    }
}

// ============ 主 Screen ============

@Composable
fun BasicCleanerScreen(
    viewModel: VaultViewModel,
    onBack: () -> Unit
) {
    // Every new CleanerUiState emitted by the view model recomposes the whole screen from the top.
    val state by viewModel.state.collectAsState()
    // The route starts the scan when the screen opens.
    val context = LocalContext.current
    // A non-null cleanResult switches the body to the result view and also changes the top bar.
    // The title becomes the done title, and back sends ResetEvent to return to the scan view
    // instead of calling onBack to leave the screen.
    val cleanResult = state.cleanResult

    Scaffold(
        topBar = {
            HomePageTopAppBar(title = cleanResult?.let { stringResource(R.string.basic_cleaner_done_title) }
                ?: stringResource(R.string.basic_cleaner_title), onBack = { if (cleanResult != null) viewModel.onEvent(ResetEvent) else onBack() })
        },
        content = { paddingValues ->
            when {
                // The Done handler sends ResetEvent before StartScan, so the old result is cleared
                // first and a fresh scan starts with the scan view showing.
                cleanResult != null -> {
                    CleanResultContent(
                        result = cleanResult,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues),
                        onCleanClick = {
                            viewModel.onEvent(ResetEvent)
                            viewModel.onEvent(StartScan.INSTANCE)
                        }
                    )
                }
                else -> {
                    // Both branches get the Scaffold's padding, so their content starts below the
                    // top bar rather than underneath it.
                    ScanContent(
                        viewModel = viewModel,
                        state = state,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues)
                    )
                }
            }
        }
    )
}

/** The summed size of the scanned items whose paths are selected. */
private fun selectedSize(state: CleanerUiState): Long =
    state.scanProgress?.categories.orEmpty().flatMap { (it as CategoryResult).items }
        .map { it as CleanCandidate }.filter { it.file.path in state.selectedPaths }.sumOf { it.size }

/** The cleaner screens' top bar: the title and a back arrow. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomePageTopAppBar(title: String, onBack: () -> Unit) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                // The auto-mirrored arrow flips horizontally in right-to-left layouts, so back
                // always points toward the leading edge.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
            }
        }
    )
}
