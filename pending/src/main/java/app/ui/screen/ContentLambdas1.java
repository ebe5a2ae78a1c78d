/*
 * Holds eight shared composable lambdas, each created once when the class loads and reused by
 * every caller that reads the field. Each wraps a body object whose integer argument picks its
 * variant. Each is registered under its own key, distinct within this class, and is created
 * untracked because the second argument is false.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ContentLambdas1 {

    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(2074885748, false, new BodyLambda(22));

    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-1680633388, false, new BodyLambda(23));

    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1644717531, false, new SlotLambda(11));

    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(495101246, false, new SlotLambda(12));

    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-1781872445, false, new SlotLambda(13));

    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(1762671419, false, new SlotLambda(14));

    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(-835802780, false, new SlotLambda(15));

    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-1548471073, false, new SlotLambda(16));
}
