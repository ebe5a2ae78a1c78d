/*
 * Immutable value tallying a clean run: how many items succeeded, how many failed, and the space
 * freed. All three fields take part in equals, hashCode and toString.
 */
package app.ui;

public final class CleanResult {
   public final int successCount;
   public final int failedCount;
   /**
    * Kept as a long so totals above the int range do not overflow.
    */
   public final long freedSpace;

   public CleanResult(int successCount, int failedCount, long freedSpace) {
      this.successCount = successCount;
      this.failedCount = failedCount;
      this.freedSpace = freedSpace;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CleanResult)) {
         return false;
      } else {
         CleanResult that = (CleanResult)other;
         if (this.successCount != that.successCount) {
            return false;
         } else if (this.failedCount != that.failedCount) {
            return false;
         } else if (this.freedSpace != that.freedSpace) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // The fields combine as (success*31 + failed)*31 + hash(freed). For example, 2, 1 and 0 give
      // (62+1)*31+0 = 1953.
      int result = Integer.hashCode(this.successCount) * 31;
      result = (result + Integer.hashCode(this.failedCount)) * 31;
      return Long.hashCode(this.freedSpace) + result;
   }

   @Override
   public String toString() {
      return "CleanResult(successCount=" + this.successCount + ", failedCount=" + this.failedCount + ", freedSpace=" + this.freedSpace + ")";
   }
}
