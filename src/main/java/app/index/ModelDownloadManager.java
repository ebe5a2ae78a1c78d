/*
 * Publishes the document model download state as a StateFlow driven by WorkManager's unique work
 * doc_model_download. The state starts Idle, or complete when both model files already exist. An
 * observer on that work's info list then moves it to progress, complete or failed.
 */
package app.index;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import cn.dalvator.sustream.SuStreamApplication;

import java.io.File;
import java.util.List;

public final class ModelDownloadManager {
    public final SuStreamApplication app;
    /**
     * Writable backing flow for state; the constructor and the observer write to it.
     */
    public final MutableStateFlow<DownloadState> scope;
    public final StateFlow<DownloadState> state;
    public final WorkManager downloadTracker;

    public ModelDownloadManager(SuStreamApplication suStreamApplication) {
        this.app = suStreamApplication;
        DownloadState idle = DownloadState.Idle;
        this.scope = StateFlowKt.MutableStateFlow(idle);
        this.state = FlowKt.asStateFlow(this.scope);
        this.downloadTracker = WorkManager.getInstance(suStreamApplication);
        // Model already on disk: skip straight to the finished state
        if (hasModelFiles()) {
            this.scope.setValue(DownloadCompleteResult.INSTANCE);
        }
        // observeForever takes no lifecycle owner, so the observer stays attached for as long as
        // the LiveData lives, and the call must happen on the main thread.
        androidx.lifecycle.LiveData<List<WorkInfo>> workInfos = downloadTracker.getWorkInfosForUniqueWorkLiveData("doc_model_download");
        workInfos.observeForever(new FunctionObserver(infos -> {
            // The newest run of the unique work decides the state
            List<WorkInfo> list = (List<WorkInfo>) infos;
            if (list == null || list.isEmpty()) return kotlin.Unit.INSTANCE;
            WorkInfo info = list.get(list.size() - 1);
            // ENQUEUED, BLOCKED, CANCELLED, and a success without both files, leave the state as
            // it was.
            if (info.getState() == WorkInfo.State.RUNNING) {
                this.scope.setValue(new DownloadProgress(info.getProgress().getFloat("progress", 0f)));
            } else if (info.getState() == WorkInfo.State.SUCCEEDED && hasModelFiles()) {
                this.scope.setValue(DownloadCompleteResult.INSTANCE);
            } else if (info.getState() == WorkInfo.State.FAILED) {
                this.scope.setValue(new DownloadFailed("doc_model_download failed"));
            }
            return kotlin.Unit.INSTANCE;
        }, 1));
    }

    /**
     * True only when both model.onnx and model.onnx_data exist under the app's files/models
     * directory; their sizes are not checked.
     */
    public final boolean hasModelFiles() {
        Context context = this.app;
        return new File(context.getFilesDir(), "models/model.onnx").exists() && new File(context.getFilesDir(), "models/model.onnx_data").exists();
    }
}
