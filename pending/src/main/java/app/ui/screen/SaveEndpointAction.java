/*
 * Validates an endpoint and a URL typed into MutableState fields when invoked as a click handler,
 * and only if they pass builds an AgentSettingsSaver carrying the trimmed inputs with the config
 * repository, settings store, snackbar host, context, saving flag and a text value, then passes it
 * with the coroutine scope to xb.z.x. The states are read at each click, so the latest text is
 * used.
 */
package app.ui.screen;

import android.content.Context;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;

import agent.AgentApiConfig;
import agent.AgentConfigStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class SaveEndpointAction implements Function0 {
    /**
     * Only its length matters here: when it is empty, a blank URL makes the click do nothing.
     */
    public final String $defaultEnabled;
    public final CoroutineScope $scope;
    public final MutableState $urlInput$delegate;
    public final MutableState $endpointInput$delegate;
    public final AgentApiConfig $repository;
    public final AgentConfigStore $settingsStore;
    public final SnackbarHostState $snackbarHostState;
    public final Context $context;
    public final MutableState $isSaving$delegate;
    public final String $cnNotSigned;

    /**
     * The third argument is the endpoint state and the fourth the URL state, the reverse of the
     * field declaration order, so callers must pass them in this order.
     */
    public SaveEndpointAction(String string, CoroutineScope coroutineScope, MutableState endpointInput, MutableState urlInput, AgentApiConfig agentApiConfig, AgentConfigStore agentConfigStore, SnackbarHostState snackbarHostState, Context context, MutableState isSaving, String text) {
        this.$defaultEnabled = string;
        this.$scope = coroutineScope;
        this.$endpointInput$delegate = endpointInput;
        this.$urlInput$delegate = urlInput;
        this.$repository = agentApiConfig;
        this.$settingsStore = agentConfigStore;
        this.$snackbarHostState = snackbarHostState;
        this.$context = context;
        this.$isSaving$delegate = isSaving;
        this.$cnNotSigned = text;
    }

    @Override
    public final Object invoke() {
        // Both inputs are trimmed first, so a value padded with spaces is checked and saved
        // without them.
        String endpoint = StringsKt.trim((CharSequence) (String) this.$endpointInput$delegate.getValue()).toString();
        String url = StringsKt.trim((CharSequence) (String) this.$urlInput$delegate.getValue()).toString();
        // The endpoint must be a non-blank http(s) address
        boolean invalidEndpoint = StringsKt.isBlank(endpoint)
                || (!StringsKt.startsWith(endpoint, "http://", false) && !StringsKt.startsWith(endpoint, "https://", false));
        boolean skip = StringsKt.isBlank(url) && this.$defaultEnabled.length() == 0 || invalidEndpoint;
        // Rejected input returns at once, with no snackbar and no change to the saving flag.
        if (skip) return Unit.INSTANCE;
        AgentSettingsSaver agentSettingsSaver = new AgentSettingsSaver(url, this.$repository, this.$settingsStore, endpoint, this.$snackbarHostState, this.$context, this.$isSaving$delegate, this.$cnNotSigned, null);
        // The saver and scope go to xb.z.x, and invoke returns Unit right after without waiting on
        // the saver.
        xb.z.x(this.$scope, null, null, agentSettingsSaver, 3);
        return Unit.INSTANCE;
    }
}
