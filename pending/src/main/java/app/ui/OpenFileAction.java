package app.ui;

import android.net.Uri;

import app.documents.LocalStorageProvider;
import app.documents.SafDocument;

import java.io.File;

/**
 * One coroutine body with two behaviours chosen by variant. Variant 0 loads the path into the
 * player, and any other value forwards an OpenFile action to the owner.
 */
public final class OpenFileAction extends db.i_2 implements mb.e_2 {
    public final int variant;
    public final PlayerViewModel owner;
    public final String path;

    public OpenFileAction(PlayerViewModel playerViewModel, String str, bb.c_2 continuation, int i) {
        this.variant = i;
        this.owner = playerViewModel;
        this.path = str;
        super(2, continuation);
    }

    @Override
    public final bb.c_2 create(Object obj, bb.c_2 continuation) {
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
        xb.x coroutineScope = (xb.x) obj;
        bb.c_2 continuation = (bb.c_2) obj2;
        switch (i) {
            case 0:
                OpenFileAction openFileAction = (OpenFileAction) create(coroutineScope, continuation);
                xa.y unit = xa.y.a;
                openFileAction.invokeSuspend(unit);
                return unit;
            default:
                OpenFileAction openFileAction2 = (OpenFileAction) create(coroutineScope, continuation);
                xa.y unit2 = xa.y.a;
                openFileAction2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.variant) {
            case 0:
                xa.k_2.c(result);
                // Moved to app/ui/PlayerJobs.kt.
                return PlayerJobsKt.openMedia(this.owner, this.path, this);
            default:
                xa.k_2.c(result);
                OpenFile openFile = new OpenFile(this.path);
                this.owner.onAction(openFile);
                return xa.y.a;
        }
    }
}
