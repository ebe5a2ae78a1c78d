/*
 * Holds twelve shared composable lambdas, each created once during class initialization. Every
 * lambda pairs a fixed key with an object whose integer argument selects a case in
 * ComposableLambdaSwitch, ComposableTextLambda or ComposableSingletonLambda2. All are created with
 * tracking turned off.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    /**
     * e.g. lambda1 uses case 23 of ComposableLambdaSwitch, and lambda2 through lambda5 use cases
     * 26 to 29.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1431003558, false, new ComposableLambdaSwitch(23));
    /**
     * lambda10 and lambda11 use cases 17 and 18 of ComposableTextLambda.
     */
    public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(2125125261, false, new ComposableTextLambda(17));
    public static final ComposableLambda lambda11 = ComposableLambdaKt.composableLambdaInstance(-1215056714, false, new ComposableTextLambda(18));
    public static final ComposableLambda lambda12 = ComposableLambdaKt.composableLambdaInstance(213800245, false, new ComposableLambdaSwitch(25));
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1060182958, false, new ComposableLambdaSwitch(26));
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(332781541, false, new ComposableLambdaSwitch(27));
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-1711588923, false, new ComposableLambdaSwitch(28));
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-235369390, false, new ComposableLambdaSwitch(29));

    /**
     * Static fields initialize in textual order, so lambda9 is built before lambda6 despite its
     * name.
     */
    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(-692144487, false, new ComposableLambdaSwitch(24));
    /**
     * Cases 0 to 2 of ComposableSingletonLambda2 back lambda6 through lambda8.
     */
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(-1557501728, false, new ComposableSingletonLambda2(0));
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(2019447654, false, new ComposableSingletonLambda2(1));
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(1500994264, false, new ComposableSingletonLambda2(2));
}
