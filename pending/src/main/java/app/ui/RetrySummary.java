package app.ui;

import app.util.ComparatorUtil;

/**
 * Stateless singleton action. Every instance is equal, so hashCode returns one fixed constant.
 */
public final class RetrySummary extends ComparatorUtil {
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
