/*
 * Stateless singleton collector for places where a flow must be collected but its values are not
 * needed; emit never suspends.
 */
package app.ui3;

import app.base.Unit;
import kotlin.coroutines.Continuation;
import app.flow.FlowCollector;

public final class EmptyCollector implements FlowCollector {
    public static final EmptyCollector INSTANCE = new EmptyCollector();

    // Ignores every emitted value.
    @Override
    public final Object emit(Object value, Continuation $completion) {
        return Unit.INSTANCE;
    }
}
