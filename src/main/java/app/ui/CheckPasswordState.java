/*
 * A single-instance event with no data. Equality depends on type alone, and the hash and string
 * are constants.
 */
package app.ui;

public final class CheckPasswordState extends PrivacyVaultEvent {
   public static final CheckPasswordState INSTANCE = new CheckPasswordState();

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof CheckPasswordState) ? false : true;
      }
   }

   @Override
   public int hashCode() {
      return -2118247897;
   }

   @Override
   public String toString() {
      return "CheckPasswordState";
   }
}
