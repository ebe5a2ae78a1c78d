/*
 * Continuation frame for SimilarImageViewModel.measureStorage holding only the resumed result and
 * label. invokeSuspend stores the result, sets label's sign bit and re-enters measureStorage with
 * itself.
 */
package app.ui;

import db.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SimilarImageViewModel viewModel;

    public OwnerContinuation(SimilarImageViewModel similarImageViewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = similarImageViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SimilarImageViewModel.measureStorage(this.viewModel, this);
    }
}
