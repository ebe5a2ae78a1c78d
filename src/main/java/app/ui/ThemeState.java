/*
 * An immutable theme snapshot holding the chosen mode, the dark flag and whether dynamic colour is
 * available. copy builds a new instance, and all three fields take part in equality and hashing.
 */
package app.ui;

import app.clean.ThemeMode;

public final class ThemeState {
   public final ThemeMode mode;
   public final boolean isDark;
   public final boolean dynamicColorAvailable;

   public ThemeState(ThemeMode mode, boolean isDark, boolean dynamicColorAvailable) {
      mode.getClass();
      this.mode = mode;
      this.isDark = isDark;
      this.dynamicColorAvailable = dynamicColorAvailable;
   }

   // Bit 0 of the mask keeps the current mode.
   public static ThemeState copy(ThemeState state, ThemeMode mode, boolean isDark, int mask) {
      if ((mask & 1) != 0) {
         mode = state.mode;
      }

      // Dynamic colour availability is always carried over from the old state, and isDark always
      // comes from the argument. So copy(s, m, true, 1) yields s.mode, true and
      // s.dynamicColorAvailable.
      boolean dynamicColorAvailable = state.dynamicColorAvailable;
      state.getClass();
      // Must be non-null after the mask step. Passing mask bit 0 lets a null mode argument
      // through, since it is replaced by the state's mode.
      mode.getClass();
      return new ThemeState(mode, isDark, dynamicColorAvailable);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ThemeState)) {
         return false;
      } else {
         ThemeState that = (ThemeState)other;
         if (this.mode != that.mode) {
            return false;
         } else if (this.isDark != that.isDark) {
            return false;
         } else if (this.dynamicColorAvailable != that.dynamicColorAvailable) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Boolean.hashCode gives 1231 for true and 1237 for false, so with mode hash h, true and
      // false the result is (h*31 + 1231)*31 + 1237.
      int result = (this.mode.hashCode() * 31 + Boolean.hashCode(this.isDark)) * 31;
      return Boolean.hashCode(this.dynamicColorAvailable) + result;
   }

   @Override
   public String toString() {
      boolean dark = this.isDark;
      boolean dynamic = this.dynamicColorAvailable;
      StringBuilder builder = new StringBuilder();
      builder.append("ThemeState(mode=");
      builder.append(this.mode);
      builder.append(", isDark=");
      builder.append(dark);
      builder.append(", dynamicColorAvailable=");
      builder.append(dynamic);
      builder.append(")");
      return builder.toString();
   }
}
