/*
 * A SmartCleanAction reached through INSTANCE. Its constructor ignores the int argument, so every
 * instance is equal to every other, hashes to one constant and prints as "ExecuteAccepted".
 */
package app.ui;

public final class ExecuteAccepted implements SmartCleanAction {
    public static final ExecuteAccepted INSTANCE = new ExecuteAccepted(5);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExecuteAccepted)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -251337991;
    }

    @Override
    public final String toString() {
        return "ExecuteAccepted";
    }

    public ExecuteAccepted(int i) {
    }
}
