/*
 * A player action asking to open the file at a path. Equality and the hash use only the path.
 */
package app.ui;

public final class OpenFile implements PlayerAction {
   public final String path;

   public OpenFile(String path) {
      this.path = path;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof OpenFile) {
            OpenFile that = (OpenFile)other;
            if (this.path.equals(that.path)) {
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
      return this.path.hashCode();
   }

   @Override
   public String toString() {
      // The printed name is "Open", not the class name.
      return "Open(path=" + this.path + ")";
   }
}
