/*
 * A ViewEvent pairing a SortField with a SortOrder; both are required, and two events are equal
 * when both fields are the same instances.
 */
package app.ui;

import app.clean.SortField;
import app.clean.SortOrder;

public final class SetSort implements ViewEvent {
    public final SortField dimension;
    public final SortOrder order;

    public SetSort(SortField sortField, SortOrder sortOrder) {
        // getClass throws NullPointerException on null, so neither field can be null, which
        // hashCode relies on.
        sortField.getClass();
        sortOrder.getClass();
        this.dimension = sortField;
        this.order = sortOrder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetSort)) {
            return false;
        }
        SetSort setSort = (SetSort) obj;
        return this.dimension == setSort.dimension && this.order == setSort.order;
    }

    public final int hashCode() {
        // The usual 31-multiplier combination with dimension first: hash = 31 × hash(dimension) +
        // hash(order).
        return this.order.hashCode() + (this.dimension.hashCode() * 31);
    }

    public final String toString() {
        return "SetSort(dimension=" + this.dimension + ", order=" + this.order + ")";
    }
}
