/*
 * Holds ten composable lambdas that are created once, when the class initializes, and shared by
 * every caller as static fields. Each wraps a function object from ComposableLambdaHolder4,
 * ComposableLambdas2 or DispatchingFunction2. The integer passed to that object selects which of
 * its branches runs. The first argument of composableLambdaInstance is the key Compose uses for
 * the lambda's group, and false marks the lambda as untracked.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Declared abstract, so it cannot be instantiated directly. Callers read only its static fields.
 */
public abstract class CompanionComposables {
    /**
     * The variant numbers are ComposableLambdaHolder4 28 and 29, ComposableLambdas2 20 to 23, and
     * DispatchingFunction2 0 to 3. Changing one of them changes what that lambda renders wherever
     * it is used.
     */
    public static final androidx.compose.runtime.internal.ComposableLambda companionLambda1 = ComposableLambdaKt.composableLambdaInstance(1784499881, false, new ComposableLambdaHolder4(28));
    public static final androidx.compose.runtime.internal.ComposableLambda companionLambda2 = ComposableLambdaKt.composableLambdaInstance(-2098927625, false, new ComposableLambdaHolder4(29));
    public static final androidx.compose.runtime.internal.ComposableLambda companionLambda3 = ComposableLambdaKt.composableLambdaInstance(-1787425921, false, new ComposableLambdas2(20));
    public static final androidx.compose.runtime.internal.ComposableLambda companionLambda4 = ComposableLambdaKt.composableLambdaInstance(1922769725, false, new ComposableLambdas2(21));
    public static final androidx.compose.runtime.internal.ComposableLambda companionLambda5 = ComposableLambdaKt.composableLambdaInstance(1938350616, false, new app.ui.screen.DispatchingFunction2(0));
    public static final androidx.compose.runtime.internal.ComposableLambda companionLambda6 = ComposableLambdaKt.composableLambdaInstance(430501418, false, new ComposableLambdas2(22));
    public static final androidx.compose.runtime.internal.ComposableLambda companionLambda7 = ComposableLambdaKt.composableLambdaInstance(-400152216, false, new ComposableLambdas2(23));
    public static final androidx.compose.runtime.internal.ComposableLambda companionLambda8 = ComposableLambdaKt.composableLambdaInstance(2050367747, false, new app.ui.screen.DispatchingFunction2(1));
    public static final androidx.compose.runtime.internal.ComposableLambda companionLambda9 = ComposableLambdaKt.composableLambdaInstance(-1388952101, false, new app.ui.screen.DispatchingFunction2(2));
    public static final androidx.compose.runtime.internal.ComposableLambda companionLambda10 = ComposableLambdaKt.composableLambdaInstance(343657554, false, new app.ui.screen.DispatchingFunction2(3));
}
