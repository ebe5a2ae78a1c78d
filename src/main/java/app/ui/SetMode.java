/*
 * A theme event requesting a specific ThemeMode. It rejects a null mode and compares modes by
 * reference.
 */
package app.ui;

import app.clean.ThemeMode;

public final class SetMode implements ThemeEvent {
   public final ThemeMode mode;

   public SetMode(ThemeMode mode) {
      // Rejects a null mode at construction.
      mode.getClass();
      this.mode = mode;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SetMode)) {
         return false;
      } else {
         SetMode that = (SetMode)other;
         if (this.mode != that.mode) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      return this.mode.hashCode();
   }

   @Override
   public String toString() {
      return "SetMode(mode=" + this.mode + ")";
   }
}
