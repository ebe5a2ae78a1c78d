/*
 * Request lifecycle hooks whose defaults do nothing, with a returning Unit at once.
 */
package app.request;

import kotlin.Unit;

public interface o {
    default Object a(i6.q continuation) {
        return Unit.INSTANCE;
    }

    default void b() {
    }

    default void start() {
    }
}
