/*
 * Coroutine body for an effect that, when animation is off, snaps two pieces of Compose state to
 * their end values. Each launch goes through invoke, which makes a fresh instance with create and
 * runs invokeSuspend directly; the body has no suspension point, so it completes within that
 * single call.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Resets the progress to 1 and the offset to zero when no animation is requested. */
public final class ResetOffsetEffect extends SuspendLambda implements Function2 {

    public final boolean animate;
    public final MutableFloatState progressState;
    public final MutableState offsetState;

    public ResetOffsetEffect(boolean animate, MutableFloatState progressState, MutableState offsetState, Continuation completion) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, completion);
        this.animate = animate;
        this.progressState = progressState;
        this.offsetState = offsetState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        MutableFloatState progressState = this.progressState;
        MutableState offsetState = this.offsetState;
        return new ResetOffsetEffect(animate, progressState, offsetState, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ResetOffsetEffect effect = (ResetOffsetEffect) create((CoroutineScope)p1, (Continuation)p2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume value is rethrown here before any state is written.
        ResultKt.throwOnFailure(result);

        if (!animate) {
            progressState.setFloatValue(1.0F);
            // The offset is boxed because MutableState stores objects; writing both states makes
            // composables that read them recompose.
            Offset offset = Offset.box_impl(Offset.Companion.getZero_F1C5BW0());
            offsetState.setValue(offset);
        }

        return Unit.INSTANCE;
    }
}
