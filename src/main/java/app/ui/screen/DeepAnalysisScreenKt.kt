/*
 * Builds the deep analysis screen in Compose: DeepAnalysisScreen collects the CleanupViewModel's
 * uiState and passes it to DeepAnalysisBody, which shows either the finished clean result or the
 * scan progress, reclaimable total and a lazy list of category cards, file rows, recommendations
 * and folder sizes. The card and row composables keep no state of their own. They read selection
 * and expansion from the ui state's sets, which are keyed by file path (selectedItems,
 * retainedItems), category name (expandedCategories) or folder path (expandedOldFileDirs), and
 * report taps through callbacks the body builds. Once a clean result exists, Back and Done send
 * ResetEvent, and the bottom button sends CleanSelected.
 */
@file:JvmName("DeepAnalysisScreenKt")

package app.ui.screen

import android.text.format.Formatter
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.FileCopy
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.clean.CleanCandidate
import app.clean.CategoryResult
import app.clean.CleanCategory
import app.clean.CleanRecommendation
import app.clean.DeletionSafety
import app.clean.DirectorySize
import app.clean.FileOpener
import app.clean.OldFileThreshold
import app.ui.CleanResult
import app.ui.CleanSelected
import app.ui.CleanupViewModel
import app.ui.DeepAnalysisUiState
import app.ui.ResetEvent
import app.ui.SetOldFileThreshold
import app.clean.FileClassifier
import app.clean.ScanProgress
import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.State
import theme.Dimens
import theme.LocalDimens
import cn.dalvator.sustream.R

/**
 * Top-level entry for the screen: it reads the view model's state, picks the title and back
 * behaviour from whether a clean has finished, and leaves all content to DeepAnalysisBody.
 */
@Composable
fun DeepAnalysisScreen(
    viewModel: CleanupViewModel,
    onBack: () -> Unit,
    onSettings: () -> Unit,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
) {
    // collectAsState makes this composable recompose on every new uiState emission; the State
    // object itself is passed down so the body reads the current value.
    val state = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val progress = state.value.scanProgress
    // Created once and kept across recompositions, with no key, so the FileOpener keeps the
    // context from the first composition.
    val fileOpener = remember { FileOpener(context) }
    // A non-null cleanResult switches the whole screen into its finished mode: the title changes,
    // Back resets instead of leaving, and the body shows only the result.
    val cleanResult = state.value.cleanResult

    // The body's last three parameters are positional: onSecondaryAction becomes its onSmartClean,
    // onSettings its onCleanerReport and onPrimaryAction its onSimilarImages.
    Scaffold(
        topBar = {
            HomePageTopAppBar(
                title = stringResource(if (cleanResult != null) R.string.basic_cleaner_done_title else R.string.deep_analysis_title),
                onBack = { if (cleanResult != null) viewModel.handleAction(ResetEvent) else onBack() },
            )
        },
    ) { outPadding ->
        DeepAnalysisBody(cleanResult, viewModel, context, progress, state, fileOpener, outPadding, onSecondaryAction, onSettings, onPrimaryAction)
    }
}

/**
 * Header card for one scan category, showing its icon, name, item count and total size, with a
 * tri-state checkbox for the category's selection and an expand or collapse arrow; tapping the row
 * calls onClick, tapping the checkbox calls onCheckChange.
 */
@Composable
fun DeepCategoryCard(
    categoryResult: CategoryResult,
    checked: Boolean,
    selectedItems: Set<String>,
    expanded: Boolean,
    onClick: () -> Unit,
    onCheckChange: () -> Unit,
) {
    val context = LocalContext.current
    val dimens = LocalDimens.current
    val category = categoryResult.category

    // Paths are collected into a set, so two items with the same path count once when deciding the
    // checkbox state.
    val itemPaths = categoryResult.items.map { (it as CleanCandidate).file.path }.toSet()
    val selectedCount = itemPaths.count { it in selectedItems }
    // Worked example: 3 paths with 2 in selectedItems gives Indeterminate, 3 of 3 gives On. An
    // empty category has selectedCount 0 and hits the first branch, so it shows Off, not On.
    val selectedToggleState = when {
        selectedCount == 0 -> ToggleableState.Off
        selectedCount == itemPaths.size -> ToggleableState.On
        else -> ToggleableState.Indeterminate
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimens.horizontalPadding),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
        ),
    ) {
        // The whole row, not only the arrow, is the expand target; the checkbox inside handles its
        // own clicks.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(dimens.cardPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(categoryIcon(category), null, Modifier.size(dimens.iconSize), tint = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.width(12.dp))
            // The weighted column takes the leftover width so the checkbox and arrow keep their
            // size on long names.
            Column(Modifier.weight(1f)) {
                Text(deepDisplayNameRes(category), style = MaterialTheme.typography.titleSmall)
                Text(
                    stringResource(R.string.basic_cleaner_category_items, categoryResult.items.size, Formatter.formatFileSize(context, categoryResult.totalSize)),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            TriStateCheckbox(selectedToggleState, onClick = onCheckChange)
            Icon(
                if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                stringResource(if (expanded) R.string.deep_analysis_collapse else R.string.deep_analysis_expand),
            )
        }
    }
}

/**
 * Full-screen result after a clean: freed space, success count, the failure count when there is
 * any, and a Done button that calls onDone.
 */
@Composable
fun DeepCleanResultContent(
    cleanResult: CleanResult,
    modifier: Modifier,
    onDone: () -> Unit,
) {
    val context = LocalContext.current
    // Any failure switches the icon to a warning in the error colour and adds the failed-count
    // line; zero failures shows only the check icon and success count.
    val hasFailures = cleanResult.failedCount > 0

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // This spacer and the one before the button share the free height equally, which centres
        // the text block and keeps the button at the bottom.
        Spacer(Modifier.weight(1f))

        Icon(
            if (hasFailures) Icons.Filled.Warning else Icons.Filled.CheckCircle,
            contentDescription = null,
            modifier = Modifier.size(80.dp),
            tint = if (hasFailures) MaterialTheme.colorScheme.error
            else MaterialTheme.colorScheme.primary,
        )
        Spacer(Modifier.height(24.dp))

        Text(
            text = Formatter.formatFileSize(context, cleanResult.freedSpace),
            style = MaterialTheme.typography.displaySmall,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurface,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.deep_analysis_space_freed),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.height(24.dp))

        Text(
            text = stringResource(R.string.deep_analysis_success_count, cleanResult.successCount),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        if (hasFailures) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.deep_analysis_failed_count, cleanResult.failedCount),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.error,
            )
        }

        Spacer(Modifier.weight(1f))
        FilledTonalButton(
            onClick = onDone,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        ) {
            Text(stringResource(R.string.deep_analysis_done_button))
        }
    }
}

/**
 * One line of the storage analysis: folder name on the left, its formatted size on the right.
 */
@Composable
fun DeepDirectorySizeRow(directory: DirectorySize) {
    val context = LocalContext.current
    val dimens = LocalDimens.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimens.horizontalPadding, vertical = dimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Icon(
            Icons.Filled.Storage,
            contentDescription = null,
            modifier = Modifier.size(dimens.iconSize),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.width(12.dp))
        // Weight plus single-line ellipsis lets a long folder name shrink so the size text always
        // stays visible.
        Text(
            text = directory.name,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = Formatter.formatFileSize(context, directory.size),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Header above one group of duplicate files; the body passes the first file's name, the group's
 * file count and the summed size of all copies.
 */
@Composable
fun DeepDuplicateGroupHeader(name: String, count: Int, size: Long) {
    val context = LocalContext.current
    val dimens = LocalDimens.current

    // Start padding is 16 dp less than the indentPadding used by file rows, so the header sits
    // slightly left of the rows it introduces.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = dimens.indentPadding - 16.dp, end = dimens.horizontalPadding, top = dimens.spacingSmall, bottom = dimens.verticalPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = stringResource(
                R.string.deep_analysis_duplicate_sample,
                name, count, Formatter.formatFileSize(context, size),
            ),
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Lets the user pick the age limit for old files: one filter chip per OldFileThreshold entry, in
 * declaration order, wrapping onto new lines through FlowRow when they do not fit.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DeepOldFileThresholdSelector(
    threshold: OldFileThreshold,
    onSelect: (OldFileThreshold) -> Unit,
) {
    val dimens = LocalDimens.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimens.horizontalPadding, vertical = dimens.verticalPadding),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(R.string.deep_analysis_old_file_threshold),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = dimens.captionFontSize,
        )
        Spacer(Modifier.height(4.dp))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(dimens.spacingSmall),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The chip is selected by equality with the current threshold; tapping calls onSelect
            // even for the chip that is already selected.
            for (option in OldFileThreshold.entries) {
                FilterChip(
                    selected = option == threshold,
                    onClick = { onSelect(option) },
                    label = { Text(stringResource(R.string.deep_analysis_old_file_days, option.days), fontSize = dimens.captionFontSize) },
                )
            }
        }
    }
}

/**
 * Row for one smart recommendation, showing a description, the category icon and the reclaimable
 * size.
 */
@Composable
fun DeepRecommendationRow(recommendation: CleanRecommendation) {
    val context = LocalContext.current
    val dimens = LocalDimens.current
    // Nine categories use a localized description; any other category falls back to the
    // recommendation's own description text.
    val description = when (recommendation.category) {
        CleanCategory.CACHE -> stringResource(R.string.cleaner_desc_cache)
        CleanCategory.EMPTY_FOLDER -> stringResource(R.string.cleaner_desc_empty_folder)
        CleanCategory.TEMP_FILE -> stringResource(R.string.cleaner_desc_temp_file)
        CleanCategory.THUMBNAIL -> stringResource(R.string.cleaner_desc_thumbnail)
        CleanCategory.APK -> stringResource(R.string.cleaner_desc_apk)
        CleanCategory.TRASH -> stringResource(R.string.cleaner_desc_trash)
        CleanCategory.LARGE_FILE -> stringResource(R.string.cleaner_desc_large_file)
        CleanCategory.DUPLICATE -> stringResource(R.string.cleaner_desc_duplicate)
        CleanCategory.OLD_FILE -> stringResource(R.string.cleaner_desc_old_file)
        else -> recommendation.description
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimens.horizontalPadding, vertical = 2.dp + dimens.verticalPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // categoryIcon gives specific icons only for large, duplicate and old files, so every
        // other recommendation shows the storage icon.
        Icon(
            imageVector = categoryIcon(recommendation.category),
            contentDescription = null,
            modifier = Modifier.size(dimens.iconSize),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = description,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Text(
            text = Formatter.formatFileSize(context, recommendation.reclaimableSize),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.primary,
        )
    }
}

/**
 * Row for a duplicate that is marked to be kept: it carries a retain badge and has no checkbox, so
 * it cannot be selected for cleaning from this row; tapping the text calls onClick.
 */
@Composable
fun DeepRetainedItemRow(item: CleanCandidate, onClick: () -> Unit) {
    val document = item.file
    val context = LocalContext.current
    val dimens = LocalDimens.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = dimens.indentPadding, end = dimens.horizontalPadding, top = dimens.verticalPadding, bottom = dimens.verticalPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onClick)
                .padding(vertical = 4.dp),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f, fill = false) lets the name shrink for long names without stretching
                // short ones, keeping the badge right after the name.
                Text(
                    document.name,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.weight(1f, fill = false),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = stringResource(R.string.deep_analysis_retain_label),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onTertiary,
                    modifier = Modifier
                        .background(
                            MaterialTheme.colorScheme.tertiary,
                            RoundedCornerShape(4.dp),
                        )
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                )
            }
            // Shows the parent folder: "/sdcard/Download/a.apk" gives "/sdcard/Download". A path
            // with no slash is shown whole, since substringBeforeLast returns the original string
            // when the delimiter is missing.
            Text(
                document.path.substringBeforeLast("/"),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis, maxLines = 1,
            )
        }
        Text(
            Formatter.formatFileSize(context, item.size),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(horizontal = 4.dp),
        )
    }
}

/**
 * Standard file row with name, parent folder, size and a checkbox; the retain button appears only
 * when onAction is given, which the body does only for duplicates that have a group.
 */
@Composable
fun DeepScannedItemRow(
    item: CleanCandidate,
    checked: Boolean,
    onCheckChange: () -> Unit,
    onClick: () -> Unit,
    onAction: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val dimens = LocalDimens.current

    val document = item.file

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = dimens.indentPadding, end = dimens.horizontalPadding, top = dimens.verticalPadding, bottom = dimens.verticalPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Column(
            modifier = Modifier.weight(1f).clickable(onClick = onClick).padding(vertical = 4.dp),
        ) {
            Text(
                document.name,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                document.path.substringBeforeLast("/"),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Text(
            Formatter.formatFileSize(context, item.size),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(horizontal = 4.dp),
        )
        if (onAction != null) {
            TextButton(
                onClick = onAction,
                modifier = Modifier.height(32.dp),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp),
            ) {
                Text(stringResource(R.string.deep_analysis_retain_label), style = MaterialTheme.typography.labelSmall)
            }
        }
        // The new checked value is ignored; onCheckChange only signals a toggle, and the shown
        // state comes from the checked argument on the next recomposition.
        Checkbox(checked = checked, onCheckedChange = { onCheckChange() })
    }
}

/**
 * Header for one folder in the old-file list: folder name, a safety badge, file count and size, a
 * tri-state checkbox over the folder's files and an expand arrow. Tapping the row calls onClick,
 * tapping the checkbox calls onToggle.
 */
@Composable
fun OldFileDirGroupHeader(
    name: String,
    path: String,
    count: Int,
    size: Long,
    safeCount: Int,
    expanded: Boolean,
    selected: Set<String>,
    groupPaths: Set<String>,
    onClick: () -> Unit,
    onToggle: () -> Unit,
) {
    val context = LocalContext.current
    val dimens = LocalDimens.current

    // Same rule as the category card: none selected is Off, all selected is On, anything between
    // is Indeterminate; for example 2 of 5 paths gives Indeterminate.
    val selectedCount = groupPaths.count { it in selected }
    val toggleState = when {
        selectedCount == 0 -> ToggleableState.Off
        selectedCount == groupPaths.size -> ToggleableState.On
        else -> ToggleableState.Indeterminate
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(start = dimens.indentPadding - 16.dp, end = dimens.horizontalPadding, top = 2.dp + dimens.verticalPadding, bottom = 2.dp + dimens.verticalPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Icon(
            Icons.Filled.Folder,
            contentDescription = null,
            modifier = Modifier.size(dimens.iconSize),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.width(8.dp))
        Column(modifier = Modifier.weight(1f)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = name,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.weight(1f, fill = false),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // All files safe shows the plain safe badge; some safe shows a count badge such as
                // "2" of 5; none safe shows no badge. The body's groups come from groupBy and are
                // never empty, so count is at least one.
                if (safeCount == count) {
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = stringResource(R.string.deep_analysis_safe_to_delete),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onTertiary,
                        modifier = Modifier
                            .background(
                                MaterialTheme.colorScheme.tertiary,
                                RoundedCornerShape(4.dp),
                            )
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                    )
                } else if (safeCount > 0) {
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = stringResource(R.string.deep_analysis_safe_count, safeCount),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onTertiaryContainer,
                        modifier = Modifier
                            .background(
                                MaterialTheme.colorScheme.tertiaryContainer,
                                RoundedCornerShape(4.dp),
                            )
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                    )
                }
            }
            Text(
                text = stringResource(
                    R.string.deep_analysis_duplicate_info, count,
                    Formatter.formatFileSize(context, size),
                ),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        TriStateCheckbox(
            state = toggleState,
            onClick = onToggle,
        )
        Icon(
            if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
            contentDescription = stringResource(
                if (expanded) R.string.deep_analysis_collapse
                else R.string.deep_analysis_expand,
            ),
            modifier = Modifier.size(20.dp),
        )
    }
}

/**
 * Row for one old file: name, a badge from its DeletionSafety, parent folder, size and a checkbox.
 */
@Composable
fun OldFileItemRow(
    item: CleanCandidate,
    action: DeletionSafety,
    checked: Boolean,
    onCheckChange: () -> Unit,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val dimens = LocalDimens.current
    val document = item.file

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimens.indentPadding,
                end = dimens.horizontalPadding,
                top = dimens.verticalPadding,
                bottom = dimens.verticalPadding
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onClick)
                .padding(vertical = 4.dp),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    document.name,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.weight(1f, fill = false),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(Modifier.width(6.dp))
                // Only SAFE_TO_DELETE gets the safe badge; every other DeletionSafety value shows
                // the needs-confirmation badge.
                if (action == DeletionSafety.SAFE_TO_DELETE) {
                    Text(
                        text = stringResource(R.string.deep_analysis_safe_to_delete),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onTertiary,
                        modifier = Modifier
                            .background(
                                MaterialTheme.colorScheme.tertiary,
                                RoundedCornerShape(4.dp),
                            )
                            .padding(horizontal = 4.dp, vertical = 1.dp),
                    )
                } else {
                    Text(
                        text = stringResource(R.string.deep_analysis_need_confirm),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier
                            .background(
                                MaterialTheme.colorScheme.surfaceVariant,
                                RoundedCornerShape(4.dp),
                            )
                            .padding(horizontal = 4.dp, vertical = 1.dp),
                    )
                }
            }
            Text(
                document.path.substringBeforeLast("/"),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis, maxLines = 1,
            )
        }
        Text(
            Formatter.formatFileSize(context, item.size),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(horizontal = 4.dp),
        )
        // As in DeepScannedItemRow, the checkbox only signals a toggle and its shown state comes
        // from checked.
        Checkbox(checked = checked, onCheckedChange = { onCheckChange() })
    }
}

/**
 * Tappable card that summarises the smart suggestions; its content is drawn by
 * SmartSuggestionSummaryContent with the count and reclaimable bytes.
 */
@Composable
fun SmartSuggestionSummaryCard(
    itemCount: Int,
    totalReclaimable: Long,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val dimens = LocalDimens.current

    // clickable comes after padding, so only the card itself responds to taps, not the padding
    // around it.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimens.horizontalPadding, vertical = dimens.verticalPadding)
            .clickable(onClick = onClick),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.4f),
        ),
    ) {
        SmartSuggestionSummaryContent(dimens, itemCount, context, totalReclaimable)
    }
}

/**
 * Composable because it reads string resources. Only three categories have localized names here;
 * any other category shows its raw enum constant name.
 */
@Composable
fun deepDisplayNameRes(category: CleanCategory): String {
    return when (category) {
        CleanCategory.LARGE_FILE -> stringResource(R.string.deep_analysis_category_large_file)
        CleanCategory.DUPLICATE -> stringResource(R.string.deep_analysis_category_duplicate)
        CleanCategory.OLD_FILE -> stringResource(R.string.deep_analysis_category_old_file)
        else -> category.name
    }
}

/**
 * Plain, non-composable mapping, so it can be called from any code; every category other than the
 * three listed falls back to the storage icon.
 */
fun categoryIcon(category: CleanCategory): ImageVector = when (category) {
    CleanCategory.LARGE_FILE -> Icons.Filled.Storage
    CleanCategory.DUPLICATE -> Icons.Filled.FileCopy
    CleanCategory.OLD_FILE -> Icons.Filled.History
    else -> Icons.Filled.Storage
}

/**
 * The screen's body: the clean result once a clean has finished, otherwise the scan progress, the
 * reclaimable total, the category list and the clean button.
 */
@Composable
fun DeepAnalysisBody(
    result: CleanResult?,
    viewModel: CleanupViewModel,
    context: Context,
    progress: ScanProgress?,
    uiState: State<DeepAnalysisUiState>,
    fileOpener: FileOpener,
    padding: PaddingValues,
    onSmartClean: () -> Unit,
    onCleanerReport: () -> Unit,
    onSimilarImages: () -> Unit,
) {
    // Dimensions come from the theme's composition local, so padding and sizes follow whatever
    // Dimens the theme provides.
    val dimens = LocalDimens.current
    // A finished clean replaces the whole body; returning early skips the list and the clean
    // button entirely.
    if (result != null) {
        DeepCleanResultContent(result, Modifier.fillMaxSize().padding(padding)) { viewModel.handleAction(ResetEvent) }
        return
    }
    Column(modifier = Modifier.fillMaxSize().padding(padding)) {
        // The progress bar and the stage and count row appear only while scanning.
        if (uiState.value.isScanning) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = dimens.horizontalPadding, vertical = dimens.spacingSmall),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Before the first category starts, or with no progress, the stage name is an
                // empty string in the scanning message.
                val stage = progress?.currentCategory
                Text(
                    text = stringResource(R.string.deep_analysis_scanning, if (stage == null) "" else deepDisplayNameRes(stage)),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Counts items across all categories reported so far; for example categories
                // holding 3 and 5 items give 8, and no progress gives 0.
                val foundItems = progress?.categories?.sumOf { (it as CategoryResult).items.size } ?: 0
                Text(
                    text = stringResource(R.string.deep_analysis_found_items, foundItems),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // The headline total shows zero bytes until progress with a reclaimable total arrives.
        Text(
            text = Formatter.formatFileSize(context, progress?.totalReclaimable ?: 0L),
            modifier = Modifier.padding(horizontal = dimens.horizontalPadding, vertical = dimens.verticalPadding),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineLarge,
        )
        Text(
            text = stringResource(R.string.deep_analysis_reclaimable),
            modifier = Modifier.padding(horizontal = dimens.horizontalPadding),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(dimens.spacing))
        // One snapshot of the state is used for the whole list and for the clean button, so every
        // row in a pass sees the same selection.
        val state = uiState.value
        // weight(1f) gives the list all height left over, which keeps the clean button pinned
        // below it.
        LazyColumn(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(dimens.spacing)) {
            // A null progress gives no category rows; the threshold selector and the sections below
            // are still shown.
            for (catResult in progress?.categories.orEmpty().map { it as CategoryResult }) {
                // Category name strings key the header, the expansion check and the non-duplicate
                // row keys, so they must stay unique per category.
                val category = catResult.category
                // Items are treated as CleanCandidate so every row below can read file.path, size
                // and reason.
                val items = catResult.items.map { it as CleanCandidate }
                // Lazy list keys must be unique within the list; the category name prefix keeps
                // each header key unique.
                item(key = "header_${category.name}") {
                    // containsAll over the category's paths gives the checked flag; an empty
                    // category counts as fully checked here, while the card's own checkbox shows
                    // Off.
                    val paths = items.map { it.file.path }.toSet()
                    DeepCategoryCard(
                        catResult, state.selectedItems.containsAll(paths), state.selectedItems, category.name in state.expandedCategories,
                        onClick = remember(viewModel, catResult) { ItemEventAction(viewModel, catResult, 0) },
                        onCheckChange = remember(viewModel, catResult) { ItemEventAction(viewModel, catResult, 1) },
                    )
                }
                // A category's rows appear only while it is expanded.
                if (category.name !in state.expandedCategories) continue
                // Duplicates, old files and every other category each use their own row layout.
                if (category == CleanCategory.DUPLICATE) {
                    // Each group of identical files has a header; one copy of each group is kept.
                    for ((group, groupItems) in items.groupBy { it.reason ?: "" }) {
                        if (group.isNotEmpty()) {
                            // The group's reason string is part of the key, so each group header
                            // stays unique while the groups differ.
                            item(key = "dup_group_$group") {
                                DeepDuplicateGroupHeader(groupItems.first().file.name, groupItems.size, groupItems.sumOf { it.size })
                            }
                        }
                        // A file already in retainedItems gets the badge row without a checkbox;
                        // any other file gets a normal row with its selection and a retain button.
                        items(groupItems, key = { "dup_" + it.file.path }) { file ->
                            if (file.file.path in state.retainedItems) {
                                // Remembered per fileOpener and file, so the click callback is
                                // rebuilt only when one of those changes.
                                DeepRetainedItemRow(file, remember(fileOpener, file) { ActionCallbackInvoker(fileOpener, file, 1) })
                            } else {
                                DeepScannedItemRow(
                                    file, file.file.path in state.selectedItems,
                                    onCheckChange = remember(viewModel, file) { EventEmitAction2(viewModel, file, 0) },
                                    onClick = remember(fileOpener, file) { ActionCallbackInvoker(fileOpener, file, 2) },
                                    onAction = if (group.isNotEmpty()) ItemActionLambda(viewModel, group, file.file.path, 0) else null,
                                )
                            }
                        }
                    }
                } else if (category == CleanCategory.OLD_FILE) {
                    // Old files are grouped by their folder, largest folder first.
                    val byDir = items.groupBy { it.file.path.substringBeforeLast("/") }.entries.sortedByDescending { e -> e.value.sumOf { it.size } }
                    for ((dirPath, dirItems) in byDir) {
                        // Folder expansion is tracked separately from category expansion, by the
                        // full folder path.
                        val expanded = dirPath in state.expandedOldFileDirs
                        // The folder path keys both the header and the expansion set, so two
                        // folders with the same last name still stay apart.
                        item(key = "old_dir_$dirPath") {
                            // FileClassifier.classify runs here for the safe count and again for
                            // each visible row, so the badge counts and the row badges come from
                            // the same rule.
                            OldFileDirGroupHeader(
                                dirPath.substringAfterLast("/"), dirPath, dirItems.size, dirItems.sumOf { it.size },
                                dirItems.count { FileClassifier.classify(it) == DeletionSafety.SAFE_TO_DELETE }, expanded,
                                state.selectedItems, dirItems.map { it.file.path }.toSet(),
                                onClick = remember(viewModel, dirPath) { ItemEventDispatcher(viewModel, dirPath, 0) },
                                onToggle = remember(viewModel, dirPath) { ItemEventDispatcher(viewModel, dirPath, 1) },
                            )
                        }
                        // A folder's files appear only while its header is expanded.
                        if (expanded) {
                            // Inside a folder, files are listed largest first.
                            items(dirItems.sortedByDescending { it.size }, key = { "old_" + it.file.path }) { file ->
                                OldFileItemRow(
                                    file, FileClassifier.classify(file), file.file.path in state.selectedItems,
                                    onCheckChange = remember(viewModel, file) { EventEmitAction2(viewModel, file, 0) },
                                    onClick = remember(fileOpener, file) { ActionCallbackInvoker(fileOpener, file, 3) },
                                )
                            }
                        }
                    }
                } else {
                    // The category name is prefixed to the path so the same file appearing in two
                    // categories still gets distinct list keys.
                    items(items, key = { category.name + it.file.path }) { file ->
                        DeepScannedItemRow(
                            file, file.file.path in state.selectedItems,
                            onCheckChange = remember(viewModel, file) { EventEmitAction2(viewModel, file, 0) },
                            onClick = remember(fileOpener, file) { ActionCallbackInvoker(fileOpener, file, 4) },
                        )
                    }
                }
            }
            // The threshold selector is always present, even with no progress or while scanning.
            item(key = "threshold_selector") {
                DeepOldFileThresholdSelector(state.oldFileThreshold) { viewModel.handleAction(SetOldFileThreshold(it)) }
            }
            // The recommendations header and rows are added only when there is at least one
            // recommendation.
            if (state.recommendations.isNotEmpty()) {
                item(key = "rec_header") {
                    Text(
                        stringResource(R.string.deep_analysis_smart_recommend),
                        modifier = Modifier.padding(horizontal = dimens.horizontalPadding, vertical = dimens.verticalPadding),
                        style = MaterialTheme.typography.titleSmall,
                    )
                }
                items(state.recommendations) { DeepRecommendationRow(it) }
            }
            // The summary card appears only for a positive suggestion count; tapping it calls
            // onSmartClean.
            if (state.smartSuggestionCount > 0) {
                item(key = "smart_suggestion_summary") {
                    SmartSuggestionSummaryCard(state.smartSuggestionCount, state.smartReclaimableSpace, onSmartClean)
                }
            }
            // The item content is built by deepAnalysisSectionContent from the view model and the
            // three navigation callbacks.
            item(content = deepAnalysisSectionContent(viewModel, onCleanerReport, onSimilarImages, onSmartClean))
            // The folder sizes appear once the storage analysis has run; an empty list still shows
            // the header.
            val analysis = state.storageAnalysis
            // A null analysis hides the section; an empty list still shows its header.
            if (analysis != null) {
                item {
                    Text(
                        stringResource(R.string.deep_analysis_storage_analysis),
                        modifier = Modifier.padding(horizontal = dimens.horizontalPadding, vertical = dimens.verticalPadding),
                        style = MaterialTheme.typography.titleSmall,
                    )
                }
                items(analysis) { DeepDirectorySizeRow(it) }
            }
        }
        // Disabled while scanning or cleaning, so a clean cannot start during a running operation.
        FilledTonalButton(
            onClick = { viewModel.handleAction(CleanSelected.INSTANCE) },
            modifier = Modifier.fillMaxWidth().padding(dimens.horizontalPadding),
            enabled = !state.isCleaning && !state.isScanning,
        ) {
            // The label switches to the cleaning text while a clean runs, matching the disabled
            // state of the button.
            Text(stringResource(if (state.isCleaning) R.string.deep_analysis_cleaning else R.string.deep_analysis_clean_button))
        }
    }
}
