/*
 * Holds six ComposableLambda singletons that are created once when the class initializes, so every
 * use shares the same instances. Each wraps a ComposableSingletonLambda2 or a ComposableTextLambda
 * and differs only by the int given to its constructor and by the key passed to
 * composableLambdaInstance.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HomeScreenComposables {
    public static final ComposableLambda singletonLambda12 = ComposableLambdaKt.composableLambdaInstance(-606484862, false, new ComposableSingletonLambda2(12));

    public static final ComposableLambda singletonLambda13 = ComposableLambdaKt.composableLambdaInstance(292452130, false, new ComposableSingletonLambda2(13));

    public static final ComposableLambda singletonLambda14 = ComposableLambdaKt.composableLambdaInstance(-812373937, false, new ComposableSingletonLambda2(14));

    public static final ComposableLambda textLambda21 = ComposableLambdaKt.composableLambdaInstance(-1425553493, false, new ComposableTextLambda(21));

    public static final ComposableLambda textLambda22 = ComposableLambdaKt.composableLambdaInstance(1088831842, false, new ComposableTextLambda(22));

    public static final ComposableLambda textLambda23 = ComposableLambdaKt.composableLambdaInstance(640321995, false, new ComposableTextLambda(23));
}
