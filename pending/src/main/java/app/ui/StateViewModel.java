package app.ui;

import androidx.lifecycle.ViewModel;
import storage.settings.StoragePermissionObserver;

/**
 * Exposes the observer's permission state as is; the repository must be non-null.
 */
public final class StateViewModel extends ViewModel {
   public final StoragePermissionObserver repository;
   public final ac.z0_2 state;

   public StateViewModel(StoragePermissionObserver repository) {
      repository.getClass();
      this.repository = repository;
      this.state = repository.permissionState;
   }
}
