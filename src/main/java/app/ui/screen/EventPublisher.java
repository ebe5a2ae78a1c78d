/*
 * Maps one-argument UI callbacks onto FileManagerViewModel.handleAction. $kind fixes both the
 * expected argument type and the action sent. Kinds 0 to 3 take a VFileItem and toggle its
 * selection by absolute path. Kind 4 takes a String and sends it as a SearchQuery. Any other kind
 * takes a String and sends NavigateTo.
 */
package app.ui.screen;

import app.clean.VFileItem;
import kotlin.jvm.functions.Function1;
import app.ui.FileManagerViewModel;
import app.ui.NavigateTo;
import app.ui.SearchQuery;
import app.ui.ToggleSelectionKey;

public final class EventPublisher implements Function1 {
    public final int $kind;
    public final FileManagerViewModel $viewModel;

    public EventPublisher(FileManagerViewModel fileManagerViewModel, int i) {
        this.$kind = i;
        this.$viewModel = fileManagerViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$kind) {
            case 0: {
                VFileItem vFileItem = (VFileItem) obj;
                // A null argument fails here before handleAction, so nothing is dispatched. An
                // argument of the wrong type for the kind fails the cast just above.
                vFileItem.getClass();
                this.$viewModel.handleAction(new ToggleSelectionKey(vFileItem.absolutePath));
                break;
            }
            case 1: {
                VFileItem vFileItem = (VFileItem) obj;
                vFileItem.getClass();
                this.$viewModel.handleAction(new ToggleSelectionKey(vFileItem.absolutePath));
                break;
            }
            case 2: {
                VFileItem vFileItem = (VFileItem) obj;
                vFileItem.getClass();
                this.$viewModel.handleAction(new ToggleSelectionKey(vFileItem.absolutePath));
                break;
            }
            case 3: {
                VFileItem vFileItem = (VFileItem) obj;
                vFileItem.getClass();
                this.$viewModel.handleAction(new ToggleSelectionKey(vFileItem.absolutePath));
                break;
            }
            case 4: {
                String str = (String) obj;
                str.getClass();
                // The query is sent as given, so an empty string is still sent.
                this.$viewModel.handleAction(new SearchQuery(str));
                break;
            }
            default: {
                String str = (String) obj;
                str.getClass();
                this.$viewModel.handleAction(new NavigateTo(str));
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
