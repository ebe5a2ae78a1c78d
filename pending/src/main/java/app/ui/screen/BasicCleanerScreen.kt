package app.ui.screen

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
import androidx.compose.material3.Card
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
import app.clean.CleanButtonLabel
import app.clean.CleanCategory
import app.clean.CleanResult
import app.clean.CategoryResult
import app.clean.AppContainer
import app.clean.FileOpener
import app.ui.BasicCleanerUiState
import app.ui.VaultViewModel
import app.ui.theme.LocalDimens
import cn.dalvator.sustream.R

@Composable
fun ScanContent(
    viewModel: VaultViewModel,
    state: BasicCleanerUiState,
    modifier: Modifier
) {
    // Progress may be null before the first scan update; the size header then shows 0 bytes and
    // the list is empty.
    val progress = state.scanProgress
    val isScanning = state.isScanning

    val context = LocalContext.current
    // Remembered so recomposition does not build a new opener; it keeps the first context it saw.
    val fileOpener = remember { FileOpener(context) }
    val dims = LocalDimens.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The progress bar and live counts appear only while scanning; the reclaimable total below
        // is always shown.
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
                // Before a category is reported, an empty string is formatted into the scanning
                // text.
                val scanningText = progress?.currentCategory?.basicDisplayNameRes()
                Text(
                    text = stringResource(R.string.basic_cleaner_scanning, scanningText ?: ""),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // Total items found so far across all categories, or 0 before any progress
                // arrives.
                val foundCount = progress?.categories?.sumOf { it.items.size } ?: 0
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
            // Each category adds one card item plus its optional item rows. With no progress yet,
            // the list stays empty.
            progress?.categories?.forEach { category ->
                val categoryItems = category.items

                val expanded = state.isCategorySelected(category.category)
                item {
                    BasicCategoryCard(
                        category = category,
                        expanded = expanded,
                        selectedItems = state.selectedItems,
                        onClick = {
                            viewModel.toggleCategoryExpanded(category.category)
                        },
                        onToggleSelection = {
                            viewModel.toggleCategorySelection(category.category)
                        },
                        onCleanClick = {
                            viewModel.cleanSelectedInCategory(category.category)
                        }
                    )
                }

                // Item rows are emitted right after their category card and only while that
                // category is expanded, so collapsing removes them from the list.
                if (state.isCategoryExpanded(category.category)) {
                    items(categoryItems) { item ->
                        val isSelected = state.isItemSelected(item)
                        BasicScannedItemRow(
                            item = item,
                            selected = isSelected,
                            onToggle = { viewModel.toggleItemSelection(item) },
                            onClick = { fileOpener.openFileWithChooser(item.document) }
                        )
                    }
                }
            }
        }

        // 底部操作按钮
        FilledTonalButton(
            onClick = { viewModel.startQuickClean() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(dims.horizontalPadding),
            enabled = !state.isCleaning && !isScanning
        ) {
            Text(
                text = when {
                    // Cleaning is checked first, so the in-progress label wins even while items
                    // are selected.
                    state.isCleaning -> stringResource(R.string.basic_cleaner_cleaning)
                    // Any selection switches the label to the clean-selected wording.
                    state.selectedItems.isNotEmpty() -> stringResource(
                        R.string.basic_cleaner_clean_selected,
                        state.calculateSelectedAndQuickReclaimable(viewModel.quickClean) { it.size }.let {
                            Formatter.formatFileSize(context, it)
                        }
                    )
                    else -> {
                        // Both label branches compute the same size from selected and quick-clean
                        // items; they differ only in which string wraps it.
                        val quickSize = state.calculateSelectedAndQuickReclaimable(viewModel.quickClean) { it.size }
                        val formattedSize = Formatter.formatFileSize(context, quickSize)
                        stringResource(R.string.basic_cleaner_clean_now, formattedSize)
                    }
                }
            )
        }
    }
}

@Composable
fun CleanResultContent(
    result: CleanResult,
    modifier: Modifier,
    onCleanClick: () -> Unit
) {
    val context = LocalContext.current
    // Any failure switches the icon and tint to the error style and adds the failure details card.
    val hasFailures = result.failedCount > 0
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer and the one below share the free height equally, centring the result block
        // and pushing the button to the bottom.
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
            Spacer(Modifier.height(12.dp))
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.3f)
                )
            ) {
                ResultContentBlock(result)
            }
        }

        // Matches the top spacer's weight so the content stays vertically centred.
        Spacer(Modifier.weight(1f))

        FilledTonalButton(
            onClick = onCleanClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(CleanButtonLabel.Ready)
        }
    }
}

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
    // Items are reduced to a set of their paths, so two items sharing a path count once. Selection
    // is matched by path because selectedItems holds path strings.
    val categoryTotalCount = categoryItems.map { it.document.path() }.toSet()
    // Only this category's paths are counted; selections in other categories never affect this
    // checkbox.
    val categorySelectedCount = categoryTotalCount.count { selectedItems.contains(it) }
    // The 0 branch is tested first, so an empty category shows Off rather than On. With 3 unique
    // paths and 2 selected, the count matches neither 0 nor 3 and the box shows Indeterminate.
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
        CategoryCardContent(
            onClick, dims, categoryStatus, onCleanClick, categoryToggleState, onToggleSelection,
            expanded, category, context
        )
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
    item: AppContainer,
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
                text  = item.document.name,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Shows the parent directory by cutting at the last slash, e.g. "/sdcard/a/b.log"
            // gives "/sdcard/a". A path with no slash is shown whole.
            Text(
                text  = item.document.path().substringBeforeLast("/"),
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
    // Categories without a display string fall back to the raw enum name.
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
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    val cleanResult = state.cleanResult

    // The title follows the same cleanResult check as the content, and both back callbacks clear
    // the result.
    Scaffold(
        topBar = {
            HomePageTopAppBar(title = cleanResult?.let { stringResource(R.string.basic_cleaner_clean_result) }
                ?: stringResource(R.string.basic_cleaner_title), onBack = { viewModel.resetCleanResult() }, onBackChange = { viewModel.resetCleanResult() })
        },
        content = { paddingValues ->
            when {
                // A clean result replaces the scan view until it is reset.
                cleanResult != null -> {
                    // The result is cleared before the scan starts, so the screen returns to the
                    // scan view while the new scan runs.
                    CleanResultContent(
                        result = cleanResult,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues),
                        onCleanClick = {
                            viewModel.resetCleanResult()
                            viewModel.startScan()
                        }
                    )
                }
                else -> {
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
