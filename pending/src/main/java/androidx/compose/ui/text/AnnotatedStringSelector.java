/*
 * Adapts a three-argument function onto four static helpers. Each helper takes a locale list, a
 * string and a start and end index. The locale list and the id are both fixed at construction, and
 * the id decides which helper every later invoke reaches.
 */
package androidx.compose.ui.text;

import androidx.compose.ui.text.intl.LocaleList;

import app.function.Function3;

// Forwards (text, start, end) to the AnnotatedStringKt lambda selected by id.
public final class AnnotatedStringSelector implements Function3 {

    /**
     * Selects the helper: 0, 1 and 2 go to d, a and b, and any other value, negatives included,
     * falls through to c.
     */
    public final int id;

    /**
     * Passed unchanged as the first argument to whichever helper runs; nothing here checks it.
     */
    public final LocaleList localeList;

    public AnnotatedStringSelector(int id, LocaleList localeList) {
        this.id = id;
        this.localeList = localeList;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.id) {
            case 0: {
                String str = (String) first;
                // The boxed arguments are cast without checks. A non-String first argument or a
                // non-Integer second or third throws ClassCastException, and a null Integer throws
                // NullPointerException when unboxed.
                int start = ((Integer) second).intValue();
                int end = ((Integer) third).intValue();
                LocaleList localeList = this.localeList;
                return AnnotatedStringKt.d(localeList, str, start, end);
            }
            case 1: {
                String str = (String) first;
                int start = ((Integer) second).intValue();
                int end = ((Integer) third).intValue();
                LocaleList localeList = this.localeList;
                return AnnotatedStringKt.a(localeList, str, start, end);
            }
            case 2: {
                String str = (String) first;
                int start = ((Integer) second).intValue();
                int end = ((Integer) third).intValue();
                LocaleList localeList = this.localeList;
                return AnnotatedStringKt.b(localeList, str, start, end);
            }
            default: {
                String str = (String) first;
                int start = ((Integer) second).intValue();
                int end = ((Integer) third).intValue();
                LocaleList localeList = this.localeList;
                return AnnotatedStringKt.c(localeList, str, start, end);
            }
        }
    }
}
