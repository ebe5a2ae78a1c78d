/*
 * Row content lambda for two top-bar actions, picked by kind. Kind 0 shows a TextButton whose
 * click handler is remembered across compositions and which is enabled only while the archive
 * viewer state reports no extraction. Kind 1 reads the trash state and, only when it has items,
 * shows an IconButton with its own remembered handler. Both handlers are built from stateHolder,
 * while stateValue is read on every composition, so changes to it recompose the button.
 */
package app.ui.screen;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.ui.ArchiveViewerUiState;
import app.ui.TrashUiState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class RowButtonContent implements Function3 {
    public final State stateValue;
    public final MutableState stateHolder;
    /**
     * Set only by the constructors: parameter order decides it, not a value passed in.
     */
    public final int kind;

    /**
     * State first, then MutableState, gives kind 1, the trash action.
     */
    public RowButtonContent(State stateValue, MutableState stateHolder) {
        kind = 1;
        this.stateValue = stateValue;
        this.stateHolder = stateHolder;
    }

    /**
     * MutableState first, then State, gives kind 0, the archive action; swapping the arguments
     * silently selects the other branch.
     */
    public RowButtonContent(MutableState stateHolder, State stateValue) {
        kind = 0;
        this.stateHolder = stateHolder;
        this.stateValue = stateValue;
    }

    @Override
    public final Object invoke(Object rowScope, Object composer, Object flags) {
        switch (kind) {
            case 0:
                RowScope scope = (RowScope) rowScope;
                Composer c = (Composer) composer;
                int f = ((Integer) flags).intValue();
                // Throws NullPointerException if the row scope is null; the scope is not used
                // otherwise.
                scope.getClass();
                // The mask 0b0001_0001 checks the lowest bit and bit 4 together; the body is
                // skipped only when bit 4 alone is set and the composer agrees to skip.
                if (c.shouldExecute((f & 0b0001_0001) != 0b0001_0000, f & 0b0000_0001)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1441835009, f, -1, "com.example.sustream.ui.screen.ArchiveViewerScreen.<anonymous>.<anonymous> (ArchiveViewerScreen.kt:130)");
                    }
                    // The handler is created only while the slot is empty, so it keeps the
                    // stateHolder seen at first composition and later compositions reuse it.
                    Object rememberedHandler = c.rememberedValue();
                    MutableState stateHolder = this.stateHolder;
                    if (rememberedHandler == Composer.Companion_2.getEmpty()) {
                        rememberedHandler = new androidx.compose.foundation.text.contextmenu.provider.c_2(stateHolder, 11);
                        c.updateRememberedValue(rememberedHandler);
                    }
                    // Cast to ArchiveViewerUiState; a State holding another type throws
                    // ClassCastException here.
                    ArchiveViewerUiState viewerState = (ArchiveViewerUiState) stateValue.getValue();
                    // Disabled while an extraction is running
                    ButtonKt.TextButton(
                            (Function0) rememberedHandler,
                            null,
                            !viewerState.isExtracting,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            DialogComposables.contextMenuItem,
                            c,
                            805306374, 506);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                scope = (RowScope) rowScope;
                c = (Composer) composer;
                f = ((Integer) flags).intValue();
                scope.getClass();
                if (c.shouldExecute((f & 0b0001_0001) != 0b0001_0000, f & 0b0000_0001)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1314712706, f, -1, "com.example.sustream.ui.screen.TrashScreen.<anonymous>.<anonymous> (TrashScreen.kt:102)");
                    }
                    // Cast to TrashUiState; kind 1 needs a State of that type.
                    TrashUiState state = (TrashUiState) stateValue.getValue();
                    // The action button is only shown when the trash has items
                    if (!state.items.isEmpty()) {
                        // Distinct group keys for the shown and hidden cases keep the remembered
                        // handler inside a group that exists only while items are present, so it
                        // is built anew when the list fills again.
                        c.startReplaceGroup(-799390995);
                        Object rememberedHandler = c.rememberedValue();
                        MutableState stateHolder = this.stateHolder;
                        if (rememberedHandler == Composer.Companion_2.getEmpty()) {
                            // Built from stateHolder and the int 4; as in kind 0, it is stored in
                            // the slot on first use.
                            rememberedHandler = new ResetFlagAction(stateHolder, 4);
                            c.updateRememberedValue(rememberedHandler);
                        }
                        IconButtonKt.IconButton(
                                (Function0) rememberedHandler,
                                null,
                                false,
                                null,
                                null,
                                null,
                                CompanionComposables.companionLambda2,
                                c,
                                1572870,
                                0b0011_1110);
                        c.endReplaceGroup();
                    } else {
                        c.startReplaceGroup(-799153628);
                        c.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
