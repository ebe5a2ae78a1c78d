/*
 * Receives a WorkSpec together with the ConstraintState reported for it.
 */
package app.task;

import androidx.work.impl.model.WorkSpec;

public interface ConstraintListener {
    void onConstraintsChanged(WorkSpec workSpec, ConstraintState constraintState);
}
