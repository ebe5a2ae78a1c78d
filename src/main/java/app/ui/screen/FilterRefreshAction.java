/*
 * Runs one of two operations on a SelectionViewModel: mode 1 toggles how the current category's
 * files are sorted and writes the new order into its state flow, while mode 0 and any other mode
 * call reset. The toggle reads the state, builds a sorted copy and commits it with compareAndSet,
 * starting again from a fresh read if another writer changed the state in between.
 */
package app.ui.screen;

import app.ui.CategoryUiState;
import app.ui.SelectionViewModel;
import app.clean.FileDetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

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
                kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = selectionViewModel.state;
                // Each retry recomputes the flag and the sort from the latest value, so the
                // committed list always matches the flag it was built from.
                do {
                    obj = mutableStateFlow.getValue();
                    categoryUiState = (CategoryUiState) obj;
                    boolean z3 = categoryUiState.getSortByDateDesc();
                    z = !z3;
                    List<FileDetail> list = categoryUiState.getFiles();
                    // By date goes back to by name; by name goes to newest first.
                    if (z3) {
                        // Sorting yields a new list and leaves the old state's list as it was;
                        // lower-casing with Locale.ROOT keeps the order independent of the device
                        // locale.
                        sorted = kotlin.collections.CollectionsKt.sortedWith(list, java.util.Comparator.comparing((FileDetail f) -> f.getName().toLowerCase(java.util.Locale.ROOT)));
                    } else {
                        sorted = kotlin.collections.CollectionsKt.sortedWith(list, java.util.Comparator.comparingLong(FileDetail::getLastModified).reversed());
                    }
                    app.clean.FileKind fileKind = categoryUiState.getCategory();
                    // The choice is stored only when a category is set, and it may be written more
                    // than once if the loop retries.
                    if (fileKind != null) {
                        selectionViewModel.imageCache.put(fileKind, Boolean.valueOf(z));
                    }
                } while (!mutableStateFlow.compareAndSet(obj, categoryUiState.copy(sorted, categoryUiState.isScanning(), categoryUiState.getCategory(), categoryUiState.getShouldNavigateToDownloads(), z, categoryUiState.getSelectionMode(), categoryUiState.getSelectedItems(), categoryUiState.getFileDetail(), categoryUiState.getError())));
                return Unit.INSTANCE;
            default:
                selectionViewModel.reset();
                break;
        }
        return Unit.INSTANCE;
    }
}
