/*
 * Holds two composable lambdas, each built once when the class loads and then shared by every
 * reader of its static field.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons5 {
    public static final ComposableLambda screenLambda = ComposableLambdaKt.composableLambdaInstance(-1974873320, false, new ComposableSingletonLambda2(23));
    public static final ComposableLambda previewLambda = ComposableLambdaKt.composableLambdaInstance(-1399274410, false, new ComposableSingletonLambda(0));
}
