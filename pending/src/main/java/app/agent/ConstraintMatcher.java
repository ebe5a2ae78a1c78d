/*
 * Contract for checking a work spec's constraint and building a tracking flow.
 */
package app.agent;

import androidx.work.impl.model.WorkSpec;

import app.flow.CallbackFlow;
import app.work.ChatRequestMessage;

public interface ConstraintMatcher {
     boolean isConstrained(WorkSpec workSpec);

    CallbackFlow trackFlow(ChatRequestMessage spec);
}
