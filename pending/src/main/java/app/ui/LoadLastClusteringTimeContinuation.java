/*
 * Resumption frame for the static SmartClusteringViewModel.loadLastClusteringTime: it stores the
 * resumed value and re-enters that function with the outer view model and itself.
 */
package app.ui;

import suspending.ContinuationImpl;

public final class LoadLastClusteringTimeContinuation extends ContinuationImpl {
    public int label;
    public final SmartClusteringViewModel outer;
    public Object result;

    public LoadLastClusteringTimeContinuation(SmartClusteringViewModel smartClusteringViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.outer = smartClusteringViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entry, marking this frame as a resume rather than
        // a new call.
        this.label |= Integer.MIN_VALUE;
        return SmartClusteringViewModel.loadLastClusteringTime(this.outer, this);
    }
}
