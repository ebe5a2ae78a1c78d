/*
 * Wraps a StoragePermissionObserver and re-exposes its boolean state flow unchanged.
 */
package app.ui;

import androidx.lifecycle.ViewModel;
import kotlinx.coroutines.flow.StateFlow;
import storage.settings.StoragePermissionObserver;

public final class StateViewModel extends ViewModel {
   public final StoragePermissionObserver repository;
   public final StateFlow<Boolean> state;

   public StateViewModel(StoragePermissionObserver repository) {
      repository.getClass();
      this.repository = repository;
      // Shares the observer's flow object rather than copying its current value.
      this.state = repository.state;
   }
}
