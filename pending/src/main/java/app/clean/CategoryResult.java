package app.clean;

import helpers.ComposeNodeHelper;

import java.util.List;

/**
 * items must be non-null, because equals and hashCode use it and the constructor does not check
 * it.
 */
public final class CategoryResult {
    public final CleanCategory category;
    public final List items;
    public final long totalSize;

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
        // Also mixes in the fixed false and true that toString prints as isExpanded and
        // isSelected, so equal objects still hash alike.
        return Boolean.hashCode(true) + ComposeNodeHelper.hashWith(androidx.compose.foundation.f0_2.d(androidx.compose.foundation.f0_2.f(category.hashCode() * 31, 31, items), 31, totalSize), 31, false);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("CategoryResult(category=");
        sb.append(category);
        sb.append(", items=");
        sb.append(items);
        sb.append(", totalSize=");
        return ComposeNodeHelper.appendLongTo(totalSize, ", isExpanded=false, isSelected=true)", sb);
    }
}
