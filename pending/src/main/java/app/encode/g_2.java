/*
 * Declares adding a string or boolean value, each returning g_2 and possibly throwing IOException.
 */
package app.encode;

import java.io.IOException;

public interface g_2 {
    g_2 b(String value) throws IOException;
    g_2 d(boolean value) throws IOException;
}
