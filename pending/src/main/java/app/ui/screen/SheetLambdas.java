/*
 * Holds two shared composable lambdas for sheets. They are built from ComposableLambdaHolder with
 * arguments 14 and 15, which continue after the 0 to 13 used in AppContainer.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SheetLambdas {
    public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(1375497090, false, new ComposableLambdaHolder(14));
    public static final ComposableLambda lambdaB = ComposableLambdaKt.composableLambdaInstance(1965519906, false, new ComposableLambdaHolder(15));
}
