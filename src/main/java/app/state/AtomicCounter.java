/*
 * Wraps a single AtomicInteger, success, that starts at zero.
 */
package app.state;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicCounter {
    public final AtomicInteger success = new AtomicInteger(0);
}
