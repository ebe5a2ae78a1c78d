/*
 * A stateless selection action reached through INSTANCE. Any two DeselectAll objects are equal,
 * share one constant hashCode and print their class name.
 */
package app.ui;


public final class DeselectAll implements SelectionAction {
    public static final DeselectAll INSTANCE = new DeselectAll();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeselectAll)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1125123921;
    }

    @Override
    public final String toString() {
        return "DeselectAll";
    }
}
