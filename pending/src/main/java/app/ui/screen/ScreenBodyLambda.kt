/*
 * Renders the body of one of four screens from a single class: category selection, deep analysis,
 * file browser and settings. Each public constructor packs its screen's dependencies into the
 * generic state plus eight untyped slots, and tags them with a kind number. invoke switches on
 * that kind, casts the slots back to their real types and emits the matching Compose tree. Kinds 0
 * and 2 draw a selection ActionBar driven by the ui state, while kinds 1 and 3 lay out full-screen
 * content inside the PaddingValues passed as arg. Callbacks handed to child composables are
 * wrapped in remember, keyed on the objects they capture, so they are reused across recompositions
 * until a key changes.
 */
package app.ui.screen

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.dalvator.sustream.R
import app.ui.CategoryUiState
import app.ui.CategoryViewModel
import app.ui.DeepAnalysisUiState
import app.ui.CleanupViewModel
import app.ui.FileBrowserUiState
import app.ui.FileBrowserViewModel
import app.ui.ThemeViewModel
import app.ui.theme.LocalSpacing
import app.ui2.ActionBar
import app.ui2.StorageScreenLambda
import app.clean.CleanResult
import app.clean.FileOpener
import app.clean.ScanProgress
import app.clean.ThemeMode
import app.coroutines.AppCoroutines
import app.lambdas.ComposeLambda
import storage.settings.FileBrowserPreferences
import kotlinx.coroutines.CoroutineScope

// 各页面的内容 Lambda：0 分类，1 深度分析，2 文件浏览，3 设置
@Suppress("UNCHECKED_CAST")
class ScreenBodyLambda private constructor(
    val kind: Int,
    val state: State<*>,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Any?,
    val eighth: Any?,
) {
    /**
     * Builds kind 0, the category screen. The ui state goes into state, and the rest fill first
     * through eighth in parameter order: viewModel, scope, context, then the five dialog
     * MutableStates. invoke reads the slots back by position, so reordering arguments here without
     * changing the casts in branch 0 would make composition throw a ClassCastException.
     */
    constructor(
        uiState: State<CategoryUiState>,
        viewModel: CategoryViewModel,
        scope: AppCoroutines,
        context: Context,
        dialogTarget: MutableState<*>,
        dialogInput: MutableState<*>,
        dialogVisible: MutableState<*>,
        confirmVisible: MutableState<*>,
        detailsVisible: MutableState<*>,
    ) : this(0, uiState, viewModel, scope, context, dialogTarget, dialogInput, dialogVisible, confirmVisible, detailsVisible)

    /**
     * Builds kind 3, the settings screen, and reorders the arguments on the way in. themeState
     * becomes state, and the slots run onOpen, versionChecker, scope, versionState, updateInfo,
     * themeViewModel, preferences, downloadState. The else branch of invoke casts in exactly that
     * order, so the two must change together.
     */
    constructor(
        onOpen: () -> Unit,
        versionChecker: ComposeLambda?,
        scope: CoroutineScope,
        themeViewModel: ThemeViewModel,
        themeState: State<ThemeMode>,
        preferences: FileBrowserPreferences,
        downloadState: State<*>,
        versionState: MutableState<VersionCheckState>,
        updateInfo: MutableState<*>,
    ) : this(3, themeState, onOpen, versionChecker, scope, versionState, updateInfo, themeViewModel, preferences, downloadState)

    /**
     * Builds kind 1, the deep-analysis screen. uiState becomes state, and result, viewModel,
     * context, progress, fileOpener, onOpen, onShare and onDelete fill the slots in order. result
     * and progress may be null, and branch 1 handles both cases.
     */
    constructor(
        result: CleanResult?,
        viewModel: CleanupViewModel,
        context: Context,
        progress: ScanProgress?,
        uiState: State<DeepAnalysisUiState>,
        fileOpener: FileOpener,
        onOpen: () -> Unit,
        onShare: () -> Unit,
        onDelete: () -> Unit,
    ) : this(1, uiState, result, viewModel, context, progress, fileOpener, onOpen, onShare, onDelete)

    /**
     * Builds kind 2, the file browser. Although context is the first parameter, the slots are
     * filled as viewModel, onPick, context and then the five dialog states, which is the order
     * branch 2 casts them back in. onPick may be null.
     */
    constructor(
        context: Context,
        dialogTarget: MutableState<*>,
        dialogInput: MutableState<*>,
        dialogVisible: MutableState<*>,
        confirmVisible: MutableState<*>,
        detailsVisible: MutableState<*>,
        uiState: State<FileBrowserUiState>,
        viewModel: FileBrowserViewModel,
        onPick: ((Any?) -> Unit)?,
    ) : this(2, uiState, viewModel, onPick, context, dialogTarget, dialogInput, dialogVisible, confirmVisible, detailsVisible)

    /**
     * Composable entry point that callers invoke like a content lambda. arg is only read by kinds
     * 1 and 3, which cast it to PaddingValues, so any other value there throws. Kinds 0 and 2
     * ignore arg entirely.
     */
    @Composable
    operator fun invoke(arg: Any?) {
        // Only the constructors choose kind, producing 0 to 3. The else branch therefore serves
        // kind 3, and it would also take any other value.
        when (kind) {
            0 -> {
                val viewModel = first as CategoryViewModel
                val scope = second as AppCoroutines
                val context = third as Context
                val dialogTarget = fourth as MutableState<*>
                val dialogInput = fifth as MutableState<*>
                val dialogVisible = sixth as MutableState<*>
                val confirmVisible = seventh as MutableState<*>
                val detailsVisible = eighth as MutableState<*>
                val uiState = state as State<CategoryUiState>
                // Each callback passed to the bar is remembered with the objects it captures as
                // keys, so a new instance is built only when one of them changes. The two built
                // with no keys capture MutableState objects, and those objects stay the same
                // instance.
                ActionBar(
                    uiState.value.selectedItems.size,
                    remember(uiState, viewModel, scope) { CategorySelectionAction(scope, viewModel, uiState, 0) },
                    remember(uiState, viewModel, scope) { CategorySelectionAction(scope, viewModel, uiState, 1) },
                    remember(uiState) { SelectionDialogAction(uiState, dialogTarget, dialogInput, dialogVisible, 0) },
                    remember { androidx.compose.foundation.text.contextmenu.provider.c_2(confirmVisible, 13) },
                    remember(uiState, viewModel) { androidx.compose.animation.core.b_2(17, viewModel, uiState) },
                    remember(context, uiState, viewModel) {
                        // Rebuilt whenever context, uiState or viewModel changes identity.
                        androidx.compose.foundation.lazy.j_2(context, viewModel, uiState, 9)
                    },
                    remember { androidx.compose.foundation.text.contextmenu.provider.c_2(detailsVisible, 14) },
                )
            }
            1 -> {
                val result = first as CleanResult?
                val viewModel = second as CleanupViewModel
                val context = third as Context
                val progress = fourth as ScanProgress?
                val fileOpener = fifth as FileOpener
                val onOpen = sixth as () -> Unit
                val onShare = seventh as () -> Unit
                val onDelete = eighth as () -> Unit
                val uiState = state as State<DeepAnalysisUiState>
                val p = arg as PaddingValues
                // A finished CleanResult replaces the whole scanning layout. The progress UI, list
                // and action button below are composed only while result is null.
                if (result != null) {
                    CleanResultContent(
                        result,
                        Modifier
                            .fillMaxSize()
                            .padding(p),
                        remember(viewModel) { DeepAnalysisAction(viewModel, 0) },
                    )
                } else {
                    // Column children stack top to bottom: an optional progress strip, the size
                    // headline, its caption, the item list and the bottom button.
                    Column(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .padding(p),
                    ) {
                        // The progress bar and the stage/count row appear only while a scan runs,
                        // so they vanish once scanning turns false.
                        if (uiState.value.scanning) {
                            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                            Row(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            horizontal = LocalSpacing.current.large,
                                            vertical = LocalSpacing.current.extraSmall,
                                        ),
                                horizontalArrangement = Arrangement.SpaceBetween,
                            ) {
                                // progress can be null before the first update arrives. In that
                                // case the stage label is null and the format string gets an empty
                                // argument instead.
                                val stage = progress?.currentStage
                                val stageLabel = if (stage == null) null else scanStageLabel(stage)
                                Text(
                                    text = stringResource(R.string.deep_analysis_scanning, stageLabel ?: ""),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                                // Counts items across all categories. For example, categories
                                // holding 3 and 5 items show 8, and a null progress or null
                                // categories shows 0.
                                val foundItems = progress?.categories?.sumOf { it.items.size } ?: 0
                                Text(
                                    text = stringResource(R.string.deep_analysis_found_items, foundItems),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                        }
                        // Shows the running total size formatted by the platform formatter. A null
                        // progress falls back to 0L, so a zero size is displayed rather than
                        // nothing.
                        Text(
                            text = Formatter.formatFileSize(context, progress?.totalSize ?: 0L),
                            modifier =
                                Modifier.padding(
                                    horizontal = LocalSpacing.current.large,
                                    vertical = LocalSpacing.current.small,
                                ),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.headlineLarge,
                        )
                        Text(
                            text = stringResource(R.string.deep_analysis_reclaimable),
                            modifier = Modifier.padding(horizontal = LocalSpacing.current.large),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Spacer(Modifier.height(LocalSpacing.current.medium))
                        // weight(1f) makes the list take all height left over in the Column, which
                        // keeps the button pinned to the bottom edge however many items are
                        // listed.
                        LazyColumn(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.medium),
                            content =
                                remember(progress, uiState, viewModel, fileOpener, onOpen, onShare, onDelete) {
                                    // The list content is rebuilt only when one of the seven
                                    // captured values changes.
                                    StorageScreenLambda(progress, viewModel, uiState, fileOpener, onOpen, onShare, onDelete, 1)
                                },
                        )
                        // The button is disabled while either cleaning or scanning is true. It is
                        // enabled only when both flags are false.
                        FilledTonalButton(
                            onClick = remember(viewModel) { DeepAnalysisAction(viewModel, 1) },
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(LocalSpacing.current.large),
                            enabled = !uiState.value.cleaning && !uiState.value.scanning,
                        ) {
                            // The label reads uiState itself, so its text can follow state changes
                            // without this branch rebuilding the button.
                            DeepAnalysisButtonLabel(uiState)
                        }
                    }
                }
            }
            2 -> {
                val viewModel = first as FileBrowserViewModel
                val onPick = second as ((Any?) -> Unit)?
                val context = third as Context
                val dialogTarget = fourth as MutableState<*>
                val dialogInput = fifth as MutableState<*>
                val dialogVisible = sixth as MutableState<*>
                val confirmVisible = seventh as MutableState<*>
                val detailsVisible = eighth as MutableState<*>
                val uiState = state as State<FileBrowserUiState>
                // Follows the same layout as kind 0 but passes a ninth argument, the pick action.
                // That argument is null when no onPick was supplied.
                ActionBar(
                    uiState.value.selectedItems.size,
                    remember(viewModel, uiState) { FileBrowserSelectionAction(viewModel, uiState, 0) },
                    remember(viewModel, uiState) { FileBrowserSelectionAction(viewModel, uiState, 1) },
                    remember(uiState) { SelectionDialogAction(uiState, dialogTarget, dialogInput, dialogVisible, 1) },
                    remember { androidx.compose.foundation.text.contextmenu.provider.c_2(confirmVisible, 29) },
                    remember(uiState, viewModel) { FileBrowserSelectionAction(viewModel, uiState, 2) },
                    remember(context, uiState, viewModel) {
                        // Rebuilt when context, uiState or viewModel changes.
                        androidx.compose.foundation.lazy.j_2(context, viewModel, uiState, 11)
                    },
                    remember { ShowDialogAction(detailsVisible, 0) },
                    if (onPick != null) {
                        remember(onPick, uiState, viewModel) {
                            androidx.compose.foundation.lazy.j_2(onPick, viewModel, uiState, 12)
                        }
                    } else {
                        null
                    },
                )
            }
            else -> {
                val onOpen = first as () -> Unit
                val versionChecker = second as ComposeLambda?
                val scope = third as CoroutineScope
                val versionState = fourth as MutableState<VersionCheckState>
                val updateInfo = fifth as MutableState<*>
                val themeViewModel = sixth as ThemeViewModel
                val preferences = seventh as FileBrowserPreferences
                val downloadState = eighth as State<*>
                val themeState = state as State<ThemeMode>
                // Settings are laid out in a Column padded by the insets the caller supplies
                // through arg.
                val p = arg as PaddingValues
                Column(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(p),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // ── 外观 ──
                    Text(
                        text = stringResource(R.string.settings_section_theme),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // Builds one radio row per ThemeMode, pairing each mode with its localized
                    // label. The labels are resolved on every composition.
                    listOf(
                        ThemeMode.FOLLOW_SYSTEM to stringResource(R.string.settings_theme_follow_system),
                        ThemeMode.LIGHT to stringResource(R.string.settings_theme_light),
                        ThemeMode.DARK to stringResource(R.string.settings_theme_dark),
                    ).forEach { (mode, label) ->
                        ListItem(
                            headlineContent = { Text(label) },
                            modifier =
                                Modifier.clickable {
                                    // Taps anywhere on the row send the mode to the theme view
                                    // model. The RadioButton has a null onClick, so it handles no
                                    // clicks of its own.
                                    themeViewModel.handleEvent(mode)
                                },
                            leadingContent = {
                                RadioButton(
                                    selected =
                                        (
                                            themeState.value == mode
                                        ),
                                    onClick = null,
                                )
                            },
                        )
                    }

                    // ── AI 模型 ──
                    Text(
                        text = stringResource(R.string.settings_section_ai),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // The trailing button receives scope as its embeddingModelManager argument,
                    // along with the preferences and the downloadState read from the eighth slot.
                    ListItem(
                        headlineContent = { Text(stringResource(R.string.settings_ai_model)) },
                        supportingContent = { Text(stringResource(R.string.settings_ai_model_summary)) },
                        trailingContent = {
                            EmbeddingModelDownloadButton(
                                embeddingModelManager = scope,
                                fileBrowserPreferences = preferences,
                                downloadState = downloadState,
                                modifier = Modifier.fillMaxWidth(),
                            )
                        },
                    )
                    // Tapping this row simply calls onOpen, with no state of its own.
                    ListItem(
                        headlineContent = { Text(stringResource(R.string.settings_section_playstore)) },
                        modifier = Modifier.clickable(onClick = onOpen),
                        supportingContent = { Text(stringResource(R.string.settings_playstore_summary)) },
                    )

                    // ── 关于 ──
                    Text(
                        text = stringResource(R.string.settings_section_about),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // The version row exists only when a versionChecker was supplied. Without one,
                    // the About section shows just the source link row.
                    if (versionChecker != null) {
                        // Clicks are blocked while a check or a download is in progress, so a
                        // second check cannot start on top of a running one.
                        val checkEnabled =
                            versionState.value !is VersionChecking &&
                                versionState.value !is VersionDownloading
                        ListItem(
                            headlineContent = { Text(stringResource(R.string.settings_version_info)) },
                            modifier =
                                Modifier.clickable(
                                    enabled = checkEnabled,
                                    onClick =
                                        remember(scope, versionChecker) {
                                            // The click handler is remembered on scope and
                                            // versionChecker. It also receives versionState and
                                            // updateInfo, both MutableStates.
                                            androidx.compose.material3.internal.n_2(
                                                scope,
                                                versionChecker,
                                                versionState,
                                                updateInfo,
                                            )
                                        },
                                ),
                            supportingContent = {
                                VersionBadge(versionCheckState = versionState)
                            },
                            trailingContent = {
                                VersionCheckIcon(versionCheckState = versionState)
                            },
                        )
                    }
                    // The handler is read here, during composition, because CompositionLocal
                    // values cannot be read inside the non-composable click lambda.
                    val uriHandler = LocalUriHandler.current
                    ListItem(
                        headlineContent = { Text(stringResource(R.string.settings_section_open_source)) },
                        modifier =
                            Modifier.clickable {
                                // The address is fixed and is opened through the platform URI
                                // handler captured above.
                                uriHandler.openUri("https://source.example/app")
                            },
                        supportingContent = { Text(stringResource(R.string.settings_open_source_summary)) },
                    )
                }
            }
        }
    }
}
