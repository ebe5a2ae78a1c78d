package ui.navigation;

import androidx.compose.runtime.State;
import androidx.compose.ui.focus.a_2;

import cn.dalvator.sustream.SuStreamApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.net.URLEncoder;

/**
 * Gate in front of a premium feature: classId 0 targets "similar_images" and any other value
 * targets "smart_clean".
 */
public final class PremiumGateAction implements Function0 {
    public final int $r8$classId;
    public final s3.z navigator;
    public final SuStreamApplication application;
    public final State premiumState;

    public PremiumGateAction(s3.z navigator, SuStreamApplication suStreamApplication, State state, int i) {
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
                    // The checks run in this order, so a user without premium always gets the
                    // paywall, even when the model is ready. A premium user whose model is not
                    // ready goes to model download with the feature name as its argument.
                    if (((Boolean) this.premiumState.getValue()).booleanValue()) {
                        if (this.application.getAppContainer().getModelManager().isModelReady()) {
                            s3.z.b(this.navigator, "similar_images");
                            return Unit.INSTANCE;
                        }
                        a_2.x("model_download/", URLEncoder.encode("similar_images", "UTF-8"), this.navigator);
                        return Unit.INSTANCE;
                    }
                    a_2.x("paywall/", URLEncoder.encode("similar_images", "UTF-8"), this.navigator);
                    return Unit.INSTANCE;
                default:
                    if (((Boolean) this.premiumState.getValue()).booleanValue()) {
                        if (this.application.getAppContainer().getModelManager().isModelReady()) {
                            s3.z.b(this.navigator, "smart_clean");
                            return Unit.INSTANCE;
                        }
                        a_2.x("model_download/", URLEncoder.encode("smart_clean", "UTF-8"), this.navigator);
                        return Unit.INSTANCE;
                    }
                    a_2.x("paywall/", URLEncoder.encode("smart_clean", "UTF-8"), this.navigator);
                    return Unit.INSTANCE;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as from URLEncoder) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
