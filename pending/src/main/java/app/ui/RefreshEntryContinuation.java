/*
 * Continuation frame for ClipboardViewModel.refreshEntry that keeps a FileEntry, the result and
 * label. On resume it calls refreshEntry with four nulls and itself, so the only state passed
 * along is this frame.
 */
package app.ui;

import app.documents.FileEntry;
import clipboard.ClipboardViewModel;
import db.ContinuationImpl;

public final class RefreshEntryContinuation extends ContinuationImpl {
    public FileEntry entry;
    public Object result;
    public int label;
    public final ClipboardViewModel viewModel;

    public RefreshEntryContinuation(ClipboardViewModel clipboardViewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = clipboardViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.refreshEntry(null, null, null, null, this);
    }
}
