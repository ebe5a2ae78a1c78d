/*
 * Sends a ToggleItemSelection carrying the captured candidate's file path to the CleanupViewModel
 * when invoked; both kinds do the same thing.
 */
package app.ui.screen;

import app.clean.CleanCandidate;
import app.ui.CleanupViewModel;
import app.ui.ToggleItemSelection;

public final class EventEmitAction2 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    /**
     * Despite its name, this holds the CleanCandidate whose file path identifies the item to
     * toggle.
     */
    public final CleanCandidate repository;
    public final CleanupViewModel sink;
    public final int kind;

    public EventEmitAction2(CleanupViewModel cleanupViewModel, CleanCandidate appContainer, int i) {
        this.kind = i;
        this.sink = cleanupViewModel;
        this.repository = appContainer;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (this.kind) {
            case 0:
                // The path is read from the candidate's file each time invoke runs, so two calls
                // send two separate toggle actions.
                this.sink.handleAction(new ToggleItemSelection(this.repository.file.getPath()));
                return kotlin.Unit.INSTANCE;
            default:
                this.sink.handleAction(new ToggleItemSelection(this.repository.file.getPath()));
                return kotlin.Unit.INSTANCE;
        }
    }
}
