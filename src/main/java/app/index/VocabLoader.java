/*
 * Reads a vocabulary stream with one token per line and maps each token, with trailing whitespace
 * stripped, to its zero-based line number; the reader is closed on both success and failure.
 */
package app.index;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class VocabLoader {
    public final LinkedHashMap<String, Integer> vocab;
    public final int unknownId;

    public VocabLoader(InputStream stream) {
        try {
            LinkedHashMap<String, Integer> result = new LinkedHashMap<>();
            Reader reader = new InputStreamReader(stream, Charsets.UTF_8);
            BufferedReader br = new BufferedReader(reader, 8192);
            try {
                Iterator lines = TextStreamsKt.lineSequence(br).iterator();
                int index = 0;
                while (lines.hasNext()) {
                    String str = (String) lines.next();
                    // Strip trailing whitespace
                    int end = str.length();
                    while (end > 0 && CharsKt.isWhitespace(str.charAt(end - 1))) {
                        end--;
                    }
                    // A repeated token keeps its first insertion position but takes the later line
                    // number: lines a, b, a give a=2 and b=1.
                    result.put(str.substring(0, end), index);
                    index++;
                }
            } catch (Throwable e) {
                // closeFinally closes the reader and attaches any close failure to the original
                // exception, which is then rethrown.
                CloseableKt.closeFinally(br, e);
                throw e;
            }
            br.close();
            this.vocab = result;

            this.unknownId = result.getOrDefault("", 0);
        } catch (Throwable e) {
            // Checked exceptions leave the constructor unchecked, so callers see no declared
            // IOException.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
