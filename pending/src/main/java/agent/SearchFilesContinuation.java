/*
 * Resume frame for AgentSettings.fetchClusterMembers: holds the step label, the resumed result and
 * a saved length, and re-enters that method with itself.
 */
package agent;

import db.ContinuationImpl;

import org.json.JSONException;

/**
 * 状态机 Continuation
 */
public final class SearchFilesContinuation extends ContinuationImpl {
    /** 拥有该状态机的外部类 */
    public final AgentSettings runner;

    public int label;

    public Object result;

    public long savedLength;

    public SearchFilesContinuation(AgentSettings settings, ContinuationImpl continuation) {
        super(continuation);
        this.runner = settings;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws JSONException {
        this.result = obj;
        // Setting the sign bit follows the Kotlin suspend convention for a resumed frame;
        // fetchClusterMembers is re-entered with null as its second argument.
        this.label |= Integer.MIN_VALUE;
        return AgentSettings.fetchClusterMembers(this.runner, null, this);
    }
}
