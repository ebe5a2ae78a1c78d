/*
 * Continuation frame for ClipboardViewModel.pasteEntry. Its fields keep the values held across
 * suspensions: source, destination and parent entries, the COPY or CUT operation, a path, a state
 * object and a caught error. On resume it stores the result, sets label's sign bit and re-enters
 * pasteEntry with five nulls and itself.
 */
package app.ui;

import app.documents.FileEntry;
import clipboard.ClipboardViewModel;
import db.ContinuationImpl;

public final class SuspendStateContinuation extends ContinuationImpl {
    public FileEntry source;
    public FileEntry destination;
    public ClipboardOperation operation;
    public String path;
    public androidx.compose.material3.f5_2 state;
    public FileEntry parent;
    public Throwable error;
    public Object result;
    public int label;
    public final ClipboardViewModel viewModel;

    public SuspendStateContinuation(ClipboardViewModel clipboardViewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = clipboardViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.pasteEntry(null, null, null, null, null, this);
    }
}
