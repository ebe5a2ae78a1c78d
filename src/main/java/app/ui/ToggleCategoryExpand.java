/*
 * A selection action that names one CleanCategory whose expansion is toggled. It rejects a null
 * category and compares by reference.
 */
package app.ui;

import app.clean.CleanCategory;

public final class ToggleCategoryExpand implements SelectionAction {
   public final CleanCategory category;

   public ToggleCategoryExpand(CleanCategory category) {
      category.getClass();
      this.category = category;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ToggleCategoryExpand)) {
         return false;
      } else {
         ToggleCategoryExpand that = (ToggleCategoryExpand)other;
         // Reference comparison, so only the same category object matches.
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
      return "ToggleCategoryExpand(category=" + this.category + ")";
   }
}
