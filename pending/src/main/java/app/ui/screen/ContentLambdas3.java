/*
 * Holds seven shared composable lambdas created once at class load, mixing SlotLambda bodies with
 * arguments 17 to 19 and BodyLambda bodies with arguments 24 to 27. Each gets its own key and is
 * made untracked. The instances are static, so every composition that reads a field reuses the
 * same object.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ContentLambdas3 {

    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(1681706197, false, new SlotLambda(17));

    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(758538771, false, new SlotLambda(18));

    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1452260014, false, new BodyLambda(24));

    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-1156807347, false, new BodyLambda(25));

    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-1457326977, false, new BodyLambda(26));

    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(1246131894, false, new BodyLambda(27));

    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(-2134139251, false, new SlotLambda(19));
}
