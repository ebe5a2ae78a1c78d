/*
 * Re-enters a file collection view with captured arguments. Index 0 calls FileGridView and any
 * other index calls FileListView. Both receive the same items, selected set, SelectionMode, select
 * and action callbacks, and the stored flags with bit 0 set through updateChangedFlags. The
 * Integer argument is only unboxed, so a null value throws.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.clean.SelectionMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Set;

public final class ListScreenContent implements Function2 {
    public final int index;
    public final List items;
    public final Set selected;
    public final SelectionMode state;
    public final Function1 onSelect;
    public final Function1 onAction;
    /**
     * Holds the flags from the original call; bit 0 is added on each invoke and is not written
     * back to this field.
     */
    public final int changedFlags;

    public ListScreenContent(List items, Set selected, SelectionMode state, Function1 onSelect, Function1 onAction, int changedFlags, int index) {
        this.index = index;
        this.items = items;
        this.selected = selected;
        this.state = state;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (index) {
            case 0: {
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                FileGridKt.FileGridView(items, selected, state, onSelect, onAction, composer, updateChangedFlags);
                break;
            }
            default: {
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                FileListViewKt.FileListView(items, selected, state, onSelect, onAction, composer, updateChangedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
