/*
 * Holds thirteen composable lambdas built once at class initialization and shared by every caller.
 * Each comes from composableLambdaInstance with its own int key and tracking turned off. Each
 * wraps either a ComposableLambdaHolder or a ComposableSingletonLambda made with a small int
 * argument.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** Shared composable lambda instances. */
public abstract class MenuComposables {
    /**
     * ComposableLambdaHolder is used with arguments 16 to 21 across lambdaA, lambdaD to lambdaG
     * and lambdaM, and no argument repeats within that class.
     */
    public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(445852113, false, new ComposableLambdaHolder(16));

    /**
     * ComposableSingletonLambda takes arguments 17 to 23 across lambdaB, lambdaC and lambdaH to
     * lambdaL, again with no repeats.
     */
    public static final ComposableLambda lambdaB = ComposableLambdaKt.composableLambdaInstance(241335164, false, new ComposableSingletonLambda(22));

    public static final ComposableLambda lambdaC = ComposableLambdaKt.composableLambdaInstance(930499417, false, new ComposableSingletonLambda(23));

    public static final ComposableLambda lambdaD = ComposableLambdaKt.composableLambdaInstance(1647348160, false, new ComposableLambdaHolder(18));

    public static final ComposableLambda lambdaE = ComposableLambdaKt.composableLambdaInstance(1341713631, false, new ComposableLambdaHolder(19));

    public static final ComposableLambda lambdaF = ComposableLambdaKt.composableLambdaInstance(-2108954185, false, new ComposableLambdaHolder(20));

    public static final ComposableLambda lambdaG = ComposableLambdaKt.composableLambdaInstance(529006870, false, new ComposableLambdaHolder(21));

    public static final ComposableLambda lambdaH = ComposableLambdaKt.composableLambdaInstance(-1404915473, false, new ComposableSingletonLambda(17));

    public static final ComposableLambda lambdaI = ComposableLambdaKt.composableLambdaInstance(-1352575480, false, new ComposableSingletonLambda(18));

    public static final ComposableLambda lambdaJ = ComposableLambdaKt.composableLambdaInstance(2110049340, false, new ComposableSingletonLambda(19));

    public static final ComposableLambda lambdaK = ComposableLambdaKt.composableLambdaInstance(-417371815, false, new ComposableSingletonLambda(20));

    public static final ComposableLambda lambdaL = ComposableLambdaKt.composableLambdaInstance(-1347567358, false, new ComposableSingletonLambda(21));

    /**
     * lambdaM takes argument 17 although it is declared last, so letter order does not follow
     * argument order.
     */
    public static final ComposableLambda lambdaM = ComposableLambdaKt.composableLambdaInstance(-717599030, false, new ComposableLambdaHolder(17));
}
