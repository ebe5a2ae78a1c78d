/*
 * Opens an edit dialog for the one selected entry of either the category screen or the file
 * browser. invoke reads the current UI state from source. Only when the selection holds exactly
 * one entry does it write that entry to nameState, a value derived from it to pathState, and true
 * to visibleState. With an empty selection or several entries, nothing is written and the dialog
 * stays as it was.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.ui.CategoryUiState;
import app.ui.FileBrowserUiState;

/**
 * When exactly one item is selected, stores its path, the part after the last '/', and shows
 * the dialog. Kind 0 reads a {@link CategoryUiState}, any other kind a {@link FileBrowserUiState}.
 */
public final class SelectionUpdater implements mb.a_2 {
    public final int kind;
    /**
     * Must hold a CategoryUiState for kind 0 and a FileBrowserUiState for any other kind; a
     * mismatch throws ClassCastException in invoke.
     */
    public final State source;
    public final MutableState nameState;
    public final MutableState pathState;
    public final MutableState visibleState;

    public SelectionUpdater(State source, MutableState nameState, MutableState pathState, MutableState visibleState, int kind) {
        this.kind = kind;
        this.source = source;
        this.nameState = nameState;
        this.pathState = pathState;
        this.visibleState = visibleState;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // The state is read once for the size check and again for the entry, with no write
                // in between.
                if (((CategoryUiState) source.getValue()).selectedItems.size() == 1) {
                    String name = (String) ya.r_2.E((Iterable) ((CategoryUiState) source.getValue()).selectedItems);
                    nameState.setValue(name);
                    pathState.setValue(ub.m_2.E0(name, '/', name));
                    // Visibility is written after both text states, so the dialog flag turns true
                    // only once the name and path already hold the new entry.
                    visibleState.setValue(Boolean.TRUE);
                }
                break;
            default:
                if (((FileBrowserUiState) source.getValue()).selectedItems.size() == 1) {
                    String name = (String) ya.r_2.E((Iterable) ((FileBrowserUiState) source.getValue()).selectedItems);
                    nameState.setValue(name);
                    pathState.setValue(ub.m_2.E0(name, '/', name));
                    visibleState.setValue(Boolean.TRUE);
                }
                break;
        }
        return xa.y.a;
    }
}
