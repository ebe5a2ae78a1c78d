/*
 * Stateless ReadingCompanionAction with one shared INSTANCE; any two RetrySummary objects are
 * equal, share a fixed hash code and print as RetrySummary.
 */
package app.ui;

public final class RetrySummary extends ReadingCompanionAction {
    public static final RetrySummary INSTANCE = new RetrySummary();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RetrySummary)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -630608991;
    }

    @Override
    public final String toString() {
        return "RetrySummary";
    }
}
