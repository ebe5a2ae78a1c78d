/*
 * Sends one fixed action to the view model, chosen by the variant given at construction, and
 * returns Unit.
 */
package ui.navigation;

import app.ui.ButtonContent;
import app.ui.ComposableButtons;
import app.ui.FileManagerViewModel;
import app.ui.SearchQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigationActions implements Function0 {
    public final int variant;
    public final FileManagerViewModel navigator;

    public NavigationActions(FileManagerViewModel fileManagerViewModel, int i) {
        this.variant = i;
        this.navigator = fileManagerViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variants 0, 1 and 2 all send ButtonContent.INSTANCE and 3 sends
        // ComposableButtons.INSTANCE. Any other value, such as 4 or -1, sends a new SearchQuery
        // built from an empty string.
        switch (this.variant) {
            case 0:
                this.navigator.handleAction(ButtonContent.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.navigator.handleAction(ButtonContent.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.navigator.handleAction(ButtonContent.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.navigator.handleAction(ComposableButtons.INSTANCE);
                return Unit.INSTANCE;
            default:
                SearchQuery searchQuery = new SearchQuery("");
                this.navigator.handleAction(searchQuery);
                return Unit.INSTANCE;
        }
    }
}
