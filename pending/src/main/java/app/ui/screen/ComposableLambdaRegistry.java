/*
 * Twelve composable lambdas are built once at class initialisation and exposed as public static
 * final fields, so callers share one instance each rather than creating one per composition. Each
 * pairs its own group key with a block object: eight blocks come from ComposableLambdaHolder4, two
 * from ComposableLambdaHolder, and one each from ComposableSingletonLambda and ComposableLambdas2.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaRegistry {

    /**
     * The int given to each block class differs between fields that use the same class, for
     * example 28 here and 29 for lambdaNine, so instances of one class are told apart only by that
     * argument.
     */
    public static final ComposableLambda lambdaOne = ComposableLambdaKt.composableLambdaInstance(-1318691743, false, new ComposableLambdaHolder(28));

    public static final ComposableLambda lambdaTwo = ComposableLambdaKt.composableLambdaInstance(631388097, false, new ComposableLambdaHolder4(1));

    public static final ComposableLambda lambdaThree = ComposableLambdaKt.composableLambdaInstance(454522908, false, new ComposableLambdaHolder4(2));

    public static final ComposableLambda lambdaFour = ComposableLambdaKt.composableLambdaInstance(855283641, false, new ComposableLambdaHolder4(3));

    public static final ComposableLambda lambdaFive = ComposableLambdaKt.composableLambdaInstance(-391559931, false, new ComposableLambdaHolder4(4));

    public static final ComposableLambda lambdaSix = ComposableLambdaKt.composableLambdaInstance(-1807552158, false, new ComposableLambdaHolder4(5));

    public static final ComposableLambda lambdaSeven = ComposableLambdaKt.composableLambdaInstance(44422241, false, new ComposableLambdaHolder4(6));

    public static final ComposableLambda lambdaEight = ComposableLambdaKt.composableLambdaInstance(-734443740, false, new ComposableLambdaHolder4(7));

    public static final ComposableLambda lambdaNine = ComposableLambdaKt.composableLambdaInstance(2144531329, false, new ComposableLambdaHolder(29));

    public static final ComposableLambda lambdaTen = ComposableLambdaKt.composableLambdaInstance(-178690281, false, new ComposableSingletonLambda(29));

    public static final ComposableLambda lambdaEleven = ComposableLambdaKt.composableLambdaInstance(-252274859, false, new ComposableLambdas2(0));

    /**
     * ComposableLambdaHolder4 takes 0 here, although its other fields use 1 to 7 in field order.
     */
    public static final ComposableLambda lambdaTwelve = ComposableLambdaKt.composableLambdaInstance(453096304, false, new ComposableLambdaHolder4(0));

}
