/*
 * Re-enters one of three composables with the action, content object and flags it captured. It
 * ignores the incoming Integer and calls updateChangedFlags on the stored flags with bit 0 set.
 * Index 0 calls createFolderDialog, index 1 calls createFileDialog, and any other index calls
 * ReadingCompanionPickerScreen.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DelegatingComposable2 implements Function2 {
    public final int index;
    public final Function0 action;
    public final mb.c_2 content;
    public final int changedFlags;

    public DelegatingComposable2(mb.c_2 content, Function0 action, int changedFlags, int index) {
        this.index = index;
        this.content = content;
        this.action = action;
        this.changedFlags = changedFlags;
    }

    /**
     * This constructor fixes index at 2, so instances built with it always reach the default
     * branch and show the picker screen.
     */
    public DelegatingComposable2(Function0 action, mb.c_2 content, int changedFlags) {
        this.index = 2;
        this.action = action;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int index = this.index;
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        switch (index) {
            case 0: {
                // OR-ing 1 sets bit 0 of the stored flags before they are adjusted. For example,
                // stored flags 4 become 5.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                DialogsKt.createFolderDialog(action, content, composer, updateChangedFlags);
                break;
            }
            case 1: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                DialogsKt.createFileDialog(action, content, composer, updateChangedFlags);
                break;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ReadingCompanionPickerScreenKt.ReadingCompanionPickerScreen(action, content, composer, updateChangedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
