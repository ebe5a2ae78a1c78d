/*
 * A selection action carrying one CleanCategory whose selection is toggled. A null category is
 * rejected, and equality compares the category by reference.
 */
package app.ui;

import app.clean.CleanCategory;

public final class ToggleCategorySelection implements SelectionAction {
   public final CleanCategory category;

   public ToggleCategorySelection(CleanCategory category) {
      category.getClass();
      this.category = category;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ToggleCategorySelection)) {
         return false;
      } else {
         ToggleCategorySelection that = (ToggleCategorySelection)other;
         // Equal only when both hold the identical category object.
         if (this.category != that.category) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      return this.category.hashCode();
   }

   @Override
   public String toString() {
      return "ToggleCategorySelection(category=" + this.category + ")";
   }
}
