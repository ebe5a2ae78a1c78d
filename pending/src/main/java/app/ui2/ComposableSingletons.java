/*
 * Holds three composable lambdas created once when the class loads. Each is built by
 * ComposableLambdaKt.composableLambdaInstance with its own fixed key and the tracked flag set to
 * false, so callers share one instance instead of allocating a new one per composition.
 */
package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.coroutines.ComposableSingletonLambda;

public abstract class ComposableSingletons {
    public static final ComposableLambda lambda_904063291 = ComposableLambdaKt.composableLambdaInstance(904063291, false, new ComposableSingletonLambda(5));
    public static final ComposableLambda lambda_1222139542 = ComposableLambdaKt.composableLambdaInstance(1222139542, false, new androidx.compose.foundation.contextmenu.b_2(3));
    public static final ComposableLambda lambda_95038393 = ComposableLambdaKt.composableLambdaInstance(95038393, false, new ComposableSingletonLambda(6));
}
