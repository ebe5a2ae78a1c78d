/*
 * Compose UI for reviewing groups of similar images and deleting the ones the user selects.
 * SimilarImageScreen collects SimilarImageViewModel.uiState and lays it out top to bottom: an
 * overview card, a progress indicator, the filter and batch rows, then one card per filtered
 * group; the delete bar is pinned at the bottom. Every user action goes back to the view model
 * through handleAction, and the next state emission redraws the screen. Clean results and errors
 * are shown once in a snackbar, and only after it closes is the matching dismiss action sent. The
 * one piece of state held locally is which image preview, if any, is open.
 */
@file:JvmName("SimilarImageScreenKt")

package app.ui.screen

import app.ui2.CallbackAction
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Deselect
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.RemoveDone
import androidx.compose.material.icons.filled.SelectAll
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material3.internal.n_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cn.dalvator.sustream.R
import app.ui.CleanSelected
import app.ui.DismissError
import app.ui.DismissResult
import app.ui.SetRetained
import app.ui.SimilarImageFilter
import app.ui.SimilarImageUiState
import app.ui.SimilarImageViewModel
import clustering.SimilarityGroupResult
import clustering.SimilarityGroupType
import clustering.SimilarityMemberResult
import coil3.compose.AsyncImage
import java.io.File
import kotlin.math.pow

/**
 * 批量选择操作栏
 */
@Composable
fun BatchSelectionBar(
    showSecond: Boolean,
    firstAction: () -> Unit,
    secondAction: () -> Unit
) {
    // Both buttons get weight(1f), so they split the width evenly when the second one is shown;
    // when showSecond is false, the first button fills the whole row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        FilledTonalButton(
            onClick = firstAction,
            modifier = Modifier.weight(1f),
        ) {
            Icon(Icons.Filled.SelectAll, null, Modifier.size(18.dp))
            Spacer(Modifier.width(4.dp))
            Text(stringResource(R.string.similar_image_select_all_non_retained))
        }
        if (showSecond) {
            FilledTonalButton(
                onClick = secondAction,
                modifier = Modifier.weight(1f),
            ) {
                Icon(Icons.Filled.Deselect, null, Modifier.size(18.dp))
                Spacer(Modifier.width(4.dp))
                Text(stringResource(R.string.similar_image_deselect_all))
            }
        }
    }
}

/**
 * 底部操作栏：删除按钮
 */
@Composable
fun BottomDeleteBar(
    isCleaning: Boolean,
    onDelete: () -> Unit,
    selectedCount: Int
) {
    // The card has only its top corners rounded, so it sits flush against the bottom edge as the
    // Scaffold's bottom bar.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh
        )
    ) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.similar_image_count, selectedCount), Modifier.weight(1f))
            // The button is disabled while a clean runs, so a second tap cannot send another
            // delete request before the first one finishes; the spinner and the deleting label
            // take the place of the icon meanwhile.
            FilledTonalButton(onClick = onDelete, enabled = !isCleaning) {
                if (isCleaning) {
                    CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                    Spacer(Modifier.width(8.dp))
                    Text(stringResource(R.string.similar_image_deleting))
                } else {
                    Icon(Icons.Filled.Delete, null, Modifier.size(18.dp))
                    Spacer(Modifier.width(4.dp))
                    Text(stringResource(R.string.similar_image_delete_selected))
                }
            }
        }
    }
}

/**
 * 空状态提示
 */
@Composable
fun EmptyStateHint(message: String) {
    // Shown by the screen when no groups pass the current filter and no scan or load is running.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = Icons.Filled.PhotoLibrary,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = MaterialTheme.colorScheme.outline
        )
        Spacer(Modifier.height(12.dp))
        // An empty message falls back to the generic empty string, so the screen can pass its
        // status text straight through; for example, a blank statusText after a scan that found
        // nothing shows the default wording.
        Text(
            text = if (message.isEmpty()) {
                stringResource(R.string.similar_image_empty)
            } else {
                message
            },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            text = stringResource(R.string.similar_image_empty_hint),
            color = MaterialTheme.colorScheme.outline,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * 分组类型筛选行
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FilterChipsRow(
    filter: SimilarImageFilter,
    folders: List<String>,
    onFilterChange: (SimilarImageFilter) -> Unit
) {
    // Local, remembered open/closed state of the folder dropdown; it is not part of the view model
    // state, so it resets if this row leaves composition.
    val expanded = remember { mutableStateOf(false) }
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Each chip sends a copy of the filter with its one flag flipped.
        FilterChip(filter.nearDuplicateOnly, { onFilterChange(filter.copy(nearDuplicateOnly = !filter.nearDuplicateOnly)) }, { Text(stringResource(R.string.similar_image_filter_near_duplicate)) })
        // As with the chip above, the new filter is built from the filter passed in at this
        // composition, so two quick taps before a recomposition both start from the same old
        // value.
        FilterChip(filter.screenshotOnly, { onFilterChange(filter.copy(screenshotOnly = !filter.screenshotOnly)) }, { Text(stringResource(R.string.similar_image_filter_screenshot)) })
        FilterChip(filter.highConfidenceOnly, { onFilterChange(filter.copy(highConfidenceOnly = !filter.highConfidenceOnly)) }, { Text(stringResource(R.string.similar_image_filter_high_confidence)) })
        // The folder chip clears a set folder, or opens the menu of folders; the menu sits in the
        // chip's Box so it opens under it.
        Box {
            FilterChip(
                selected = filter.directoryFilter != null,
                onClick = { if (filter.directoryFilter != null) onFilterChange(filter.copy(directoryFilter = null)) else expanded.value = true },
                label = { Text(filter.directoryFilter ?: stringResource(R.string.similar_image_filter_directory)) },
                leadingIcon = { Icon(Icons.Filled.Folder, null, Modifier.size(18.dp)) }
            )
            // Tapping outside the menu closes it by clearing the same expanded flag that the
            // chip's onClick sets.
            DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                for (folder in folders) {
                    // The item's click handler is remembered, keyed on the callback, the current
                    // filter and the folder, so a new handler is built whenever any of the three
                    // changes and never keeps a stale filter.
                    DropdownMenuItem(text = { Text(folder) }, onClick = remember(onFilterChange, filter, folder) { n_2(onFilterChange, filter, folder, expanded, 5) } as () -> Unit)
                }
                if (folders.isEmpty()) {
                    // When there are no folders to offer, this single placeholder item keeps the
                    // menu from opening empty; tapping it only closes the menu and leaves the
                    // filter unchanged.
                    DropdownMenuItem(text = { Text(stringResource(R.string.similar_image_no_directory), color = MaterialTheme.colorScheme.onSurfaceVariant) }, onClick = { expanded.value = false })
                }
            }
        }
    }
}

/**
 * 组内批量操作工具栏（全选/取消全选）
 */
@Composable
fun GroupBatchActions(
    count: Int,
    extra: Int,
    onSelectAll: () -> Unit,
    onDeselectAll: () -> Unit
) {
    // The row holds the group's select button and, when anything in the group is selected, a
    // deselect button; count is the group's number of selected members.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextButton(
            onClick = onSelectAll,
            modifier = Modifier.height(32.dp),
        ) {
            Icon(Icons.Filled.SelectAll, null, Modifier.size(16.dp))
            Spacer(Modifier.width(4.dp))
            Text(stringResource(R.string.similar_image_group_select), style = MaterialTheme.typography.labelSmall)
        }
        // 取消全选
        if (count > 0) {
            // Shown only while at least one member of the group is selected; count is also placed
            // in the label, so with 3 selected the string resource is formatted with 3.
            TextButton(
                onClick = onDeselectAll,
                modifier = Modifier.height(32.dp),
            ) {
                Icon(Icons.Filled.RemoveDone, null, Modifier.size(16.dp))
                Spacer(Modifier.width(4.dp))
                Text(stringResource(R.string.similar_image_group_deselect, count), style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

/**
 * 分组类型标签 + 标题行（带展开/折叠按钮）
 */
@Composable
fun GroupHeader(
    group: SimilarityGroupResult,
    expanded: Boolean,
    onClick: () -> Unit
) {
    // The whole header row is clickable and calls onClick; the arrow icon at the end only reflects
    // the expanded flag that the caller passes in.
    val groupType = group.groupType
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onClick() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both when expressions cover every SimilarityGroupType value with no else branch, so
            // adding a new group type fails to compile here until it gets a label and a colour.
            val label = when (groupType) {
                SimilarityGroupType.EXACT_DUPLICATE -> stringResource(R.string.similar_image_type_exact)
                SimilarityGroupType.NEAR_DUPLICATE -> stringResource(R.string.similar_image_type_near)
                SimilarityGroupType.SEMANTIC_CLUSTER -> stringResource(R.string.similar_image_type_semantic)
            }
            val typeColor = when (groupType) {
                SimilarityGroupType.EXACT_DUPLICATE -> MaterialTheme.colorScheme.error
                SimilarityGroupType.NEAR_DUPLICATE -> MaterialTheme.colorScheme.primary
                SimilarityGroupType.SEMANTIC_CLUSTER -> MaterialTheme.colorScheme.tertiary
            }
            Text(
                text = label,
                modifier = Modifier
                    .background(typeColor, RoundedCornerShape(4.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.labelSmall
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.similar_image_count, group.members.size),
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.width(8.dp))
            // scoreSummary is multiplied by 100 and printed with no decimals, so 0.873 becomes
            // "87" before it is inserted into the similarity string.
            Text(
                text = stringResource(
                    R.string.similar_image_similarity,
                    String.format("%.0f", group.scoreSummary * 100)
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Icon(
            imageVector = if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
            contentDescription = stringResource(
                if (expanded) R.string.similar_image_collapse else R.string.similar_image_expand
            ),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * 图片预览弹窗
 */
@Composable
fun ImagePreviewDialog(
    images: List<SimilarityMemberResult>,
    initialIndex: Int,
    onClose: () -> Unit
) {
    // Turning off usePlatformDefaultWidth lets the preview content size itself past the platform's
    // default dialog width; dismissing the dialog, by back or by tapping outside, calls onClose
    // just like the content's own close path.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // 图片查看弹窗
        ImagePreviewContent(images, initialIndex, onClose)
    }
}

/**
 * 组成员详情行
 */
@Composable
fun MemberDetailRow(
    member: SimilarityMemberResult,
    selected: Boolean,
    onToggle: () -> Unit,
    onDelete: () -> Unit,
    onImageClick: () -> Unit
) {
    // Each member is shown through a File built from its asset path; only the name and the file
    // itself are used, for the thumbnail and the label.
    val asset = member.asset
    val file = File(asset.path)

    // Tapping anywhere on the row toggles selection, and so does the checkbox, so both paths reach
    // the same onToggle. Members recommended for keeping get a faint primary-container tint to
    // stand out.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(
                if (member.recommendedKeep) {
                    MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)
                } else {
                    MaterialTheme.colorScheme.surface
                }
            )
            .clickable { onToggle() }
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = selected,
            onCheckedChange = { onToggle() }
        )

        // 缩略图
        AsyncImage(
            model = file,
            contentDescription = file.name,
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(6.dp))
                .clickable { onImageClick() },
            contentScale = ContentScale.Crop
        )

        Spacer(Modifier.width(10.dp))

        // 信息
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = file.name,
                style = MaterialTheme.typography.bodySmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Size is always shown; the dimensions are added only when both are positive. For
            // example, 2,400,000 bytes at 4000 by 3000 gives "2.3 MB · 4000×3000", while a width
            // of 0 leaves just "2.3 MB".
            val info = buildString {
                append(formatFileSize(asset.size))
                if (asset.width > 0 && asset.height > 0) {
                    append(" · ${asset.width}×${asset.height}")
                }
            }

            Text(
                text = info,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )

            if (member.recommendedKeep) {
                Text(
                    text = stringResource(R.string.similar_image_keep_label),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }

        // 单张删除按钮（仅非推荐保留项显示）
        if (!member.recommendedKeep) {
            // Shown only for members not recommended for keeping; it calls onDelete, which
            // SimilarImageScreen wires to send SetRetained with this group's key and the member's
            // id.
            IconButton(
                onClick = onDelete,
                modifier = Modifier.size(32.dp),
            ) {
                Icon(Icons.Filled.CheckCircle, stringResource(R.string.similar_image_set_keep), Modifier.size(20.dp), tint = MaterialTheme.colorScheme.outline)
            }
        }
    }
}

/**
 * 总览信息卡片
 */
@Composable
fun OverviewCard(uiState: SimilarImageUiState) {
    // All three figures come straight from uiState; the reclaimable space is a byte count
    // formatted by formatFileSize, for example 1536 shows as "1.5 KB".
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            OverviewItem(Icons.Filled.Groups, stringResource(R.string.similar_image_groups), uiState.groupCount.toString())
            OverviewItem(Icons.Filled.Storage, stringResource(R.string.similar_image_reclaimable), formatFileSize(uiState.reclaimableSpace))
            OverviewItem(Icons.Filled.ThumbUp, stringResource(R.string.similar_image_high_confidence), uiState.highConfidenceCount.toString())
        }
    }
}

/**
 * 总览项（图标 + 数值 + 标签）
 */
@Composable
fun OverviewItem(icon: ImageVector, label: String, value: String) {
    // The label serves both as the caption under the value and as the icon's content description
    // for accessibility.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(
            imageVector = icon,
            contentDescription = label,
            modifier = Modifier.size(28.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = value,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * 扫描中指示器
 */
@Composable
fun ScanningIndicator(uiState: SimilarImageUiState) {
    // The linear indicator has no progress value, so it is indeterminate. The screen also shows
    // this view while cleaning, and then an empty statusText with isScanning false falls to the
    // loading string.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(8.dp))
        Text(
            text = if (uiState.statusText.isEmpty()) {
                if (uiState.isScanning) {
                    stringResource(R.string.similar_image_scanning)
                } else {
                    stringResource(R.string.similar_image_loading)
                }
            } else {
                uiState.statusText
            },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * 相似图片卡片
 */
@Composable
fun SimilarGroupCard(
    group: SimilarityGroupResult,
    expanded: Boolean,
    selectedIds: Set<Long>,
    onHeaderClick: () -> Unit,
    onSelect: (Long) -> Unit,
    onDelete: (Long) -> Unit,
    onExpand: (SimilarityMemberResult) -> Unit,
    onImageClick: () -> Unit,
    onCollapse: () -> Unit
) {
    // The count of selected members in this group only, found by checking each member's asset id
    // against the screen-wide selection; for example, 2 of a group's 5 ids in selectedIds gives 2.
    val selectedCount = group.members.count { selectedIds.contains(it.asset.id) }

    // The card only supplies the container; the header, actions and member rows are built by
    // SimilarGroupCardContent from the count and the callbacks passed through in this order.
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        SimilarGroupCardContent(selectedCount, group, expanded, selectedIds, onHeaderClick, onImageClick, onCollapse, onSelect, onDelete, onExpand)
    }
}

/**
 * 相似图片清理主屏幕
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SimilarImageScreen(
    viewModel: SimilarImageViewModel,
    onNavigateBack: () -> Unit
) {
    // collectAsState turns the view model's flow into Compose state, so every read of
    // uiState.value below recomposes when a new state is emitted.
    val uiState = viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    // 查看大图状态
    val previewState = remember { mutableStateOf<PreviewState?>(null) }

    // The message is built here during composition because stringResource can only be called from
    // composable code, not from inside the LaunchedEffect coroutine below.
    val cleanResult = uiState.value.cleanResult
    val cleanMessage = if (cleanResult != null) {
        stringResource(
            R.string.similar_image_delete_result,
            cleanResult.successCount,
            cleanResult.failedCount,
            formatFileSize(cleanResult.freedSpace)
        )
    } else { null }
    // 显示删除结果
    LaunchedEffect(cleanResult) {
        // showSnackbar suspends until the snackbar is dismissed or times out, and only then is
        // DismissResult sent. Clearing the result in the view model keeps the same result from
        // showing again. A new cleanResult arriving meanwhile restarts the effect.
        if (cleanMessage != null) {
            snackbarHostState.showSnackbar(cleanMessage)
            viewModel.handleAction(DismissResult.INSTANCE)
        }
    }

    // Errors take the same path as clean results: shown once, then cleared with DismissError after
    // the snackbar closes.
    val error = uiState.value.error
    // 显示错误
    LaunchedEffect(error) {
        if (error != null) {
            snackbarHostState.showSnackbar(error)
            viewModel.handleAction(DismissError.INSTANCE)
        }
    }

    // 图片查看弹窗
    val preview = previewState.value
    // The dialog is composed only while a preview is set; closing it sets the state back to null,
    // which removes the dialog on the next recomposition.
    if (preview != null) {
        ImagePreviewDialog(
            images = preview.images as List<SimilarityMemberResult>,
            initialIndex = preview.initialIndex,
            onClose = { previewState.value = null }
        )
    }

    // The top bar holds the title and the back button, and the snackbar host shows the clean and
    // error messages triggered above.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Filled.PhotoLibrary, null, tint = MaterialTheme.colorScheme.primary)
                        Spacer(Modifier.width(8.dp))
                        Text(stringResource(R.string.similar_image_title))
                    }
                },
                navigationIcon = { IconButton(onClick = onNavigateBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back)) } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface)
            )
        },
        bottomBar = {
            // The delete bar shows only while something is selected.
            val ui = uiState.value
            if (ui.selectedItemIds.isNotEmpty()) {
                // The count shown is the size of the whole selection set, which can include ids
                // from groups that the current filter hides.
                BottomDeleteBar(ui.isCleaning, { viewModel.handleAction(CleanSelected.INSTANCE) }, ui.selectedItemIds.size)
            }
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        }
    ) { innerPadding ->
        val ui = uiState.value
        // innerPadding keeps the list clear of the top and bottom bars; contentPadding adds the
        // screen's own margins inside the scroll area.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item { OverviewCard(ui) }
            // The progress row is inserted as a list item only during scan, load or clean, so the
            // overview card stays first either way.
            if (ui.isScanning || ui.isLoading || ui.isCleaning) item { ScanningIndicator(ui) }
            item { SimilarImageItemContent(0, uiState, viewModel) }
            item { SimilarImageItemContent(1, uiState, viewModel) }
            // The empty hint needs both conditions, so it does not flash while a scan or load is
            // still filling the list.
            if (ui.filteredGroups.isEmpty() && !ui.isScanning && !ui.isLoading) item { EmptyStateHint(ui.statusText) }
            // Groups are keyed by group.key(), so Compose keeps each card's identity when the
            // filtered list reorders; the same key is checked against expandedGroupIds and sent
            // with SetRetained.
            items(ui.filteredGroups, key = { it.key() }) { group ->
                val key = group.key()
                SimilarGroupCard(
                    group = group,
                    expanded = key in ui.expandedGroupIds,
                    selectedIds = ui.selectedItemIds,
                    onHeaderClick = EmitEventAction(viewModel, group, 0) as () -> Unit,
                    onSelect = EventForwarder2(viewModel, 0) as (Long) -> Unit,
                    onDelete = { viewModel.handleAction(SetRetained(key, it)) },
                    onExpand = { previewState.value = PreviewState(group.members, group.members.indexOf(it)) },
                    onImageClick = EmitEventAction(viewModel, group, 1) as () -> Unit,
                    onCollapse = EmitEventAction(viewModel, group, 2) as () -> Unit
                )
            }
        }
    }
}

/**
 * 缩略图项
 */
@Composable
fun ThumbnailItem(
    member: SimilarityMemberResult,
    size: Dp,
    onClick: () -> Unit
) {
    // clip runs before border and clickable, so the image and the touch ripple both follow the
    // 8.dp rounded shape.
    Box(
        modifier = Modifier
            .size(size)
            .clip(RoundedCornerShape(8.dp))
            .then(
                if (member.recommendedKeep) {
                    // Members recommended for keeping get a primary-colour border; for the rest,
                    // then() with a bare Modifier adds nothing.
                    Modifier.border(2.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(8.dp))
                } else {
                    Modifier
                }
            )
            .clickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        AsyncImage(
            model = File(member.asset.path),
            contentDescription = File(member.asset.path).name,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // 保留星标
        if (member.recommendedKeep) {
            // The star sits on a mostly opaque surface-coloured circle in the top end corner, so
            // it stays readable on top of any thumbnail.
            Icon(
                imageVector = Icons.Filled.Star,
                contentDescription = stringResource(R.string.similar_image_keep_label),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(2.dp)
                    .size(16.dp)
                    .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.8f), CircleShape),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}

/**
 * 缩略图预览行
 */
@Composable
fun ThumbnailPreviewRow(
    members: List<SimilarityMemberResult>,
    onItemClick: (SimilarityMemberResult) -> Unit
) {
    // Each thumbnail is a fixed 72.dp square, and the lazy row composes only those scrolled into
    // view.
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Keying by asset id keeps each thumbnail tied to its member if the list changes order.
        items(members, key = { it.asset.id }) { member ->
            ThumbnailItem(member, 72.dp, CallbackAction(13, onItemClick, member))
        }
    }
}

/**
 * Picks the largest binary unit the size reaches, from the base-1024 logarithm, and prints one
 * decimal; zero and negative sizes return "0 B" directly, which also keeps log10 away from values
 * below 1.
 */
fun formatFileSize(size: Long): String {
    if (size <= 0) return "0 B"
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    val d = size.toDouble()
    // The integer part of log base 1024 is the unit index; for example, 1536 gives 1.058, which
    // becomes 1, meaning KB. Sizes of 1024 TB and above are held at TB by coerceIn.
    val digits = (kotlin.math.log10(d) / kotlin.math.log10(1024.0)).toInt().coerceIn(0, units.lastIndex)
    val value = d / 1024.0.pow(digits.toDouble())
    // format uses the default locale, so the decimal separator follows the device; 1536 bytes
    // gives "1.5 KB", and 500 bytes gives "500.0 B".
    return "%.1f %s".format(value, units[digits])
}
