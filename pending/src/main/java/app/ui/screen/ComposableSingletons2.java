/*
 * Holds three composable lambdas, built once when the class loads, so every use shares the same
 * instance. Each wraps a ComposableSingletonLambda2 of a different kind (3, 4, 5) under its own
 * fixed group key, with tracking turned off.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons2 {
    public static final ComposableLambda defaultLambda = ComposableLambdaKt.composableLambdaInstance(-1385037105, false, new ComposableSingletonLambda2(3));
    public static final ComposableLambda secondaryLambda = ComposableLambdaKt.composableLambdaInstance(1042214385, false, new ComposableSingletonLambda2(4));
    public static final ComposableLambda tertiaryLambda = ComposableLambdaKt.composableLambdaInstance(152553278, false, new ComposableSingletonLambda2(5));
}
