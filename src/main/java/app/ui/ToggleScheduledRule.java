/*
 * A DocumentFile implementation carrying one ScheduledTrigger rule to toggle. Null is rejected at
 * construction, and equality requires the same rule reference.
 */
package app.ui;

import app.cleaner.ScheduledTrigger;

public final class ToggleScheduledRule implements DocumentFile {
   public final ScheduledTrigger rule;

   public ToggleScheduledRule(ScheduledTrigger rule) {
      rule.getClass();
      this.rule = rule;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ToggleScheduledRule)) {
         return false;
      } else {
         ToggleScheduledRule that = (ToggleScheduledRule)other;
         // Reference comparison, so two distinct but equal-looking rules do not match.
         if (this.rule != that.rule) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      return this.rule.hashCode();
   }

   @Override
   public String toString() {
      return "ToggleScheduledRule(rule=" + this.rule + ")";
   }
}
