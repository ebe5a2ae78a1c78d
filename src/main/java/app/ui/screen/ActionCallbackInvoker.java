/*
 * Opens a clean candidate's file when invoked: each call passes target.file to the FileOpener's
 * openFile and returns Unit.
 */
package app.ui.screen;

import app.clean.CleanCandidate;
import app.clean.FileOpener;
import app.documents.SafDocument;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionCallbackInvoker implements Function0<kotlin.Unit> {
    public final int $callbackKind;
    public final FileOpener callback;
    public final CleanCandidate target;

    /**
     * The FileOpener comes first and the kind last. The appContainer parameter is the
     * CleanCandidate whose file gets opened.
     */
    public ActionCallbackInvoker(FileOpener fileOpener, CleanCandidate appContainer, int i) {
        this.$callbackKind = i;
        this.callback = fileOpener;
        this.target = appContainer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final kotlin.Unit invoke() {
        // All branches are identical, so changing $callbackKind never changes what happens.
        // target.file is read on each call, not captured at construction.
        switch (this.$callbackKind) {
            case 0:
                // If target is null, reading file throws NullPointerException before openFile is
                // called.
                SafDocument safDocument = this.target.file;
                this.callback.openFile(safDocument);
                return Unit.INSTANCE;
            case 1:
                SafDocument safDocument2 = this.target.file;
                this.callback.openFile(safDocument2);
                return Unit.INSTANCE;
            case 2:
                SafDocument safDocument3 = this.target.file;
                this.callback.openFile(safDocument3);
                return Unit.INSTANCE;
            case 3:
                SafDocument safDocument4 = this.target.file;
                this.callback.openFile(safDocument4);
                return Unit.INSTANCE;
            default:
                SafDocument safDocument5 = this.target.file;
                this.callback.openFile(safDocument5);
                return Unit.INSTANCE;
        }
    }
}
