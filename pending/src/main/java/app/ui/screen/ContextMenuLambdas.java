/*
 * Defines eight shared composable lambdas used by context-menu code. Each is created once,
 * untracked, with a fixed group key. The e_2 here is the class imported from kotlin.coroutines,
 * not the app.function interface the screen lambdas implement.
 */
package app.ui.screen;

import androidx.compose.foundation.contextmenu.b_2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.coroutines.e_2;

/**
 * The constructor arguments continue the ranges used in ScreenLambdas: e_2 takes 16 to 20 here
 * after 8 to 15 there, and b_2 takes 15 to 17 after 4 to 14. No holder argument repeats across the
 * two classes.
 */
public abstract class ContextMenuLambdas {
    public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(1756696370, false, new e_2(16));
    public static final ComposableLambda lambdaB = ComposableLambdaKt.composableLambdaInstance(2068142034, false, new e_2(17));
    public static final ComposableLambda lambdaC = ComposableLambdaKt.composableLambdaInstance(-654312429, false, new b_2(15));
    public static final ComposableLambda lambdaD = ComposableLambdaKt.composableLambdaInstance(1705270618, false, new b_2(16));
    public static final ComposableLambda lambdaE = ComposableLambdaKt.composableLambdaInstance(-360656685, false, new e_2(18));
    public static final ComposableLambda lambdaF = ComposableLambdaKt.composableLambdaInstance(-699588278, false, new e_2(19));
    public static final ComposableLambda lambdaG = ComposableLambdaKt.composableLambdaInstance(1836019147, false, new e_2(20));
    public static final ComposableLambda lambdaH = ComposableLambdaKt.composableLambdaInstance(-1299603159, false, new b_2(17));
}
