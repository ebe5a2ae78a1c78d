/*
 * Keeps three composable lambdas as static singletons, created once when the class initializes.
 * Screens that draw them share these instances instead of allocating new lambdas on each
 * composition, and each has its own distinct group key.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.coroutines.ComposableSingletonLambda;

public abstract class SharedComposables {
    public static final ComposableLambda trashRowLambda = ComposableLambdaKt.composableLambdaInstance(1818672201, false, new androidx.compose.foundation.contextmenu.b_2(27));
    public static final ComposableLambda trashIconLambda = ComposableLambdaKt.composableLambdaInstance(-1806605304, false, new ComposableSingletonLambda(29));
    public static final ComposableLambda emptyStateLambda = ComposableLambdaKt.composableLambdaInstance(-437031180, false, new ComposableLambdaSwitch(0));
}
