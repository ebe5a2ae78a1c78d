/*
 * A stateless selection action reached through the shared INSTANCE. equals accepts any
 * CleanSelected and hashCode is a fixed constant, so every instance is interchangeable under
 * equals and as a map key.
 */
package app.ui;


public final class CleanSelected implements SelectionAction {
    public static final CleanSelected INSTANCE = new CleanSelected();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CleanSelected)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1236087921;
    }

    @Override
    public final String toString() {
        return "CleanSelected";
    }
}
