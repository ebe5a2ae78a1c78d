/*
 * Wraps one raw ArrayList that holders share and change directly.
 */
package app.chat;

import java.util.ArrayList;

public final class MessageBuffer {
    public final ArrayList items = new ArrayList<>();
}
