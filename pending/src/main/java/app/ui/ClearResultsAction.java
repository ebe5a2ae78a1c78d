/*
 * Stateless singleton with no fields. equals accepts any ClearResultsAction and hashCode is one
 * fixed constant, so every instance compares as the same value.
 */
package app.ui;

import persistence.RoomBuilder;

public final class ClearResultsAction extends RoomBuilder {
    public static final ClearResultsAction INSTANCE = new ClearResultsAction();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ClearResultsAction);
    }

    @Override
    public final int hashCode() {
        return 1585761534;
    }

    @Override
    public final String toString() {
        return "ClearResults";
    }
}
