package app.index;

import android.content.Context;

import app.flow.FolderCreationFlow;
import app.flow.MutableStateFlow;
import app.flow.StateFlowKt;
import app.scheduling.SemanticSearchService;
import cn.dalvator.sustream.SuStreamApplication;

import java.io.File;

/**
 * Exposes the model download state as a flow. It starts idle and is driven by the unique work
 * "doc_model_download".
 */
public final class ModelDownloadManager {
    public final SuStreamApplication app;
    public final MutableStateFlow scope;
    public final FolderCreationFlow state;
    public final SemanticSearchService downloadTracker;

    public ModelDownloadManager(SuStreamApplication suStreamApplication) {
        this.app = suStreamApplication;
        DownloadState idle = IndexedItemKey.INSTANCE;
        this.scope = StateFlowKt.mutableStateFlow(idle);
        this.state = StateFlowKt.asStateFlow(this.scope);
        this.downloadTracker = SemanticSearchService.getInstance(suStreamApplication);
        // Model already on disk: skip straight to the finished state
        if (hasModelFiles()) {
            this.scope.updateState(null, AgentEvent.INSTANCE);
        }
        // This name must match the one used when the download work is enqueued; otherwise no
        // updates arrive.
        androidx.lifecycle.b0 workInfos = downloadTracker.observeUniqueWork("doc_model_download");
        androidx.compose.foundation.contextmenu.e_2 dispatchLambda = new androidx.compose.foundation.contextmenu.e_2(this, 29);
        workInfos.c(new FunctionObserver(dispatchLambda, 1));
    }

    public final boolean hasModelFiles() {
        Context context = this.app;
        // Both the model and its external data file must exist. If either is missing, the model
        // counts as not downloaded.
        return new File(context.getFilesDir(), "models/model.onnx").exists() && new File(context.getFilesDir(), "models/model.onnx_data").exists();
    }
}
