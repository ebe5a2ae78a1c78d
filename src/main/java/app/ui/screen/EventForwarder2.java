/*
 * One-argument callback whose target type depends on kind. Kind 0 forwards a numeric id to a
 * SimilarImageViewModel as a ToggleItemSelection2 action; any other kind treats the target as a
 * waiting continuation and resumes it with Unit.
 */
package app.ui.screen;

import app.ui.SimilarImageViewModel;
import app.ui.ToggleItemSelection2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EventForwarder2 implements Function1 {
    /**
     * Declared as Object and cast in invoke, so a target that does not match its kind throws
     * ClassCastException.
     */
    public final Object target;
    public final int kind;

    public EventForwarder2(Object src, int kind) {
        this.kind = kind;
        this.target = src;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                // Accepts any Number, so an Integer id is widened to long as well.
                long id = ((Number)arg).longValue();
                SimilarImageViewModel viewModel = (SimilarImageViewModel) target;
                ToggleItemSelection2 selectionEvent = new ToggleItemSelection2(id);
                viewModel.handleAction(selectionEvent);
                return Unit.INSTANCE;
            default:
                // Resumes the waiting continuation with Unit, whatever the cause
                Throwable throwable = (Throwable) arg;
                kotlinx.coroutines.CancellableContinuationImpl cont = (kotlinx.coroutines.CancellableContinuationImpl) target;
                Unit result = Unit.INSTANCE;
                cont.resumeWith(result);
                return result;
        }
    }
}
