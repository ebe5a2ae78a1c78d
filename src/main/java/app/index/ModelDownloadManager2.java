/*
 * Exposes the state of the model files as a read-only state flow. The first value depends on
 * whether all four model files exist in the app's files directory. Later values come from watching
 * the unique work named model_download: a running job reports its current file and progress,
 * success rechecks the files, and failure reports an error.
 */
package app.index;

import android.content.Context;
import androidx.lifecycle.LiveData;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.io.File;
import java.util.List;

public final class ModelDownloadManager2 {

    public final Context appContext;
    public final WorkManager workManager;
    public final MutableStateFlow<ParseState> _downloadState;
    public final StateFlow<ParseState> downloadState;

    /**
     * Each entry pairs a file name with a path relative to the app's files directory and a long
     * value; isModelDownloaded checks only the paths.
     */
    public static final java.util.List<ModelFile> MODELS = kotlin.collections.CollectionsKt.listOf(new ModelFile[]{
            new ModelFile("mobileclip2_s0_visual_fp32.onnx", "models/mobileclip2_s0_visual_fp32.onnx", 46_600_000L),
            new ModelFile("mobileclip2_s0_text_fp32.onnx", "models/mobileclip2_s0_text_fp32.onnx", 253_800_000L),
            new ModelFile("marian_encoder_int8.onnx", "models/marian_encoder_int8.onnx", 52_800_000L),
            new ModelFile("marian_decoder_int8.onnx", "models/marian_decoder_int8.onnx", 92_900_000L)
    });

    public ModelDownloadManager2(Context appContext) {
        this.appContext = appContext;
        this._downloadState = StateFlowKt.MutableStateFlow(
            this.isModelDownloaded() ? ModelStateReady.INSTANCE : ModelStateNotReady.INSTANCE);
        this.downloadState = FlowKt.asStateFlow(this._downloadState);
        this.workManager = WorkManager.getInstance(appContext);

        // Observe the unique model download work
        LiveData<List<WorkInfo>> workInfos = this.workManager.getWorkInfosForUniqueWorkLiveData("model_download");
        // observeForever delivers updates without any lifecycle owner.
        workInfos.observeForever(new FunctionObserver(infos -> {
            // The newest run of the unique work decides the state
            List<WorkInfo> list = (List<WorkInfo>) infos;
            if (list == null || list.isEmpty()) return kotlin.Unit.INSTANCE;
            // The last entry in the list is treated as the newest run; enqueued, blocked and
            // cancelled states leave the current value unchanged.
            WorkInfo info = list.get(list.size() - 1);
            if (info.getState() == WorkInfo.State.RUNNING) {
                // Progress is read from the keys current_file and progress, with 0 as the default
                // fraction.
                this._downloadState.setValue(new DownloadingFile(info.getProgress().getString("current_file"), info.getProgress().getFloat("progress", 0f)));
            } else if (info.getState() == WorkInfo.State.SUCCEEDED) {
                // A successful run still rechecks the files, so the state becomes ready only if
                // every file is present.
                this._downloadState.setValue(this.isModelDownloaded() ? ModelStateReady.INSTANCE : ModelStateNotReady.INSTANCE);
            } else if (info.getState() == WorkInfo.State.FAILED) {
                this._downloadState.setValue(new ParseFailed("model_download failed"));
            }
            return kotlin.Unit.INSTANCE;
        }, 0));
    }

    /**
     * Returns false at the first model whose file is absent; only existence is checked, so a
     * partial file still counts.
     */
    public final boolean isModelDownloaded() {
        for (ModelFile model : (List<ModelFile>) MODELS) {
            if (!new File(this.appContext.getFilesDir(), model.localPath).exists()) {
                return false;
            }
        }
        return true;
    }
}
