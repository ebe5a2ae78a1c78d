/*
 * Keeps one composable lambda, created once when the class loads, that wraps bb.e_2 built with 7.
 */
package ui.navigation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda composableLambda = ComposableLambdaKt.composableLambdaInstance(-1051240120, false, new bb.e_2(7));
}
