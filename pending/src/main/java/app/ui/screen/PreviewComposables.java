/*
 * Holds three composable lambdas created once when the class loads, each with its own int key and
 * tracking off, and shared by all callers.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** Shared composable lambda instances. */
public abstract class PreviewComposables {
    public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(-250368571, false, new bb.e_2(23));

    /**
     * lambdaB and lambdaC wrap the same block class, built with 22 and 23.
     */
    public static final ComposableLambda lambdaB = ComposableLambdaKt.composableLambdaInstance(179422491, false, new androidx.compose.foundation.contextmenu.b_2(22));

    public static final ComposableLambda lambdaC = ComposableLambdaKt.composableLambdaInstance(2093548192, false, new androidx.compose.foundation.contextmenu.b_2(23));
}
