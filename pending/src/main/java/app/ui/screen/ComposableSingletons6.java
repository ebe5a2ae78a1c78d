/*
 * Holds one shared, statically created composable lambda per field, so a screen can pass the same
 * object on every recomposition instead of building a new one each time. Each field calls
 * ComposableLambdaKt.composableLambdaInstance with a group key, false for the tracked flag, and a
 * switch object whose integer picks the content to draw. The ComposableContentSwitch and
 * ComposableLambdaSwitch objects carry the actual drawing code; this table only pairs each one
 * with its key. All fields are created together when the class is first loaded and are never
 * reassigned.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Being abstract, the class cannot be instantiated; it exists only to hold the static final fields
 * below.
 */
public abstract class ComposableSingletons6 {
    /**
     * No two fields share a group key, and no case number repeats within the same switch class, so
     * each field draws distinct content under its own key. For example, this field wraps
     * ComposableContentSwitch case 6 under key 1833527192. The false argument creates the lambda
     * untracked, so the composer does not record reads of it for recomposition.
     */
    public static final ComposableLambda trashClearConfirmTitleLambda = ComposableLambdaKt.composableLambdaInstance(1833527192, false, new ComposableContentSwitch(6));
    public static final ComposableLambda lambdaNeg216881706 = ComposableLambdaKt.composableLambdaInstance(-216881706, false, new ComposableContentSwitch(8));
    public static final ComposableLambda lambda763585777 = ComposableLambdaKt.composableLambdaInstance(763585777, false, new ComposableLambdaSwitch(7));
    public static final ComposableLambda lambdaNeg1809014317 = ComposableLambdaKt.composableLambdaInstance(-1809014317, false, new ComposableContentSwitch(9));
    public static final ComposableLambda lambda763950293 = ComposableLambdaKt.composableLambdaInstance(763950293, false, new ComposableContentSwitch(10));
    public static final ComposableLambda lambdaNeg983699238 = ComposableLambdaKt.composableLambdaInstance(-983699238, false, new ComposableLambdaSwitch(8));
    public static final ComposableLambda lambda414123586 = ComposableLambdaKt.composableLambdaInstance(414123586, false, new ComposableLambdaSwitch(9));
    public static final ComposableLambda lambdaNeg1468433163 = ComposableLambdaKt.composableLambdaInstance(-1468433163, false, new ComposableLambdaSwitch(11));
    public static final ComposableLambda lambda649678634 = ComposableLambdaKt.composableLambdaInstance(649678634, false, new ComposableContentSwitch(11));
    public static final ComposableLambda lambda317035496 = ComposableLambdaKt.composableLambdaInstance(317035496, false, new ComposableContentSwitch(12));
    public static final ComposableLambda lambdaNeg1540455613 = ComposableLambdaKt.composableLambdaInstance(-1540455613, false, new ComposableLambdaSwitch(10));
    public static final ComposableLambda lambdaNeg248438565 = ComposableLambdaKt.composableLambdaInstance(-248438565, false, new ComposableLambdaSwitch(12));
    public static final ComposableLambda lambda1907591112 = ComposableLambdaKt.composableLambdaInstance(1907591112, false, new ComposableLambdaSwitch(13));
    public static final ComposableLambda lambdaNeg534539236 = ComposableLambdaKt.composableLambdaInstance(-534539236, false, new ComposableContentSwitch(13));
    public static final ComposableLambda lambda1467347034 = ComposableLambdaKt.composableLambdaInstance(1467347034, false, new ComposableContentSwitch(14));
    public static final ComposableLambda lambdaNeg715589003 = ComposableLambdaKt.composableLambdaInstance(-715589003, false, new ComposableLambdaSwitch(14));
    public static final ComposableLambda lambda487988749 = ComposableLambdaKt.composableLambdaInstance(487988749, false, new ComposableLambdaSwitch(15));
    public static final ComposableLambda lambdaNeg1360044998 = ComposableLambdaKt.composableLambdaInstance(-1360044998, false, new ComposableLambdaSwitch(16));
    public static final ComposableLambda lambdaNeg1072563913 = ComposableLambdaKt.composableLambdaInstance(-1072563913, false, new ComposableContentSwitch(15));
    /**
     * The order of fields does not follow the case numbers: ComposableContentSwitch case 7 and
     * ComposableLambdaSwitch cases 4 to 6 come last. Changing a key or a case number changes which
     * group or content the composer sees.
     */
    public static final ComposableLambda lambda1940231097 = ComposableLambdaKt.composableLambdaInstance(1940231097, false, new ComposableContentSwitch(7));
    public static final ComposableLambda lambda1781244542 = ComposableLambdaKt.composableLambdaInstance(1781244542, false, new ComposableLambdaSwitch(4));
    public static final ComposableLambda lambda764214758 = ComposableLambdaKt.composableLambdaInstance(764214758, false, new ComposableLambdaSwitch(5));
    public static final ComposableLambda lambdaNeg191589415 = ComposableLambdaKt.composableLambdaInstance(-191589415, false, new ComposableLambdaSwitch(6));
}
