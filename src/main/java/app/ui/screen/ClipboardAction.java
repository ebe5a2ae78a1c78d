/*
 * Builds one ClipboardItem per selected path, hands the list to the clipboard view model and then
 * clears the selection. Each item pairs a path with what the repository's resolve returns for it.
 * Each item also carries an operation tag: COPY for kind 0, CUT for any other kind. Apart from
 * that tag, both branches are identical.
 */
package app.ui.screen;

import androidx.compose.runtime.State;

import app.documents.LocalStorageProvider;
import app.ui.CategoryUiState;
import app.ui.ClipboardItem;
import app.ui.ClipboardOperation;
import app.ui.SelectionViewModel;
import app.clipboard.ClipboardViewModel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Puts the selected paths on the clipboard and then resets the selection.
 * Kind 0 copies, any other kind cuts.
 */
public final class ClipboardAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ClipboardViewModel sink;
    /**
     * Its repository is cast to LocalStorageProvider for each path, so any other repository type
     * throws ClassCastException.
     */
    public final SelectionViewModel selection;
    /**
     * Must hold a CategoryUiState; its selected items are the paths placed on the clipboard.
     */
    public final androidx.compose.runtime.State selectionState;

    public ClipboardAction(ClipboardViewModel sink, SelectionViewModel selection, State selectionState, int kind) {
        this.kind = kind;
        this.sink = sink;
        this.selection = selection;
        this.selectionState = selectionState;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                Iterable paths = (Iterable) ((CategoryUiState) selectionState.getValue()).getSelectedItems();
                // collectionSizeOrDefault gives the real size when paths is a Collection and 10
                // otherwise, so the list is usually sized exactly.
                ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(paths, 10));
                Iterator iterator = paths.iterator();
                // Items keep the selection's iteration order, one item per path.
                while (iterator.hasNext()) {
                    String path = (String) iterator.next();
                    list.add(new ClipboardItem(
                            ((LocalStorageProvider) selection.repository).resolve(path),
                            path,
                            ClipboardOperation.COPY));
                }
                // The clipboard is set before reset, so the list is complete before the selection
                // is cleared; with an empty selection an empty list is still passed and the reset
                // still runs.
                sink.setClipboard(list);
                selection.reset();
                break;
            }
            default: {
                Iterable paths = (Iterable) ((CategoryUiState) selectionState.getValue()).getSelectedItems();
                ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(paths, 10));
                Iterator iterator = paths.iterator();
                while (iterator.hasNext()) {
                    String path = (String) iterator.next();
                    list.add(new ClipboardItem(
                            ((LocalStorageProvider) selection.repository).resolve(path),
                            path,
                            ClipboardOperation.CUT));
                }
                sink.setClipboard(list);
                selection.reset();
                break;
            }
        }
        // Function0 must return a value, so Kotlin's Unit is returned on both paths.
        return kotlin.Unit.INSTANCE;
    }
}
