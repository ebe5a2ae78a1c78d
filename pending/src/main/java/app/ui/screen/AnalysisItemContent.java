/*
 * Renders one row of a lazy list inside a composable. The row shows an analysis item built from
 * captured name, path, item count, size, level and selection, together with the selected set read
 * from the UI state. Two row callbacks are built as ItemEventDispatcher instances over the view
 * model and path, and they are remembered across recompositions until either of those changes. The
 * whole body is skipped when the composer reports that nothing has changed.
 */
package app.ui.screen;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;

import app.function.Function0;
import app.function.Function3;
import app.lang.Unit;
import app.ui.CleanupViewModel;
import app.ui.DeepAnalysisUiState;

import java.util.List;
import java.util.Set;

/**
 * Every field except uiState is fixed at construction. uiState is read on each invocation, so
 * selectedItems follows state changes.
 */
public final class AnalysisItemContent implements Function3 {
    public final String name;
    public final String path;
    public final List items;
    public final long sizeBytes;
    public final int level;
    public final boolean selected;
    public final Set selectedKeys;
    public final CleanupViewModel viewModel;
    public final State uiState;

    public AnalysisItemContent(String name, String path, List items, long sizeBytes, int level, boolean selected, Set selectedKeys, CleanupViewModel cleanupViewModel, State uiState) {
        this.name = name;
        this.path = path;
        this.items = items;
        this.sizeBytes = sizeBytes;
        this.level = level;
        this.selected = selected;
        this.selectedKeys = selectedKeys;
        this.viewModel = cleanupViewModel;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        LazyItemScope lazyItemScope = (LazyItemScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        // Throws NullPointerException if the scope is null.
        lazyItemScope.getClass();
        // The first argument is false only when bit 16 is set and bit 1 is clear (e.g. 16 gives
        // false; 0 or 17 give true). When shouldExecute returns false, the else branch skips the
        // group.
        if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
            // The trace start here is paired with the traceEventEnd after the row, and both run
            // only while a trace is active.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(399643929, intValue, -1, "com.example.sustream.ui.screen.DeepAnalysisScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DeepAnalysisScreen.kt:248)");
            }
            String itemName = this.name;
            String itemPath = this.path;
            // Only the list's size reaches the row, not the list itself.
            int size = this.items.size();
            long itemSize = this.sizeBytes;
            int itemLevel = this.level;
            boolean itemSelected = this.selected;
            // Reading the state's value here, on every run, is what lets the row reflect selection
            // changes.
            Set selectedItems = ((DeepAnalysisUiState) this.uiState.getValue()).selectedItems;
            Set keys = this.selectedKeys;
            CleanupViewModel cleanupViewModel = this.viewModel;
            // The first callback (case 0) is rebuilt when the view model instance or the path
            // changes, or when its slot is still empty; otherwise the stored one is reused.
            boolean changedInstance = composer.changedInstance(cleanupViewModel);
            String key = this.path;
            boolean changed = changedInstance | composer.changed(key);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ItemEventDispatcher(cleanupViewModel, key, 0);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            // The second callback (case 1) follows the same rule in the next remembered slot.
            // Slots are read in a fixed order, so these two blocks must keep their order.
            boolean changedInstance2 = composer.changedInstance(cleanupViewModel) | composer.changed(key);
            Object rememberedValue2 = composer.rememberedValue();
            if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                rememberedValue2 = new ItemEventDispatcher(cleanupViewModel, key, 1);
                composer.updateRememberedValue(rememberedValue2);
            }
            // Passes 0 as the change flags for the row.
            DeepAnalysisScreenKt.AnalysisItemRow(itemName, itemPath, size, itemSize, itemLevel, itemSelected, selectedItems, keys, function0, (Function0) rememberedValue2, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        // Both branches return Unit, as the Function3 contract requires.
        return Unit.INSTANCE;
    }
}
