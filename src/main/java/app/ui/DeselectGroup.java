/*
 * A selection action that names one group to deselect. Equality and the hash both rest on the
 * group id alone.
 */
package app.ui;

public final class DeselectGroup implements SelectionAction {
   /**
    * equals and hashCode dereference this field, so it must be non-null even though the
    * constructor does not check it.
    */
   public final String groupId;

   public DeselectGroup(String groupId) {
      this.groupId = groupId;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof DeselectGroup) {
            DeselectGroup that = (DeselectGroup)other;
            if (this.groupId.equals(that.groupId)) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return this.groupId.hashCode();
   }

   @Override
   public String toString() {
      return "DeselectGroup(groupId=" + this.groupId + ")";
   }
}
