/*
 * Holds shared composable lambdas for the screen package, each built once when the class is first
 * loaded and then reused by every caller. Each field wraps a holder object in a ComposableLambda
 * created with composableLambdaInstance. The first argument is a fixed group key that Compose uses
 * to tell the lambdas apart. Keys must stay distinct and unchanged between builds so that stored
 * composition state lines up. The class is abstract and has no instance members, so it serves only
 * as a namespace for these static fields.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * The static initializer creates the fields in declaration order on the first access to any of
 * them, so the holder constructors must not read other fields of this class. Three holder classes
 * are used: ComposableSingletonLambda, ComposableSingletonLambda2 and ComposableLambdaHolder. The
 * integer passed to a holder's constructor is the only value that separates instances of the same
 * holder class.
 */
public abstract class AppContainer {
    /**
     * The false argument creates the instance untracked, unlike the rememberComposableLambda calls
     * elsewhere, which pass true. Because one instance serves every call site, its block cannot
     * capture per-call values; the holder receives only its integer.
     */
    public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(779505705, false, new ComposableSingletonLambda(2));
    public static final ComposableLambda lambdaB = ComposableLambdaKt.composableLambdaInstance(148714370, false, new ComposableSingletonLambda2(24));
    /**
     * The ComposableLambdaHolder arguments used here are 0 to 13, each appearing once.
     * SheetLambdas uses 14 and 15.
     */
    public static final ComposableLambda lambdaC = ComposableLambdaKt.composableLambdaInstance(600628895, false, new ComposableLambdaHolder(0));
    public static final ComposableLambda lambdaD = ComposableLambdaKt.composableLambdaInstance(-1873115329, false, new ComposableLambdaHolder(4));
    public static final ComposableLambda lambdaE = ComposableLambdaKt.composableLambdaInstance(1366267846, false, new ComposableLambdaHolder(5));
    public static final ComposableLambda lambdaF = ComposableLambdaKt.composableLambdaInstance(722537372, false, new ComposableSingletonLambda(12));
    public static final ComposableLambda lambdaG = ComposableLambdaKt.composableLambdaInstance(-131250499, false, new ComposableSingletonLambda(13));
    public static final ComposableLambda lambdaH = ComposableLambdaKt.composableLambdaInstance(1315330367, false, new ComposableSingletonLambda(14));
    public static final ComposableLambda lambdaI = ComposableLambdaKt.composableLambdaInstance(1345852420, false, new ComposableLambdaHolder(7));
    public static final ComposableLambda lambdaJ = ComposableLambdaKt.composableLambdaInstance(-579735962, false, new ComposableSingletonLambda(15));
    public static final ComposableLambda lambdaK = ComposableLambdaKt.composableLambdaInstance(-1984927640, false, new ComposableSingletonLambda(9));
    public static final ComposableLambda lambdaL = ComposableLambdaKt.composableLambdaInstance(1576961517, false, new ComposableLambdaHolder(6));
    public static final ComposableLambda lambdaM = ComposableLambdaKt.composableLambdaInstance(1899848558, false, new ComposableLambdaHolder(8));
    public static final ComposableLambda lambdaN = ComposableLambdaKt.composableLambdaInstance(-1720834569, false, new ComposableLambdaHolder(9));
    public static final ComposableLambda lambdaO = ComposableLambdaKt.composableLambdaInstance(-320221110, false, new ComposableLambdaHolder(10));
    public static final ComposableLambda lambdaP = ComposableLambdaKt.composableLambdaInstance(-1865840863, false, new ComposableLambdaHolder(11));
    public static final ComposableLambda lambdaQ = ComposableLambdaKt.composableLambdaInstance(-1218909476, false, new ComposableLambdaHolder(12));
    public static final ComposableLambda lambdaR = ComposableLambdaKt.composableLambdaInstance(1868069967, false, new ComposableLambdaHolder(13));
    public static final ComposableLambda lambdaS = ComposableLambdaKt.composableLambdaInstance(-276283105, false, new ComposableSingletonLambda(16));
    public static final ComposableLambda lambdaT = ComposableLambdaKt.composableLambdaInstance(-1572780064, false, new ComposableSingletonLambda(3));
    public static final ComposableLambda lambdaU = ComposableLambdaKt.composableLambdaInstance(528162501, false, new ComposableSingletonLambda(4));
    public static final ComposableLambda lambdaV = ComposableLambdaKt.composableLambdaInstance(-2115987401, false, new ComposableSingletonLambda2(25));
    public static final ComposableLambda lambdaW = ComposableLambdaKt.composableLambdaInstance(808223150, false, new ComposableSingletonLambda2(26));
    public static final ComposableLambda lambdaX = ComposableLambdaKt.composableLambdaInstance(-1404168048, false, new ComposableSingletonLambda(5));
    public static final ComposableLambda lambdaY = ComposableLambdaKt.composableLambdaInstance(1088684877, false, new ComposableSingletonLambda(6));
    public static final ComposableLambda lambdaZ = ComposableLambdaKt.composableLambdaInstance(-1767795741, false, new ComposableSingletonLambda(7));
    public static final ComposableLambda lambdaAa = ComposableLambdaKt.composableLambdaInstance(739301733, false, new ComposableSingletonLambda(8));
    public static final ComposableLambda lambdaBa = ComposableLambdaKt.composableLambdaInstance(-1296510038, false, new ComposableSingletonLambda2(27));
    public static final ComposableLambda lambdaCa = ComposableLambdaKt.composableLambdaInstance(-8543783, false, new ComposableSingletonLambda2(28));
    public static final ComposableLambda lambdaDa = ComposableLambdaKt.composableLambdaInstance(1019712121, false, new ComposableSingletonLambda2(29));
    public static final ComposableLambda lambdaEa = ComposableLambdaKt.composableLambdaInstance(-1524741904, false, new ComposableLambdaHolder(1));
    public static final ComposableLambda lambdaFa = ComposableLambdaKt.composableLambdaInstance(577784391, false, new ComposableLambdaHolder(2));
    public static final ComposableLambda lambdaGa = ComposableLambdaKt.composableLambdaInstance(-73604972, false, new ComposableLambdaHolder(3));
    public static final ComposableLambda lambdaHa = ComposableLambdaKt.composableLambdaInstance(-1930456587, false, new ComposableSingletonLambda(10));
    public static final ComposableLambda lambdaIa = ComposableLambdaKt.composableLambdaInstance(1276857107, false, new ComposableSingletonLambda(11));
}
