/*
 * Four static composable lambdas created once at class load. The first wraps ComposableTextLambda
 * variant 16, and the rest wrap ComposableLambdaSwitch variants 17 to 19. The first
 * composableLambdaInstance argument is the group key, and false marks each lambda untracked.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SharedComposables2 {
    public static final androidx.compose.runtime.internal.ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(-803606351, false, new ComposableTextLambda(16));
    public static final androidx.compose.runtime.internal.ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(-297196732, false, new ComposableLambdaSwitch(17));
    public static final androidx.compose.runtime.internal.ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(-257047969, false, new ComposableLambdaSwitch(18));
    public static final androidx.compose.runtime.internal.ComposableLambda fourthLambda = ComposableLambdaKt.composableLambdaInstance(-753270904, false, new ComposableLambdaSwitch(19));
}
