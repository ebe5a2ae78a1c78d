/*
 * Holds six composable lambdas created once, when the class initializes, and shared by every
 * caller, so their content is not rebuilt per composition.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** Shared composable lambda instances. */
public abstract class DialogComposables {
    /**
     * Each field passes its own int key and false for tracking; the wrapped blocks come from two
     * classes built with ints 21 and 22, or 18 to 21.
     */
    public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(1491629940, false, new bb.e_2(21));

    public static final ComposableLambda lambdaB = ComposableLambdaKt.composableLambdaInstance(2120524450, false, new androidx.compose.foundation.contextmenu.b_2(18));

    public static final ComposableLambda lambdaC = ComposableLambdaKt.composableLambdaInstance(76744271, false, new androidx.compose.foundation.contextmenu.b_2(19));

    public static final ComposableLambda lambdaD = ComposableLambdaKt.composableLambdaInstance(487354637, false, new androidx.compose.foundation.contextmenu.b_2(20));

    public static final ComposableLambda lambdaE = ComposableLambdaKt.composableLambdaInstance(1801699176, false, new bb.e_2(22));

    public static final ComposableLambda lambdaF = ComposableLambdaKt.composableLambdaInstance(-1554256908, false, new androidx.compose.foundation.contextmenu.b_2(21));
}
