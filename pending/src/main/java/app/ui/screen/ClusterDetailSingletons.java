/*
 * Holds one composable lambda, built once when the class loads, that wraps a
 * ComposableSingletonLambda created with argument 1.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ClusterDetailSingletons {
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(1236401728, false, new ComposableSingletonLambda(1));
}
