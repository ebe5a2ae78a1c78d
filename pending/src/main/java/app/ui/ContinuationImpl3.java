/*
 * Resumption frame for ClipboardViewModel.save: it keeps the value it is resumed with and a label,
 * then re-enters save with itself as the continuation.
 */
package app.ui;

import clipboard.ClipboardViewModel;
import suspending.ContinuationImpl;

public final class ContinuationImpl3 extends ContinuationImpl {
    public String key;
    public int label;
    public final ClipboardViewModel repository;
    public Object result;

    public ContinuationImpl3(ClipboardViewModel clipboardViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.repository = clipboardViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entry, following the Kotlin coroutine convention
        // that marks a frame being resumed rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.save(null, null, this);
    }
}
