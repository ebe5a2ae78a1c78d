/*
 * Continuation frame for SimilarImageViewModel.awaitIndexing that keeps step, service and query
 * across suspensions. On resume it stores the result, marks label and re-enters awaitIndexing with
 * itself.
 */
package app.ui;

import app.scheduling.SemanticSearchService;
import db.ContinuationImpl;

public final class CallbackContinuation extends ContinuationImpl {
    public int step;
    public SemanticSearchService service;
    public String query;
    public Object result;
    public int label;
    public final SimilarImageViewModel viewModel;

    public CallbackContinuation(SimilarImageViewModel similarImageViewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = similarImageViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORs in the sign bit, so label turns negative while its lower 31 bits, the resume point,
        // stay unchanged.
        this.label |= Integer.MIN_VALUE;
        return SimilarImageViewModel.awaitIndexing(this.viewModel, 0, this);
    }
}
