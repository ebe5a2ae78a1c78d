/*
 * Chooses the screen a tap leads to, based on the boolean in premiumState and whether the pipeline
 * reports its model as downloaded. When the flag is false, it goes to "paywall/" plus the feature
 * route. When the flag is true but no model is downloaded, it goes to "model_download/" plus the
 * route. When both hold, it goes to the feature route itself. Branch 0 uses the route
 * "similar_images" and every other $r8$classId uses "smart_clean".
 */
package ui.navigation;

import androidx.compose.runtime.State;

import cn.dalvator.sustream.SuStreamApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.net.URLEncoder;

public final class PremiumGateAction implements Function0 {
    public final int $r8$classId;
    public final androidx.navigation.NavHostController navigator;
    public final SuStreamApplication application;
    /**
     * Read on each invoke, so the choice follows the flag's value at the moment of the call rather
     * than at construction.
     */
    public final State premiumState;

    public PremiumGateAction(androidx.navigation.NavHostController navigator, SuStreamApplication suStreamApplication, State state, int i) {
        this.$r8$classId = i;
        this.navigator = navigator;
        this.application = suStreamApplication;
        this.premiumState = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            switch (this.$r8$classId) {
                case 0:
                    if (((Boolean) this.premiumState.getValue()).booleanValue()) {
                        // The model check runs only when the flag is true, so a false flag never
                        // reaches the pipeline.
                        if (this.application.getAppContainer().getPipeline().isModelDownloaded()) {
                            this.navigator.navigate("similar_images");
                            return Unit.INSTANCE;
                        }
                        // The feature route travels as one form-encoded path segment, telling the
                        // target screen which feature was requested.
                        this.navigator.navigate("model_download/" + URLEncoder.encode("similar_images", "UTF-8"));
                        return Unit.INSTANCE;
                    }
                    this.navigator.navigate("paywall/" + URLEncoder.encode("similar_images", "UTF-8"));
                    return Unit.INSTANCE;
                default:
                    if (((Boolean) this.premiumState.getValue()).booleanValue()) {
                        if (this.application.getAppContainer().getPipeline().isModelDownloaded()) {
                            this.navigator.navigate("smart_clean");
                            return Unit.INSTANCE;
                        }
                        this.navigator.navigate("model_download/" + URLEncoder.encode("smart_clean", "UTF-8"));
                        return Unit.INSTANCE;
                    }
                    this.navigator.navigate("paywall/" + URLEncoder.encode("smart_clean", "UTF-8"));
                    return Unit.INSTANCE;
            }
        } catch (Throwable throwable) {
            // Any throwable leaves invoke unwrapped, including the checked
            // UnsupportedEncodingException that URLEncoder.encode declares.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as from URLEncoder) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
