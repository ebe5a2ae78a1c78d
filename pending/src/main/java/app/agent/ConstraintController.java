/*
 * Checks one of three constraint flags on a work spec, chosen by an integer mode, and builds a
 * callback flow around a continuation that holds this controller. Mode 0 reads flag c, mode 1
 * reads e, and any other mode reads f. Priority is fixed when the controller is constructed.
 */
package app.agent;

import androidx.work.impl.model.WorkSpec;

import app.channels.OverflowStrategy;
import app.flow.CallbackFlow;
import app.trackers.ConstraintTracker;
import app.work.ChatRequestMessage;

import kotlin.coroutines.i_2;

/**
 * The mode selects which constraint flag is checked.
 */
public final class ConstraintController implements ConstraintMatcher {

    public final ConstraintTracker tracker;
    public int priority;

    /**
     * Not final, so changing it later also changes which flag isConstrained reads.
     */
    public int mode;
    /**
     * Sets mode 1 and priority 5; getClass() throws NullPointerException for a null tracker, after
     * the delegated constructor has already stored it.
     */
    public ConstraintController(ConstraintTracker tracker) {
        this(tracker, (byte) 0, false);
        mode = 1;
        tracker.getClass();
        priority = 5;
    }

    public ConstraintController(ConstraintTracker tracker, int mode) {
        this( tracker, (byte) 0, false);
        this.mode = mode;
        tracker.getClass();
        // Mode 2 gives priority 9, and every other mode gives 6, e.g. mode 0 gives 6.
        priority = switch (mode) {
            case 2 -> 9;
            default -> 6;
        };
    }

    /**
     * Stores only the tracker; mode and priority stay 0 unless the calling constructor sets them.
     */
    public ConstraintController(ConstraintTracker tracker, byte marker, boolean flag) {
        this.tracker = tracker;
    }

    @Override
    public boolean isConstrained(WorkSpec spec) {
        return switch (mode) {
            case 0 -> spec.constraints.c;
            case 1 -> spec.constraints.e;
            default -> spec.constraints.f;
        };
    }

    /**
     * Every mode takes the same cast, so a non-Boolean value throws ClassCastException and a null
     * value throws NullPointerException on unboxing.
     */
    public boolean invertValue(Object value) {
        Boolean bool = switch (mode) {
            case 0 -> (Boolean) value;
            case 1 -> (Boolean) value;
            default -> (Boolean) value;
        };
        return !bool;
    }

    @Override
    public CallbackFlow trackFlow(ChatRequestMessage message) {
        // Each call builds a new flow whose continuation holds this controller and which uses the
        // SUSPEND overflow strategy.
        return new CallbackFlow(new AgentToolContinuation(this,  null, 0), i_2.a, -2, OverflowStrategy.SUSPEND);

    }

    public int getPriority() {
        // All cases return the same field, so mode has no effect here.
        return switch (mode) {
            case 0 -> priority;
            case 1 -> priority;
            default -> priority;
        };
    }

}
