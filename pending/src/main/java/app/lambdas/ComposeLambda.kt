/*
 * Runs one shared two-argument function object over a set of small UI bodies and callbacks,
 * choosing the body by the integer `kind` and reading its two captured values from `first` and
 * `second`. Kinds 0 to 4 forward the captures and both call arguments unchanged to library
 * functions. Kind 14 is a plain callback that stores a sort choice and closes a dialog. Every
 * other kind is a composable body that receives a Composer and a changed-flags Int. Those bodies
 * share one shape: ask the composer whether they may skip, bracket the work with optional trace
 * events, remember click handlers, then emit nodes, text, buttons or app bars inside balanced
 * groups. Captures are cast only when invoked, so a kind paired with captures of the wrong types
 * throws ClassCastException at call time, not at construction.
 */
package app.lambdas

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.foundation.text.selection.SelectionContainerKt
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.IconButtonKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButtonKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.carousel.CarouselStateKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import cn.dalvator.sustream.R
import common.NodeUpdates
import common.SimpleLambda
import content.ContentHolder
import kotlinx.coroutines.CoroutineScope
import app.clean.CleanResult
import app.clean.FileKind
import app.clean.OldFileThreshold
import app.clean.SelectionMode
import app.clean.SortField
import app.clean.SortOrder
import app.clean.ThemeMode
import app.clean.ZipEntryItem
import screens.AppContainer
import screens.BenchmarkIconSet
import app.ui.CategoryUiState
import screens.CleanSuggestion
import app.ui.CleanupViewModel
import screens.FunctionCall
import screens.GestureLambda
import app.ui.PdfViewerUiState
import app.ui.RequestStatus
import app.ui.SetSort
import screens.ShareActions
import screens.SimilarImageLambda
import screens.SimilarImageUiState
import app.ui.SimilarImageViewModel
import app.ui.SmartCleanUiState
import app.ui.SmartCleanViewModel
import app.ui.ThemeState
import app.ui.TrashUiState
import screens.ViewModel2
import theme.Dimens
import ui.ActionsLambda
import ui.ArchiveViewerContent
import ui.BatchSelectionBar
import ui.BottomExecuteBar
import ui.DialogLambda
import ui.ImageViewerContent
import ui.IndexBenchmarkContent
import ui.NavigateBackLambda
import ui.PreviewThumbnailRow
import ui.SmartCleanContent
import ui.StateLambda
import ui.TitleLambda
import ui.TrashScreenContent
import widgets.ClickLambda

// Shared body for several composable and callback lambdas; `kind` selects the body,
// `first` and `second` hold the captured values.
@Suppress("UNCHECKED_CAST")
class ComposeLambda(val kind: Int, val first: Any?, val second: Any?) :
    Function2<Any?, Any?, Any?> {

    // Row of the two action icon buttons of a trash list item.
    private fun renderTrashItemActions(p1: Any?, p2: Any?): Any? {
        // Kind 23 routes here; the two captures are the click handlers for the first and second
        // icon button, in that order, and each cast fails if the capture is not a no-argument
        // function.
        val onFirstClick = first as Function0<Unit>
        val onSecondClick = second as Function0<Unit>
        // As in every composable kind, p1 is the Composer supplied by the Compose runtime and p2
        // is the changed-flags bitmask describing which inputs the caller saw change.
        val composer = p1 as Composer
        val changed = p2 as Int
        // When the low two bits equal 2 the caller reports no changed inputs, and shouldExecute
        // may then skip this body; bit 0 is handed over as the force flag, so a forced
        // recomposition still runs. Every composable kind below opens with this same test.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Trace events are emitted only while a composition trace is recording; each start
            // must be matched by the traceEventEnd at the end of the branch, and the string only
            // labels the trace section.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    976229593,
                    changed,
                    -1,
                    "com.example.sustream.ui.screen.TrashListItem.<anonymous> (TrashScreen.kt:232)",
                )
            }
            // Zero spacing puts the two icon buttons directly side by side with no gap between
            // them, and the top alignment lines them up on the row's top edge.
            val vertical = Arrangement.spacedBy_0680j_4(Dp.constructor_impl(0f))
            val companion = Modifier
            // Measure policy for a Row built from that arrangement and alignment; it is handed to
            // the node below together with the current composition locals.
            val policy = RowKt.rowMeasurePolicy(vertical, Alignment.Top, composer, 6)
            // The key hash identifies this node's position in the composition; it is passed on
            // through NodeUpdates.applyKeyHash when the node is set up below.
            val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            // The modifier is the bare Modifier companion, and materializeModifier resolves it in
            // the current composition before it is set on the node.
            val modifier = ComposedModifierKt.materializeModifier(composer, companion)
            val companion1 = ComposeUiNode.Companion
            val constructor = companion1.Constructor
            // A null applier means there is no node tree to emit into; invalidApplier raises an
            // error at this point rather than letting createNode or useNode run without one.
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            // On first insertion a fresh layout node is created from the constructor; on
            // recomposition the node already in the slot table is reused. startReusableNode must
            // be balanced by the endNode after the buttons.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // Updater wraps the composer so the policy, locals, key hash and modifier can be
            // applied to the node just created or reused, before any child is emitted.
            val composer1 = Updater.constructor_impl(composer)
            NodeUpdates.applyPolicyAndLocals(companion1, composer1, policy, composer1, currentCompositionLocalMap)
            Updater.set_impl(composer1, modifier, NodeUpdates.applyKeyHash(companion1, composer1, hashCode, composer1))
            // Both buttons are emitted while the row node is open, so they become its children;
            // their icon content comes from fixed composables on TrashScreenContent, not from the
            // captures.
            IconButtonKt.IconButton(
                onFirstClick, null, false, null, null, null,
                TrashScreenContent.firstActionIcon, composer, 1572864, 62,
            )
            IconButtonKt.IconButton(
                onSecondClick, null, false, null, null, null,
                TrashScreenContent.secondActionIcon, composer, 1572864, 62,
            )
            // Closes the row node opened by startReusableNode; without it the node stack would
            // stay unbalanced and the composition would fail.
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // Skipping leaves the output this group produced last time in place and moves the
            // composer past it.
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Each branch casts `first`, `second`, `p1` and `p2` to the types its kind expects. Nothing
     * checks them up front, so a mismatch surfaces only on the call that reaches that branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        when (kind) {
            // Kinds 0 to 4 do no composer work of their own: they cast the captures and call
            // arguments and return whatever the forwarded function returns.
            0 ->
                return SerializableSaverKt.b(
                    first as hc.a_2,
                    second as h4.d_2,
                    p1 as SaverScope,
                    p2,
                )
            // The argument order is swapped on the way through: p2 is cast to the Context and p1
            // to the menu builder scope. Kind 3 does the same.
            1 ->
                return TextFieldSelectionState_androidKt.b(
                    first as TextFieldSelectionState,
                    second as CoroutineScope,
                    p2 as Context,
                    p1 as TextContextMenuBuilderScope,
                )
            // Here p1 and p2 are the composer and changed flags, so this kind forwards a whole
            // composable call together with the captured content lambda and SelectionManager.
            2 ->
                return SelectionContainerKt.g(
                    first as Function2<Composer, Int, Unit>,
                    second as SelectionManager,
                    p1 as Composer,
                    p2 as Int,
                )
            3 ->
                return TextFieldSelectionManager_androidKt.l(
                    first as TextFieldSelectionManager,
                    second as CoroutineScope,
                    p2 as Context,
                    p1 as TextContextMenuBuilderScope,
                )
            // The two Float arguments are passed on in the order they were received, after the two
            // captures.
            4 ->
                return CarouselStateKt.a(
                    first as kotlin.jvm.internal.b0,
                    second as LazyLayoutScrollScope,
                    p1 as Float,
                    p2 as Float,
                )
            // Kind 5 shows a thumbnail row. Reading `selection.value` during composition
            // subscribes this body, so a new value recomposes it.
            5 -> {
                val options = first as ContentHolder
                val selection = second as State<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -157910552,
                            changed,
                            -1,
                            "com.example.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:735)",
                        )
                    }
                    // The state value must be a List, or the cast fails; the list is passed
                    // unchanged to PreviewThumbnailRow.
                    val selectedId = selection.value as List<*>
                    // The handler is remembered with no keys, so the SimpleLambda(19) built on
                    // first composition is reused for as long as this group stays in the
                    // composition.
                    var onThumbnailClick = composer.rememberedValue()
                    if (onThumbnailClick === Composer.Empty) {
                        onThumbnailClick = SimpleLambda(19)
                        composer.updateRememberedValue(onThumbnailClick)
                    }
                    PreviewThumbnailRow(
                        options,
                        selectedId,
                        onThumbnailClick as Function0<Unit>,
                        composer,
                        384,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Kind 6 emits a single icon button whose click handler depends on both captures.
            6 -> {
                val selection = first as FunctionCall
                val onDismiss = second as Function0<Unit>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1538668502,
                            changed,
                            -1,
                            "com.example.sustream.ui.screen.ArchiveViewerScreen.<anonymous>.<anonymous> (ArchiveViewerScreen.kt:123)",
                        )
                    }
                    // The handler is rebuilt when either capture changes: changedInstance compares
                    // `selection` by identity and changed compares `onDismiss`. Using `or` instead
                    // of `||` makes both comparisons run every time, so both remembered comparison
                    // slots stay in step.
                    val invalid = composer.changedInstance(selection) or composer.changed(onDismiss)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        // NavigateBackLambda receives both captures and the mode value 1 and
                        // becomes the button's click handler.
                        onClick = NavigateBackLambda(selection, onDismiss, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    IconButtonKt.IconButton(
                        onClick as Function0<Unit>, null, false, null, null, null,
                        ArchiveViewerContent.iconButtonContent, composer, 1572864, 62,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Kind 7 draws a text button whose handler is built from the typed name and the
            // dismiss callback.
            7 -> {
                val name = first as String
                val onDismiss = second as Function1<Any?, Any?>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            980478444,
                            changed,
                            -1,
                            "com.example.sustream.ui.screen.ExtractDialog.<anonymous> (ArchiveViewerScreen.kt:335)",
                        )
                    }
                    // changed compares the name String by equality, so an equal string with a new
                    // identity does not rebuild the handler. `or` again keeps both comparisons
                    // running so the slots line up.
                    val invalid = composer.changed(name) or composer.changed(onDismiss)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = androidx.compose.animation.core.b_2(15, name, onDismiss)
                        composer.updateRememberedValue(onClick)
                    }
                    // The third argument is the enabled flag: the button is enabled only when name
                    // has a non-whitespace character. "report" enables it, while "" or "   "
                    // disables it.
                    ButtonKt.TextButton(
                        onClick as Function0<Unit>, null, !name.isBlank(), null, null, null, null, null, null,
                        ArchiveViewerContent.textButtonContent, composer, 805306368, 506,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Kind 8 writes the size line of an archive entry; the second capture is a Context
            // used only to format byte counts.
            8 -> {
                val node = first as ZipEntryItem
                val destinationDir = second as Context
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1842327154,
                            changed,
                            -1,
                            "com.example.sustream.ui.screen.ZipEntryListItem.<anonymous> (ArchiveViewerScreen.kt:281)",
                        )
                    }
                    val isDirectory = node.isDirectory
                    val show = node.size
                    // Directories and entries with a negative size show nothing. Only a file entry
                    // whose size is at least 0 gets the size text.
                    if (!isDirectory && show >= 0L) {
                        // Each branch opens a replace group with its own key, and the empty branch
                        // still opens and closes one. Switching between shown and hidden therefore
                        // swaps a whole group instead of misreading slots.
                        composer.startReplaceGroup(618905079)
                        // Formatter.formatFileSize turns the byte count into a short
                        // locale-dependent string with a unit, for example about "2.0 MB" for
                        // 2000000 bytes.
                        val name = Formatter.formatFileSize(destinationDir, show)
                        val compressedSize = node.compressedSize
                        // The compressed size is optional: a negative value gives null, and the
                        // arrow part is then left out of the text.
                        val view =
                            if (compressedSize >= 0L) Formatter.formatFileSize(destinationDir, compressedSize)
                            else null
                        // For example, size 2000000 with compressed 500000 yields roughly "2.0 MB
                        // → 500 kB", while a compressed size of -1 leaves only "2.0 MB".
                        val onNavigateUp =
                            if (view != null) name + " → " + view
                            else name
                        val theme = MaterialTheme
                        val stable = MaterialTheme.`$stable`
                        val bodySmall = theme.getTypography(composer, stable).bodySmall
                        // The text is drawn in the theme's small body style, using the
                        // on-surface-variant color read from the current MaterialTheme.
                        TextKt.Text_Nvy7gAk(
                            onNavigateUp, null,
                            theme.getColorScheme(composer, stable).getOnSurfaceVariant_0d7_KjU(), null, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0,
                            131066,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(619455732)
                        composer.endReplaceGroup()
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Kind 9 builds a top app bar from the clean result and the view model.
            9 -> {
                val result = first as CleanResult
                val viewModel = second as ViewModel2
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            544560737,
                            changed,
                            -1,
                            "com.example.sustream.ui.screen.BasicCleanerScreen.<anonymous> (BasicCleanerScreen.kt:101)",
                        )
                    }
                    // Argument order follows Material3's TopAppBar: title, modifier, navigation
                    // icon, actions. Both slot lambdas come from rememberComposableLambda, which
                    // keeps one wrapper instance per key across recompositions, so the app bar
                    // sees stable slot arguments.
                    AppBarKt.TopAppBar_GHTll3U(
                        ComposableLambdaKt.rememberComposableLambda(
                            -2071591643, true, TitleLambda(result, 0), composer, 54,
                        ),
                        null,
                        ComposableLambdaKt.rememberComposableLambda(
                            1407328423, true, androidx.compose.runtime.snapshots.d_2(viewModel, 6), composer, 54,
                        ),
                        null, 0.0f, null,
                        TopAppBarDefaults.topAppBarColors_5tl4gsc(
                            MaterialTheme.getColorScheme(composer, MaterialTheme.`$stable`).getSurface_0d7_KjU(),
                            0L, 0L, 0L, 0L, 0L, composer, TopAppBarDefaults.`$stable` shl 18, 62,
                        ),
                        null, composer, 390, 186,
                    )
                    // Only the container color is supplied explicitly, from the theme's surface
                    // color. The title uses TitleLambda over the result with mode 0, and the
                    // navigation slot is built from viewModel.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Kind 10 writes the category screen title: a selected-count string while multi-select
            // is on, otherwise the category's display name.
            10 -> {
                val computation = first as FileKind
                val packages = second as State<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1461897976,
                            changed,
                            -1,
                            "com.example.sustream.ui.screen.CategoryScreen.<anonymous>.<anonymous> (CategoryScreen.kt:93)",
                        )
                    }
                    // Reading the state value here subscribes the title, so a change in selection
                    // mode or selected items recomposes it.
                    val inputMessages = packages.value as CategoryUiState
                    // In MULTIPLE mode the count string is filled with the number of selected
                    // items; three selected items give file_browser_selected_count with the
                    // argument 3.
                    if (inputMessages.selectionMode == SelectionMode.MULTIPLE) {
                        composer.startReplaceGroup(434300132)
                        TextKt.Text_Nvy7gAk(
                            StringResources_androidKt.stringResource(
                                R.string.file_browser_selected_count,
                                arrayOf<Any?>((packages.value as CategoryUiState).selectedItems.size),
                                composer,
                                0,
                            ),
                            null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 0, 0, 262142,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(434437431)
                        // The display-name lookup has its own nested trace section. It ends at the
                        // traceEventEnd right after the label is fetched, before the outer section
                        // ends.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(
                                -1975831103,
                                0,
                                -1,
                                "com.example.sustream.ui.screen.categoryDisplayName (CategoryScreen.kt:296)",
                            )
                        }
                        val groupKey: Int
                        val labelRes: Int
                        // The enum ordinal picks one of seven labels, each with its own group key;
                        // for example, ordinal 2 gives category_video. Any other ordinal throws
                        // the Throwable returned by the helper call in the else arm.
                        when (computation.ordinal) {
                            0 -> {
                                groupKey = -398141848
                                labelRes = R.string.category_image
                            }
                            1 -> {
                                groupKey = -398139736
                                labelRes = R.string.category_music
                            }
                            2 -> {
                                groupKey = -398137624
                                labelRes = R.string.category_video
                            }
                            3 -> {
                                groupKey = -398135413
                                labelRes = R.string.category_document
                            }
                            4 -> {
                                groupKey = -398133109
                                labelRes = R.string.category_download
                            }
                            5 -> {
                                groupKey = -398130838
                                labelRes = R.string.category_archive
                            }
                            6 -> {
                                groupKey = -398128730
                                labelRes = R.string.category_apk
                            }
                            else -> throw androidx.compose.foundation.f0_2.s(composer, -398142802)
                        }
                        // The label text is produced by this call from the chosen group key and
                        // string resource, and is then drawn as plain text.
                        val label = androidx.compose.ui.focus.a_2.m(composer, groupKey, labelRes, composer, 0)
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd()
                        }
                        TextKt.Text_Nvy7gAk(
                            label, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, null, composer, 0, 0, 262142,
                        )
                        composer.endReplaceGroup()
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Kind 11 emits a column holding a single-line title over an image count.
            11 -> {
                val duration = first as String
                val startTime = second as MutableLongState
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -936085927,
                            changed,
                            -1,
                            "com.example.sustream.ui.screen.ClusterDetailScreen.<anonymous>.<anonymous> (ClusterDetailScreen.kt:106)",
                        )
                    }
                    val companion = Modifier
                    val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier = ComposedModifierKt.materializeModifier(composer, companion)
                    val companion1 = ComposeUiNode.Companion
                    val constructor = companion1.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val composer1 = Updater.constructor_impl(composer)
                    NodeUpdates.applyPolicyAndLocals(companion1, composer1, policy, composer1, currentCompositionLocalMap)
                    Updater.set_impl(
                        composer1, modifier, NodeUpdates.applyKeyHash(companion1, composer1, hashCode, composer1),
                    )
                    // The first capture is drawn with maxLines 1 and ellipsis overflow, so a long
                    // title is cut with an ellipsis instead of wrapping.
                    TextKt.Text_Nvy7gAk(
                        duration, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L,
                        TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 1, 0, null, null, composer, 0,
                        24960, 241662,
                    )
                    // Reading longValue during composition subscribes this body to the count; a
                    // value of 12 fills cluster_detail_image_count with 12.
                    val totalFrames = startTime.longValue
                    val countText = StringResources_androidKt.stringResource(
                        R.string.cluster_detail_image_count,
                        arrayOf<Any?>(totalFrames),
                        composer,
                        0,
                    )
                    val theme = MaterialTheme
                    val stable = MaterialTheme.`$stable`
                    val bodySmall = theme.getTypography(composer, stable).bodySmall
                    TextKt.Text_Nvy7gAk(
                        countText, null, theme.getColorScheme(composer, stable).getOnSurfaceVariant_0d7_KjU(),
                        null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall,
                        composer, 0, 0, 131066,
                    )
                    // Closes the column node opened above; both texts were emitted while it was
                    // open, so they are its children.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Kind 12 has the same app-bar shape as kind 9, but takes a CleanupViewModel and uses
            // TitleLambda mode 1 with different lambda keys.
            12 -> {
                val result = first as CleanResult
                val viewModel = second as CleanupViewModel
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1809141179,
                            changed,
                            -1,
                            "com.example.sustream.ui.screen.DeepAnalysisScreen.<anonymous> (DeepAnalysisScreen.kt:110)",
                        )
                    }
                    AppBarKt.TopAppBar_GHTll3U(
                        ComposableLambdaKt.rememberComposableLambda(
                            -1232063991, true, TitleLambda(result, 1), composer, 54,
                        ),
                        null,
                        ComposableLambdaKt.rememberComposableLambda(
                            1749073419, true, androidx.compose.runtime.snapshots.d_2(viewModel, 7), composer, 54,
                        ),
                        null, 0.0f, null,
                        TopAppBarDefaults.topAppBarColors_5tl4gsc(
                            MaterialTheme.getColorScheme(composer, MaterialTheme.`$stable`).getSurface_0d7_KjU(),
                            0L, 0L, 0L, 0L, 0L, composer, TopAppBarDefaults.`$stable` shl 18, 62,
                        ),
                        null, composer, 390, 186,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Kind 13 shows one old-file threshold option. The days value fills
            // deep_analysis_old_file_days (30 days gives the argument 30), drawn at the font size
            // from Dimens.labelTextSize.
            13 -> {
                val key = first as OldFileThreshold
                val script = second as Dimens
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -880646610,
                            changed,
                            -1,
                            "com.example.sustream.ui.screen.DeepOldFileThresholdSelector.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DeepAnalysisScreen.kt:916)",
                        )
                    }
                    val max = key.days
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(
                            R.string.deep_analysis_old_file_days,
                            arrayOf<Any?>(max),
                            composer,
                            0,
                        ),
                        null, 0L, null, script.labelTextSize, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 262126,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Kind 14 is not composable: p1 is the chosen SortField and p2 the SortOrder. The
            // choice is stored first and the dialog is then closed by setting its state to false,
            // which recomposes every reader of that state.
            14 -> {
                val prefs = first as AppContainer
                val openDialog = second as MutableState<Boolean>
                val sources = p1 as SortField
                val arguments = p2 as SortOrder
                prefs.update(SetSort(sources, arguments))
                openDialog.value = false
                return unit
            }
            // Kind 15 emits a text button for the image viewer.
            15 -> {
                val executor = first as ShareActions
                val openDialog = second as MutableState<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -385686858,
                            changed,
                            -1,
                            "com.example.sustream.ui.screen.ImageViewerScreen.<anonymous> (ImageViewerScreen.kt:119)",
                        )
                    }
                    // The handler is keyed only on the identity of the ShareActions capture;
                    // openDialog is captured by whichever handler was built after the last change
                    // of that instance.
                    val changedInstance = composer.changedInstance(executor)
                    var onClick = composer.rememberedValue()
                    if (changedInstance || onClick === Composer.Empty) {
                        onClick = androidx.compose.animation.core.b_2(23, executor, openDialog)
                        composer.updateRememberedValue(onClick)
                    }
                    ButtonKt.TextButton(
                        onClick as Function0<Unit>, null, false, null, null, null, null, null, null,
                        ImageViewerContent.textButtonContent, composer, 805306368, 510,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Kind 16 builds the benchmark app bar: a fixed title, a navigation icon built with
            // ClickLambda(15) over the captured click function, and actions built with
            // ActionsLambda over the icon set.
            16 -> {
                val SetSort = first as Function0<Unit>
                val driver = second as BenchmarkIconSet
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -952223042,
                            changed,
                            -1,
                            "com.example.sustream.ui.screen.IndexBenchmarkScreen.<anonymous> (IndexBenchmarkScreen.kt:68)",
                        )
                    }
                    AppBarKt.TopAppBar_GHTll3U(
                        IndexBenchmarkContent.title,
                        null,
                        ComposableLambdaKt.rememberComposableLambda(
                            -614483836, true, ClickLambda(15, SetSort), composer, 54,
                        ),
                        ComposableLambdaKt.rememberComposableLambda(
                            -828811987, true, ActionsLambda(driver, 4), composer, 54,
                        ),
                        0.0f, null,
                        TopAppBarDefaults.topAppBarColors_5tl4gsc(
                            MaterialTheme.getColorScheme(composer, MaterialTheme.`$stable`).getSurface_0d7_KjU(),
                            0L, 0L, 0L, 0L, 0L, composer, TopAppBarDefaults.`$stable` shl 18, 62,
                        ),
                        null, composer, 3462, 178,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Kind 17 shows a page indicator. Both states are read during composition, so a page
            // change or a new page count recomposes it.
            17 -> {
                val move = first as State<*>
                val primable = second as State<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1730071160,
                            changed,
                            -1,
                            "com.example.sustream.ui.screen.PdfViewerScreen.<anonymous>.<anonymous> (PdfViewerScreen.kt:68)",
                        )
                    }
                    val ui = move.value as PdfViewerUiState
                    // With no pages nothing is drawn, and an empty replace group is opened
                    // instead.
                    if (ui.pageCount > 0) {
                        composer.startReplaceGroup(942431176)
                        // The current page state holds a Number and is converted with toInt;
                        // current 3 and pageCount 12 give the text "3 / 12".
                        val current = (primable.value as Number).toInt()
                        TextKt.Text_Nvy7gAk(
                            "" + current + " / " + (move.value as PdfViewerUiState).pageCount,
                            null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            MaterialTheme.getTypography(composer, MaterialTheme.`$stable`).titleMedium,
                            composer, 0, 0, 131070,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(942648362)
                        composer.endReplaceGroup()
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Kind 18 draws the radio button of one theme option. It is selected when the mode
            // held in the theme state equals this option's mode, and the null onClick leaves
            // clicks to the surrounding row.
            18 -> {
                val mode = first as ThemeMode
                val state = second as State<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1367269603,
                            changed,
                            -1,
                            "com.example.sustream.ui.screen.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:110)",
                        )
                    }
                    val themeMode = state.value as ThemeState
                    RadioButtonKt.RadioButton(
                        themeMode.mode == mode, null, null, false, null, null, composer, 48, 60,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Kind 19 shows a batch selection bar, but only while at least one item is selected.
            19 -> {
                val viewModel = first as SimilarImageViewModel
                val state = second as State<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1354288200,
                            changed,
                            -1,
                            "com.example.sustream.ui.screen.SimilarImageScreen.<anonymous> (SimilarImageScreen.kt:179)",
                        )
                    }
                    val ui = state.value as SimilarImageUiState
                    if (!ui.selectedItemIds.isEmpty()) {
                        composer.startReplaceGroup(1323109177)
                        val selectedGroupIds = ui.selectedItemIds.size
                        val isCleaning = ui.isCleaning
                        // The handler is keyed on the view model's identity, so a new view model
                        // instance rebuilds SimilarImageLambda with mode 6.
                        val changedInstance = composer.changedInstance(viewModel)
                        var onClick = composer.rememberedValue()
                        if (changedInstance || onClick === Composer.Empty) {
                            onClick = SimilarImageLambda(viewModel, 6)
                            composer.updateRememberedValue(onClick)
                        }
                        // The bar receives the cleaning flag, the handler and the number of
                        // selected items; for example, five selected ids pass 5.
                        BatchSelectionBar(
                            isCleaning,
                            onClick as Function0<Unit>,
                            composer,
                            selectedGroupIds,
                            0,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1323371530)
                        composer.endReplaceGroup()
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Kind 20 emits a text button whose handler is built from the view model and the
            // mutable state.
            20 -> {
                val data = first as SmartCleanViewModel
                val thumbnail = second as MutableState<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1268306842,
                            changed,
                            -1,
                            "com.example.sustream.ui.screen.SmartCleanScreen.<anonymous> (SmartCleanScreen.kt:167)",
                        )
                    }
                    // The handler is keyed only on the view model's identity; the mutable state is
                    // captured by whichever handler was built after the last change of that
                    // instance.
                    val changedInstance = composer.changedInstance(data)
                    var onClick = composer.rememberedValue()
                    if (changedInstance || onClick === Composer.Empty) {
                        onClick = androidx.compose.animation.core.b_2(29, data, thumbnail)
                        composer.updateRememberedValue(onClick)
                    }
                    ButtonKt.TextButton(
                        onClick as Function0<Unit>, null, false, null, null, null, null, null, null,
                        SmartCleanContent.textButtonContent, composer, 805306368, 510,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Kind 21 shows the execute bar when at least one suggestion has been accepted.
            21 -> {
                val state = first as State<*>
                val dialogState = second as MutableState<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -757466892,
                            changed,
                            -1,
                            "com.example.sustream.ui.screen.SmartCleanScreen.<anonymous> (SmartCleanScreen.kt:220)",
                        )
                    }
                    // The suggestions list is scanned on each composition. Five suggestions with
                    // two marked ACCEPTED give selectedCount 2, so the bar appears showing 2.
                    val suggestions = (state.value as SmartCleanUiState).suggestions as List<CleanSuggestion>
                    val selectedCount = suggestions.count { it.status == RequestStatus.ACCEPTED }
                    if (selectedCount > 0) {
                        composer.startReplaceGroup(62172763)
                        // The reclaimable space and executing flag are read from the state again,
                        // so they come from the same state object as the count.
                        val acceptedReclaimableSpace = (state.value as SmartCleanUiState).acceptedReclaimableSpace
                        val isExecuting = (state.value as SmartCleanUiState).isExecuting
                        var onExecute = composer.rememberedValue()
                        // The execute handler is remembered with no keys: the
                        // StateLambda(dialogState, 28) built on first composition is reused while
                        // this group lives.
                        if (onExecute === Composer.Empty) {
                            onExecute = StateLambda(dialogState, 28)
                            composer.updateRememberedValue(onExecute)
                        }
                        BottomExecuteBar(
                            selectedCount,
                            acceptedReclaimableSpace,
                            isExecuting,
                            onExecute as Function0<Unit>,
                            composer,
                            3072,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(62467790)
                        composer.endReplaceGroup()
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Kind 22 draws the trash title and, under it, a subtitle with the item count and
            // total size.
            22 -> {
                val callback = first as Context
                val state = second as State<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1893145417,
                            changed,
                            -1,
                            "com.example.sustream.ui.screen.TrashScreen.<anonymous>.<anonymous> (TrashScreen.kt:85)",
                        )
                    }
                    val companion = Modifier
                    val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier = ComposedModifierKt.materializeModifier(composer, companion)
                    val companion1 = ComposeUiNode.Companion
                    val constructor = companion1.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val composer1 = Updater.constructor_impl(composer)
                    NodeUpdates.applyPolicyAndLocals(companion1, composer1, policy, composer1, currentCompositionLocalMap)
                    Updater.set_impl(
                        composer1, modifier, NodeUpdates.applyKeyHash(companion1, composer1, hashCode, composer1),
                    )
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.trash_title, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142,
                    )
                    val context = state.value as TrashUiState
                    // With an empty trash only the title is shown. Otherwise four items totalling
                    // 3000000 bytes fill trash_subtitle with 4 and a formatted size of about "3.0
                    // MB".
                    if (!context.items.isEmpty()) {
                        composer.startReplaceGroup(-1920224557)
                        val appState = context.items.size
                        val buildState = (state.value as TrashUiState).trashSize
                        val isCustomisable = StringResources_androidKt.stringResource(
                            R.string.trash_subtitle,
                            arrayOf<Any?>(appState, Formatter.formatFileSize(callback, buildState)),
                            composer,
                            0,
                        )
                        val theme = MaterialTheme
                        val stable = MaterialTheme.`$stable`
                        val bodySmall = theme.getTypography(composer, stable).bodySmall
                        // The subtitle uses the small body style and the on-surface-variant color,
                        // which sets it apart from the plain title above.
                        TextKt.Text_Nvy7gAk(
                            isCustomisable, null,
                            theme.getColorScheme(composer, stable).getOnSurfaceVariant_0d7_KjU(), null, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0,
                            131066,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1919864337)
                        composer.endReplaceGroup()
                    }
                    // Closes the column node; both texts were emitted inside it.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Kind 23 is kept in a separate method and returns that method's Unit result.
            23 -> return renderTrashItemActions(p1, p2)
            else -> {
                // Every kind not matched above lands here, including negative values and values
                // above 23, so `first` must be a GestureLambda or this cast fails.
                val gestureLambda = first as GestureLambda
                val lambda = second as MutableState<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1187073380,
                            changed,
                            -1,
                            "com.example.sustream.ui.screen.TrashScreen.<anonymous> (TrashScreen.kt:153)",
                        )
                    }
                    // The handler is keyed on the GestureLambda's identity and rebuilt as
                    // DialogLambda(1) with both captures when that identity changes.
                    val changedInstance = composer.changedInstance(gestureLambda)
                    var onClick = composer.rememberedValue()
                    if (changedInstance || onClick === Composer.Empty) {
                        onClick = DialogLambda(1, gestureLambda, lambda)
                        composer.updateRememberedValue(onClick)
                    }
                    ButtonKt.TextButton(
                        onClick as Function0<Unit>, null, false, null, null, null, null, null, null,
                        TrashScreenContent.textButtonContent, composer, 805306368, 510,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Only the fallback branch reaches this return; every other branch has already returned.
        return unit
    }

}
