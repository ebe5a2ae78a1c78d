/*
 * Immutable result for one cleanup category: its items and their combined size, compared field by
 * field; hashCode and toString treat isExpanded as always false and isSelected as always true.
 */
package app.clean;

import java.util.List;

public final class CategoryResult {
    public final CleanCategory category;
    public final List items;
    /**
     * Stored as given, not summed from items.
     */
    public final long totalSize;

    /**
     * Only category is null-checked; items must be non-null as well, since equals and hashCode
     * call methods on it.
     */
    public CategoryResult(CleanCategory category, List items, long totalSize) {
        category.getClass();
        this.category = category;
        this.items = items;
        this.totalSize = totalSize;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CategoryResult)) {
            return false;
        }
        CategoryResult categoryResult = (CategoryResult) obj;
        if (category != categoryResult.category || !items.equals(categoryResult.items) || totalSize != categoryResult.totalSize) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = (category.hashCode() * 31 + items.hashCode()) * 31;
        hash = (hash + Long.hashCode(totalSize)) * 31;
        // Folds in the hashes of the constant false and true flags, in that order, after
        // totalSize.
        return Boolean.hashCode(true) + (hash + Boolean.hashCode(false)) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("CategoryResult(category=");
        sb.append(category);
        sb.append(", items=");
        sb.append(items);
        sb.append(", totalSize=");
        return sb.append(totalSize).append(", isExpanded=false, isSelected=true)").toString();
    }
}
