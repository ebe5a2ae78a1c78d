/*
 * Defines nineteen shared composable lambdas for screen code, each created once when the class
 * loads and reused everywhere. Every field calls composableLambdaInstance with a fixed group key,
 * false for the tracking flag, and a new holder instance. Two holder classes supply the bodies,
 * e_2 from kotlin.coroutines and b_2 from the context-menu package. The integer passed to each
 * holder is the only value that separates instances of the same holder class.
 */
package app.ui.screen;

import androidx.compose.foundation.contextmenu.b_2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.coroutines.e_2;

/**
 * e_2 instances here take 8 to 15 and b_2 instances take 4 to 14, with no value repeated within
 * either class. ContextMenuLambdas picks up each range where this one stops. The fields are
 * initialized in declaration order, so their holders must not read other fields of this class
 * during construction.
 */
public abstract class ScreenLambdas {
    /**
     * Each group key must stay unique and stable across builds, because Compose matches stored
     * composition state by these keys.
     */
    public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(1229304505, false, new e_2(8));
    public static final ComposableLambda lambdaB = ComposableLambdaKt.composableLambdaInstance(-504968239, false, new b_2(4));
    public static final ComposableLambda lambdaC = ComposableLambdaKt.composableLambdaInstance(-1527854816, false, new b_2(5));
    public static final ComposableLambda lambdaD = ComposableLambdaKt.composableLambdaInstance(1943870693, false, new e_2(9));
    public static final ComposableLambda lambdaE = ComposableLambdaKt.composableLambdaInstance(2120198950, false, new e_2(10));
    public static final ComposableLambda lambdaF = ComposableLambdaKt.composableLambdaInstance(2013560762, false, new b_2(6));
    public static final ComposableLambda lambdaG = ComposableLambdaKt.composableLambdaInstance(1705696206, false, new e_2(11));
    public static final ComposableLambda lambdaH = ComposableLambdaKt.composableLambdaInstance(-641540657, false, new e_2(12));
    public static final ComposableLambda lambdaI = ComposableLambdaKt.composableLambdaInstance(-465775005, false, new e_2(13));
    public static final ComposableLambda lambdaJ = ComposableLambdaKt.composableLambdaInstance(688054262, false, new b_2(7));
    public static final ComposableLambda lambdaK = ComposableLambdaKt.composableLambdaInstance(-1249692388, false, new b_2(8));
    public static final ComposableLambda lambdaL = ComposableLambdaKt.composableLambdaInstance(-1018578602, false, new b_2(9));
    public static final ComposableLambda lambdaM = ComposableLambdaKt.composableLambdaInstance(1582101823, false, new b_2(10));
    public static final ComposableLambda lambdaN = ComposableLambdaKt.composableLambdaInstance(1546246877, false, new e_2(14));
    public static final ComposableLambda lambdaO = ComposableLambdaKt.composableLambdaInstance(832235780, false, new b_2(11));
    public static final ComposableLambda lambdaP = ComposableLambdaKt.composableLambdaInstance(256432753, false, new b_2(12));
    public static final ComposableLambda lambdaQ = ComposableLambdaKt.composableLambdaInstance(1236660051, false, new e_2(15));
    public static final ComposableLambda lambdaR = ComposableLambdaKt.composableLambdaInstance(69910258, false, new b_2(13));
    public static final ComposableLambda lambdaS = ComposableLambdaKt.composableLambdaInstance(-1516849185, false, new b_2(14));
}
