/*
 * Three composable content blocks created once at class initialisation. Each pairs a distinct
 * integer key with a bb.e_2 object built from index 24, 25 or 26.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PreviewComposableHolder {

    public static final ComposableLambda lambda24 = ComposableLambdaKt.composableLambdaInstance(-1604905401, false,
            new bb.e_2(24));

    public static final ComposableLambda lambda25 = ComposableLambdaKt.composableLambdaInstance(1642187635, false,
            new bb.e_2(25));

    public static final ComposableLambda lambda26 = ComposableLambdaKt.composableLambdaInstance(627934780, false,
            new bb.e_2(26));
}
