/*
 * A stateless event with one shared instance. All instances compare equal by type, and each has a
 * fixed hash and a fixed string.
 */
package app.ui;

public final class BackToBrowse extends PrivacyVaultEvent {
   public static final BackToBrowse INSTANCE = new BackToBrowse();

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof BackToBrowse) ? false : true;
      }
   }

   @Override
   public int hashCode() {
      return 963899717;
   }

   @Override
   public String toString() {
      return "BackToBrowse";
   }
}
