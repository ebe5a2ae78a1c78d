/*
 * Holds a constraint controller with a producer scope; both fields are final and set once.
 */
package app.agent;

import app.channels.ProducerScope;

public final class ConstraintPair {
    public final ProducerScope scope;
    public final ConstraintController controller;
    public ConstraintPair(ConstraintController controller, ProducerScope scope) {
        this.controller = controller;
        this.scope = scope;
    }
}
