/*
 * Draws one of many Compose screen fragments from a single callable object that holds four untyped
 * slots and an integer kind. invoke switches on kind, casts each slot to the type that branch
 * expects, and uses its argument for per-call data, mostly the PaddingValues a scaffold hands to
 * its content. Branches read Compose State values during composition, so they recompose when that
 * state changes. Callbacks are wrapped in remember, keyed on the view model or state, so the same
 * instances are reused across recompositions. Callers must fill the slots in the order the chosen
 * kind expects, because a mismatch only fails as a ClassCastException when that branch composes.
 */
package androidx.compose.foundation.lazy.layout

import app.chat.PendingOperation
import android.content.Context
import android.text.format.Formatter
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.contextmenu.e_2
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.carousel.q
import androidx.compose.material3.internal.n_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.dalvator.sustream.R
import cn.dalvator.sustream.data.cleaner.StorageSnapshot
import favorite.FavoriteHandler
import java.text.SimpleDateFormat
import screen.AgentAction
import screen.AgentPairCallback
import screen.AgentPanelContent
import screen.AgentPanelLabels
import screen.AgentValueCallback
import screen.CategoryFileList
import screen.EpubBarColor
import screen.EpubViewerIcons
import screen.FavoriteEmptyState
import screen.LazyListContent
import screen.PdfViewerLabels
import screen.SmartCleanProgress
import screen.SortMenuItemText
import app.clean.SortField
import app.clean.SortOrder
import app.ui.AgentUiState
import app.ui.AgentViewModel
import app.ui.CategoryUiState
import viewmodel.CategoryViewModel
import viewmodel.EpubUiState
import viewmodel.EpubViewModel
import app.ui.PdfViewerUiState
import app.ui.PdfViewerViewModel
import app.ui.SmartCleanUiState
import app.ui.SmartCleanViewModel
import app.ui.TextViewerUiState
import viewmodel.TextViewerViewModel
import app.ui.TrashUiState
import viewmodel.TrashViewModel

/**
 * Composable content shared by several screens; [kind] selects which content is drawn.
 */
@Suppress("UNCHECKED_CAST")
class i_2(
    @JvmField val owner: Any?,
    @JvmField val callback: Any?,
    @JvmField val holder: Any?,
    @JvmField val state: Any?,
    @JvmField val kind: Int,
) : @Composable (Any?) -> Any? {

    /**
     * Puts kind first and otherwise keeps the primary slot layout. Only state is typed, so the
     * other three slots are checked only by the casts in the branch that runs.
     */
    constructor(kind: Int, state: State<*>, owner: Any?, callback: Any?, holder: Any?) :
        this(owner, callback, holder, state, kind)

    /**
     * Lets a caller pass state before holder, the reverse of the primary order. The typed
     * parameters require a State for the state slot and a MutableState for the holder slot before
     * the primary constructor stores them.
     */
    constructor(owner: Any?, callback: Any?, state: State<*>, holder: MutableState<*>, kind: Int) :
        this(owner, callback, holder, state, kind)

    /**
     * Fixes kind at 9, which routes invoke to PdfContent. It stores listState in owner, viewModel
     * in callback and onRetry in holder, which are exactly the slots PdfContent casts back.
     */
    constructor(listState: LazyListState, state: State<*>, viewModel: PdfViewerViewModel, onRetry: () -> Unit) :
        this(listState, viewModel, onRetry, state, 9)

    /**
     * Dispatches on kind and returns Unit for every branch except 0 and 1, which return the result
     * of the call they delegate to.
     */
    @Composable
    override fun invoke(p1: Any?): Any? {
        // Kinds 0 to 11 have their own branch. Any other value, including a negative one, falls
        // through to the trash screen in else.
        when (kind) {
            // Passes currentComposer and 0 explicitly as the callee's last two arguments, and
            // takes the SaveableStateHolder from the invoke argument.
            0 -> return a(
                owner as LazyLayoutPrefetchState,
                callback as Modifier,
                holder as LazyLayoutMeasurePolicy,
                state as State<*>,
                p1 as SaveableStateHolder,
                currentComposer,
                0
            )

            // Same calling pattern as kind 0, but here the invoke argument is cast to the Modifier
            // for the text field content.
            1 -> return androidx.compose.foundation.text.b(
                owner as Brush,
                callback as LegacyTextFieldState,
                holder as TextFieldValue,
                state as OffsetMapping,
                p1 as Modifier,
                currentComposer,
                0
            )

            // Reading agentState.value here subscribes this composition to the agent state, so the
            // panel recomposes whenever a new AgentUiState is published.
            2 -> {
                val viewModel = owner as AgentViewModel
                val onAction = callback as (Any?) -> Unit
                val agentState = state as State<AgentUiState>
                val panelState = holder as MutableState<*>
                // Each wrapper that is keyed on viewModel is rebuilt only when a different view
                // model instance arrives. The panelState wrapper has no key, so it is created once
                // and keeps the first panelState it captured for as long as this call site stays
                // composed.
                AgentPanelContent(
                    agentState.value,
                    remember(viewModel) { AgentValueCallback(viewModel, 0) },
                    remember(viewModel) { AgentValueCallback(viewModel, 1) },
                    remember(viewModel) { AgentAction(viewModel, 0) },
                    remember(viewModel) { AgentAction(viewModel, 1) },
                    remember(viewModel) { AgentAction(viewModel, 2) },
                    remember(viewModel) { AgentAction(viewModel, 3) },
                    onAction,
                    remember { androidx.compose.foundation.text.contextmenu.provider.b_2(panelState, 2) },
                    remember(viewModel) { AgentValueCallback(viewModel, 2) },
                    remember(viewModel) { AgentValueCallback(viewModel, 3) },
                    remember(viewModel) { AgentPairCallback(viewModel, 1) },
                )
            }

            // Confirmation card for a pending operation. It reads no State, so it changes only
            // when the caller composes it with a new operation, context or callbacks.
            3 -> {
                val operation = owner as PendingOperation
                val context = callback as Context
                val onCancel = holder as () -> Unit
                val onConfirm = state as () -> Unit
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = stringResource(R.string.agent_panel_confirm_title),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = operation.description,
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // Fills the resource's two format arguments with affectedCount and a
                    // human-readable total size. For example, a totalSize of 1,500,000 bytes is
                    // formatted by Formatter.formatFileSize as about 1.5 MB.
                    Text(
                        text = stringResource(
                            R.string.agent_panel_confirm_affected,
                            operation.affectedCount,
                            Formatter.formatFileSize(context, operation.totalSize)
                        ),
                        color = MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Arrangement.End pushes both buttons to the right edge, with cancel first and
                    // confirm last.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        TextButton(onClick = onCancel, content = AgentPanelLabels.cancel)
                        Spacer(modifier = Modifier.width(8.dp))
                        Button(
                            onClick = onConfirm,
                            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                            content = AgentPanelLabels.confirm,
                        )
                    }
                }
            }

            // Category file list. The invoke argument supplies scaffold padding, and holder is a
            // composable drawn as a floating overlay.
            4 -> {
                val categoryState = state as State<CategoryUiState>
                val viewModel = owner as CategoryViewModel
                val onOpenFile = callback
                val floatingAction = holder as @Composable () -> Unit
                val padding = p1 as PaddingValues
                Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                    // weight(1f) gives this box the remaining height of the column. The floating
                    // action box declared after the list is therefore drawn on top of it.
                    Box(modifier = Modifier.weight(1f).fillMaxSize()) {
                        // The empty message appears only when there are no files and no load is
                        // running. An empty list during loading takes the else path and shows a
                        // spinner instead.
                        if (categoryState.value.files.isEmpty() && !categoryState.value.isLoading) {
                            Text(
                                text = stringResource(R.string.category_no_files),
                                modifier = Modifier.align(Alignment.Center).padding(16.dp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        } else {
                            // The open-file wrapper is keyed on categoryState, viewModel and
                            // onOpenFile, so replacing any of them rebuilds it. The second wrapper
                            // depends only on viewModel.
                            CategoryFileList(
                                categoryState.value.files,
                                categoryState.value.selectedFiles,
                                categoryState.value.sortOption,
                                remember(categoryState, viewModel, onOpenFile) {
                                    androidx.compose.foundation.j_2(viewModel, onOpenFile, categoryState, 11)
                                },
                                remember(viewModel) { e_2(viewModel, 16) },
                            )
                            // The spinner sits at the bottom over the list, so files that are
                            // already loaded stay visible while a reload runs.
                            if (categoryState.value.isLoading) {
                                CircularProgressIndicator(
                                    modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp)
                                )
                            }
                        }
                        // Declared outside the if and else, so the floating action shows both in
                        // the empty state and over the list.
                        Box(modifier = Modifier.align(Alignment.BottomEnd)) {
                            floatingAction()
                        }
                    }
                }
            }

            // Storage report comparing the current snapshot with the previous one. The snapshot
            // list is consulted only for its size.
            5 -> {
                val snapshots = owner as List<*>
                val current = callback as StorageSnapshot
                val previous = holder as StorageSnapshot
                val context = state as Context
                Column(modifier = Modifier.padding(16.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Column {
                            Text(
                                text = stringResource(R.string.cleaner_report_current_used),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                            Text(
                                text = Formatter.formatFileSize(context, current.usedSpace),
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        }
                        Column(horizontalAlignment = Alignment.End) {
                            Text(
                                text = stringResource(R.string.cleaner_report_available_space),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                            Text(
                                text = Formatter.formatFileSize(context, current.availableSpace),
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        }
                    }
                    // The trend line needs at least two recorded snapshots. current and previous
                    // are still cast on every call, so the caller must always supply both.
                    if (snapshots.size >= 2) {
                        Spacer(modifier = Modifier.height(12.dp))
                        // With 40 GB used now and 38 GB before, delta is +2 GB, which selects the
                        // increase wording and the error colour. A delta of zero or less selects
                        // the decrease wording and the primary colour, so an unchanged size reads
                        // as a decrease of 0 B.
                        val delta = current.usedSpace - previous.usedSpace
                        val direction = if (delta > 0L) {
                            stringResource(R.string.cleaner_report_storage_increase)
                        } else {
                            stringResource(R.string.cleaner_report_storage_decrease)
                        }
                        // The magnitude is formatted from Math.abs(delta), because the direction
                        // word already carries the sign.
                        Text(
                            text = stringResource(
                                R.string.cleaner_report_storage_trend_text,
                                direction,
                                Formatter.formatFileSize(context, Math.abs(delta))
                            ),
                            color = if (delta > 0L) {
                                MaterialTheme.colorScheme.error
                            } else {
                                MaterialTheme.colorScheme.primary
                            },
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }

            // Sort menu: one item per option, with an arrow marking only the field that is
            // currently sorted.
            6 -> {
                val options = owner as List<Pair<SortField, String>>
                val currentField = callback as SortField
                val order = holder as SortOrder
                val onSelect = state
                for ((field, label) in options) {
                    val isSelected = field == currentField
                    // For options NAME and SIZE with SIZE in descending order, the NAME item gets
                    // an empty suffix and the SIZE item gets " ↓". Ascending order would give "
                    // ↑".
                    val arrow = if (isSelected) if (order == SortOrder.ASC) " \u2191" else " \u2193" else ""
                    DropdownMenuItem(
                        text = SortMenuItemText(label, arrow, isSelected),
                        onClick = remember(field.ordinal, currentField.ordinal, order.ordinal, onSelect) {
                            n_2(field, currentField, order, onSelect, 2)
                        },
                    )
                }
            }

            // Kind 7 uses the invoke argument as the AnimatedVisibilityScope passed to the EPUB
            // top bar.
            7 -> EpubTopBar(p1 as AnimatedVisibilityScope)

            // Favourites list. An empty list shows the empty state with the same scaffold padding
            // the list would use.
            8 -> {
                val favorites = state as State<List<*>>
                val onOpen = owner
                val scope = callback as xb.x
                val handler = holder as FavoriteHandler
                val padding = p1 as PaddingValues
                if (favorites.value.isEmpty()) {
                    FavoriteEmptyState(Modifier.padding(padding))
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(padding),
                        content = remember(favorites, onOpen, scope, handler) {
                            j_2(favorites, onOpen, scope, handler, 9)
                        },
                    )
                }
            }

            // Kind 9 is normally built by the PdfViewerViewModel constructor above.
            9 -> PdfContent(p1 as PaddingValues)

            // Kind 10 expects a SmartCleanViewModel in owner and a done callback in callback.
            10 -> SmartCleanContent(p1 as PaddingValues)

            // Kind 11 expects a TextViewerViewModel, a horizontal ScrollState, a LazyListState and
            // the viewer state.
            11 -> TextViewerContent(p1 as PaddingValues)

            else -> {
                // Trash screen, and also the fallback for any kind value without its own branch.
                val trashState = state as State<TrashUiState>
                val dateFormat = owner as SimpleDateFormat
                val viewModel = callback as TrashViewModel
                val confirmState = holder as MutableState<*>
                val padding = p1 as PaddingValues
                Box(modifier = Modifier.fillMaxSize().padding(padding)) {
                    // Loading is checked before emptiness, so items are hidden behind the spinner
                    // while a load is running.
                    if (trashState.value.isLoading) {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    } else if (trashState.value.items.isEmpty()) {
                        Text(
                            text = stringResource(R.string.trash_empty),
                            modifier = Modifier.align(Alignment.Center).padding(16.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    } else {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            content = remember(trashState, dateFormat, viewModel) {
                                j_2(trashState, dateFormat, viewModel, confirmState, 13)
                            },
                        )
                    }
                }
            }
        }
        // Reached by every branch from kind 2 onward, including the else branch.
        return Unit
    }

    /**
     * Top bar for kind 7, drawing on the owner, callback, state and holder slots in that branch's
     * layout.
     */
    @Composable
    private fun EpubTopBar(scope: AnimatedVisibilityScope) {
        val onBack = owner as () -> Unit
        val viewModel = callback as EpubViewModel
        val epubState = state as State<EpubUiState>
        val showChapters = holder as MutableState<*>
        // background is applied before windowInsetsPadding, so the bar colour extends under the
        // status bar while the icons and title sit below it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(EpubBarColor)
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(horizontal = 4.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack, content = EpubViewerIcons.back)
            // An empty title falls back to the literal "EPUB". A long title is cut to one line
            // with an ellipsis, and weight(1f) lets it take the space between the icons.
            val title = epubState.value.title
            Text(
                text = if (title.length == 0) "EPUB" else title,
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The chapter button appears only with two or more chapters. With zero chapters or one
            // chapter the bar shows just the back button and the title.
            if (epubState.value.chapters.size > 1) {
                IconButton(
                    onClick = remember(viewModel) {
                        androidx.compose.animation.core.b_2(19, viewModel, showChapters)
                    },
                    content = EpubViewerIcons.chapters,
                )
            }
        }
    }

    /**
     * Slots follow the third constructor: owner holds the list state, callback the view model and
     * holder the retry callback.
     */
    @Composable
    private fun PdfContent(padding: PaddingValues) {
        val listState = owner as LazyListState
        val pdfState = state as State<PdfViewerUiState>
        val viewModel = callback as PdfViewerViewModel
        val onRetry = holder as () -> Unit
        Box(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentAlignment = Alignment.Center,
        ) {
            // The spinner and the error view appear only while no pages exist. Once any page is
            // loaded the list wins, even during loading or after an error. If nothing is loading,
            // there is no error and there are no pages, the box stays empty.
            if (pdfState.value.isLoading && pdfState.value.pages.isEmpty()) {
                CircularProgressIndicator()
            } else if (pdfState.value.error != null && pdfState.value.pages.isEmpty()) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // error is non-null here, because the enclosing condition tested it before
                    // this branch could run.
                    Text(
                        text = pdfState.value.error!!,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Button(onClick = onRetry, content = PdfViewerLabels.retry)
                }
            } else if (!pdfState.value.pages.isEmpty()) {
                // Passing listState keeps the scroll position owned by the caller, so it survives
                // recompositions of this content.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    content = remember(pdfState, viewModel) { LazyListContent(1, pdfState, viewModel) },
                )
            }
        }
    }

    /**
     * The progress view is drawn above the list only while scanning, and the list itself is always
     * composed beneath it.
     */
    @Composable
    private fun SmartCleanContent(padding: PaddingValues) {
        val cleanState = state as State<SmartCleanUiState>
        val viewModel = owner as SmartCleanViewModel
        val onDone = callback as () -> Unit
        val selectionState = holder as MutableState<*>
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            if (cleanState.value.isScanning) {
                SmartCleanProgress(cleanState.value)
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = remember(cleanState, viewModel, onDone) {
                    j_2(cleanState, viewModel, onDone, selectionState, 12)
                },
            )
        }
    }

    @Composable
    private fun TextViewerContent(padding: PaddingValues) {
        val viewModel = owner as TextViewerViewModel
        val horizontalScrollState = callback as ScrollState
        val listState = holder as LazyListState
        val viewerState = state as State<TextViewerUiState>
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The encoding warning shows above whatever follows it, including the spinner and the
            // error view.
            if (viewerState.value.hasEncodingWarning) {
                Text(
                    text = stringResource(R.string.text_viewer_encoding_warning),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // Same precedence as the PDF view: the spinner and the error appear only with no lines
            // loaded, and then editing is checked before the read-only list.
            if (viewerState.value.isLoading && viewerState.value.lines.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            } else if (viewerState.value.error != null && viewerState.value.lines.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = viewerState.value.error!!,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            } else if (viewerState.value.isEditing) {
                // Remembered inside the editing branch, so leaving edit mode drops this scroll
                // state and the next edit session starts at the top.
                val scrollState = rememberScrollState()
                // The field shows editText from the state, and every keystroke goes through the
                // remembered wrapper keyed on viewModel. The field changes only when new state
                // arrives.
                BasicTextField(
                    value = viewerState.value.editText,
                    onValueChange = remember(viewModel) { e_2(viewModel, 23) },
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    textStyle = TextStyle(
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 13.sp,
                        fontFamily = FontFamily.Monospace,
                    ),
                    cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                )
            } else {
                // Line-number gutter grows with the digit count of the last line number.
                val gutterWidth = (viewerState.value.lines.size.toString().length * 10 + 16).dp
                // With 250 lines the gutter is 3 × 10 + 16 = 46 dp, and with 9 lines or none it is
                // 26 dp. The content is keyed on gutterWidth, so crossing a digit boundary such as
                // 99 to 100 lines rebuilds it. The caller-owned horizontal scroll moves all lines
                // sideways together.
                LazyColumn(
                    modifier = Modifier.fillMaxSize().horizontalScroll(horizontalScrollState),
                    state = listState,
                    content = remember(viewerState, gutterWidth) { q(gutterWidth, 1, viewerState) },
                )
            }
        }
    }
}
