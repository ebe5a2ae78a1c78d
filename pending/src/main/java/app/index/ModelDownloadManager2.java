package app.index;

import cn.dalvator.sustream.SuStreamApplication;

import java.io.File;
import java.util.List;

public final class ModelDownloadManager2 {

    public final SuStreamApplication appContext;
    public final b5.t workManager;
    public final ac.n1_2 _downloadState;
    public final ac.z0_2 downloadState;

    public static final java.util.List MODELS = x9.b_2.l(new ModelFile[]{
            new ModelFile("mobileclip2_s0_visual_fp32.onnx", "models/mobileclip2_s0_visual_fp32.onnx", 46_600_000L),
            new ModelFile("mobileclip2_s0_text_fp32.onnx", "models/mobileclip2_s0_text_fp32.onnx", 253_800_000L),
            new ModelFile("marian_encoder_int8.onnx", "models/marian_encoder_int8.onnx", 52_800_000L),
            new ModelFile("marian_decoder_int8.onnx", "models/marian_decoder_int8.onnx", 92_900_000L)
    });

    public ModelDownloadManager2(SuStreamApplication appContext) {
        this.appContext = appContext;
        this._downloadState = ac.t.c(
            this.isModelDownloaded() ? ModelStateReady.INSTANCE : ModelStateNotReady.INSTANCE);
        this.downloadState = ac.t.g(this._downloadState);
        this.workManager = b5.t.c(appContext);

        // Observe the unique model download work
        androidx.lifecycle.b0 workInfos = this.workManager.e("model_download");
        androidx.compose.foundation.contextmenu.e_2 onWorkInfos = new androidx.compose.foundation.contextmenu.e_2(this, 28);
        workInfos.c(new FunctionObserver(onWorkInfos, 0));
    }

    public final boolean isModelDownloaded() {
        for (ModelFile model : (List<ModelFile>) MODELS) {
            if (!new File(this.appContext.getFilesDir(), model.relativePath).exists()) {
                return false;
            }
        }
        return true;
    }
}
