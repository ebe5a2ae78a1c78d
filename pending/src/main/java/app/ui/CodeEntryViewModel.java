package app.ui;

import cn.dalvator.sustream.R;

/**
 * State for entering an activation code. Creating the model starts four background checks at once.
 */
public final class CodeEntryViewModel extends androidx.lifecycle.ViewModel {
    public final paywall2.AlipayClient settings;

    public final paywall.PaywallService repository;

    public final app.flow.UiStateFlow stateFlow;

    public final app.flow.FolderCreationFlow state;

    public java.lang.String code;

    public CodeEntryViewModel(paywall.PaywallService repository, paywall2.AlipayClient settings) {
        super();
        this.repository = repository;
        this.settings = settings;
        app.ui.PaywallUiState paywallUiState = new app.ui.PaywallUiState(new paywall2.ProState(false, paywall2.PurchaseChannel.NONE, 0L, null, null), paywall2.FailureState.NONE, "", false, false, true, null, null);
        this.stateFlow = app.flow.StateFlows.mutableStateFlow(paywallUiState);
        this.state = app.flow.StateFlows.asStateFlow(stateFlow);
        // The four checks differ only by their last argument, 0 to 3, and all run in
        // viewModelScope. That scope is cancelled when the model is cleared.
        app.jobs.CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, null, new app.ui.PaywallCheckCoroutine(this, null, 0), 3);
        app.jobs.CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, null, new app.ui.PaywallCheckCoroutine(this, null, 1), 3);
        app.jobs.CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, null, new app.ui.PaywallCheckCoroutine(this, null, 2), 3);
        app.jobs.CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, null, new app.ui.PaywallCheckCoroutine(this, null, 3), 3);
    }

    public final void submitCode() {
        // Trimming comes first, so an input of only spaces counts as empty.
        java.lang.String code0 = text.StringUtils.trim(((app.ui.PaywallUiState) stateFlow.getValue()).activationInput).toString();
        // An empty code never reaches the activation job. It only sets the empty-code error
        // message.
        if (code0.length() == 0) {
            app.flow.UiStateFlow mutableStateFlow = stateFlow;
            while (true) {
                java.lang.Object current = mutableStateFlow.getValue();
                // The mask marks the arguments that keep their current values.
                app.ui.PaywallUiState newState = app.ui.PaywallUiState.copy$default((app.ui.PaywallUiState) current, null, null, null, false, false, R.string.paywall_error_empty_code, null, 383);
                if (mutableStateFlow.compareAndSet(current, newState)) {
                    break;
                }
            }
        } else if (!((app.ui.PaywallUiState) stateFlow.getValue()).isActivating) {
            // The job gets the trimmed code, not the raw input.
            app.jobs.CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, null, new app.coroutines.SuspendContinuation(this, code0, null, 15), 3);
        }
    }

    public final void onAction(app.scheduling.FeatureAction action) {
        if (action instanceof app.ui.SetTargetFeature) {
            // Only stores the route. No new state is emitted.
            this.code = ((app.ui.SetTargetFeature) action).route;
        } else if (action instanceof app.ui.ZeroCounterBase) {
            // Same check job as at startup, started again with kind 4.
            app.jobs.CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, null, new app.ui.PaywallCheckCoroutine(this, null, 4), 3);
        } else if (action instanceof app.ui.UpdateActivationInput) {
            java.lang.String input = ((app.ui.UpdateActivationInput) action).input;
            app.flow.UiStateFlow mutableStateFlow = stateFlow;
            while (true) {
                java.lang.Object current = mutableStateFlow.getValue();
                // Keeps the input exactly as typed. Trimming happens only in submitCode.
                app.ui.PaywallUiState newState = app.ui.PaywallUiState.copy$default((app.ui.PaywallUiState) current, null, null, input, false, false, null, null, 503);
                if (mutableStateFlow.compareAndSet(current, newState)) {
                    break;
                }
            }
        } else if (action instanceof app.ui.SelectionRange) {
            // Goes through submitCode, so the same empty and busy checks apply.
            submitCode();
        } else if (action instanceof app.ui.DefaultFiveSlots) {
            app.flow.UiStateFlow mutableStateFlow = stateFlow;
            while (true) {
                java.lang.Object current = mutableStateFlow.getValue();
                app.ui.PaywallUiState newState = app.ui.PaywallUiState.copy$default((app.ui.PaywallUiState) current, null, null, null, false, false, null, null, 383);
                if (mutableStateFlow.compareAndSet(current, newState)) {
                    break;
                }
            }
        } else {
            if (!(action instanceof app.ui.SortOrderRange)) {
                app.errors.Assertions.unreachable();
                return;
            }
            app.flow.UiStateFlow mutableStateFlow = stateFlow;
            while (true) {
                java.lang.Object current = mutableStateFlow.getValue();
                app.ui.PaywallUiState newState = app.ui.PaywallUiState.copy$default((app.ui.PaywallUiState) current, null, null, null, false, false, null, null, 255);
                if (mutableStateFlow.compareAndSet(current, newState)) {
                    break;
                }
            }
        }
    }
}
