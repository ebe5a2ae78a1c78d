package app.index;

import com.google.android.gms.internal.play_billing.b1_2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class VocabLoader {
    public final LinkedHashMap vocab;
    public final int unknownId;

    public VocabLoader(InputStream stream) {
        try {
            LinkedHashMap<String, Integer> result = new LinkedHashMap<>();
            Reader reader = new InputStreamReader(stream, ub.a_2.a);
            BufferedReader br = new BufferedReader(reader, 8192);
            try {
                Iterator lines = new tb.a_2(new ib.n_2(br, 0)).iterator();
                int index = 0;
                while (lines.hasNext()) {
                    String str = (String) lines.next();
                    // Strip trailing whitespace
                    int end = str.length();
                    while (end > 0 && b1_2.S(str.charAt(end - 1))) {
                        end--;
                    }
                    result.put(str.substring(0, end), index);
                    index++;
                }
            } catch (Throwable e) {
                b1_2.m(br, e);
                throw e;
            }
            br.close();
            this.vocab = result;

            this.unknownId = result.getOrDefault("", 0);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
