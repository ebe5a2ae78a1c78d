/*
 * Groups static helpers that append values to a message prefix and throw the result, plus an n_2
 * array factory c() and an apply that returns the r field of an o1.b_2. The helpers never return
 * normally; the IOException and EOFException ones throw inside a try and rethrow through
 * sneakyThrow, so callers need no throws clause. The single constructor fixes type at 2, so c()
 * always yields the one d0 built in its default branch.
 */
package app.image;

import app.caption.decoder.j_2;

import h2.n_2;
import h2.q;

import java.io.EOFException;
import java.io.IOException;
import java.util.NoSuchElementException;

import o3.d0;
import o3.z;

import p1.e0;

import y8.g0;
import y8.v0_2;

public final class ExtractorFactory implements x8.d_2, q {

    /**
     * Selects what c() builds: 3 to 6 pick a single o3 extractor, and any other value, including
     * the 2 set here, takes the d0 path.
     */
    public final int type;

    public ExtractorFactory() {
        this.type = 2;
    }

    public static void throwAssertionError() {
        throw new AssertionError();
    }

    public static void throwIllegalStateWithInt(int value, String message) {
        // Message is the prefix followed by the value, e.g. "bad index " and 7 give "bad index 7";
        // the second toString() returns the same text.
        throw new IllegalStateException(new StringBuilder(message).append(value).toString().toString());
    }

    /**
     * The value comes before the code point cast to char, e.g. "size=", 3 and ']' give "size=3]".
     */
    public static void throwIllegalArgumentWithChar(int ch, String message, Object value) {
        String text = new StringBuilder(message).append(value).append((char) ch).toString();
        throw new IllegalArgumentException(text.toString());
    }

    public static void throwIllegalArgumentOf(Object value) {
        // A null value throws NullPointerException from toString() instead.
        throw new IllegalArgumentException(value.toString());
    }

    public static void throwIoExceptionOfTwo(Object first, Object second) {
        try {
            // Concatenation renders a null argument as "null", e.g. null and 5 give "null5".
            throw new IOException("" + first + second);
        } catch (Throwable thrown) {
            // The catch only sees the exception just thrown and hands it to sneakyThrow, which
            // rethrows it unchanged; the outer throw is never reached.
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalArgumentWithValue(Object value, String message) {
        String text = new StringBuilder(message).append(value).toString();
        throw new IllegalArgumentException(text.toString());
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalStateWithTwoValues(String message, Object first, Object second) {
        String text = new StringBuilder(message).append(first).append(second).toString();
        throw new IllegalStateException(text.toString());
    }

    public static void throwIoExceptionWithThreeValues(String message, Object first, Object second, Object third) {
        try {
            throw new IOException(new StringBuilder(message).append(first).append(second).append(third).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalArgumentWithThreeValuesAndChar(String message, Object first, Object second, Object third, int ch) {
        String text = new StringBuilder(message).append(first).append(second).append(third).append((char) ch).toString();
        throw new IllegalArgumentException(text.toString());
    }

    public static void throwIoExceptionWithCause(String message, Throwable cause) {
        try {
            throw new IOException(message, cause);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Appends to the caller's builder, so that builder keeps the extra digits after the throw.
     */
    public static void throwIllegalArgumentAppending(StringBuilder builder, int value) {
        builder.append(value);
        String text = builder.toString();
        throw new IllegalArgumentException(text.toString());
    }

    public static void throwIoExceptionCausedBy(Throwable cause) {
        try {
            throw new IOException(cause);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwEofException() {
        try {
            throw new EOFException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalStateWithValue(Object value, String message) {
        String text = new StringBuilder(message).append(value).toString();
        throw new IllegalStateException(text.toString());
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIoExceptionWithTwoValues(String message, Object first, Object second) {
        try {
            String text = new StringBuilder(message).append(first).append(second).toString();
            throw new IOException(text);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalArgumentWithThreeValues(String message, Object first, Object second, Object third) {
        String text = new StringBuilder(message).append(first).append(second).append(third).toString();
        throw new IllegalArgumentException(text.toString());
    }

    public static void throwRuntimeException(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void throwIllegalArgumentEmpty() {
        throw new IllegalArgumentException();
    }

    public static void throwUnsupportedOperation(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwIoException(String message) {
        try {
            throw new IOException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIndexOutOfBounds() {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public n_2[] c() {
        switch (this.type) {
            case 3:
                return new n_2[]{new o3.a_2()};
            case 4:
                return new n_2[]{new o3.c_2()};
            case 5:
                return new n_2[]{new o3.d_2()};
            case 6:
                return new n_2[]{new z()};
            default:
                // An e0 built from 0L, a j_2 over the empty list v0_2.e and the parser factory
                // e3.h.f0 feed a d0 whose first argument is 1.
                e0 adjuster = new e0(0L);
                y8.e0 unusedList = g0.b;
                v0_2 emptyList = v0_2.e;
                j_2 readerFactory = new j_2(emptyList);
                v8.e_2 parserFactory = e3.h.f0;
                return new n_2[]{new d0(1, parserFactory, adjuster, readerFactory)};
        }
    }

    @Override
    public Object apply(Object obj) {
        // Anything that is not an o1.b_2 fails here with ClassCastException.
        return ((o1.b_2) obj).r;
    }

    // 抛出受检异常而无需在方法签名中声明
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the checked exception propagates as is; the
        // RuntimeException return type lets call sites write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
