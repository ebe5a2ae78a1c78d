/*
 * Coroutine body for PlayerViewModel with two behaviours chosen by variant: 0 runs
 * PlayerJobsKt.openMedia on the path and returns its result, any other value wraps the path in an
 * OpenFile action, passes it to the owner's onAction and finishes with Unit. create builds a fresh
 * instance carrying the same owner and path, and invoke runs that instance, so each call gets its
 * own object.
 */
package app.ui;

import android.net.Uri;

import app.documents.LocalStorageProvider;
import app.documents.SafDocument;

import java.io.File;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class OpenFileAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the body in invokeSuspend; create keeps 0 as 0 and turns any other value into 1.
     */
    public final int variant;
    public final PlayerViewModel owner;
    public final String path;

    public OpenFileAction(PlayerViewModel playerViewModel, String str, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.owner = playerViewModel;
        this.path = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new OpenFileAction(this.owner, this.path, continuation, 0);
            default:
                return new OpenFileAction(this.owner, this.path, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // Both branches build a new instance through create and start it with Unit as the
                // first result.
                OpenFileAction openFileAction = (OpenFileAction) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                return openFileAction.invokeSuspend(unit);
            default:
                OpenFileAction openFileAction2 = (OpenFileAction) create(coroutineScope, continuation);
                Unit unit2 = Unit.INSTANCE;
                return openFileAction2.invokeSuspend(unit2);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.variant) {
            case 0:
                // Rethrows if the coroutine was resumed with a failure, before any work starts.
                ResultKt.throwOnFailure(result);
                // The body is in app/ui/PlayerJobs.kt.
                return PlayerJobsKt.openMedia(this.owner, this.path, this);
            default:
                ResultKt.throwOnFailure(result);
                OpenFile openFile = new OpenFile(this.path);
                this.owner.onAction(openFile);
                return Unit.INSTANCE;
        }
    }
}
