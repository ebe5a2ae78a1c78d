/*
 * A selection action with a single instance and no data. Its equality is type-based, and its hash
 * is constant.
 */
package app.ui;

public final class SelectAllNonRetained implements SelectionAction {
   public static final SelectAllNonRetained INSTANCE = new SelectAllNonRetained();

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof SelectAllNonRetained) ? false : true;
      }
   }

   @Override
   public int hashCode() {
      return -340884225;
   }

   @Override
   public String toString() {
      return "SelectAllNonRetained";
   }
}
