/*
 * Creates four shared i6.i_2 constants once, at class load, from an empty value, a t6.h of two
 * t6.a_2(4096) values, false and true.
 */
package app.request;

public abstract class h {
    public static final i6.i_2 c;
    public static final i6.i_2 d;
    public static final i6.i_2 a;
    public static final i6.i_2 b;

    static {
        ya.x emptyItems = ya.x.a;
        a = new i6.i_2(emptyItems);
        f7.a_2.a(4096);
        t6.a_2 pixelSize = new t6.a_2(4096);
        f7.a_2.a(4096);
        b = new i6.i_2(new t6.h(pixelSize, new t6.a_2(4096)));
        c = new i6.i_2(false);
        d = new i6.i_2(true);
    }
}
