/*
 * A data-free selection action with one shared instance. It equals any DismissError and has a
 * constant hash.
 */
package app.ui;

public final class DismissError implements SelectionAction {
   public static final DismissError INSTANCE = new DismissError();

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof DismissError) ? false : true;
      }
   }

   @Override
   public int hashCode() {
      return -630688879;
   }

   @Override
   public String toString() {
      return "DismissError";
   }
}
