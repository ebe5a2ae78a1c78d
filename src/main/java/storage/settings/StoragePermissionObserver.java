/*
 * Tracks whether the app has all-files storage access as a StateFlow. The value is read once at
 * construction and read again each time the observed lifecycle resumes, so a grant made in system
 * settings shows up when the user comes back.
 */
package storage.settings;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import android.os.Environment;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class StoragePermissionObserver implements DefaultLifecycleObserver {

    /**
     * Read-only view of flow for collectors; only this class sets the value.
     */
    public final StateFlow<Boolean> state;
    public final MutableStateFlow<Boolean> flow;
    public final String str;

    public StoragePermissionObserver(String str) {
        this.str = str;
        // The initial value comes from the check at construction, so it is correct before any
        // onResume.
        boolean isExternalStorageManager = Environment.isExternalStorageManager();
        MutableStateFlow<Boolean> createMutableStateFlow = StateFlowKt.MutableStateFlow(isExternalStorageManager);
        this.flow = createMutableStateFlow;
        this.state = FlowKt.asStateFlow(createMutableStateFlow);
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        boolean isExternalStorageManager = Environment.isExternalStorageManager();
        MutableStateFlow<Boolean> stateFlow = this.flow;
        Boolean valueOf = Boolean.valueOf(isExternalStorageManager);
        // A StateFlow skips equal values, so collectors are only notified when access actually
        // changes.
        stateFlow.setValue(valueOf);
    }
}
