/*
 * Matrix type that only stores the Function1 it was built with.
 */
package math.config;

import app.function.Function1;

public final class ComputedMatrix extends MatrixBase {
    public final Function1 function;

    public ComputedMatrix(Function1 builder) {
        this.function = builder;
    }
}
