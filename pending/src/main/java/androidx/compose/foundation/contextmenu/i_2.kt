/*
 * Routes calls from many unrelated screens through one three-argument function object: the integer
 * kind fixed at construction picks a branch in invoke, and the two stored values first and second
 * are cast to whatever that branch expects. Kinds 0 to 2 pass their arguments straight to library
 * helpers and return the helper's result. All other kinds are composable bodies that receive a
 * scope or padding, the Composer and change flags as p1 to p3. Each of those bodies runs in the
 * same order: test the flags to run or skip, open layout nodes and close them in reverse, remember
 * callbacks in slots read in a fixed sequence, and pick content from state read through getValue.
 * The three longest bodies sit in private methods that invoke calls directly.
 */
package androidx.compose.foundation.contextmenu

import android.content.Context
import android.text.Spannable
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.f0_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.AspectRatioKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerKt
import androidx.compose.foundation.pager.PagerStateKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.ChipKt
import androidx.compose.material3.DividerKt
import androidx.compose.material3.IconButtonKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.platform.extensions.SpannableExtensions_androidKt
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import callbacks.ListContent
import clustering.ImageCluster
import cn.dalvator.sustream.R
import components.FileTreePickerLambdas
import composeutil.ComposeNodeHelper
import effects.PagerEffect
import lambdas.PrivacyVaultItemCallback
import lambdas.ScreenContentLambda
import app.clean.SelectionMode
import screens.AgentPanelSections
import screens.AgentSettingsLambdas
import screens.ArchiveViewerSections
import screens.CategoryAction
import screens.ClusterDetailLambdas
import screens.ClusterFilterAction
import screens.DeepAnalysisSections
import screens.ImageViewerAction
import screens.ImageViewerLambdas
import screens.IndexBenchmarkSections
import screens.MutableStateAction
import screens.PrivacyVaultAction
import screens.PrivacyVaultSections
import screens.StateButtonContent
import screens.StateIconContent
import screens.TextViewerAction
import screens.TextViewerLambdas
import strings.StringHelpers
import viewmodel.AgentPanelUiState
import app.ui.ArchiveViewerUiState
import viewmodel.ArchiveViewerViewModel
import app.ui.CategoryUiState
import viewmodel.CategoryViewModel
import app.ui.DeepAnalysisUiState
import app.ui.CleanupViewModel
import viewmodel.EpubViewerViewModel
import app.ui.ImageViewerUiState
import viewmodel.ImageViewerViewModel
import viewmodel.IndexBenchmarkAction
import viewmodel.IndexBenchmarkUiState
import viewmodel.IndexBenchmarkViewModel
import app.ui.PrivacyVaultUiState
import viewmodel.PrivacyVaultViewModel
import viewmodel.SmartCleanAction
import app.ui.SmartCleanViewModel
import app.ui.TextViewerUiState
import viewmodel.TextViewerViewModel

/**
 * Holds a branch selector and two captured values that never change after construction. The same
 * instance may be called many times by its owner, so branches that build callbacks from first or
 * second remember them and rebuild them only when changed or changedInstance reports a difference.
 * Every branch casts first, second and the three arguments to fixed types. If a kind is paired
 * with values of other types, the first cast throws ClassCastException before anything is emitted.
 */
@Suppress("UNCHECKED_CAST")
class i_2(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * This constructor takes second before first; the arguments are reordered into the primary
     * constructor's order.
     */
    constructor(second: Any?, first: Function1<*, *>, kind: Int) : this(kind, first, second)

    /**
     * Kind 13. A scrolling column of benchmark cards followed by the action buttons, inside the
     * scaffold padding.
     */
    private fun renderIndexBenchmark(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Each later use of uiState calls getValue again instead of keeping one snapshot of the
        // value. Reading a State during composition records that read, so a new value makes this
        // body run again on the next recomposition.
        val viewModel = first as IndexBenchmarkViewModel
        val uiState = second as State<*>
        // p1 is the padding, p2 the Composer that every emit and remember call goes through, and
        // p3 the change flags from the caller. The padding is the only argument whose changes are
        // tracked through the flags.
        val values = p1 as PaddingValues
        val composer = p2 as Composer
        // flags is declared as var because the padding check may add bit 1 or bit 2 to it before
        // the skip test reads it.
        var flags = p3 as Int
        // Bits 1–2 of flags describe the padding argument. When they are 0 the caller did not know
        // whether the value changed, so it is compared here and marked 4 if it differs or 2 if it
        // is the same.
        if ((flags and 6) == 0) {
            // When the caller already set bits 1–2, no comparison runs and the caller's verdict
            // stands. Otherwise changed stores values in this group's slot, so it has to happen
            // before any other slot use in the body. Example: flags 16 with a changed padding
            // becomes 20, and the body runs.
            flags = flags or if (composer.changed(values)) 4 else 2
        }
        // The mask 0x13 keeps bit 0, bit 1 and bit 4. The body may be skipped only when the masked
        // value is exactly 18: padding marked "same" (2) plus bit 4, with bit 0 clear. For
        // example, flags 20 after a changed padding gives 20 and 0x13 = 16, so the body runs. Bit
        // 0 is passed separately and can force the body to run.
        if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            // The trace key, the final flags and a label are recorded only while a trace is being
            // captured. traceEventEnd at the end of the body closes the same event, so the start
            // and the end stay paired on every path that runs the body.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -2089433133, flags, -1,
                    "com.example.sustream.ui.screen.IndexBenchmarkScreen.<anonymous> (IndexBenchmarkScreen.kt:96)"
                )
            }
            // The scaffold padding is applied before verticalScroll, so the scroll viewport stays
            // inside those insets. The 16 dp padding is applied after it, so that padding scrolls
            // along with the cards.
            val scrollModifier = ScrollKt.`verticalScroll$default`(
                PaddingKt.padding(SizeKt.`fillMaxSize$default`(Modifier.Companion, 0.0f, 1, null), values),
                ScrollKt.rememberScrollState(0, composer, 0, 1), false, null, false, 14, null
            )
            // spacing is both the outer padding of the column and the gap between its children, so
            // changing this one value moves the cards away from the edges and away from each other
            // by the same amount.
            val spacing = 16f
            val columnModifier = PaddingKt.padding_3ABfNKs(scrollModifier, Dp.constructor_impl(spacing))
            // spacedBy(16) puts 16 dp between children. With all four children present, the three
            // gaps add 48 dp.
            val policy = ColumnKt.columnMeasurePolicy(
                Arrangement.INSTANCE.spacedBy_0680j_4(Dp.constructor_impl(spacing)),
                Alignment.Companion.getStart(), composer, 6
            )
            // Four values are gathered before the node is started and written into it right after:
            // the measure policy, the current composition locals, the materialized modifier and
            // the composite key hash. Each later node in this file gathers the same four values in
            // the same order.
            val keyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
            val localMap = composer.getCurrentCompositionLocalMap()
            // materializeModifier resolves the modifier chain against this composer, so it must be
            // called within this composition and at this position. The result, not the raw chain,
            // is what gets stored on the node.
            val materialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
            val nodeCompanion = ComposeUiNode.Companion
            val constructor = nodeCompanion.getConstructor()
            // Nodes can only be emitted when the composition has an applier. invalidApplier()
            // throws otherwise.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier()
            }
            // On the first composition the node is created. On recomposition, the existing node at
            // this position is reused. The matching endNode follows ActionButtons.
            composer.startReusableNode()
            // getInserting is true when this position has no earlier node to reuse. That happens
            // on first composition, and also after an enclosing replace group switches to a new
            // key. In those cases a fresh node is built from constructor. Otherwise useNode picks
            // up the node that is already there.
            if (composer.getInserting()) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // Updater.set runs its block when the node is new or when the value differs from the
            // one recorded last time. On a reused node, a policy, locals map or modifier that is
            // equal to the last one causes no work.
            val updater = Updater.constructor_impl(composer)
            ComposeNodeHelper.setPolicyAndLocals(nodeCompanion, updater, policy, updater, localMap)
            Updater.set_impl(updater, materialized, ComposeNodeHelper.applyKeyHash(nodeCompanion, updater, keyHash, updater))
            val columnScope = ColumnScopeInstance.INSTANCE
            // StatusCard is emitted without a condition as the first child. The column therefore
            // always holds at least the status card and the action buttons, and the optional cards
            // appear between them.
            IndexBenchmarkSections.StatusCard(uiState.getValue() as IndexBenchmarkUiState, composer, 0)
            // ProgressCard shows while indexing or once anything has been indexed. It is hidden
            // only when the screen is idle and indexedCount is 0 or below.
            if (!(uiState.getValue() as IndexBenchmarkUiState).isIndexing &&
                (uiState.getValue() as IndexBenchmarkUiState).indexedCount <= 0
            ) {
                // An empty replace group is opened even when nothing is shown, so the group
                // structure exists for both outcomes. The two branches use different keys, so
                // switching between them removes one branch's content and inserts the other's
                // rather than reusing it.
                composer.startReplaceGroup(444583321)
                composer.endReplaceGroup()
            } else {
                // Example: isIndexing false with indexedCount 3 still takes this branch. The
                // progress card stays visible after indexing finishes, for as long as the count
                // stays positive.
                composer.startReplaceGroup(444527583)
                IndexBenchmarkSections.ProgressCard(uiState.getValue() as IndexBenchmarkUiState, composer, 0)
                composer.endReplaceGroup()
            }
            // ResultCard appears once either timing is positive. With both times at 0 or below it
            // is hidden.
            if ((uiState.getValue() as IndexBenchmarkUiState).indexTimeMs <= 0L &&
                (uiState.getValue() as IndexBenchmarkUiState).queryTimeMs <= 0L
            ) {
                // Example: indexTimeMs 0 and queryTimeMs 0 take this empty branch. queryTimeMs 12
                // with indexTimeMs 0 takes the other branch and shows ResultCard.
                composer.startReplaceGroup(444730137)
                composer.endReplaceGroup()
            } else {
                // ResultCard is placed after ProgressCard, so when both are shown the timing
                // results sit below the progress card, with 16 dp between them.
                composer.startReplaceGroup(444675360)
                IndexBenchmarkSections.ResultCard(uiState.getValue() as IndexBenchmarkUiState, composer, 0)
                composer.endReplaceGroup()
            }
            // busy combines querying and indexing, so ActionButtons gets one flag covering both
            // states.
            val busy = (uiState.getValue() as IndexBenchmarkUiState).isQuerying ||
                (uiState.getValue() as IndexBenchmarkUiState).isIndexing
            // changedInstance compares by identity and uses the next slot, so each of the three
            // actions checks the view model again just before its own remember. The check is
            // repeated rather than reused because each check keeps its own slot position.
            val viewModelChanged = composer.changedInstance(viewModel)
            // The three remembered actions read consecutive slots, in order. Adding, removing or
            // reordering a remember call here shifts which slot each one reads. Each action is
            // rebuilt only when viewModel is a different instance, because changedInstance
            // compares identity. Otherwise ActionButtons receives the same lambda objects and can
            // skip.
            var firstAction = composer.rememberedValue()
            // Composer.Empty marks a slot that has never been written. On first composition the
            // action is built even though changedInstance may report no change.
            if (viewModelChanged || firstAction == Composer.Companion.getEmpty()) {
                // The three actions differ only in the code passed with the view model: 3, 4 or 5.
                // The order of these codes must match the button order that ActionButtons expects.
                firstAction = IndexBenchmarkAction(viewModel, 3)
                composer.updateRememberedValue(firstAction)
            }
            // The cast to a function type checks only that the value is a function with no
            // parameters. The parameter and return types are not checked at run time.
            val onFirst = firstAction as () -> Unit
            val viewModelChanged1 = composer.changedInstance(viewModel)
            var secondAction = composer.rememberedValue()
            if (viewModelChanged1 || secondAction == Composer.Companion.getEmpty()) {
                secondAction = IndexBenchmarkAction(viewModel, 4)
                composer.updateRememberedValue(secondAction)
            }
            val onSecond = secondAction as () -> Unit
            val viewModelChanged2 = composer.changedInstance(viewModel)
            var thirdAction = composer.rememberedValue()
            if (viewModelChanged2 || thirdAction == Composer.Companion.getEmpty()) {
                thirdAction = IndexBenchmarkAction(viewModel, 5)
                composer.updateRememberedValue(thirdAction)
            }
            // Example: isQuerying true and isIndexing false give busy true. With both false, busy
            // is false. Reordering the three action arguments here would change which button runs
            // which action, without touching the remember order.
            IndexBenchmarkSections.ActionButtons(busy, onFirst, onSecond, thirdAction as () -> Unit, composer, 0)
            // Closes the column node opened before StatusCard. By this point every child, optional
            // or not, has been emitted inside it.
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // Skipping leaves every node, group and remembered action in this body exactly as the
            // last run recorded them. Neither the cards nor the callbacks are revisited until the
            // flags or a state read call for it.
            composer.skipToGroupEnd()
        }
        // The function type returns Any?, so each composable kind ends by returning Unit
        // explicitly.
        return Unit
    }

    /**
     * Kind 14. Fills the padded area with a TopStart box whose content depends on the phase
     * ordinal, then lays a dimming overlay over it while isProcessing is true.
     */
    private fun renderPrivacyVaultScan(p1: Any?, p2: Any?, p3: Any?): Any? {
        // first is the vault view model and second its state holder. Every branch below reads the
        // fields it needs through its own getValue call, so all of those reads are tracked for
        // recomposition.
        val viewModel = first as PrivacyVaultViewModel
        val uiState = second as State<*>
        val values = p1 as PaddingValues
        val composer = p2 as Composer
        var flags = p3 as Int
        // This is the same padding comparison as in the benchmark body. Bits 1–2 are filled in
        // only when the caller left them at 0, and only then does changed use a slot.
        if ((flags and 6) == 0) {
            flags = flags or if (composer.changed(values)) 4 else 2
        }
        if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -2126486230, flags, -1,
                    "com.example.sustream.ui.screen.ScanPage.<anonymous> (PrivacyVaultScreen.kt:709)"
                )
            }
            val modifierCompanion = Modifier.Companion
            val boxModifier = PaddingKt.padding(SizeKt.`fillMaxSize$default`(modifierCompanion, 0.0f, 1, null), values)
            val alignment = Alignment.Companion
            // With TopStart alignment and propagateMinConstraints false, each child keeps its own
            // measured size and is placed at the top left. Children that fill the box, such as the
            // nested centring box and the overlay, cover it completely.
            val policy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false)
            val keyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
            val localMap = composer.getCurrentCompositionLocalMap()
            val materialized = ComposedModifierKt.materializeModifier(composer, boxModifier)
            val nodeCompanion = ComposeUiNode.Companion
            val constructor = nodeCompanion.getConstructor()
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.getInserting()) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updater = Updater.constructor_impl(composer)
            ComposeNodeHelper.setPolicyAndLocals(nodeCompanion, updater, policy, updater, localMap)
            Updater.set_impl(updater, materialized, ComposeNodeHelper.applyKeyHash(nodeCompanion, updater, keyHash, updater))
            val boxScope = BoxScopeInstance.INSTANCE
            // The phase is dispatched by ordinal. Ordinal 0 shows the preparing text, 1 and 2 show
            // ScanProgress, 3 shows the result list or the empty state, and 4 shows the error
            // state. Any other ordinal throws. Reordering the phase's enum constants changes which
            // screen each phase gets.
            val ordinal = (uiState.getValue() as PrivacyVaultUiState).phase.ordinal
            // Example: ordinal 2 fails the first test, matches the second and goes to
            // ScanProgress. Ordinal 3 fails the first two tests and reaches the result branch.
            // Ordinal 5 fails every test and reaches the throw.
            if (ordinal != 0) {
                if (ordinal != 1 && ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            throw f0_2.s(composer, -1173826589)
                        }
                        // The error branch's group key differs from the keys of the other phase
                        // groups. Entering this phase therefore discards whatever the previous
                        // phase had emitted and remembered, instead of reusing it.
                        composer.startReplaceGroup(-2027869585)
                        // A null errorMessage falls back to text built from
                        // R.string.privacy_vault_unknown_error. When a message is present, an
                        // empty group is opened instead, so this position holds a group in both
                        // cases.
                        var message = (uiState.getValue() as PrivacyVaultUiState).errorMessage
                        if (message == null) {
                            message = androidx.compose.ui.focus.a_2.m(
                                composer, -1173792028,
                                R.string.privacy_vault_unknown_error, composer, 0
                            )
                        } else {
                            composer.startReplaceGroup(-1173792555)
                            composer.endReplaceGroup()
                        }
                        // The retry action is rebuilt only when viewModel is a different instance.
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var onRetry = composer.rememberedValue()
                        if (viewModelChanged || onRetry == Composer.Companion.getEmpty()) {
                            // Code 3 selects which PrivacyVaultAction is built. ErrorState
                            // receives it as its second argument, after the message.
                            onRetry = PrivacyVaultAction(viewModel, 3)
                            composer.updateRememberedValue(onRetry)
                        }
                        // message is never null by this point. It holds either the stored
                        // errorMessage or the text built in its place.
                        PrivacyVaultSections.ErrorState(message, onRetry as () -> Unit, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2028125645)
                        // A finished scan with no results shows EmptyState. Otherwise the results
                        // go to ResultList with a remembered item callback.
                        if ((uiState.getValue() as PrivacyVaultUiState).results.isEmpty()) {
                            composer.startReplaceGroup(-1173800638)
                            PrivacyVaultSections.EmptyState(composer, 0)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-1173799138)
                            val results = (uiState.getValue() as PrivacyVaultUiState).results
                            val viewModelChanged = composer.changedInstance(viewModel)
                            var onItem = composer.rememberedValue()
                            if (viewModelChanged || onItem == Composer.Companion.getEmpty()) {
                                onItem = PrivacyVaultItemCallback(viewModel, 3)
                                composer.updateRememberedValue(onItem)
                            }
                            PrivacyVaultSections.ResultList(results, onItem as Function1<*, *>, composer, 0)
                            composer.endReplaceGroup()
                        }
                        // Closes the outer group of this phase after whichever inner group ran.
                        // The inner group must close first, because groups nest strictly.
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.startReplaceGroup(-2028483447)
                    // ScanProgress receives the phase itself, so it can tell ordinals 1 and 2
                    // apart. Both share this branch.
                    val phase = (uiState.getValue() as PrivacyVaultUiState).phase
                    val progress = (uiState.getValue() as PrivacyVaultUiState).progress
                    val progressMessage = (uiState.getValue() as PrivacyVaultUiState).progressMessage
                    val results = (uiState.getValue() as PrivacyVaultUiState).results
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var onItem = composer.rememberedValue()
                    if (viewModelChanged || onItem == Composer.Companion.getEmpty()) {
                        // The in-progress list and the finished result list use different callback
                        // codes, 2 and 3. Their separate replace groups keep the two remembered
                        // callbacks in separate slots.
                        onItem = PrivacyVaultItemCallback(viewModel, 2)
                        composer.updateRememberedValue(onItem)
                    }
                    // ScanProgress receives the results collected so far, together with the
                    // callback built with code 2. Both in-progress phases pass the same arguments,
                    // which differ only in the phase value.
                    PrivacyVaultSections.ScanProgress(
                        phase, progress, progressMessage, results, onItem as Function1<*, *>, composer, 0
                    )
                    composer.endReplaceGroup()
                }
            } else {
                // Phase 0 gets its own full-size box with centred alignment, nested inside the
                // outer TopStart box. That nested box is closed before this group ends.
                composer.startReplaceGroup(-2028858888)
                // centerModifier fills the outer box, so centring inside it places the preparing
                // text in the middle of the padded area rather than at the top left.
                val centerModifier = SizeKt.`fillMaxSize$default`(modifierCompanion, 0.0f, 1, null)
                // The nested box uses Center alignment. Its only child is the preparing text.
                val centerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false)
                val centerKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val centerLocalMap = composer.getCurrentCompositionLocalMap()
                val centerMaterialized = ComposedModifierKt.materializeModifier(composer, centerModifier)
                val centerConstructor = nodeCompanion.getConstructor()
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.getInserting()) {
                    composer.createNode(centerConstructor)
                } else {
                    composer.useNode()
                }
                val centerUpdater = Updater.constructor_impl(composer)
                ComposeNodeHelper.setPolicyAndLocals(nodeCompanion, centerUpdater, centerPolicy, centerUpdater, centerLocalMap)
                Updater.set_impl(
                    centerUpdater, centerMaterialized,
                    ComposeNodeHelper.applyKeyHash(nodeCompanion, centerUpdater, centerKeyHash, centerUpdater)
                )
                // stringResource resolves the text through the current configuration while
                // composing, so a configuration change picks up the new text when this body runs
                // again.
                val text = StringResources_androidKt.stringResource(R.string.privacy_vault_preparing, composer, 0)
                val theme = MaterialTheme.INSTANCE
                val themeStable = MaterialTheme.`$stable`
                val bodyLarge = theme.getTypography(composer, themeStable).getBodyLarge()
                TextKt.Text_Nvy7gAk(
                    text, null, theme.getColorScheme(composer, themeStable).getOnSurfaceVariant_0d7_KjU(), null, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyLarge, composer, 0, 0, 131066
                )
                // This endNode closes only the nested centring box. The outer TopStart box stays
                // open, so the overlay below can still be added to it.
                composer.endNode()
                composer.endReplaceGroup()
            }
            // The overlay is emitted after the phase content inside the same box, so it is drawn
            // above that content and fills the box. The scrim colour at 0.3 alpha dims what lies
            // underneath.
            if ((uiState.getValue() as PrivacyVaultUiState).isProcessing) {
                composer.startReplaceGroup(-2027601869)
                // overlayModifier fills the outer box, so the scrim covers the whole padded area,
                // including whatever the current phase has drawn.
                val overlayModifier = SizeKt.`fillMaxSize$default`(modifierCompanion, 0.0f, 1, null)
                val theme = MaterialTheme.INSTANCE
                val themeStable = MaterialTheme.`$stable`
                val scrimModifier = BackgroundKt.`background_bw27NRU$default`(
                    overlayModifier,
                    Color.`copy_wmQWz5c$default`(
                        theme.getColorScheme(composer, themeStable).getScrim_0d7_KjU(), 0.3f, 0.0f,
                        0.0f, 0.0f, 14, null
                    ), null, 2, null
                )
                // Center alignment places the spinner column in the middle of the scrim, both
                // vertically and horizontally.
                val overlayPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false)
                val overlayKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val overlayLocalMap = composer.getCurrentCompositionLocalMap()
                val overlayMaterialized = ComposedModifierKt.materializeModifier(composer, scrimModifier)
                val overlayConstructor = nodeCompanion.getConstructor()
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.getInserting()) {
                    composer.createNode(overlayConstructor)
                } else {
                    composer.useNode()
                }
                val overlayUpdater = Updater.constructor_impl(composer)
                ComposeNodeHelper.setPolicyAndLocals(nodeCompanion, overlayUpdater, overlayPolicy, overlayUpdater, overlayLocalMap)
                Updater.set_impl(
                    overlayUpdater, overlayMaterialized,
                    ComposeNodeHelper.applyKeyHash(nodeCompanion, overlayUpdater, overlayKeyHash, overlayUpdater)
                )
                val centerHorizontally = alignment.getCenterHorizontally()
                // The overlay column centres its children horizontally under a top arrangement.
                val columnPolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.INSTANCE.getTop(), centerHorizontally,
                    composer, 48
                )
                val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val columnLocalMap = composer.getCurrentCompositionLocalMap()
                // The column takes the bare Modifier, so it wraps its children tightly and the
                // scrim box's Center policy then centres it.
                val columnMaterialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion)
                val columnConstructor = nodeCompanion.getConstructor()
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.getInserting()) {
                    composer.createNode(columnConstructor)
                } else {
                    composer.useNode()
                }
                val columnUpdater = Updater.constructor_impl(composer)
                ComposeNodeHelper.setPolicyAndLocals(nodeCompanion, columnUpdater, columnPolicy, columnUpdater, columnLocalMap)
                Updater.set_impl(
                    columnUpdater, columnMaterialized,
                    ComposeNodeHelper.applyKeyHash(nodeCompanion, columnUpdater, columnKeyHash, columnUpdater)
                )
                val columnScope = ColumnScopeInstance.INSTANCE
                // No progress value is passed, so the indicator spins without a set amount for as
                // long as isProcessing stays true.
                ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 63)
                androidx.compose.ui.focus.a_2.u(12, modifierCompanion, composer, 6)
                // The processing text uses onSurface with bodyMedium and sits below the spinner
                // inside the centred column.
                val text = StringResources_androidKt.stringResource(R.string.privacy_vault_processing, composer, 0)
                val bodyMedium = theme.getTypography(composer, themeStable).getBodyMedium()
                TextKt.Text_Nvy7gAk(
                    text, null, theme.getColorScheme(composer, themeStable).getOnSurface_0d7_KjU(), null, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 0, 0, 131066
                )
                // The two endNode calls close the overlay column first and then the scrim box. The
                // endNode after the if/else closes the outer box opened at the top. Every node
                // started in this method must be closed exactly once, in reverse order.
                composer.endNode()
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                // When processing is off, this empty group keeps one group after the phase
                // content, so the group layout has the same shape in both cases.
                composer.startReplaceGroup(-2026987790)
                composer.endReplaceGroup()
            }
            // This endNode closes the outer TopStart box opened before the phase dispatch. Every
            // branch above has already closed its own nodes.
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // When the body is skipped, the phase content and the overlay from the last run stay
            // as they were, and so do their remembered callbacks.
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 16. The body of one cluster card: a coloured header showing part of label, then the
     * label, the image count and, when positive, the sub-cluster count.
     */
    private fun renderClusterCard(p1: Any?, p2: Any?, p3: Any?): Any? {
        // cluster and label come from this instance and are not part of the skip test below. Only
        // the flags decide whether the body runs.
        val cluster = first as ImageCluster
        val label = second as String
        val scope = p1 as ColumnScope
        val composer = p2 as Composer
        val flags = p3 as Int
        // The body may be skipped only when flags and 0x11 equals exactly 16, meaning bit 4 is set
        // and bit 0 is clear. The scope argument itself is never compared, so flags 17 always runs
        // the body.
        if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    1139236560, flags, -1,
                    "com.example.sustream.ui.screen.ClusterCard.<anonymous> (SmartClusteringScreen.kt:394)"
                )
            }
            // The outer column stacks the header box and then the info column, both aligned to the
            // start.
            val modifierCompanion = Modifier.Companion
            val arrangement = Arrangement.INSTANCE
            val top = arrangement.getTop()
            val alignment = Alignment.Companion
            // The outer column has two children, the header box and the info column. Both are
            // placed at the start, with no extra spacing between them.
            val policy = ColumnKt.columnMeasurePolicy(top, alignment.getStart(), composer, 0)
            val keyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
            val localMap = composer.getCurrentCompositionLocalMap()
            val materialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion)
            val nodeCompanion = ComposeUiNode.Companion
            val constructor = nodeCompanion.getConstructor()
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.getInserting()) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updater = Updater.constructor_impl(composer)
            ComposeNodeHelper.setPolicyAndLocals(nodeCompanion, updater, policy, updater, localMap)
            Updater.set_impl(updater, materialized, ComposeNodeHelper.applyKeyHash(nodeCompanion, updater, keyHash, updater))
            val columnScope = ColumnScopeInstance.INSTANCE
            // The header keeps a width-to-height ratio of 1.2. For example, a card 120 dp wide
            // gives a header 100 dp tall.
            val ratioModifier = AspectRatioKt.`aspectRatio$default`(
                SizeKt.`fillMaxWidth$default`(modifierCompanion, 0.0f, 1, null),
                1.2f, false, 2, null
            )
            val corner = 12f
            // Only the top corners are rounded, at 12 dp. The bottom corners take their default of
            // 0, so the header meets the info section with a square edge.
            val clippedModifier = ClipKt.clip(
                ratioModifier,
                RoundedCornerShapeKt.`RoundedCornerShape_a9UjIt4$default`(
                    Dp.constructor_impl(corner),
                    Dp.constructor_impl(corner), 0.0f, 0.0f, 12, null
                )
            )
            // id feeds the colour choice, and subClusterCount decides whether the second count is
            // shown. Both are read once before any node is emitted.
            val clusterId = cluster.id
            val subClusterCount = cluster.subClusterCount
            // The palette has ten entries. Masking with 0x7fffffff clears the sign bit, so a
            // negative hash still gives an index from 0 to 9. For example, hash -7 masks to
            // 2147483641, which gives index 1. Equal ids have equal hashes, so a cluster keeps its
            // colour across recompositions.
            val palette = listOf(
                Color.box_impl(ColorKt.Color(4284246976L)),
                Color.box_impl(ColorKt.Color(4280723098L)), Color.box_impl(ColorKt.Color(4293874512L)),
                Color.box_impl(ColorKt.Color(4289415100L)), Color.box_impl(ColorKt.Color(4282557941L)),
                Color.box_impl(ColorKt.Color(4284922730L)), Color.box_impl(ColorKt.Color(4294944550L)),
                Color.box_impl(ColorKt.Color(4286091420L)), Color.box_impl(ColorKt.Color(4293673082L)),
                Color.box_impl(ColorKt.Color(4287458915L))
            )
            // The header colour is picked from the palette by the cluster id's hash.
            val headerModifier = BackgroundKt.`background_bw27NRU$default`(
                clippedModifier,
                (palette[(clusterId.hashCode() and 0x7fffffff) % palette.size] as Color).unbox_impl(), null, 2, null
            )
            // Center alignment places the header text in the middle of the coloured header,
            // whatever height the aspect ratio gives it.
            val headerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false)
            val headerKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
            val headerLocalMap = composer.getCurrentCompositionLocalMap()
            val headerMaterialized = ComposedModifierKt.materializeModifier(composer, headerModifier)
            val headerConstructor = nodeCompanion.getConstructor()
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.getInserting()) {
                composer.createNode(headerConstructor)
            } else {
                composer.useNode()
            }
            val headerUpdater = Updater.constructor_impl(composer)
            ComposeNodeHelper.setPolicyAndLocals(nodeCompanion, headerUpdater, headerPolicy, headerUpdater, headerLocalMap)
            Updater.set_impl(
                headerUpdater, headerMaterialized,
                ComposeNodeHelper.applyKeyHash(nodeCompanion, headerUpdater, headerKeyHash, headerUpdater)
            )
            val boxScope = BoxScopeInstance.INSTANCE
            // The header text is StringHelpers.take applied to 1 and label. It is shown in bold
            // with headlineLarge and the onPrimary colour.
            val initial = StringHelpers.take(1, label)
            val theme = MaterialTheme.INSTANCE
            val themeStable = MaterialTheme.`$stable`
            val headlineLarge = theme.getTypography(composer, themeStable).getHeadlineLarge()
            val onPrimary = theme.getColorScheme(composer, themeStable).getOnPrimary_0d7_KjU()
            val fontWeight = FontWeight.Companion
            TextKt.Text_Nvy7gAk(
                initial, null, onPrimary, null, 0L, null, fontWeight.getBold(), null, 0L, null, null,
                0L, 0, false, 0, 0, null, headlineLarge, composer, 1572864, 0, 131002
            )
            // Closes the header box. The info column that follows becomes the second child of the
            // card column.
            composer.endNode()
            // The horizontal padding reuses the 12 dp corner value; the vertical padding is 8 dp.
            val horizontalPadding = Dp.constructor_impl(corner)
            val smallSpacing = 8f
            val infoModifier = PaddingKt.padding_VpY3zN4(modifierCompanion, horizontalPadding, Dp.constructor_impl(smallSpacing))
            val infoPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composer, 0)
            val infoKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
            val infoLocalMap = composer.getCurrentCompositionLocalMap()
            val infoMaterialized = ComposedModifierKt.materializeModifier(composer, infoModifier)
            val infoConstructor = nodeCompanion.getConstructor()
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.getInserting()) {
                composer.createNode(infoConstructor)
            } else {
                composer.useNode()
            }
            val infoUpdater = Updater.constructor_impl(composer)
            ComposeNodeHelper.setPolicyAndLocals(nodeCompanion, infoUpdater, infoPolicy, infoUpdater, infoLocalMap)
            Updater.set_impl(
                infoUpdater, infoMaterialized,
                ComposeNodeHelper.applyKeyHash(nodeCompanion, infoUpdater, infoKeyHash, infoUpdater)
            )
            val bodyMedium = theme.getTypography(composer, themeStable).getBodyMedium()
            // The label is kept to one line, with soft wrap off and an ellipsis when it is too
            // long.
            TextKt.Text_Nvy7gAk(
                label, null, 0L, null, 0L, null, fontWeight.getMedium(), null, 0L, null, null, 0L,
                TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 1, 0, null, bodyMedium, composer, 1572864,
                24960, 110526
            )
            // A fixed 2 dp spacer separates the label line from the counts row below it.
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(modifierCompanion, Dp.constructor_impl(2f)), composer, 6)
            val centerVertically = alignment.getCenterVertically()
            // The row centres its children vertically, so the two count texts line up on their
            // middles even though they use different styles.
            val rowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), centerVertically, composer, 48)
            val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
            val rowLocalMap = composer.getCurrentCompositionLocalMap()
            val rowMaterialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion)
            val rowConstructor = nodeCompanion.getConstructor()
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.getInserting()) {
                composer.createNode(rowConstructor)
            } else {
                composer.useNode()
            }
            val rowUpdater = Updater.constructor_impl(composer)
            ComposeNodeHelper.setPolicyAndLocals(nodeCompanion, rowUpdater, rowPolicy, rowUpdater, rowLocalMap)
            Updater.set_impl(
                rowUpdater, rowMaterialized,
                ComposeNodeHelper.applyKeyHash(nodeCompanion, rowUpdater, rowKeyHash, rowUpdater)
            )
            val rowScope = RowScopeInstance.INSTANCE
            // The image count is boxed to an Integer and passed as the format argument of
            // R.string.smart_clustering_image_count. The result is a ready-made string.
            val imageCountText = StringResources_androidKt.stringResource(
                R.string.smart_clustering_image_count,
                arrayOf<Any?>(Integer.valueOf(cluster.imageCount)), composer, 0
            )
            // The image count uses bodySmall and onSurfaceVariant, while the sub-cluster count
            // below uses labelSmall and primary. This keeps the two counts apart visually.
            val bodySmall = theme.getTypography(composer, themeStable).getBodySmall()
            TextKt.Text_Nvy7gAk(
                imageCountText, null, theme.getColorScheme(composer, themeStable).getOnSurfaceVariant_0d7_KjU(), null, 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0, 131066
            )
            // The sub-cluster count and the 8 dp spacer before it are shown only when the count is
            // positive. A count of 0 or below leaves just the image count.
            if (subClusterCount > 0) {
                composer.startReplaceGroup(-1767445301)
                SpacerKt.Spacer(SizeKt.width_3ABfNKs(modifierCompanion, Dp.constructor_impl(smallSpacing)), composer, 6)
                val subClusterText = StringResources_androidKt.stringResource(
                    R.string.smart_clustering_sub_cluster_count,
                    arrayOf<Any?>(Integer.valueOf(subClusterCount)), composer, 0
                )
                val labelSmall = theme.getTypography(composer, themeStable).getLabelSmall()
                TextKt.Text_Nvy7gAk(
                    subClusterText, null, theme.getColorScheme(composer, themeStable).getPrimary_0d7_KjU(), null, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 0, 0, 131066
                )
                composer.endReplaceGroup()
            } else {
                // Example: subClusterCount 0 opens this empty group and the row shows only the
                // image count. A count of 4 takes the branch above and adds an 8 dp gap and the
                // formatted count.
                composer.startReplaceGroup(-1767054174)
                composer.endReplaceGroup()
            }
            // These three endNode calls close the count row, the info column and the outer card
            // column, in that order. The header box was already closed right after its initial
            // letter.
            composer.endNode()
            composer.endNode()
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kinds 0 to 2 forward to library helpers and return their result. Kinds 3 to 16 render
     * content and return Unit. Any other kind, 17 included, falls through to the TextViewer
     * branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // first and second are copied to locals once. Each branch then casts them to its own
        // types, sometimes in the opposite order from other branches.
        val second = this.second
        val first = this.first
        when (kind) {
            // The library kinds cast every argument before the call, so an argument of the wrong
            // type throws here rather than inside the helper.
            0 -> return ContextMenuUiKt.e(
                first as Function1<*, *>, second as ContextMenuColors, p1 as ColumnScope, p2 as Composer,
                p3 as Int
            )
            // For kind 1, second is passed before first, the opposite order from kind 0.
            1 -> return SelectionMagnifierKt.a(
                second as Function0<*>, first as Function1<*, *>, p1 as Modifier, p2 as Composer, p3 as Int
            )
            // Kind 2 takes no Composer. Its p2 and p3 are plain Ints, passed on with the
            // Spannable, the stored four-argument function and the SpanStyle.
            2 -> return SpannableExtensions_androidKt.a(
                first as Spannable, second as Function4<*, *, *, *, *>, p1 as SpanStyle, p2 as Int,
                p3 as Int
            )
            3 -> {
                // second is the selection map and first the callback. The map is a snapshot state
                // map, so reading its entries here makes this body run again when those entries
                // change.
                val map = second as SnapshotStateMap<*, *>
                val onSelectionChange = first as Function1<*, *>
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1406038150, flags, -1,
                            "com.example.sustream.ui.component.FileTreePicker.<anonymous>.<anonymous> (FileTreePicker.kt:125)"
                        )
                    }
                    // `or` is used instead of `||` so both changed() calls always run. Each call
                    // reads, and may overwrite, its own remembered slot. Short-circuiting after
                    // the first reported change would leave the second slot unread, so every later
                    // slot read in this group would be out of step.
                    val inputsChanged = composer.changed(map) or composer.changed(onSelectionChange)
                    var onConfirm = composer.rememberedValue()
                    if (inputsChanged || onConfirm == Composer.Companion.getEmpty()) {
                        onConfirm = androidx.compose.animation.core.b_2(6, map, onSelectionChange)
                        composer.updateRememberedValue(onConfirm)
                    }
                    val confirmAction = onConfirm as () -> Unit
                    // The button is enabled once any entry of the map is marked true.
                    var anySelected = false
                    // The loop breaks at the first true value. Example: entries false, true, then
                    // a non-Boolean value give anySelected true, and the third value is never
                    // cast.
                    if (!map.isEmpty()) {
                        val iterator = map.entries.iterator()
                        while (iterator.hasNext()) {
                            // Each value is cast to Boolean, so a non-Boolean value throws. An
                            // empty map leaves anySelected false and the button disabled.
                            if (iterator.next().value as Boolean) {
                                anySelected = true
                                break
                            }
                        }
                    }
                    // enabled is anySelected. The button's content is
                    // FileTreePickerLambdas.confirmContent, and its action is the remembered
                    // confirm action.
                    ButtonKt.Button(
                        confirmAction, null, anySelected, null, null, null, null, null, null,
                        FileTreePickerLambdas.confirmContent, composer, 805306368, 506
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                // first is the panel state value itself, not a State holder. This branch sees only
                // the value captured when the instance was built, and reading it registers no
                // snapshot read.
                val panelState = first as AgentPanelUiState
                val onDismiss = second as () -> Unit
                val scope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                val flags = p3 as Int
                // This branch has no skip check. Its body runs every time it is invoked, whatever
                // the flags say.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        1858472838, flags, -1,
                        "com.example.sustream.ui.screen.AgentPanelContent.<anonymous>.<anonymous> (AgentPanel.kt:250)"
                    )
                }
                // A null notice shows nothing. Otherwise the banner gets onDismiss unchanged.
                val notice = panelState.notice
                // The two group keys differ by one. Any two distinct keys are enough to keep the
                // banner's content from being reused by the empty branch.
                if (notice == null) {
                    composer.startReplaceGroup(-659062242)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-659062241)
                    AgentPanelSections.NoticeBanner(notice, onDismiss, composer, 0)
                    composer.endReplaceGroup()
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                return Unit
            }
            5 -> {
                // first is a text and second a Context. Both are captured in the button's click
                // action and nowhere else in this branch.
                val text = first as String
                val context = second as Context
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1464175573, flags, -1,
                            "com.example.sustream.ui.screen.AgentSettingsScreen.<anonymous>.<anonymous>.<anonymous> (AgentSettingsScreen.kt:129)"
                        )
                    }
                    val modifierCompanion = Modifier.Companion
                    // The settings column has 16 dp of padding on every side.
                    val columnModifier = PaddingKt.padding_3ABfNKs(modifierCompanion, Dp.constructor_impl(16f))
                    val policy = ColumnKt.columnMeasurePolicy(
                        Arrangement.INSTANCE.getTop(),
                        Alignment.Companion.getStart(), composer, 0
                    )
                    val keyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.getCurrentCompositionLocalMap()
                    val materialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setPolicyAndLocals(nodeCompanion, updater, policy, updater, localMap)
                    Updater.set_impl(updater, materialized, ComposeNodeHelper.applyKeyHash(nodeCompanion, updater, keyHash, updater))
                    val columnScope = ColumnScopeInstance.INSTANCE
                    // The title and the description share the onPrimaryContainer colour and differ
                    // only in style, titleMedium and then bodyMedium.
                    val title = StringResources_androidKt.stringResource(R.string.agent_settings_platform_title, composer, 0)
                    val theme = MaterialTheme.INSTANCE
                    val themeStable = MaterialTheme.`$stable`
                    val titleMedium = theme.getTypography(composer, themeStable).getTitleMedium()
                    TextKt.Text_Nvy7gAk(
                        title, null,
                        theme.getColorScheme(composer, themeStable).getOnPrimaryContainer_0d7_KjU(), null, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleMedium, composer, 0, 0,
                        131066
                    )
                    androidx.compose.ui.focus.a_2.u(4, modifierCompanion, composer, 6)
                    val description = StringResources_androidKt.stringResource(R.string.agent_settings_platform_desc, composer, 0)
                    val bodyMedium = theme.getTypography(composer, themeStable).getBodyMedium()
                    TextKt.Text_Nvy7gAk(
                        description, null,
                        theme.getColorScheme(composer, themeStable).getOnPrimaryContainer_0d7_KjU(), null, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 0, 0,
                        131066
                    )
                    // A 12 dp spacer separates the description from the button below it.
                    SpacerKt.Spacer(SizeKt.height_3ABfNKs(modifierCompanion, Dp.constructor_impl(12f)), composer, 6)
                    // text is compared by equality through changed, and context by identity
                    // through changedInstance. The click action is rebuilt when either one
                    // differs.
                    val inputsChanged = composer.changed(text) or composer.changedInstance(context)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick == Composer.Companion.getEmpty()) {
                        onClick = androidx.compose.animation.core.b_2(14, text, context)
                        composer.updateRememberedValue(onClick)
                    }
                    // OutlinedButton receives the remembered click action, with
                    // AgentSettingsLambdas.openButtonContent as its content.
                    ButtonKt.OutlinedButton(
                        onClick as () -> Unit, null, false, null, null, null, null, null, null,
                        AgentSettingsLambdas.openButtonContent, composer, 805306368, 510
                    )
                    // Closes the settings column opened at the start of this branch.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                // first is the archive view model and second its state holder. p1 is padding whose
                // changes are tracked through bits 1–2 of the flags, as in the other padding
                // bodies.
                val viewModel = first as ArchiveViewerViewModel
                val uiState = second as State<*>
                val values = p1 as PaddingValues
                val composer = p2 as Composer
                var flags = p3 as Int
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changed(values)) 4 else 2
                }
                if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -528087131, flags, -1,
                            "com.example.sustream.ui.screen.ArchiveViewerScreen.<anonymous> (ArchiveViewerScreen.kt:144)"
                        )
                    }
                    // The column fills the padded area. Breadcrumbs and the progress bar take
                    // their own height, and the box below takes the rest.
                    val modifierCompanion = Modifier.Companion
                    val columnModifier = PaddingKt.padding(
                        SizeKt.`fillMaxSize$default`(modifierCompanion, 0.0f, 1, null),
                        values
                    )
                    val top = Arrangement.INSTANCE.getTop()
                    val alignment = Alignment.Companion
                    val policy = ColumnKt.columnMeasurePolicy(top, alignment.getStart(), composer, 0)
                    val keyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.getCurrentCompositionLocalMap()
                    val materialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setPolicyAndLocals(nodeCompanion, updater, policy, updater, localMap)
                    Updater.set_impl(updater, materialized, ComposeNodeHelper.applyKeyHash(nodeCompanion, updater, keyHash, updater))
                    val columnScope = ColumnScopeInstance.INSTANCE
                    // Breadcrumbs are shown only when there is more than one entry. A single crumb
                    // is not shown on its own.
                    if ((uiState.getValue() as ArchiveViewerUiState).breadcrumbs.size > 1) {
                        composer.startReplaceGroup(-2097461556)
                        val breadcrumbs = (uiState.getValue() as ArchiveViewerUiState).breadcrumbs
                        val currentPath = (uiState.getValue() as ArchiveViewerUiState).currentPath
                        // Only the view model keys the navigation callback. breadcrumbs and
                        // currentPath are passed as they are on every run, so a change in either
                        // reaches Breadcrumbs without rebuilding the callback.
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var onNavigate = composer.rememberedValue()
                        if (viewModelChanged || onNavigate == Composer.Companion.getEmpty()) {
                            onNavigate = e_2(viewModel, 15)
                            composer.updateRememberedValue(onNavigate)
                        }
                        ArchiveViewerSections.Breadcrumbs(breadcrumbs, currentPath, onNavigate as Function1<*, *>, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2097220345)
                        composer.endReplaceGroup()
                    }
                    // While extracting, the bar gets its progress through a lambda that is
                    // remembered against the uiState object.
                    if ((uiState.getValue() as ArchiveViewerUiState).isExtracting) {
                        composer.startReplaceGroup(-2097153974)
                        val stateChanged = composer.changed(uiState)
                        var progress = composer.rememberedValue()
                        if (stateChanged || progress == Composer.Companion.getEmpty()) {
                            progress = androidx.compose.foundation.lazy.staggeredgrid.g_2(2, uiState)
                            composer.updateRememberedValue(progress)
                        }
                        // The bar spans the column's full width. It takes its progress from the
                        // remembered function rather than from a plain number.
                        ProgressIndicatorKt.LinearProgressIndicator_GJbTh5U(
                            progress as () -> Float,
                            SizeKt.`fillMaxWidth$default`(modifierCompanion, 0.0f, 1, null), 0L, 0L, 0, 0.0f, null,
                            composer, 48, 124
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2096972345)
                        composer.endReplaceGroup()
                    }
                    // weight(1f) gives this box all the height left after the breadcrumbs and the
                    // progress bar. fillMaxSize then fills that share.
                    val boxModifier = SizeKt.`fillMaxSize$default`(
                        ColumnScope.`weight$default`(
                            columnScope, modifierCompanion,
                            1.0f, false, 2, null
                        ), 0.0f, 1, null
                    )
                    // The content box uses TopStart alignment. The spinner and the empty text
                    // centre themselves with align, while the list fills the box.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false)
                    val boxKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val boxLocalMap = composer.getCurrentCompositionLocalMap()
                    val boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier)
                    val boxConstructor = nodeCompanion.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(boxConstructor)
                    } else {
                        composer.useNode()
                    }
                    val boxUpdater = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setPolicyAndLocals(nodeCompanion, boxUpdater, boxPolicy, boxUpdater, boxLocalMap)
                    Updater.set_impl(
                        boxUpdater, boxMaterialized,
                        ComposeNodeHelper.applyKeyHash(nodeCompanion, boxUpdater, boxKeyHash, boxUpdater)
                    )
                    val boxScope: BoxScope = BoxScopeInstance.INSTANCE
                    // Loading takes priority over emptiness. While isLoading is true the spinner
                    // shows even if entries is empty, and the list shows only when the archive is
                    // neither loading nor empty.
                    if ((uiState.getValue() as ArchiveViewerUiState).isLoading) {
                        composer.startReplaceGroup(187393395)
                        // boxScope.align centres only the spinner. The box's own alignment stays
                        // TopStart for the other children.
                        ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(
                            boxScope.align(modifierCompanion, alignment.getCenter()), 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 62
                        )
                        composer.endReplaceGroup()
                    } else if ((uiState.getValue() as ArchiveViewerUiState).entries.isEmpty()) {
                        composer.startReplaceGroup(187568049)
                        val emptyText = StringResources_androidKt.stringResource(R.string.archive_viewer_empty_dir, composer, 0)
                        // align is applied before the padding, so the 16 dp padding surrounds the
                        // centred empty-directory text.
                        val emptyModifier = PaddingKt.padding_3ABfNKs(
                            boxScope.align(modifierCompanion, alignment.getCenter()), Dp.constructor_impl(16f)
                        )
                        val theme = MaterialTheme.INSTANCE
                        val themeStable = MaterialTheme.`$stable`
                        val bodyLarge = theme.getTypography(composer, themeStable).getBodyLarge()
                        TextKt.Text_Nvy7gAk(
                            emptyText, emptyModifier,
                            theme.getColorScheme(composer, themeStable).getOnSurfaceVariant_0d7_KjU(), null, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyLarge, composer, 0, 0,
                            131064
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(187932888)
                        // The list fills the weighted box, which takes all the height left in the
                        // column.
                        val listModifier = SizeKt.`fillMaxSize$default`(modifierCompanion, 0.0f, 1, null)
                        // The list content is rebuilt when the uiState object or the viewModel
                        // instance differs. Both checks always run because of `or`.
                        val inputsChanged = composer.changed(uiState) or composer.changedInstance(viewModel)
                        var listContent = composer.rememberedValue()
                        if (inputsChanged || listContent == Composer.Companion.getEmpty()) {
                            listContent = ListContent(25, uiState, viewModel)
                            composer.updateRememberedValue(listContent)
                        }
                        LazyDslKt.LazyColumn(
                            listModifier, null, null, false, null, null, null, false, null,
                            listContent as Function1<*, *>, composer, 6, 510
                        )
                        composer.endReplaceGroup()
                    }
                    if (f0_2.z(composer)) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                // first is the category view model and second its state holder. The p1 row scope
                // is not used by this branch.
                val viewModel = first as CategoryViewModel
                val uiState = second as State<*>
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -649735197, flags, -1,
                            "com.example.sustream.ui.screen.CategoryScreen.<anonymous>.<anonymous> (CategoryScreen.kt:111)"
                        )
                    }
                    // The icon button is hidden in MULTIPLE selection mode and disabled while the
                    // screen is loading.
                    if ((uiState.getValue() as CategoryUiState).selectionMode != SelectionMode.MULTIPLE) {
                        composer.startReplaceGroup(1156452632)
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var onClick = composer.rememberedValue()
                        if (viewModelChanged || onClick == Composer.Companion.getEmpty()) {
                            // Code 1 selects which CategoryAction the icon button runs.
                            onClick = CategoryAction(viewModel, 1)
                            composer.updateRememberedValue(onClick)
                        }
                        // enabled is the negation of isLoading. Example: isLoading true with
                        // SINGLE mode shows a disabled button, and MULTIPLE mode shows no button
                        // at all.
                        IconButtonKt.IconButton(
                            onClick as () -> Unit, null, !(uiState.getValue() as CategoryUiState).isLoading, null, null, null,
                            ComposableLambdaKt.rememberComposableLambda(
                                -491377910, true, StateIconContent(1, uiState),
                                composer, 54
                            ), composer, 1572864, 58
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1157351167)
                        composer.endReplaceGroup()
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                // second is the selected sub-cluster id, with null meaning none is chosen, and
                // first is the selection callback.
                val selectedId = second as Long?
                val onSelect = first as Function1<*, *>
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            180011841, flags, -1,
                            "com.example.sustream.ui.screen.SubClusterFilterBar.<anonymous>.<anonymous>.<anonymous> (ClusterDetailScreen.kt:217)"
                        )
                    }
                    // The "all" chip counts as selected only when no sub-cluster id is chosen,
                    // that is, when selectedId is null.
                    val allSelected = selectedId == null
                    // changed compares onSelect by equality, and the click action is rebuilt only
                    // when it differs.
                    val callbackChanged = composer.changed(onSelect)
                    var onClick = composer.rememberedValue()
                    if (callbackChanged || onClick == Composer.Companion.getEmpty()) {
                        // ClusterFilterAction is built with code 0 around onSelect and serves as
                        // the all chip's click action.
                        onClick = ClusterFilterAction(onSelect, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    // FilterChip is selected when allSelected is true. Its label is
                    // ClusterDetailLambdas.allChipLabel.
                    ChipKt.FilterChip(
                        allSelected, onClick as () -> Unit, ClusterDetailLambdas.allChipLabel, null, false, null, null, null, null,
                        null, null, null, composer, 384, 0, 4088
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                // first is the cleanup view model and second a state holder whose value is read as
                // DeepAnalysisUiState.
                val viewModel = first as CleanupViewModel
                val uiState = second as State<*>
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1973465399, flags, -1,
                            "com.example.sustream.ui.screen.DeepAnalysisScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DeepAnalysisScreen.kt:302)"
                        )
                    }
                    // The report is passed as it is to ReportSection, together with a remembered
                    // action keyed on the viewModel instance.
                    val report = (uiState.getValue() as DeepAnalysisUiState).report
                    // Only the view model keys this action. A change to the report reaches
                    // ReportSection directly as an argument, not through the action.
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var onAction = composer.rememberedValue()
                    if (viewModelChanged || onAction == Composer.Companion.getEmpty()) {
                        onAction = e_2(viewModel, 17)
                        composer.updateRememberedValue(onAction)
                    }
                    DeepAnalysisSections.ReportSection(report, onAction as Function1<*, *>, composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                // Here first is the state holder and second the view model, the reverse of the
                // order used by kinds 6 and 7.
                val uiState = first as State<*>
                val viewModel = second as EpubViewerViewModel
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1295995357, flags, -1,
                            "com.example.sustream.ui.screen.EpubViewerScreen.<anonymous> (EpubViewerScreen.kt:359)"
                        )
                    }
                    val title = StringResources_androidKt.stringResource(R.string.epub_viewer_toc_title, composer, 0)
                    // The title takes 16 dp of horizontal padding and 8 dp of vertical padding,
                    // and a divider separates it from the list.
                    val titleMedium = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.`$stable`)
                        .getTitleMedium()
                    TextKt.Text_Nvy7gAk(
                        title,
                        PaddingKt.padding_VpY3zN4(
                            Modifier.Companion, Dp.constructor_impl(16f),
                            Dp.constructor_impl(8f)
                        ), 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, titleMedium, composer, 48, 0, 131068
                    )
                    DividerKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7)
                    // Both changed checks always run. The table-of-contents list content is
                    // rebuilt when either uiState or viewModel differs.
                    val inputsChanged = composer.changed(uiState) or composer.changedInstance(viewModel)
                    var listContent = composer.rememberedValue()
                    if (inputsChanged || listContent == Composer.Companion.getEmpty()) {
                        listContent = ListContent(28, uiState, viewModel)
                        composer.updateRememberedValue(listContent)
                    }
                    LazyDslKt.LazyColumn(
                        null, null, null, false, null, null, null, false, null, listContent as Function1<*, *>,
                        composer, 0, 511
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                // first is the image view model, and second a MutableState that only the second
                // button's action receives.
                val viewModel = first as ImageViewerViewModel
                val toggleState = second as MutableState<*>
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1928998225, flags, -1,
                            "com.example.sustream.ui.screen.ImageViewerScreen.<anonymous>.<anonymous> (ImageViewerScreen.kt:185)"
                        )
                    }
                    val rowModifier = SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null)
                    // SpaceEvenly spreads the four icon buttons with equal gaps across the full
                    // width.
                    val policy = RowKt.rowMeasurePolicy(
                        Arrangement.INSTANCE.getSpaceEvenly(),
                        Alignment.Companion.getTop(), composer, 6
                    )
                    val keyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.getCurrentCompositionLocalMap()
                    val materialized = ComposedModifierKt.materializeModifier(composer, rowModifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setPolicyAndLocals(nodeCompanion, updater, policy, updater, localMap)
                    Updater.set_impl(updater, materialized, ComposeNodeHelper.applyKeyHash(nodeCompanion, updater, keyHash, updater))
                    val rowScope = RowScopeInstance.INSTANCE
                    // Each remembered viewModel action is rebuilt only for a new viewModel
                    // instance. The four remember calls read consecutive slots, so their order
                    // must stay fixed.
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var firstAction = composer.rememberedValue()
                    if (viewModelChanged || firstAction == Composer.Companion.getEmpty()) {
                        // Codes 0, 1 and 2 go to the first, third and fourth buttons. The second
                        // button uses MutableStateAction instead.
                        firstAction = ImageViewerAction(viewModel, 0)
                        composer.updateRememberedValue(firstAction)
                    }
                    IconButtonKt.IconButton(
                        firstAction as () -> Unit, null, false, null, null, null, ImageViewerLambdas.firstActionIcon, composer, 1572864,
                        62
                    )
                    // This action is not keyed on toggleState or viewModel. It is built once, when
                    // the slot is empty, and then reused for as long as this slot lives.
                    var toggleAction = composer.rememberedValue()
                    val composerCompanion = Composer.Companion
                    if (toggleAction == composerCompanion.getEmpty()) {
                        toggleAction = MutableStateAction(toggleState, 10)
                        composer.updateRememberedValue(toggleAction)
                    }
                    // Each icon button takes its icon content from a separate ImageViewerLambdas
                    // member, fixed for its position in the row.
                    IconButtonKt.IconButton(
                        toggleAction as () -> Unit, null, false, null, null, null, ImageViewerLambdas.secondActionIcon, composer, 1572870,
                        62
                    )
                    val viewModelChanged1 = composer.changedInstance(viewModel)
                    var thirdAction = composer.rememberedValue()
                    if (viewModelChanged1 || thirdAction == composerCompanion.getEmpty()) {
                        thirdAction = ImageViewerAction(viewModel, 1)
                        composer.updateRememberedValue(thirdAction)
                    }
                    IconButtonKt.IconButton(
                        thirdAction as () -> Unit, null, false, null, null, null, ImageViewerLambdas.thirdActionIcon, composer, 1572864,
                        62
                    )
                    val viewModelChanged2 = composer.changedInstance(viewModel)
                    var fourthAction = composer.rememberedValue()
                    if (viewModelChanged2 || fourthAction == composerCompanion.getEmpty()) {
                        fourthAction = ImageViewerAction(viewModel, 2)
                        composer.updateRememberedValue(fourthAction)
                    }
                    IconButtonKt.IconButton(
                        fourthAction as () -> Unit, null, false, null, null, null, ImageViewerLambdas.fourthActionIcon, composer, 1572864,
                        62
                    )
                    // Closes the row after the fourth button.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            12 -> {
                // first is the state holder and second the view model, the reverse of kind 11,
                // even though both use ImageViewerViewModel.
                val uiState = first as State<*>
                val viewModel = second as ImageViewerViewModel
                val values = p1 as PaddingValues
                val composer = p2 as Composer
                var flags = p3 as Int
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changed(values)) 4 else 2
                }
                if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -861222854, flags, -1,
                            "com.example.sustream.ui.screen.ImageViewerScreen.<anonymous> (ImageViewerScreen.kt:206)"
                        )
                    }
                    val modifierCompanion = Modifier.Companion
                    val boxModifier = PaddingKt.padding(
                        SizeKt.`fillMaxSize$default`(modifierCompanion, 0.0f, 1, null),
                        values
                    )
                    // The box centres its single child: the spinner, the error text or the pager.
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false)
                    val keyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.getCurrentCompositionLocalMap()
                    val materialized = ComposedModifierKt.materializeModifier(composer, boxModifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setPolicyAndLocals(nodeCompanion, updater, policy, updater, localMap)
                    Updater.set_impl(updater, materialized, ComposeNodeHelper.applyKeyHash(nodeCompanion, updater, keyHash, updater))
                    val boxScope = BoxScopeInstance.INSTANCE
                    // Loading takes priority, then an empty image list, which shows the load-error
                    // text, and only then the pager.
                    if ((uiState.getValue() as ImageViewerUiState).isLoading) {
                        composer.startReplaceGroup(1882391751)
                        // The spinner gets no modifier, so the box's Center policy places it in
                        // the middle of the padded area.
                        ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 63)
                        composer.endReplaceGroup()
                    } else if ((uiState.getValue() as ImageViewerUiState).images.isEmpty()) {
                        composer.startReplaceGroup(1882490114)
                        // The load-error text uses the scheme's error colour and no explicit
                        // style.
                        TextKt.Text_Nvy7gAk(
                            StringResources_androidKt.stringResource(R.string.image_viewer_load_error, composer, 0), null,
                            MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.`$stable`)
                                .getError_0d7_KjU(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 0, 0, 262138
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1882714213)
                        val initialIndex = (uiState.getValue() as ImageViewerUiState).initialIndex
                        val stateChanged = composer.changed(uiState)
                        // The page-count lambda is rebuilt when the uiState object changes.
                        var pageCount = composer.rememberedValue()
                        if (stateChanged || pageCount == Composer.Companion.getEmpty()) {
                            pageCount = androidx.compose.foundation.lazy.staggeredgrid.g_2(4, uiState)
                            composer.updateRememberedValue(pageCount)
                        }
                        // rememberPagerState uses initialIndex only when the pager state is first
                        // created. A later change to initialIndex does not move an existing pager.
                        // The page count is read through a lambda, so the pager always asks for
                        // the current count.
                        val pagerState = PagerStateKt.rememberPagerState(initialIndex, 0.0f, pageCount as () -> Int, composer, 0, 2)
                        // Both changed checks always run. The effect block is rebuilt when
                        // pagerState or viewModel differs.
                        val effectInputsChanged = composer.changed(pagerState) or composer.changedInstance(viewModel)
                        var pageEffect = composer.rememberedValue()
                        if (effectInputsChanged || pageEffect == Composer.Companion.getEmpty()) {
                            pageEffect = PagerEffect(pagerState, viewModel, null, 3)
                            composer.updateRememberedValue(pageEffect)
                        }
                        // The effect is keyed on pagerState. A new pager state cancels the running
                        // coroutine and starts the effect again with the remembered block.
                        EffectsKt.LaunchedEffect(pagerState, pageEffect as Function2<*, *, *>, composer, 0)
                        // The pager fills the box. Its page content is a remembered composable
                        // lambda built from ScreenContentLambda with code 5, pagerState and
                        // uiState.
                        PagerKt.HorizontalPager__8jOkeI(
                            pagerState,
                            SizeKt.`fillMaxSize$default`(modifierCompanion, 0.0f, 1, null), null, null, 1, 0.0f, null,
                            null, false, false, null, null, null, null,
                            ComposableLambdaKt.rememberComposableLambda(
                                1024184549, true,
                                ScreenContentLambda(5, pagerState, uiState), composer, 54
                            ), composer, 24624, 24576, 16364
                        )
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Kinds 13, 14 and 16 hand the same three arguments to the private methods above and
            // return their Unit.
            13 -> return renderIndexBenchmark(p1, p2, p3)
            14 -> return renderPrivacyVaultScan(p1, p2, p3)
            15 -> {
                // first is the clean view model and second a state holder read only by the button
                // content.
                val viewModel = first as SmartCleanViewModel
                val uiState = second as State<*>
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            15456528, flags, -1,
                            "com.example.sustream.ui.screen.SmartCleanScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmartCleanScreen.kt:256)"
                        )
                    }
                    // The click action is rebuilt only when viewModel is a different instance.
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var onClick = composer.rememberedValue()
                    if (viewModelChanged || onClick == Composer.Companion.getEmpty()) {
                        // The full-width button's action is kept across recompositions until the
                        // viewModel instance changes.
                        onClick = SmartCleanAction(viewModel, 6)
                        composer.updateRememberedValue(onClick)
                    }
                    // FilledTonalButton spans the item's width. Its content is StateButtonContent
                    // with code 10 and uiState, kept across runs by rememberComposableLambda.
                    ButtonKt.FilledTonalButton(
                        onClick as () -> Unit,
                        SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null), false, null, null,
                        null, null, null, null,
                        ComposableLambdaKt.rememberComposableLambda(
                            1778743522, true, StateButtonContent(10, uiState),
                            composer, 54
                        ), composer, 805306416, 508
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            16 -> return renderClusterCard(p1, p2, p3)
            else -> {
                // Every kind not matched above, negative kinds included, ends here and casts first
                // to TextViewerViewModel. A kind built with other values throws at that cast.
                val viewModel = first as TextViewerViewModel
                val uiState = second as State<*>
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1287505004, flags, -1,
                            "com.example.sustream.ui.screen.TextViewerScreen.<anonymous>.<anonymous> (TextViewerScreen.kt:154)"
                        )
                    }
                    // While editing, the first button is shown and disabled during saving. Outside
                    // editing, the edit button appears only after loading has finished and the
                    // content is non-empty. Otherwise nothing is shown.
                    if ((uiState.getValue() as TextViewerUiState).isEditing) {
                        composer.startReplaceGroup(-2003553240)
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var onClick = composer.rememberedValue()
                        if (viewModelChanged || onClick == Composer.Companion.getEmpty()) {
                            // Codes 0 and 1 select the two buttons' actions. Each action lives in
                            // its own replace group, so switching modes swaps slots rather than
                            // reusing one.
                            onClick = TextViewerAction(viewModel, 0)
                            composer.updateRememberedValue(onClick)
                        }
                        // enabled is the negation of isSaving. The icon is StateIconContent with
                        // code 8 and uiState.
                        IconButtonKt.IconButton(
                            onClick as () -> Unit, null, !(uiState.getValue() as TextViewerUiState).isSaving, null, null, null,
                            ComposableLambdaKt.rememberComposableLambda(
                                -769753267, true, StateIconContent(8, uiState),
                                composer, 54
                            ), composer, 1572864, 58
                        )
                        composer.endReplaceGroup()
                    } else if (!(uiState.getValue() as TextViewerUiState).isLoading &&
                        !(uiState.getValue() as TextViewerUiState).content.isEmpty()
                    ) {
                        // Example: isLoading false with content " " takes this branch, because
                        // isEmpty counts whitespace as content. Content "" falls to the empty
                        // group.
                        composer.startReplaceGroup(-2002801366)
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var onClick = composer.rememberedValue()
                        if (viewModelChanged || onClick == Composer.Companion.getEmpty()) {
                            onClick = TextViewerAction(viewModel, 1)
                            composer.updateRememberedValue(onClick)
                        }
                        // The edit button takes its icon from TextViewerLambdas.editIcon and
                        // leaves enabled at its default.
                        IconButtonKt.IconButton(
                            onClick as () -> Unit, null, false, null, null, null, TextViewerLambdas.editIcon, composer,
                            1572864, 62
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2002490002)
                        composer.endReplaceGroup()
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
