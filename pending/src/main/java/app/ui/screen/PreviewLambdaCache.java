/*
 * Holds eleven shared ComposableLambda instances, created once when the class initialises. Each
 * has its own fixed key and passes false as the tracked flag. Their bodies come from two
 * dispatchers, ComposableLambdas2 and ComposableLambdaHolder4, each built with an int that selects
 * a case. Field numbers do not follow those ints: for example, contentLambda10 uses
 * ComposableLambdas2(6) while contentLambda7 uses 8. Since the fields are static final, every read
 * of a field returns the same instance.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** 缓存的 ComposableLambda 实例。 */
public abstract class PreviewLambdaCache {

	public static final ComposableLambda contentLambda1 = ComposableLambdaKt.composableLambdaInstance(-1940420381, false,
			new ComposableLambdas2(5));
	public static final ComposableLambda contentLambda2 = ComposableLambdaKt.composableLambdaInstance(949355237, false,
			new ComposableLambdas2(7));
	public static final ComposableLambda contentLambda3 = ComposableLambdaKt.composableLambdaInstance(918872937, false,
			new ComposableLambdaHolder4(18));
	public static final ComposableLambda contentLambda4 = ComposableLambdaKt.composableLambdaInstance(216277098, false,
			new ComposableLambdaHolder4(19));
	public static final ComposableLambda contentLambda5 = ComposableLambdaKt.composableLambdaInstance(-1049563047, false,
			new ComposableLambdaHolder4(20));
	public static final ComposableLambda contentLambda6 = ComposableLambdaKt.composableLambdaInstance(1740196089, false,
			new ComposableLambdaHolder4(21));
	public static final ComposableLambda contentLambda7 = ComposableLambdaKt.composableLambdaInstance(1852749804, false,
			new ComposableLambdas2(8));
	public static final ComposableLambda contentLambda8 = ComposableLambdaKt.composableLambdaInstance(-906208490, false,
			new ComposableLambdas2(9));
	public static final ComposableLambda contentLambda9 = ComposableLambdaKt.composableLambdaInstance(534025371, false,
			new ComposableLambdas2(10));
	public static final ComposableLambda contentLambda10 = ComposableLambdaKt.composableLambdaInstance(270987899, false,
			new ComposableLambdas2(6));
	public static final ComposableLambda contentLambda11 = ComposableLambdaKt.composableLambdaInstance(-640494756, false,
			new ComposableLambdaHolder4(17));

}
