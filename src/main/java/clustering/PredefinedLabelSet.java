/*
 * Wraps an ordered list of PrimaryLabel entries and delegates equality and hashing to that list,
 * so two sets match only when they hold equal labels in the same order.
 */
package clustering;

import java.util.List;

public final class PredefinedLabelSet {
    public final List<PrimaryLabel> primaryLabels;

    public PredefinedLabelSet(List<PrimaryLabel> primaryLabels) {
        // The list is stored by reference, so later changes to it show through this set.
        this.primaryLabels = primaryLabels;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PredefinedLabelSet)) return false;
        PredefinedLabelSet that = (PredefinedLabelSet) o;
        return this.primaryLabels.equals(that.primaryLabels);
    }

    @Override
    public final int hashCode() {
        return this.primaryLabels.hashCode();
    }

    @Override
    public final String toString() {
        return "PredefinedLabelSet(primaryLabels=" + this.primaryLabels + ")";
    }
}
