/*
 * Forwards every list emitted by a flow to SearchViewModel.handleWorkInfos for the owning model
 * and returns Unit without suspending. Both kind values run the same code, so kind does not change
 * what happens.
 */
package app.ui;

public final class ListCollector2 implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;

    public final app.ui.SearchViewModel owner;

    public ListCollector2(app.ui.SearchViewModel owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final java.lang.Object emit(java.lang.Object value, kotlin.coroutines.Continuation continuation) {
        switch (kind) {
            case 0: {
                // The cast assumes the flow emits Lists; anything else throws ClassCastException.
                java.util.List it = ((java.util.List) value);
                app.ui.SearchViewModel.handleWorkInfos(owner, it);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                java.util.List it = ((java.util.List) value);
                app.ui.SearchViewModel.handleWorkInfos(owner, it);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
