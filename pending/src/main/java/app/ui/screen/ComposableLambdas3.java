/*
 * Holds thirteen shared composable lambdas as static singletons, each created once when the class
 * initializes. Every lambda wraps a holder object whose integer argument picks the body it runs.
 * All are built with the tracked flag false and with a distinct integer key.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Abstract with only static fields, so callers read the fields directly and never create an
 * instance.
 */
public abstract class ComposableLambdas3 {
    /**
     * The integer key identifies this lambda's group in the composition, so changing a key changes
     * that slot's identity.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-2031901283, false, new ComposableLambdaHolder4(8));
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-210678211, false, new ComposableLambdaHolder4(14));
    /**
     * The ComposableLambdas2 variants 1 to 4 and the ComposableLambdaHolder4 variants 8 to 16 are
     * each used exactly once across these fields.
     */
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(2065749745, false, new ComposableLambdas2(2));
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-1516509108, false, new ComposableLambdaHolder4(15));
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-1190658564, false, new ComposableLambdas2(3));
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(738935639, false, new ComposableLambdas2(4));
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(-479152381, false, new ComposableLambdaHolder4(16));
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-918899284, false, new ComposableLambdaHolder4(9));
    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(-1334226101, false, new ComposableLambdaHolder4(10));
    public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(1368268186, false, new ComposableLambdaHolder4(11));
    public static final ComposableLambda lambda11 = ComposableLambdaKt.composableLambdaInstance(1477994358, false, new ComposableLambdaHolder4(12));
    public static final ComposableLambda lambda12 = ComposableLambdaKt.composableLambdaInstance(387865298, false, new ComposableLambdas2(1));
    public static final ComposableLambda lambda13 = ComposableLambdaKt.composableLambdaInstance(252786655, false, new ComposableLambdaHolder4(13));
}
