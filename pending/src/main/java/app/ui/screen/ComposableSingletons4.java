/*
 * Creates six composable lambdas once, when the class is loaded, and keeps them in static fields
 * so that every caller shares the same instance of each. Each one comes from
 * composableLambdaInstance with its own fixed key and tracked set to false. It wraps a
 * ComposableSingletonLambda2 or a ComposableTextLambda, picked by the number passed in.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons4 {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1692949802, false, new ComposableSingletonLambda2(20));
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-544532938, false, new ComposableSingletonLambda2(21));
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-13699216, false, new ComposableTextLambda(27));
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-1659977928, false, new ComposableTextLambda(28));
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(1458819717, false, new ComposableTextLambda(29));
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(-1825444441, false, new ComposableSingletonLambda2(22));

}
