/*
 * Shows the view model's cleanup suggestions, lets the user accept or ignore each one, and asks
 * for confirmation before running all accepted ones. SmartCleanScreen collects uiStateFlow once
 * and passes that state down through SmartCleanContent to the overview card, the suggestion cards
 * and the bottom bar. User actions go back through viewModel.onEvent, as LoadSuggestions,
 * ExecuteAccepted or an EventEmitAction built per suggestion. Execute results and errors are shown
 * as snackbars and then cleared on the view model, so each one is shown once. Two pieces of local
 * state live only in this screen: whether the confirm dialog is open, and which image list the
 * full-screen preview is showing.
 */
@file:JvmName("SmartCleanScreenKt")

package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.SmartCleanViewModel
import app.ui.RequestStatus
import app.ui.SmartCleanUiState
import app.ui.SuggestionItem
import app.ui.ExecuteAccepted
import app.ui.LoadSuggestions
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.TextButton
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import java.io.File
import clustering.RiskLevel
import clustering.CleanupSuggestionType
import cn.dalvator.sustream.R
import java.util.Locale
import kotlin.math.pow

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SmartCleanScreen(viewModel: SmartCleanViewModel, onNavigateBack: () -> Unit, onNavigate: () -> Unit) {
    // Every composable below reads this one collected snapshot, so a new state emission recomposes
    // the whole screen from it.
    val uiState by viewModel.uiStateFlow.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    var showExecuteDialog by remember { mutableStateOf(false) }
    var previewState by remember { mutableStateOf<SmartCleanPreviewState?>(null) }

    val executeResult = uiState.executeResult
    // The message is built here during composition because stringResource is composable and cannot
    // be called inside the LaunchedEffect coroutine.
    val resultMessage = if (executeResult == null) null else stringResource(R.string.smart_clean_result, executeResult.successCount, executeResult.failedCount, formatFileSize(executeResult.freedSpace))

    // Keyed on executeResult, so the effect restarts whenever a new result arrives. Clearing the
    // result afterwards restarts it once more with null, and that run does nothing because
    // resultMessage is then null.
    LaunchedEffect(uiState.executeResult) {
        if (resultMessage != null) {
            snackbarHostState.showSnackbar(resultMessage)
            // showSnackbar suspends until the snackbar is dismissed or times out, so the result is
            // cleared only after the user has had a chance to see it.
            viewModel.clearExecuteResult()
        }
    }

    LaunchedEffect(uiState.error) {
        // A null error ends the effect at once; this is also what happens on the restart caused by
        // clearError below.
        val error = uiState.error ?: return@LaunchedEffect
        snackbarHostState.showSnackbar(error)
        viewModel.clearError()
    }

    if (showExecuteDialog) {
        // Counted from the current suggestions each time the dialog recomposes, so the number it
        // shows matches the bottom bar's count.
        val acceptedCount = uiState.suggestions.count { it.status == RequestStatus.ACCEPTED }
        AlertDialog(
            onDismissRequest = { showExecuteDialog = false },
            confirmButton = { ConfirmButtonContent(viewModel) { showExecuteDialog = false } },
            dismissButton = { DismissButtonContent { showExecuteDialog = false } },
            icon = { ExecuteDialogIcon() },
            title = { ExecuteDialogTitle() },
            text = { ExecuteDialogText(acceptedCount, uiState) },
        )
    }

    // The preview dialog is shown while previewState is non-null. Closing it resets the state to
    // null, which removes the dialog on the next recomposition.
    previewState?.let { preview ->
        SmartCleanImagePreviewDialog(paths = preview.paths, initialIndex = preview.initialIndex, onClose = { previewState = null })
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { IconTitle(Icons.Filled.AutoAwesome, stringResource(R.string.smart_clean_title)) },
                navigationIcon = { IconButton(onClick = onNavigateBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back)) } },
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
        bottomBar = {
            BottomExecuteBar(uiState.suggestions.count { it.status == RequestStatus.ACCEPTED }, uiState.acceptedReclaimableSpace, uiState.isExecuting) {
                // Only opens the dialog. The button that calls this is disabled while executing or
                // when nothing is accepted, and the actual deletion is requested from
                // ConfirmButtonContent.
                showExecuteDialog = true
            }
        },
        content = {
            innerPadding ->
            SmartCleanContent(innerPadding, uiState, viewModel, onNavigate) { previewState = it }
        }
    )
}

@Composable
private fun SmartCleanOverviewCard(state: SmartCleanUiState) {
    // surfaceVariant sets the overview apart from the suggestion cards, whose container colour
    // depends on their status.
    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)) { SmartCleanOverviewContent(state) }
}

@Composable
private fun SuggestionCard(suggestion: SuggestionItem, thumbnails: Map<Long, String>, onDeleteClick: Function0<Unit>, onDismissClick: Function0<Unit>, onReviewClick: Function0<Unit>, onItemClick: Function2<List<String>, Int, Unit>) {
    // The colour marks the status: accepted cards get a faint primary tint, while ignored and
    // executed cards are faded surfaceVariant. Any other status, such as PENDING, uses the plain
    // surfaceVariant.
    val containerColor = when (suggestion.status) {
        RequestStatus.ACCEPTED -> MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)
        RequestStatus.IGNORED -> MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        RequestStatus.EXECUTED -> MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
        else -> MaterialTheme.colorScheme.surfaceVariant
    }
    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = containerColor)) {
        // The names cross over here. The card's onReviewClick becomes the content's onDeleteClick,
        // which is the Review button, and the card's onDeleteClick becomes onExecuteClick, which
        // is the Accept button.
        SuggestionCardContent(
            suggestionType = suggestion.suggestion,
            thumbnails = thumbnails,
            onItemClick = onItemClick,
            onDeleteClick = onReviewClick,
            item = suggestion,
            onDismissClick = onDismissClick,
            onExecuteClick = onDeleteClick,
        )
    }
}

@Composable
private fun StatusBadge(status: RequestStatus) {
    // For any status not listed, such as PENDING, the function returns before drawing anything, so
    // no badge takes space in the header row.
    val (text, color) = when (status) {
        RequestStatus.ACCEPTED -> Pair(stringResource(R.string.smart_clean_status_accepted), MaterialTheme.colorScheme.primary)
        RequestStatus.IGNORED -> Pair(stringResource(R.string.smart_clean_status_ignored), MaterialTheme.colorScheme.outline)
        RequestStatus.EXECUTED -> Pair(stringResource(R.string.smart_clean_status_executed), Color(0xFF4CAF50))
        else -> return
    }

    Text(
        text = text,
        color = color,
        style = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.Bold
    )
}

@Composable
private fun LoadingIndicator(state: SmartCleanUiState) {
    // The progress bar has no progress argument, so it runs as an indeterminate animation for as
    // long as isLoading holds.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        Spacer(modifier = Modifier.height(8.dp))
        // A blank statusText falls back to the generic analysing label, so the text line never
        // shows empty.
        Text(text = state.statusText.ifBlank { stringResource(R.string.smart_clean_analyzing) }, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
private fun SmartCleanEmptyState(message: String) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
        Icon(imageVector = Icons.Default.AutoAwesome, contentDescription = null, modifier = Modifier.size(48.dp), tint = MaterialTheme.colorScheme.outline)
        Spacer(modifier = Modifier.height(12.dp))
        // SmartCleanContent passes statusText here, so a status message from the last analysis
        // replaces the default no-suggestions text when it is not blank.
        Text(text = message.ifBlank { stringResource(R.string.smart_clean_no_suggestions) }, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(text = stringResource(R.string.smart_clean_start_analysis_hint), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.outline)
    }
}

@Composable
private fun BottomExecuteBar(acceptedCount: Int, estimatedFreeBytes: Long, busy: Boolean, onClick: Function0<Unit>) {
    // Only the top corners are rounded because the card sits in the Scaffold's bottom bar slot.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHigh)
    ) { BottomExecuteBarContent(onClick, busy, acceptedCount, estimatedFreeBytes) }
}

@Composable
private fun SmartCleanOverviewItem(icon: ImageVector, label: String, value: String) {
    // One column of the overview row: icon, bold value, then the label. The label is also the
    // icon's content description.
    Column(modifier = Modifier, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
        Icon(
            imageVector = icon, contentDescription = label,
            modifier = Modifier.size(28.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(text = value, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Text(text = label, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
private fun SuggestionTypeBadge(type: CleanupSuggestionType) {
    // The when has no else branch, so a new CleanupSuggestionType fails to compile until it gets a
    // label and colour here.
    val (text, color) = when (type) {
        CleanupSuggestionType.NEAR_DUPLICATE_SUMMARY -> stringResource(R.string.smart_clean_type_near_duplicate) to MaterialTheme.colorScheme.primary
        CleanupSuggestionType.SIMILAR_SCREENSHOTS -> stringResource(R.string.smart_clean_type_similar_screenshots) to MaterialTheme.colorScheme.tertiary
        CleanupSuggestionType.DIR_SIMILAR_ACCUMULATION -> stringResource(R.string.smart_clean_type_dir_accumulation) to MaterialTheme.colorScheme.outline
        CleanupSuggestionType.BURST_SHOOTING -> stringResource(R.string.smart_clean_type_burst_shooting) to MaterialTheme.colorScheme.secondary
        CleanupSuggestionType.CROSS_DIR_SOCIAL_DUPLICATE -> stringResource(R.string.smart_clean_type_social_duplicate) to MaterialTheme.colorScheme.secondary
        CleanupSuggestionType.STALE_LARGE_FILE -> stringResource(R.string.smart_clean_type_stale_large_file) to MaterialTheme.colorScheme.error
        CleanupSuggestionType.REDUNDANT_CLUSTER -> stringResource(R.string.smart_clean_type_redundant_cluster) to MaterialTheme.colorScheme.tertiary
    }

    // The text always uses onPrimary, whichever background colour the type picked.
    Text(
        text = text,
        color = MaterialTheme.colorScheme.onPrimary,
        style = MaterialTheme.typography.labelSmall,
        modifier = Modifier
            .background(color, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp)
    )
}

@Composable
private fun PreviewThumbnailRow(previewMediaIds: List<Long>, thumbnails: Map<Long, String>, onItemClick: Function2<List<String>, Int, Unit>) {
    // Image paths of the previewed media, plus each path's position in that list
    val (imagePaths, pathIndex) = remember(previewMediaIds, thumbnails) {
        // Only ids whose path is an image are kept, so positions in paths can differ from
        // positions in previewMediaIds. For example, ids [10, 11, 12] mapped to a.jpg, b.mp4 and
        // c.png give paths [a.jpg, c.png] and the index map {a.jpg: 0, c.png: 1}. If two ids share
        // a path, associate keeps the later index.
        val paths = previewMediaIds.mapNotNull { thumbnails[it]?.takeIf { p -> isImageFile(p) } }
        paths to paths.withIndex().associate { it.value to it.index }
    }
    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // Every id gets a thumbnail cell, including ids without a path or with a non-image path,
        // which show a placeholder icon.
        items(previewMediaIds) { mediaId ->
            val path = thumbnails[mediaId]
            PreviewThumbnail(path) {
                // In the example above, tapping id 12 opens the preview at index 1. Tapping id 11
                // finds no index and does nothing.
                val index = path?.let { pathIndex[it] }
                if (index != null) onItemClick(imagePaths, index)
            }
        }
    }
}

@Composable
private fun RiskLevelBadge(level: RiskLevel) {
    // Each level has its own label, background and text colour. MEDIUM uses dark text to stay
    // readable on the amber background.
    val (text, bgColor, textColor) = when (level) {
        RiskLevel.LOW -> Triple(stringResource(R.string.smart_clean_risk_low), Color(0xFF4CAF50), Color.White)
        RiskLevel.MEDIUM -> Triple(stringResource(R.string.smart_clean_risk_medium), Color(0xFFFFC107), Color(0xFF333333))
        RiskLevel.HIGH -> Triple(stringResource(R.string.smart_clean_risk_high), Color(0xFFF44336), Color.White)
    }
    // Only LOW gets the shield icon; MEDIUM and HIGH both show the warning icon.
    val icon = if (level == RiskLevel.LOW) Icons.Default.Shield else Icons.Default.Warning
    Row(horizontalArrangement = Arrangement.Start, modifier = Modifier.background(bgColor, RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(imageVector = icon, contentDescription = null, tint = textColor, modifier = Modifier.size(12.dp))
        Spacer(modifier = Modifier.width(2.dp))
        Text(text = text, color = textColor, style = MaterialTheme.typography.labelSmall)
    }
}

private fun isImageFile(path: String): Boolean {
    // Locale.ROOT keeps lowercasing the same on every device locale, for example in Turkish, where
    // the default locale maps "I" to a dotless i.
    val lower = path.lowercase(Locale.ROOT)
    // The decision rests only on the file name's extension. It does not check that the file exists
    // or what it actually contains.
    return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") ||
        lower.endsWith(".webp") || lower.endsWith(".gif") || lower.endsWith(".bmp") ||
        lower.endsWith(".heic") || lower.endsWith(".heif")
}

/** The suggestion list: the overview, the analyse button once loaded, the empty hint and the suggestion cards. */
@Composable
private fun SmartCleanContent(
    padding: PaddingValues,
    uiState: SmartCleanUiState,
    viewModel: SmartCleanViewModel,
    onNavigate: () -> Unit,
    onPreview: (SmartCleanPreviewState) -> Unit,
) {
    // The overview card, the loading line or analyse button, the empty hint and the suggestion
    // cards all scroll together in this one list.
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(padding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Spacer(modifier = Modifier.height(4.dp))
            SmartCleanOverviewCard(uiState)
        }
        if (uiState.isLoading) {
            // While loading, the analyse button and the empty hint are replaced by the indicator,
            // so a second analysis cannot be started.
            item { LoadingIndicator(uiState) }
        } else {
            item {
                FilledTonalButton(onClick = { viewModel.onEvent(LoadSuggestions.INSTANCE) }, modifier = Modifier.fillMaxWidth()) {
                    Icon(Icons.Filled.Refresh, contentDescription = null)
                    Spacer(modifier = Modifier.width(8.dp))
                    // The label switches to re-analyse once there are suggestions; both labels
                    // send the same LoadSuggestions event.
                    Text(stringResource(if (uiState.suggestions.isEmpty()) R.string.smart_clean_generate else R.string.smart_clean_reanalyze))
                }
            }
            // The empty hint only appears when loading has finished and there are no suggestions.
            if (uiState.suggestions.isEmpty()) {
                item { SmartCleanEmptyState(uiState.statusText) }
            }
        }
        // The suggestions stay visible during a reload.
        items(uiState.suggestions, key = { it.id }) { suggestion ->
            SuggestionCard(
                suggestion, uiState.assetPathMap,
                onDeleteClick = remember(viewModel, suggestion) { EventEmitAction(viewModel, suggestion, 0) },
                onDismissClick = remember(viewModel, suggestion) { EventEmitAction(viewModel, suggestion, 1) },
                onReviewClick = onNavigate,
                onItemClick = { paths, index -> onPreview(SmartCleanPreviewState(paths, index)) },
            )
        }
    }
}

@Composable
private fun SmartCleanOverviewContent(s: SmartCleanUiState) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // These three values come straight from the state. The header and percentage below depend
        // on them being positive.
        val totalIndexed = s.totalIndexedCount; val totalSize = s.totalIndexedSize; val optimizableSize = s.totalOptimizableSize
        // The analysed-count header only appears once something is indexed.
        if (totalIndexed > 0) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Column {
                    Text(text = stringResource(R.string.smart_clean_analyzed_count, totalIndexed), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                    Text(text = stringResource(R.string.smart_clean_analyzed_size, formatFileSize(totalSize)), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
                // Percent of the indexed bytes that can be reclaimed, clamped to 0..100.
                if (optimizableSize > 0 && totalSize > 0) {
                    // Integer division truncates: 250 of 1000 bytes gives 25, and 1 of 3 gives 33.
                    // The clamp caps a reclaimable size larger than the indexed total, so 1200 of
                    // 1000 shows 100.
                    val percent = ((optimizableSize * 100) / totalSize).coerceIn(0L, 100L).toInt()
                    Text(text = stringResource(R.string.smart_clean_optimizable_percent, percent), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
        }
        // These three figures are shown whether or not anything is indexed; with no data they show
        // zero values.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {
            SmartCleanOverviewItem(icon = Icons.Filled.AutoAwesome, label = stringResource(R.string.smart_clean_overview_suggestions), value = s.totalCount.toString())
            SmartCleanOverviewItem(icon = Icons.Filled.Storage, label = stringResource(R.string.smart_clean_overview_accepted), value = formatFileSize(s.acceptedReclaimableSpace))
            SmartCleanOverviewItem(icon = Icons.Filled.CheckCircle, label = stringResource(R.string.smart_clean_overview_freed), value = formatFileSize(s.executedFreedSpace))
        }
    }
}

/** One suggestion: its type, risk and status, title, reason and size, the preview thumbnails and its actions. */
@Composable
private fun SuggestionCardContent(
    suggestionType: clustering.CleanupSuggestionResult,
    thumbnails: Map<Long, String>,
    onItemClick: (List<String>, Int) -> Unit,
    onDeleteClick: () -> Unit,
    item: SuggestionItem,
    onDismissClick: () -> Unit,
    onExecuteClick: () -> Unit,
) {
    Column(modifier = Modifier.padding(12.dp)) {
        // The weighted spacer pushes the status badge to the far end, after the type and risk
        // badges.
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            SuggestionTypeBadge(suggestionType.type)
            RiskLevelBadge(suggestionType.riskLevel)
            Spacer(modifier = Modifier.weight(1f))
            StatusBadge(item.status)
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(suggestionType.title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
        Text(suggestionType.reason, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        // This is the suggestion's own reclaimable size, not the total of the accepted suggestions
        // shown in the bottom bar.
        Text(formatFileSize(suggestionType.reclaimableSize), style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
        // The thumbnail row is left out entirely when there are no preview ids, along with its
        // spacer.
        if (suggestionType.previewAssetIds.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            PreviewThumbnailRow(suggestionType.previewAssetIds, thumbnails, onItemClick)
        }
        // Only a pending suggestion can still be accepted or ignored.
        if (item.status == RequestStatus.PENDING) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // Review only appears for near-duplicate summaries. It calls onDeleteClick, which
                // SuggestionCard wires to onReviewClick, and that leads to SmartCleanScreen's
                // onNavigate.
                if (suggestionType.type == CleanupSuggestionType.NEAR_DUPLICATE_SUMMARY) {
                    TextButton(onClick = onDeleteClick) { Text(stringResource(R.string.smart_clean_review)) }
                }
                // Ignore sends the EventEmitAction built with 1 for this suggestion.
                TextButton(onClick = onDismissClick) { Text(stringResource(R.string.smart_clean_ignore)) }
                // Accept sends the EventEmitAction built with 0. The card itself only changes once
                // the view model emits a state with the new status, which hides these buttons.
                TextButton(onClick = onExecuteClick) { Text(stringResource(R.string.smart_clean_accept)) }
            }
        }
    }
}

@Composable
private fun PreviewThumbnail(path: String?, onClick: () -> Unit) {
    // The cell is clickable even when it shows the placeholder; PreviewThumbnailRow's handler
    // ignores clicks on cells with no image index.
    Box(
        modifier = Modifier.size(56.dp).clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerHigh).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The same extension check as in PreviewThumbnailRow, so a cell shows an image exactly
        // when tapping it can open the preview.
        if (path != null && isImageFile(path)) {
            // ContentScale.Crop fills the 56 dp square and trims whatever does not fit, rather
            // than leaving empty bands.
            AsyncImage(File(path), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        } else {
            Icon(Icons.Filled.Image, contentDescription = null, modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

@Composable
private fun BottomExecuteBarContent(onClick: () -> Unit, busy: Boolean, acceptedCount: Int, estimatedFreeBytes: Long) {
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            stringResource(R.string.smart_clean_accepted_summary, acceptedCount, formatFileSize(estimatedFreeBytes)),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
        )
        // Disabled while an execution is running or when nothing is accepted. In the first case
        // the label also switches to the executing text.
        Button(onClick = onClick, enabled = !busy && acceptedCount > 0) {
            Text(stringResource(if (busy) R.string.smart_clean_executing else R.string.smart_clean_execute))
        }
    }
}

@Composable
private fun ConfirmButtonContent(viewModel: SmartCleanViewModel, onDone: () -> Unit) {
    // The dialog closes before the deletion is requested.
    TextButton(onClick = { onDone(); viewModel.onEvent(ExecuteAccepted.INSTANCE) }) {
        // The error colour marks this as the destructive choice in the dialog.
        Text(stringResource(R.string.smart_clean_execute), color = MaterialTheme.colorScheme.error)
    }
}

@Composable
private fun DismissButtonContent(onDismiss: () -> Unit) {
    // Uses the platform's own cancel string instead of an app resource.
    TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
}

@Composable
private fun ExecuteDialogIcon() {
    Icon(Icons.Default.Warning, contentDescription = null)
}

@Composable
private fun ExecuteDialogTitle() {
    Text(stringResource(R.string.smart_clean_confirm_title))
}

@Composable
private fun ExecuteDialogText(acceptedCount: Int, state: SmartCleanUiState) {
    // The size shown is acceptedReclaimableSpace from the state, the same figure the bottom bar
    // shows.
    Text(stringResource(R.string.smart_clean_confirm_message, acceptedCount, formatFileSize(state.acceptedReclaimableSpace)))
}

@Composable
private fun SmartCleanImagePreviewDialog(paths: List<String>, initialIndex: Int, onClose: Function0<Unit>) {
    // An empty list shows no dialog. PreviewThumbnailRow only sends a list that contains the
    // tapped path, so in practice this list is never empty.
    if (paths.isEmpty()) return
    // usePlatformDefaultWidth = false lets the preview grow past the platform's default dialog
    // width, so images can use the full screen width.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) { SmartCleanImagePreviewContent(paths, initialIndex, onClose) }
}
