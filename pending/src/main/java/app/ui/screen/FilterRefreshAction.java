package app.ui.screen;

import app.ui.CategoryUiState;
import app.ui.SelectionViewModel;
import app.ui.SortComparator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

/**
 * Mode 1 flips the date sort; mode 0 and any other mode call reset.
 */
public final class FilterRefreshAction implements Function0 {
    public final int mode;
    public final SelectionViewModel store;

    public FilterRefreshAction(SelectionViewModel selectionViewModel, int i) {
        this.mode = i;
        this.store = selectionViewModel;
    }

    public final Object invoke() {
        boolean z;
        Object obj;
        List sorted;
        CategoryUiState categoryUiState;
        SelectionViewModel selectionViewModel = this.store;
        switch (this.mode) {
            case 0:
                selectionViewModel.reset();
                break;
            case 1:
                // Flip the sort order, re-sort the files and remember the choice for the current category.
                ac.n1_2 mutableStateFlow = selectionViewModel.state;
                // Repeats while j(obj, updated) returns false. Each pass rereads the state and
                // recomputes the list, so the cache entry can be written more than once.
                do {
                    obj = mutableStateFlow.getValue();
                    categoryUiState = (CategoryUiState) obj;
                    boolean z3 = categoryUiState.sortByDateDesc;
                    z = !z3;
                    List list = categoryUiState.files;
                    // The comparator depends on the current flag: 1 when it is set, 2 when it is
                    // clear. The stored flag becomes its negation.
                    if (z3) {
                        sorted = ya.r_2.d0(list, new SortComparator(1));
                    } else {
                        sorted = ya.r_2.d0(list, new SortComparator(2));
                    }
                    app.clean.FileKind fileKind = categoryUiState.category;
                    // With no category, nothing is cached and the toggle lives only in the state.
                    if (fileKind != null) {
                        selectionViewModel.imageCache.put(fileKind, Boolean.valueOf(z));
                    }
                } while (!mutableStateFlow.j(obj, CategoryUiState.copy(categoryUiState, sorted, z, null, null, null, null, 494)));
                return Unit.INSTANCE;
            default:
                selectionViewModel.reset();
                break;
        }
        return Unit.INSTANCE;
    }
}
