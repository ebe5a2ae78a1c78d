/*
 * Holds a CategoryUiState in a state flow and changes only its selection part. reset clears the
 * selection, and toggleSelection adds or removes one item and derives the mode from what remains.
 * Both rebuild the whole state by copy and retry with compare-and-set until no concurrent update
 * intervenes. The read-only stateFlow is what observers should collect.
 */
package app.ui;

import androidx.lifecycle.ViewModel;
import app.clean.SelectionMode;
import app.documents.FileSystem;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.LinkedHashMap;
import java.util.Set;

public final class SelectionViewModel extends ViewModel {
   public final FileSystem repository;
   public final MutableStateFlow state;
   public final StateFlow stateFlow;
   public final LinkedHashMap pageCache;
   public final LinkedHashMap imageCache;

   public SelectionViewModel(FileSystem repository) {
      this.repository = repository;
      this.state = StateFlowKt.MutableStateFlow(new CategoryUiState());
      this.stateFlow = FlowKt.asStateFlow(this.state);
      this.pageCache = new LinkedHashMap();
      this.imageCache = new LinkedHashMap();
   }

   public final void reset() {
      while(true) {
         MutableStateFlow flow = this.state;
         Object value = flow.getValue();
         CategoryUiState current = (CategoryUiState)value;
         // All other fields are copied through unchanged. Only the mode becomes NONE and the
         // selected set becomes empty.
         if (flow.compareAndSet(value, current.copy(current.getFiles(), current.isScanning(), current.getCategory(), current.getShouldNavigateToDownloads(), current.getSortByDateDesc(), SelectionMode.NONE, SetsKt.emptySet(), current.getFileDetail(), current.getError()))) {
            return;
         }
      }
   }

   public final void toggleSelection(String item) {
      // Fails fast on a null item before any state is read.
      item.getClass();

      while(true) {
         MutableStateFlow flow = this.state;
         Object value = flow.getValue();
         CategoryUiState current = (CategoryUiState)value;
         // The selection is copied into a new mutable set, so the stored state is never changed in
         // place.
         Set selected = CollectionsKt.toMutableSet((Iterable)current.getSelectedItems());
         if (selected.contains(item)) {
            selected.remove(item);
         } else {
            selected.add(item);
         }

         SelectionMode mode;
         // For example, removing the last of one selected item leaves an empty set, which means
         // mode NONE. Any remaining item means MULTIPLE, even if only one remains.
         if (selected.isEmpty()) {
            mode = SelectionMode.NONE;
         } else {
            mode = SelectionMode.MULTIPLE;
         }

         // On a lost race the loop starts over from the fresh value, so the toggle is applied to
         // the latest selection.
         if (flow.compareAndSet(value, current.copy(current.getFiles(), current.isScanning(), current.getCategory(), current.getShouldNavigateToDownloads(), current.getSortByDateDesc(), mode, selected, current.getFileDetail(), current.getError()))) {
            return;
         }
      }
   }
}
