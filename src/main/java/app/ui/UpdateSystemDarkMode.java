/*
 * A theme event reporting whether the system is in dark mode. Equality and the hash depend only on
 * that flag.
 */
package app.ui;

public final class UpdateSystemDarkMode implements ThemeEvent {
   public final boolean isSystemDark;

   public UpdateSystemDarkMode(boolean isSystemDark) {
      this.isSystemDark = isSystemDark;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UpdateSystemDarkMode)) {
         return false;
      } else {
         UpdateSystemDarkMode that = (UpdateSystemDarkMode)other;
         if (this.isSystemDark != that.isSystemDark) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Boolean.hashCode yields 1231 for true and 1237 for false.
      return Boolean.hashCode(this.isSystemDark);
   }

   @Override
   public String toString() {
      return "UpdateSystemDarkMode(isSystemDark=" + this.isSystemDark + ")";
   }
}
