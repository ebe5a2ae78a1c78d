/*
 * Runs one of three coroutine bodies, chosen by kind. Kind 0 collects the names of the files in
 * PrivacyVaultViewModel.PRIVATE_DIR into a set. Kind 1 walks external storage and gathers an
 * EpubFileInfo for each file whose extension check matches "epub", then passes the list to
 * ya.r_2.d0 with a SortComparator(15). Any other kind does no work. Calling invoke creates a fresh
 * instance of the same kind and runs its body once.
 */
package app.ui;

import android.os.Environment;
import app.ui.screen.EpubFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class EpubScanCoroutine extends db.i_2 implements mb.e_2 {
   /**
    * Chosen once in the constructor. It selects the body that create, invoke and invokeSuspend all
    * use, so any value other than 0 or 1 behaves as kind 2.
    */
   public final int kind;

   public EpubScanCoroutine(int arity, int kind, bb.c_2 completion) {
      super(arity, completion);
      this.kind = kind;
   }

   @Override
   public final bb.c_2 create(Object value, bb.c_2 completion) {
      // The incoming value is ignored. Every copy gets arity 2 and keeps this instance's kind.
      switch(this.kind) {
      case 0:
         return new EpubScanCoroutine(2, 0, completion);
      case 1:
         return new EpubScanCoroutine(2, 1, completion);
      default:
         return new EpubScanCoroutine(2, 2, completion);
      }
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch(this.kind) {
      case 0:
         // The result of the new instance's body is returned as is, so kinds 0 and 1 hand back the
         // set or the list they built.
         return ((EpubScanCoroutine)this.create(first, (bb.c_2)second)).invokeSuspend(xa.y.a);
      case 1:
         return ((EpubScanCoroutine)this.create(first, (bb.c_2)second)).invokeSuspend(xa.y.a);
      default:
         // Kind 2 runs its body for its effect only and always returns the shared xa.y.a value.
         EpubScanCoroutine coroutine = (EpubScanCoroutine)this.create(first, (bb.c_2)second);
         xa.y unit = xa.y.a;
         coroutine.invokeSuspend(unit);
         return unit;
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch(this.kind) {
      case 0:
         xa.k_2.c(result);
         List labels = PrivacyVaultViewModel.LABELS;
         // listFiles returns null when the directory is missing or unreadable. That case falls
         // through to ya.z.a instead of failing.
         File[] files = PrivacyVaultViewModel.PRIVATE_DIR.listFiles();
         Set names;
         if (files != null) {
            // Presized to the file count, because exactly one name is added per entry.
            ArrayList collection = new ArrayList(files.length);
            int count = files.length;

            for(int i = 0; i < count; ++i) {
               collection.add(files[i].getName());
            }

            names = ya.r_2.m0(collection);
         } else {
            names = ya.z.a;
         }

         return names;
      case 1:
         xa.k_2.c(result);
         File root = Environment.getExternalStorageDirectory();
         ArrayList found = new ArrayList();
         ya.p queue = new ya.p();
         root.getClass();
         queue.addLast(root);

         // Breadth-first walk over the external storage tree.
         while(!queue.isEmpty()) {
            // Directories that cannot be listed yield null and are skipped, so one unreadable
            // folder does not stop the walk.
            File[] children = ((File)queue.removeFirst()).listFiles();
            if (children == null) {
               continue;
            }

            int childCount = children.length;

            for(int i = 0; i < childCount; ++i) {
               File child = children[i];
               if (child.isDirectory()) {
                  String name = child.getName();
                  name.getClass();
                  // A subdirectory is queued only when the name check against "." returns false.
                  // Other directories are neither entered nor searched.
                  if (!ub.t.g0(name, ".", false)) {
                     queue.addLast(child);
                  }
               } else if (ib.l_2.g1(child).equalsIgnoreCase("epub")) {
                  String name = child.getName();
                  name.getClass();
                  String title = ub.m_2.H0(name, ".");
                  String path = child.getAbsolutePath();
                  path.getClass();
                  // The entry records the derived title, the absolute path and the file size in
                  // bytes.
                  found.add(new EpubFileInfo(title, path, child.length()));
               }
            }
         }

         return ya.r_2.d0(found, new SortComparator(15));
      default:
         xa.k_2.c(result);
         return xa.y.a;
      }
   }
}
