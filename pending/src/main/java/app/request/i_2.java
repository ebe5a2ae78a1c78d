/*
 * Holds seven shared i6.i_2 constants, and a reads a Bitmap.Config from given options through
 * constant b.
 */
package app.request;

import android.graphics.Bitmap;

public abstract class i_2 {
    public static final i6.i_2 a = new i6.i_2(v6.a_2.a);
    public static final i6.i_2 b = new i6.i_2(w6.h.b);
    public static final i6.i_2 c = new i6.i_2(null);
    public static final i6.i_2 d = new i6.i_2(true);
    public static final i6.i_2 e = new i6.i_2(null);
    public static final i6.i_2 f = new i6.i_2(true);
    public static final i6.i_2 g = new i6.i_2(false);

    /**
     * The cast assumes i6.n_2.e returns a Bitmap.Config for b; any other non-null type throws
     * ClassCastException.
     */
    public static final Bitmap.Config a(n_2 options) {
        return (Bitmap.Config) i6.n_2.e(options, b);
    }
}
