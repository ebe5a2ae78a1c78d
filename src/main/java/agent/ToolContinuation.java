/*
 * Keeps FileOperationTool.writeFile's suspended state: two saved string arguments, the value it
 * last resumed with and a state label. On resume it sets the label's sign bit and calls writeFile
 * again with itself.
 */
package agent;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ToolContinuation extends ContinuationImpl {
    public String appArg;
    public String packageArg;
    public Object result;
    public int label;
    public final FileOperationTool owner;

    public ToolContinuation(FileOperationTool outer, ContinuationImpl completion) {
        super(completion);
        this.owner = outer;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        // The sign bit is set on top of the state number that the label already holds.
        this.label |= Integer.MIN_VALUE;
        return this.owner.writeFile(null, null, this);
    }
}
