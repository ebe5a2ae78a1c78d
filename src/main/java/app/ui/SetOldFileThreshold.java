package app.ui;

import app.clean.OldFileThreshold;

/**
 * A selection action carrying the chosen OldFileThreshold. The constructor rejects null, and two
 * actions are equal only when they hold the same threshold reference.
 */
public final class SetOldFileThreshold implements SelectionAction {
   public final OldFileThreshold threshold;

   public SetOldFileThreshold(OldFileThreshold threshold) {
      threshold.getClass();
      this.threshold = threshold;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SetOldFileThreshold)) {
         return false;
      } else {
         SetOldFileThreshold that = (SetOldFileThreshold)other;
         // Uses reference comparison, so only the identical threshold object counts as equal.
         if (this.threshold != that.threshold) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      return this.threshold.hashCode();
   }

   @Override
   public String toString() {
      return "SetOldFileThreshold(threshold=" + this.threshold + ")";
   }
}
