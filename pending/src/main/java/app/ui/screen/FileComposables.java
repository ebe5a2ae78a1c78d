/*
 * Three static composable lambdas created once at class load. They wrap ComposableLambdaSwitch
 * variants 20, 21 and 22 in that order. The first composableLambdaInstance argument is the group
 * key, and false marks each lambda untracked.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class FileComposables {
    public static final androidx.compose.runtime.internal.ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(-2098933480, false, new ComposableLambdaSwitch(20));
    public static final androidx.compose.runtime.internal.ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(44749240, false, new ComposableLambdaSwitch(21));
    public static final androidx.compose.runtime.internal.ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(-358300980, false, new ComposableLambdaSwitch(22));
}
