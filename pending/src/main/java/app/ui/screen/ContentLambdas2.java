/*
 * Holds nine shared composable lambdas, built once at class load, so callers read the static
 * fields instead of allocating a lambda per composition. Each wraps a body instance selected by an
 * integer argument: one from ItemLambda, two from b_2, and six from SectionLambda with consecutive
 * arguments 0 to 5. The keys differ from one another, and every instance is created untracked
 * because the second argument is false.
 */
package app.ui.screen;

import androidx.compose.foundation.contextmenu.b_2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ContentLambdas2 {

    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(1128596137, false, new ItemLambda(3));

    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-2114767196, false, new b_2(28));

    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1670754146, false, new b_2(29));

    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(1110043033, false, new SectionLambda(0));

    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(890262426, false, new SectionLambda(1));

    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(670481819, false, new SectionLambda(2));

    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(492359030, false, new SectionLambda(3));

    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-510694321, false, new SectionLambda(4));

    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(-353701997, false, new SectionLambda(5));
}
