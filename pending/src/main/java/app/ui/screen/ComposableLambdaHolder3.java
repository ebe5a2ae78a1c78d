/*
 * Five composable lambdas are created once, when the class is initialised, and shared through
 * public static final fields, so every composition that reads a field gets the same instance. Each
 * wraps a block object built from a small int argument.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder3 {

    /**
     * The int is the lambda's group key and false leaves it untracked; each field pairs a distinct
     * key with its own block.
     */
    public static final ComposableLambda dialogLambdaOne =
            ComposableLambdaKt.composableLambdaInstance(-2044046373, false,
                    new bb.e_2(27));

    public static final ComposableLambda dialogLambdaTwo =
            ComposableLambdaKt.composableLambdaInstance(-14391493, false,
                    new bb.e_2(28));

    public static final ComposableLambda contextMenuLambdaOne =
            ComposableLambdaKt.composableLambdaInstance(1553344762, false,
                    new androidx.compose.foundation.contextmenu.b_2(24));

    public static final ComposableLambda contextMenuLambdaTwo =
            ComposableLambdaKt.composableLambdaInstance(833996958, false,
                    new androidx.compose.foundation.contextmenu.b_2(25));

    public static final ComposableLambda contextMenuLambdaThree =
            ComposableLambdaKt.composableLambdaInstance(216987107, false,
                    new androidx.compose.foundation.contextmenu.b_2(26));
}
