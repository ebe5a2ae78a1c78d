/*
 * Immutable value type whose three fields drive equality, hashing and the string form, so two
 * parts with the same name and the same progress slice are interchangeable as map keys or set
 * members.
 */
package app.index;

import compose.ComposeNodeHelper;

/**
 * One file of a download together with the slice of overall progress it covers.
 */
public final class DownloadPart {
   public final String fileName;
   public final float progressStart;
   public final float progressWeight;

   public DownloadPart(String fileName, float progressStart, float progressWeight) {
      this.fileName = fileName;
      this.progressStart = progressStart;
      this.progressWeight = progressWeight;
   }

   @Override
   public String toString() {
      return "DownloadPart(fileName=" + this.fileName + ", progressStart=" + this.progressStart + ", progressWeight=" + this.progressWeight + ")";
   }

   @Override
   public int hashCode() {
      int result = this.fileName.hashCode() * 31;
      result = ComposeNodeHelper.combine(this.progressStart, result, 31);
      return Float.hashCode(this.progressWeight) + result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DownloadPart)) {
         return false;
      } else {
         DownloadPart part = (DownloadPart)other;
         if (!this.fileName.equals(part.fileName)) {
            return false;
         } else if (Float.compare(this.progressStart, part.progressStart) != 0) {
            return false;
         } else {
            return Float.compare(this.progressWeight, part.progressWeight) == 0;
         }
      }
   }
}
