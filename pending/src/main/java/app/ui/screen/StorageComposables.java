/*
 * Keeps four ComposableLambda singletons that are built once at class initialization and shared by
 * every use. Three wrap ComposableSingletonLambda2 with 15, 16 and 17, and one wraps
 * ComposableTextLambda with 24, each under its own composableLambdaInstance key.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class StorageComposables {
    public static final ComposableLambda singletonLambda15 = ComposableLambdaKt.composableLambdaInstance(506373498, false, new ComposableSingletonLambda2(15));

    public static final ComposableLambda singletonLambda16 = ComposableLambdaKt.composableLambdaInstance(1906132327, false, new ComposableSingletonLambda2(16));

    public static final ComposableLambda textLambda24 = ComposableLambdaKt.composableLambdaInstance(-37047315, false, new ComposableTextLambda(24));

    public static final ComposableLambda singletonLambda17 = ComposableLambdaKt.composableLambdaInstance(49950021, false, new ComposableSingletonLambda2(17));
}
