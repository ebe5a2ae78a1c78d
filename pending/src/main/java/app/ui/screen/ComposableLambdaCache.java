/*
 * Holds two shared ComposableLambda instances, built once when the class initialises. Each has its
 * own fixed key, passes false as the tracked flag, and takes its body from a
 * ComposableLambdaSwitch chosen by 1 or 2.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** 缓存的 ComposableLambda 实例。 */
public abstract class ComposableLambdaCache {

	public static final ComposableLambda lambdaPrimary = ComposableLambdaKt.composableLambdaInstance(1789379001, false,
			new ComposableLambdaSwitch(1));
	public static final ComposableLambda lambdaSecondary = ComposableLambdaKt.composableLambdaInstance(1483545076, false,
			new ComposableLambdaSwitch(2));

}
