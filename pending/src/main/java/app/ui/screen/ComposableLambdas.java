/*
 * Holds four composable lambdas, each created once when the class is initialized and wrapping a
 * function object built with a fixed int. Callers share these instances instead of building new
 * ones per composition.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas {
	/**
	 * Being static and final, these are set before the class is first used and are never replaced.
	 */
	public static final ComposableLambda deselectLabelLambda = ComposableLambdaKt.composableLambdaInstance(-205721895, false, new ComposableSingletonLambda2(18));
	public static final ComposableLambda bottomBarLambda = ComposableLambdaKt.composableLambdaInstance(-1850888327, false, new ComposableSingletonLambda2(19));
	public static final ComposableLambda activationLambda = ComposableLambdaKt.composableLambdaInstance(1458092304, false, new ComposableTextLambda(25));
	public static final ComposableLambda paywallLambda = ComposableLambdaKt.composableLambdaInstance(-1498236072, false, new ComposableTextLambda(26));
}
