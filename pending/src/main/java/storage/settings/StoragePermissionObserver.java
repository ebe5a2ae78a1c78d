package storage.settings;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import android.os.Environment;

import app.flow.FolderCreationFlow;
import app.flow.MutableStateFlow;
import app.flow.StateFlowKt;

public final class StoragePermissionObserver implements DefaultLifecycleObserver {

    public final FolderCreationFlow state;
    public final MutableStateFlow flow;
    public final String str;

    public StoragePermissionObserver(String str) {
        this.str = str;
        // Seeds the state with the current all-files access grant; state is a read-only view of
        // flow.
        boolean isExternalStorageManager = Environment.isExternalStorageManager();
        MutableStateFlow createMutableStateFlow = StateFlowKt.createMutableStateFlow(isExternalStorageManager);
        this.flow = createMutableStateFlow;
        this.state = StateFlowKt.asReadOnly(createMutableStateFlow);
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        // Read again on every resume, since the grant can change in system settings while the app
        // is paused.
        boolean isExternalStorageManager = Environment.isExternalStorageManager();
        MutableStateFlow stateFlow = this.flow;
        Boolean valueOf = Boolean.valueOf(isExternalStorageManager);
        stateFlow.update(null, valueOf);
    }
}
