/*
 * ViewAction value holding one CleanCategory. Two actions are equal only when they hold the same
 * category reference, and hashCode delegates to the category. toString labels it
 * ToggleCategorySelection.
 */
package app.ui;

import app.clean.CleanCategory;

public final class ToggleCategorySelection2 implements ViewAction {
    public final CleanCategory category;

    public ToggleCategorySelection2(CleanCategory cleanCategory) {
        this.category = cleanCategory;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ToggleCategorySelection2) && this.category == ((ToggleCategorySelection2) obj).category;
    }

    @Override
    public final int hashCode() {
        return this.category.hashCode();
    }

    @Override
    public final String toString() {
        return "ToggleCategorySelection(category=" + this.category + ")";
    }
}
