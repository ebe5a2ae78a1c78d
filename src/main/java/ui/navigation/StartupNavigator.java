/*
 * Suspend lambdas that switch the NavHostController between the "permission" and "home" routes
 * when run in a coroutine. $r8$classId 0 goes to "home" and any other id goes to "permission",
 * each popping the route it leaves. create makes a fresh copy for each run, and invoke builds that
 * copy and runs its body at once with Unit, because the body never suspends.
 */
package ui.navigation;

import androidx.navigation.NavOptionsBuilder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class StartupNavigator extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $r8$classId;
    public final androidx.navigation.NavHostController navigator;

    public StartupNavigator(androidx.navigation.NavHostController navigator, Continuation continuation, int i) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, continuation);
        this.$r8$classId = i;
        this.navigator = navigator;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.$r8$classId) {
            case 0:
                // Each copy keeps the same navigator and classId, so a new run takes the same
                // branch as the instance it came from.
                return new StartupNavigator(this.navigator, continuation, 0);
            case 1:
                return new StartupNavigator(this.navigator, continuation, 1);
            default:
                return new StartupNavigator(this.navigator, continuation, 2);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                StartupNavigator startupNavigator = (StartupNavigator) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                // Unit is returned in place of the body's result, which is also Unit because the
                // body completes without suspending.
                startupNavigator.invokeSuspend(unit);
                return unit;
            case 1:
                StartupNavigator startupNavigator2 = (StartupNavigator) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                startupNavigator2.invokeSuspend(unit2);
                return unit2;
            default:
                StartupNavigator startupNavigator3 = (StartupNavigator) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                startupNavigator3.invokeSuspend(unit3);
                return unit3;
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                // A failed result passed in is rethrown here, before any navigation happens.
                ResultKt.throwOnFailure(obj);
                // The screen left behind is dropped from the back stack.
                this.navigator.navigate("home", (NavOptionsBuilder options) -> {
                    // popUpTo with inclusive set removes entries up to and including "permission"
                    // before "home" is pushed, so Back from home does not return to the permission
                    // screen.
                    options.popUpTo("permission", popUpTo -> { popUpTo.setInclusive(true); return Unit.INSTANCE; });
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                // The screen left behind is dropped from the back stack.
                this.navigator.navigate("permission", (NavOptionsBuilder options) -> {
                    // The same pattern in reverse: "home" is popped inclusively, so Back from
                    // "permission" does not lead back to "home".
                    options.popUpTo("home", popUpTo -> { popUpTo.setInclusive(true); return Unit.INSTANCE; });
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                // The screen left behind is dropped from the back stack.
                this.navigator.navigate("permission", (NavOptionsBuilder options) -> {
                    options.popUpTo("home", popUpTo -> { popUpTo.setInclusive(true); return Unit.INSTANCE; });
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
        }
    }
}
