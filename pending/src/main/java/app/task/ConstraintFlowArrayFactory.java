/*
 * Produces a new ConstraintState array with one slot per held flow, every slot null; for example,
 * three flows give an array of length three.
 */
package app.task;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;

public final class ConstraintFlowArrayFactory implements Function0 {
    public final Flow[] flows;

    public ConstraintFlowArrayFactory(Flow[] flowArr) {
        this.flows = flowArr;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new ConstraintState[this.flows.length];
    }
}
