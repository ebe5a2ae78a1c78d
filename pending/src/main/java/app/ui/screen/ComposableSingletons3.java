/*
 * Creates eight composable lambdas once, when the class loads, and stores each in a static field
 * so every composition reuses the same instance instead of allocating a new one. Each wraps a
 * ComposableTextLambda or ComposableSingletonLambda2 built with a different integer.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons3 {
    /**
     * The arguments are the lambda's fixed group key, false so the lambda is not tracked, and the
     * wrapped body.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1057800397, false, new ComposableTextLambda(19));
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1831975221, false, new ComposableTextLambda(20));
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1098897082, false, new ComposableSingletonLambda2(6));
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-1672151223, false, new ComposableSingletonLambda2(7));
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-860678701, false, new ComposableSingletonLambda2(8));
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(1013949066, false, new ComposableSingletonLambda2(9));
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(-1451811893, false, new ComposableSingletonLambda2(10));
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(377394444, false, new ComposableSingletonLambda2(11));
}
