/*
 * Decides what happens when the agent entry is chosen. When the Boolean state is false it opens
 * the paywall route. Otherwise it asks the application's pipeline whether the model is downloaded,
 * then either raises the dialog flag or opens the download route. Every actionType follows the
 * same logic.
 */
package ui.navigation;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import cn.dalvator.sustream.SuStreamApplication;

import java.net.URLEncoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PaywallCheckAction implements Function0 {
    /**
     * Any value runs the same branch logic as 0.
     */
    public final int actionType;
    public final androidx.navigation.NavHostController navigator;
    public final SuStreamApplication application;
    public final State isPaywallEnabled;
    public final MutableState showDialog;

    public PaywallCheckAction(androidx.navigation.NavHostController contextHost, SuStreamApplication suStreamApplication, State state, MutableState mutableState, int i) {
        this.actionType = i;
        this.navigator = contextHost;
        this.application = suStreamApplication;
        this.isPaywallEnabled = state;
        this.showDialog = mutableState;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.actionType) {
                case 0:
                    // Example: with the state true and the model present, showDialog becomes true
                    // and there is no navigation; with the model absent, the route is
                    // "model_download/agent". Encoding "agent" leaves it unchanged because it
                    // holds only letters.
                    if (!((Boolean) this.isPaywallEnabled.getValue()).booleanValue()) {
                        this.navigator.navigate("paywall/" + URLEncoder.encode("agent", "UTF-8"));
                    } else if (this.application.getAppContainer().getPipeline().isModelDownloaded()) {
                        this.showDialog.setValue(Boolean.TRUE);
                    } else {
                        this.navigator.navigate("model_download/" + URLEncoder.encode("agent", "UTF-8"));
                    }
                    return Unit.INSTANCE;
                default:
                    if (!((Boolean) this.isPaywallEnabled.getValue()).booleanValue()) {
                        this.navigator.navigate("paywall/" + URLEncoder.encode("agent", "UTF-8"));
                    } else if (this.application.getAppContainer().getPipeline().isModelDownloaded()) {
                        this.showDialog.setValue(Boolean.TRUE);
                    } else {
                        this.navigator.navigate("model_download/" + URLEncoder.encode("agent", "UTF-8"));
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Needed because URLEncoder.encode declares the checked UnsupportedEncodingException,
            // which invoke cannot declare.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast checks nothing at run time, so the caught Throwable propagates unchanged
        // without a throws clause.
        throw (T) thrown;
    }
}
