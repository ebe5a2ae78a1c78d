package app.ui;

import androidx.lifecycle.ViewModel;
import app.clean.SelectionMode;
import app.documents.FileSystem;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Holds category selection state plus two insertion-ordered caches.
 */
public final class SelectionViewModel extends ViewModel {
   public final FileSystem repository;
   public final ac.n1_2 state;
   public final ac.z0_2 stateFlow;
   public final LinkedHashMap pageCache;
   public final LinkedHashMap imageCache;

   public SelectionViewModel(FileSystem repository) {
      this.repository = repository;
      this.state = ac.t.c(new CategoryUiState(null, null, false, 511));
      this.stateFlow = ac.t.g(this.state);
      this.pageCache = new LinkedHashMap();
      this.imageCache = new LinkedHashMap();
   }

   /**
    * Clears the selection and sets mode NONE, retrying until the swap succeeds.
    */
   public final void reset() {
      while(true) {
         ac.n1_2 flow = this.state;
         Object value = flow.getValue();
         CategoryUiState current = (CategoryUiState)value;
         if (flow.j(value, CategoryUiState.copy$default(current, null, false, SelectionMode.NONE, ya.z.a, null, null, 415))) {
            return;
         }
      }
   }

   public final void toggleSelection(String item) {
      // Throws on a null item.
      item.getClass();

      while(true) {
         ac.n1_2 flow = this.state;
         Object value = flow.getValue();
         CategoryUiState current = (CategoryUiState)value;
         // Rebuilt from the latest value on every retry, so a lost race never reapplies a stale
         // toggle.
         Set selected = ya.r_2.l0((Iterable)current.selectedItems);
         if (selected.contains(item)) {
            selected.remove(item);
         } else {
            selected.add(item);
         }

         SelectionMode mode;
         // Mode follows the set: empty gives NONE, anything else MULTIPLE.
         if (selected.isEmpty()) {
            mode = SelectionMode.NONE;
         } else {
            mode = SelectionMode.MULTIPLE;
         }

         if (flow.j(value, CategoryUiState.copy$default(current, null, false, mode, selected, null, null, 415))) {
            return;
         }
      }
   }
}
