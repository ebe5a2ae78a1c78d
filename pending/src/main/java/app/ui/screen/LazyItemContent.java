/*
 * Renders one row of a lazy list of CleanCandidate items in Compose: kind 0 draws a
 * DeepCategoryCard and any other kind draws a FileCategoryCard with the candidate's
 * deletion-safety class. The runtime calls invoke with the item scope, the row index, the composer
 * and a changed-flags bitmask. The row is looked up by index in the shared list, its selection is
 * read from a State holding DeepAnalysisUiState, and two click callbacks are remembered per
 * candidate. Both branches use the same flag-merging, skip and remember steps and differ only in
 * group key, callback variants and the card drawn.
 */
package app.ui.screen;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;

import app.clean.CleanCandidate;
import app.clean.DeletionSafety;
import app.clean.FileClassifier;
import app.clean.FileOpener;
import app.ui.CleanupViewModel;
import app.ui.DeepAnalysisUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import java.util.List;

public final class LazyItemContent implements Function4 {
    public final int kind;
    public final List actions;
    /**
     * Despite its name, this is the view model passed to EventEmitAction2 for each row's first
     * callback.
     */
    public final CleanupViewModel onDeleteClick;
    public final FileOpener onDetailsClick;
    /**
     * State whose value is cast to DeepAnalysisUiState; reading it during composition ties each
     * row to later selection changes.
     */
    public final State onSelectClick;

    public LazyItemContent(List list, CleanupViewModel cleanupViewModel, FileOpener fileOpener, State state, int i) {
        this.kind = i;
        this.actions = list;
        this.onDeleteClick = cleanupViewModel;
        this.onDetailsClick = fileOpener;
        this.onSelectClick = state;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        List list;
        switch (this.kind) {
            case 0:
                int i;
                int flag;
                CleanupViewModel cleanupViewModel;
                FileOpener callbacks;
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                int intValue = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int intValue2 = ((Number) obj4).intValue();
                // If the caller left the scope bits (mask 6) unset, record 4 when the scope
                // instance changed and 2 when it is the same.
                if ((intValue2 & 6) == 0) {
                    i = (composer.changed(lazyItemScope) ? 4 : 2) | intValue2;
                } else {
                    i = intValue2;
                }
                // The index bits (mask 48) work the same way: 32 means the row index changed and
                // 16 that it is unchanged.
                if ((intValue2 & 48) == 0) {
                    if (composer.changed(intValue)) {
                        flag = 32;
                    } else {
                        flag = 16;
                    }
                    i |= flag;
                }
                list = (List) this.actions;
                // Mask 147 covers bit 0, the "same" bits 2 and 16, and bit 128, so the row is
                // skipped only when exactly 2, 16 and 128 are set and bit 0 is clear. Example:
                // incoming flags 128 with an unchanged scope and index give 128|2|16 = 146, so the
                // body is skipped unless forced.
                if (composer.shouldExecute((i & 147) != 146, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(802480018, i, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }
                    // The index comes from the lazy list and must lie within it; an out-of-range
                    // index throws from List.get.
                    CleanCandidate appContainer = (CleanCandidate) list.get(intValue);
                    composer.startReplaceGroup(674900234);
                    // A row counts as selected when the state's selectedItems contains this file's
                    // id.
                    boolean contains = ((DeepAnalysisUiState) ((State) this.onSelectClick).getValue()).selectedItems.contains(appContainer.file.id());
                    cleanupViewModel = (CleanupViewModel) this.onDeleteClick;
                    boolean changedInstance = composer.changedInstance(cleanupViewModel) | composer.changedInstance(appContainer);
                    Object rememberedValue = composer.rememberedValue();
                    // The callback is rebuilt only when the view model or candidate instance
                    // changed or the slot is still empty, so recompositions with the same inputs
                    // keep the same lambda instance.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new EventEmitAction2(cleanupViewModel, appContainer, 1);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    callbacks = (FileOpener) this.onDetailsClick;
                    // Remembered slots are matched by position in the group, so both remember
                    // steps must run in this order on every pass.
                    boolean changedInstance2 = composer.changedInstance(callbacks) | composer.changedInstance(appContainer);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new ActionCallbackInvoker(callbacks, appContainer, 4);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    // Defaults mask 16 sets bit 4, so the fifth parameter, passed here as null,
                    // takes its default value.
                    DeepAnalysisScreenKt.DeepCategoryCard(appContainer, contains, function0, (Function0) rememberedValue2, null, composer, 0, 16);
                    // Closes the replace group opened above; start and end must stay paired on
                    // every path through the body.
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                int i2;
                int i3;
                CleanupViewModel cleanupViewModel2;
                FileOpener callbacks2;
                LazyItemScope lazyItemScope2 = (LazyItemScope) obj;
                int intValue3 = ((Number) obj2).intValue();
                Composer composer2 = (Composer) obj3;
                int intValue4 = ((Number) obj4).intValue();
                if ((intValue4 & 6) == 0) {
                    i2 = (composer2.changed(lazyItemScope2) ? 4 : 2) | intValue4;
                } else {
                    i2 = intValue4;
                }
                if ((intValue4 & 48) == 0) {
                    if (composer2.changed(intValue3)) {
                        i3 = 32;
                    } else {
                        i3 = 16;
                    }
                    i2 |= i3;
                }
                list = (List) this.actions;
                if (composer2.shouldExecute((i2 & 147) != 146, i2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(802480018, i2, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }
                    CleanCandidate appContainer2 = (CleanCandidate) list.get(intValue3);
                    // The group key differs from kind 0's, so the two card shapes get separate
                    // slot groups.
                    composer2.startReplaceGroup(437692716);
                    // Classification is recomputed on each composition of the row, not remembered.
                    DeletionSafety classify = FileClassifier.classify(appContainer2);
                    boolean contains2 = ((DeepAnalysisUiState) ((State) this.onSelectClick).getValue()).selectedItems.contains(appContainer2.file.id());
                    cleanupViewModel2 = (CleanupViewModel) this.onDeleteClick;
                    boolean changedInstance3 = composer2.changedInstance(cleanupViewModel2) | composer2.changedInstance(appContainer2);
                    Object rememberedValue3 = composer2.rememberedValue();
                    if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        // Same remember rule as kind 0, but with variant 0 of the action here and
                        // variant 3 of the details invoker below.
                        rememberedValue3 = new EventEmitAction2(cleanupViewModel2, appContainer2, 0);
                        composer2.updateRememberedValue(rememberedValue3);
                    }
                    Function0 function02 = (Function0) rememberedValue3;
                    callbacks2 = (FileOpener) this.onDetailsClick;
                    boolean changedInstance4 = composer2.changedInstance(callbacks2) | composer2.changedInstance(appContainer2);
                    Object rememberedValue4 = composer2.rememberedValue();
                    if (changedInstance4 || rememberedValue4 == Composer.Companion.getEmpty()) {
                        rememberedValue4 = new ActionCallbackInvoker(callbacks2, appContainer2, 3);
                        composer2.updateRememberedValue(rememberedValue4);
                    }
                    // FileCategoryCard takes no defaults mask, so every input is passed explicitly
                    // with changed flags 0.
                    DeepAnalysisScreenKt.FileCategoryCard(appContainer2, classify, contains2, function02, (Function0) rememberedValue4, composer2, 0);
                    composer2.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
