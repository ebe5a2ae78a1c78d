/*
 * Eleven shared composable content blocks, each created once when the class is initialised and
 * kept in a static final field for reuse. Each block is a ComposableLambda that the Compose
 * runtime builds from a distinct integer key, the false flag and a content object selected by an
 * integer index. The first six wrap SheetContentLambda with indices 22 to 27. The last five wrap
 * PageContentLambda with indices 26, 27, 28, 24 and 25.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder2 {

    public static final ComposableLambda lambda22 = ComposableLambdaKt.composableLambdaInstance(-179242533, false,
            new SheetContentLambda(22));

    public static final ComposableLambda lambda23 = ComposableLambdaKt.composableLambdaInstance(-377748165, false,
            new SheetContentLambda(23));

    public static final ComposableLambda lambda24 = ComposableLambdaKt.composableLambdaInstance(-316629573, false,
            new SheetContentLambda(24));

    public static final ComposableLambda lambda25 = ComposableLambdaKt.composableLambdaInstance(305076452, false, new SheetContentLambda(25));

    public static final ComposableLambda lambda26 = ComposableLambdaKt.composableLambdaInstance(-1185489394, false,
            new SheetContentLambda(26));

    public static final ComposableLambda lambda27 = ComposableLambdaKt.composableLambdaInstance(846479432, false, new SheetContentLambda(27));

    /**
     * From this field on, the number in the field name no longer matches the index given to
     * PageContentLambda. For example, lambda28 passes 26, so find the behaviour by the constructor
     * argument and not by the field name.
     */
    public static final ComposableLambda lambda28 = ComposableLambdaKt.composableLambdaInstance(-1703484936, false,
            new PageContentLambda(26));

    public static final ComposableLambda lambda29 = ComposableLambdaKt.composableLambdaInstance(-785100286, false,
            new PageContentLambda(27));

    public static final ComposableLambda lambda30 = ComposableLambdaKt.composableLambdaInstance(-2117184364, false,
            new PageContentLambda(28));

    public static final ComposableLambda lambda31 = ComposableLambdaKt.composableLambdaInstance(1858692598, false,
            new PageContentLambda(24));

    public static final ComposableLambda lambda32 = ComposableLambdaKt.composableLambdaInstance(947230317, false, new PageContentLambda(25));
}
