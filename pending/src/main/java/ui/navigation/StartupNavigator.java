package ui.navigation;

import androidx.compose.ui.text.e_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine that performs one startup navigation: classId 0 goes to "home", and 1 and 2 go to
 * "permission". Each passes a different e_2 argument.
 */
public final class StartupNavigator extends SuspendLambda implements Function2 {
    public final int $r8$classId;
    public final s3.z navigator;

    public StartupNavigator(s3.z navigator, Continuation continuation, int i) {
        super(2, continuation);
        this.$r8$classId = i;
        this.navigator = navigator;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.$r8$classId) {
            case 0:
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
                // Each call builds a fresh instance and runs its body at once. The body never
                // suspends, so invoke always returns Unit.
                StartupNavigator startupNavigator = (StartupNavigator) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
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
                // throwOnFailure rethrows if the coroutine resumed with a failure, so navigation
                // happens only on a successful resume.
                ResultKt.throwOnFailure(obj);
                e_2 dispatcher = new e_2(20);
                this.navigator.a("home", dispatcher);
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                e_2 dispatcher2 = new e_2(22);
                this.navigator.a("permission", dispatcher2);
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                e_2 dispatcher3 = new e_2(23);
                this.navigator.a("permission", dispatcher3);
                return Unit.INSTANCE;
        }
    }
}
