/*
 * A single-instance selection action carrying no data. Any DismissResult instance is equal to it,
 * and its hash is fixed.
 */
package app.ui;

public final class DismissResult implements SelectionAction {
   public static final DismissResult INSTANCE = new DismissResult();

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof DismissResult) ? false : true;
      }
   }

   @Override
   public int hashCode() {
      return -2011277388;
   }

   @Override
   public String toString() {
      return "DismissResult";
   }
}
