/*
 * Draws the action icons of a top app bar. It is called with the bar's RowScope, a Composer and
 * change flags, and returns Unit. Two values read on each composition decide which icons appear:
 * the isSelectionMode state and the uiState's selectionMode. When isSelectionMode holds true, at
 * most one button shows, and only while the search query is non-empty. When it is false and the
 * selection mode is not MULTIPLE, a row of buttons appears, including a Box that holds a sort
 * button and sortDropdownMenu; otherwise nothing is drawn. Click handlers are cached in the
 * composer's slot table, so the rememberedValue calls must run in the same order on every
 * composition.
 */
package app.ui.screen;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import app.clean.SelectionMode;
import app.clean.SortField;
import app.clean.SortOrder;
import app.compose.ComposeNodeHelper;
import app.lambdas.ComposeLambda;
import app.ui.FileBrowserUiState;
import app.ui.FileManagerViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import ui.navigation.NavigationActions;

public final class FileBrowserActions implements Function3 {

    /**
     * Its Boolean value is passed as the expanded flag of sortDropdownMenu. StateSetter variants 2
     * and 3 and ComposeLambda variant 14 are all given this same state.
     */
    public final MutableState isGridMode;
    public final MutableState sortOrderState;
    public final MutableState viewModeState;
    public final FileManagerViewModel viewModel;
    /**
     * Holds a FileBrowserUiState and is read with getValue at each use, so every read sees the
     * state current at that moment.
     */
    public final State uiState;
    /**
     * A Boolean state that chooses the first branch of invoke; a StateSetter with variant 1
     * receives it as a click handler.
     */
    public final MutableState isSelectionMode;

    public FileBrowserActions(FileManagerViewModel viewModel,
                              State uiState,
                              MutableState isSelectionMode,
                              MutableState isGridMode,
                              MutableState sortOrderState,
                              MutableState viewModeState) {
        this.viewModel = viewModel;
        this.uiState = uiState;
        this.isSelectionMode = isSelectionMode;
        this.isGridMode = isGridMode;
        this.sortOrderState = sortOrderState;
        this.viewModeState = viewModeState;
    }

    @Override
    public final Object invoke(Object $this$TopAppBar, Object $composer, Object $changed) {
        RowScope rowScope = (RowScope) $this$TopAppBar;
        Composer composer = (Composer) $composer;
        int intValue = (Integer) $changed;
        // getClass serves only as a null check on the receiver.
        rowScope.getClass();
        // (intValue & 17) != 16 is true when bit 16 is clear or the force bit 1 is set. For
        // example, 16 gives false, which lets shouldExecute skip the body, while 17 gives true.
        // When the body is skipped, skipToGroupEnd keeps the previous output.
        if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1056774850, intValue, -1, "com.example.sustream.ui.screen.FileBrowserScreen.<anonymous>.<anonymous> (FileBrowserScreen.kt:238)");
            }
            final MutableState isSelectionMode = this.isSelectionMode;
            if (((Boolean) isSelectionMode.getValue()).booleanValue()) {
                // Each branch opens a replace group with its own key, so switching branches
                // replaces that group's slots instead of matching remembered values from the other
                // branch.
                composer.startReplaceGroup(-269223379);
                FileManagerViewModel viewModel = this.viewModel;
                // Example: an empty query has length 0, so the empty else group is taken and no
                // button is drawn.
                boolean hasSearchQuery = ((FileBrowserUiState) this.uiState.getValue()).searchQuery.length() > 0;
                if (hasSearchQuery) {
                    composer.startReplaceGroup(-269162557);
                    boolean invalid = composer.changedInstance(viewModel);
                    Object onClick = composer.rememberedValue();
                    // The cached handler is rebuilt only when changedInstance reports a different
                    // view model, or when the slot is still empty on first composition.
                    if (invalid || onClick == Composer.Companion_2.getEmpty()) {
                        onClick = new NavigationActions(viewModel, 4);
                        composer.updateRememberedValue(onClick);
                    }
                    // 1572864 marks the content lambda, the seventh argument, as static. The 62
                    // default mask is binary 111110 and marks the five parameters after onClick as
                    // defaulted, which matches the nulls and false passed.
                    IconButtonKt.IconButton((Function0) onClick, null, false, null, null, null, ComposableSingletons.lambda5, composer, 1572864, 62);
                    composer.endReplaceGroup();
                } else {
                    // The empty group keeps the group structure the same shape whichever way the
                    // search test goes.
                    composer.startReplaceGroup(-268823324);
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
            } else if (((FileBrowserUiState) this.uiState.getValue()).selectionMode != SelectionMode.MULTIPLE) {
                composer.startReplaceGroup(-268670370);
                Object obj = composer.rememberedValue();
                // This handler is remembered with no key, so it is created once for this slot and
                // reused on every later composition.
                if (obj == Composer.Companion_2.getEmpty()) {
                    obj = new StateSetter(isSelectionMode, 1);
                    composer.updateRememberedValue(obj);
                }
                // 1572870 adds 6 to the content flag, which also marks onClick as static; the same
                // value is used wherever the handler is remembered without keys.
                IconButtonKt.IconButton((Function0) obj, null, false, null, null, null, ComposableSingletons.lambda6, composer, 1572870, 62);
                final FileManagerViewModel viewModel = this.viewModel;
                final State state2 = this.uiState;
                // The non-short-circuit | makes both changed calls run every time. Each call
                // records its argument in the slot table, and || could skip the second one and
                // shift the following slots.
                boolean invalidToggle = composer.changed(state2) | composer.changedInstance(viewModel);
                Object toggleViewMode = composer.rememberedValue();
                if (invalidToggle || toggleViewMode == Composer.Companion_2.getEmpty()) {
                    toggleViewMode = new HomeActions(viewModel, state2, 3);
                    composer.updateRememberedValue(toggleViewMode);
                }
                IconButtonKt.IconButton((Function0) toggleViewMode, null, false, null, null, null, ComposableLambdaKt.rememberComposableLambda(-600834281, true, new ScreenContent(3, state2), composer, 54), composer, 1572864, 62);
                Modifier.Companion boxModifier = Modifier.Companion_2;
                Alignment.Companion companion = Alignment.Companion_2;
                // The Box places its children at the top start and does not pass its minimum
                // constraints on to them.
                MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(companion.getTopStart(), false);
                int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                Modifier materialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
                ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion_2;
                Function0 nodeConstructor = nodeFactory.getConstructor();
                // invalidApplier throws, so a node is never created without an applier.
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                // On first composition a new layout node is created; on later compositions the
                // existing node is reused.
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                Composer nodeUpdater = Updater.constructor_impl(composer);
                // The measure policy, composition locals, key hash and modifier are set on the
                // node before its children are composed, and each setter is inside the node opened
                // above.
                ComposeNodeHelper.setMeasurePolicyAndLocals(nodeFactory, nodeUpdater, measurePolicy, nodeUpdater, localMap);
                Updater.set_impl(nodeUpdater, materialized, ComposeNodeHelper.setCompositeKeyHash(nodeFactory, nodeUpdater, compositeKeyHash, nodeUpdater));
                BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                Object openSortMenu = composer.rememberedValue();
                if (openSortMenu == Composer.Companion_2.getEmpty()) {
                    openSortMenu = new StateSetter(isGridMode, 2);
                    composer.updateRememberedValue(openSortMenu);
                }
                IconButtonKt.IconButton((Function0) openSortMenu, null, false, null, null, null, ComposableSingletons.lambda7, composer, 1572870, 62);
                // The expanded flag and the sort field and order are read fresh on each
                // composition, so any change to them redraws the dropdown.
                boolean expanded = ((Boolean) isGridMode.getValue()).booleanValue();
                SortField sortField = ((FileBrowserUiState) this.uiState.getValue()).sortDimension;
                SortOrder sortOrder = ((FileBrowserUiState) this.uiState.getValue()).sortOrder;
                Object dismiss = composer.rememberedValue();
                if (dismiss == Composer.Companion_2.getEmpty()) {
                    dismiss = new StateSetter(isGridMode, 3);
                    composer.updateRememberedValue(dismiss);
                }
                Object onDismiss = dismiss;
                boolean invalidSort = composer.changedInstance(viewModel);
                Object onSortSelected = composer.rememberedValue();
                // Keyed only on the view model. The isGridMode captured here is the constructor's
                // field, and it is not compared.
                if (invalidSort || onSortSelected == Composer.Companion_2.getEmpty()) {
                    onSortSelected = new ComposeLambda(14, viewModel, isGridMode);
                    composer.updateRememberedValue(onSortSelected);
                }
                // 3072 sets the static bits of the fourth argument, onDismiss, which is remembered
                // without keys.
                DialogsKt.sortDropdownMenu(expanded, sortField, sortOrder, (Function0) onDismiss, (Function2) onSortSelected, composer, 3072);
                // endNode closes the Box; the two buttons that follow are placed in the row after
                // it.
                composer.endNode();
                Object sortOrderClick = composer.rememberedValue();
                if (sortOrderClick == Composer.Companion_2.getEmpty()) {
                    sortOrderClick = new StateSetter(this.sortOrderState, 5);
                    composer.updateRememberedValue(sortOrderClick);
                }
                IconButtonKt.IconButton((Function0) sortOrderClick, null, false, null, null, null, ComposableSingletons.lambda8, composer, 1572870, 62);
                Object viewModeClick = composer.rememberedValue();
                if (viewModeClick == Composer.Companion_2.getEmpty()) {
                    viewModeClick = new StateSetter(this.viewModeState, 6);
                    composer.updateRememberedValue(viewModeClick);
                }
                IconButtonKt.IconButton((Function0) viewModeClick, null, false, null, null, null, ComposableSingletons.lambda9, composer, 1572870, 62);
                composer.endReplaceGroup();
            } else {
                // Reached when isSelectionMode is false and the selection mode is MULTIPLE, so no
                // actions are drawn.
                composer.startReplaceGroup(-266419708);
                composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Reached only when shouldExecute declined; the group's earlier output stays in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
