/*
 * Click action for one suggestion in a SmartCleanViewModel list. Kind 0 sends AcceptSuggestion and
 * any other kind sends IgnoreSuggestion, each carrying the item's id.
 */
package app.ui.screen;

import kotlin.jvm.functions.Function0;
import app.ui.AcceptSuggestion;
import app.ui.IgnoreSuggestion;
import app.ui.SmartCleanViewModel;
import app.ui.SuggestionItem;

public final class EventEmitAction implements Function0<kotlin.Unit> {
    public final int $kind;
    public final SmartCleanViewModel $viewModel;
    public final SuggestionItem $item;

    public EventEmitAction(SmartCleanViewModel smartCleanViewModel, SuggestionItem suggestionItem, int i) {
        this.$kind = i;
        this.$viewModel = smartCleanViewModel;
        this.$item = suggestionItem;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (this.$kind) {
            case 0: {
                // The id is read from $item when the action runs, not when the action is built.
                this.$viewModel.onEvent(new AcceptSuggestion(this.$item.id));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                this.$viewModel.onEvent(new IgnoreSuggestion(this.$item.id));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
