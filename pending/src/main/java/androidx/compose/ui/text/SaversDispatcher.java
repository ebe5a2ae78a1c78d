/*
 * Maps a fixed id onto one of thirty static restore helpers, passing the untyped saved value
 * straight through and returning whatever the helper builds. Ids 0 to 26 go to SaversKt and 27 and
 * 28 go to Savers_androidKt. Every other id, including negatives and values above 28, ends at
 * Savers_androidKt.j.
 */
package androidx.compose.ui.text;

import app.function.Function1;

// Restores a saved value through the saver lambda selected by id.
public final class SaversDispatcher implements Function1 {

    /**
     * Because the id is fixed at construction, one instance always restores through the same
     * helper. The argument is not checked here, so a value saved in another form reaches that
     * helper as it is.
     */
    public final int id;

    public SaversDispatcher(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        // No case casts its argument; any type checks happen inside the chosen helper.
        switch (this.id) {
            case 0:
                return SaversKt.D(obj);
            case 1:
                return SaversKt.B(obj);
            case 2:
                return SaversKt.c0(obj);
            case 3:
                return SaversKt.w(obj);
            case 4:
                return SaversKt.L(obj);
            case 5:
                return SaversKt.h(obj);
            case 6:
                return SaversKt.b0(obj);
            case 7:
                return SaversKt.I(obj);
            case 8:
                return SaversKt.f0(obj);
            case 9:
                return SaversKt.b(obj);
            case 10:
                return SaversKt.d(obj);
            case 11:
                return SaversKt.J(obj);
            case 12:
                return SaversKt.S(obj);
            case 13:
                return SaversKt.T(obj);
            case 14:
                return SaversKt.q(obj);
            case 15:
                return SaversKt.o(obj);
            case 16:
                return SaversKt.f(obj);
            case 17:
                return SaversKt.z(obj);
            case 18:
                return SaversKt.F(obj);
            case 19:
                return SaversKt.P(obj);
            case 20:
                return SaversKt.A(obj);
            case 21:
                return SaversKt.E(obj);
            case 22:
                return SaversKt.i0(obj);
            case 23:
                return SaversKt.a(obj);
            case 24:
                return SaversKt.y(obj);
            case 25:
                return SaversKt.d0(obj);
            case 26:
                return SaversKt.U(obj);
            case 27:
                return Savers_androidKt.f(obj);
            case 28:
                return Savers_androidKt.b(obj);
            default:
                return Savers_androidKt.j(obj);
        }
    }
}
