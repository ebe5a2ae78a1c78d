/*
 * Function2 that turns a list and a number into a new SmartCleanPreviewState and stores it in the
 * held MutableState.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

import java.util.List;

import app.function.Function2;

public final class ListStateUpdater implements Function2 {
    public final MutableState $state$delegate;

    public ListStateUpdater(MutableState mutableState) {
        this.$state$delegate = mutableState;
    }

    @Override // app.function.Function2
    public final Object invoke(Object obj, Object obj2) {
        List list = (List) obj;
        // Any Number is accepted; a Long 3 becomes the int 3. A null list stops at getClass before
        // the state is written.
        int iIntValue = ((Number) obj2).intValue();
        list.getClass();
        MutableState mutableState = this.$state$delegate;
        mutableState.setValue(new SmartCleanPreviewState(list, iIntValue));
        return core.Unit.INSTANCE;
    }
}
