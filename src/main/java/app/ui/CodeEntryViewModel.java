/*
 * Drives the code-entry paywall screen from a single PaywallUiState held in stateFlow and
 * published read-only as state. The constructor starts collectors for the repository's activation,
 * purchase and restore states, plus the restorePro job. onAction turns UI actions into state edits
 * or more jobs. Every synchronous edit is a compareAndSet loop that copies the current state with
 * one field changed, so an update made concurrently by a running job is not overwritten.
 */
package app.ui;

import androidx.lifecycle.ViewModelKt;
import cn.dalvator.sustream.R;
import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class CodeEntryViewModel extends androidx.lifecycle.ViewModel {
    public final paywall2.AlipayClient settings;

    public final paywall.PaywallService repository;

    public final MutableStateFlow<PaywallUiState> stateFlow;

    public final StateFlow<PaywallUiState> state;

    /**
     * Holds the route from the last SetTargetFeature action; it is kept here, not in the UI state.
     */
    public java.lang.String code;

    public CodeEntryViewModel(paywall.PaywallService repository, paywall2.AlipayClient settings) {
        super();
        this.repository = repository;
        this.settings = settings;
        // Start state: not pro with channel NONE, no billing failure, empty input, nothing
        // activating or paying, initializing true, and no message or navigation target.
        app.ui.PaywallUiState paywallUiState = new app.ui.PaywallUiState(new paywall2.ProState(false, paywall2.UnlockChannel.NONE, 0L, null, null), paywall2.FailureState.NONE, "", false, false, true, null, null);
        this.stateFlow = StateFlowKt.MutableStateFlow(paywallUiState);
        this.state = FlowKt.asStateFlow(stateFlow);
        // The four checks all run in viewModelScope. That scope is cancelled when the model is
        // cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> repository.getActivationState().collect(new ResultCollector(this, 0), c));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> repository.getPurchaseState().collect(new ResultCollector(this, 1), c));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> repository.getRestoreState().collect(new ResultCollector(this, 2), c));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> PaywallJobsKt.restorePro(this, c));
    }

    public final void submitCode() {
        // Input is trimmed only here; UpdateActivationInput stores it as typed. For "  ab12 " the
        // job receives "ab12", and input made only of spaces counts as empty.
        java.lang.String code0 = StringsKt.trim((CharSequence) stateFlow.getValue().getActivationInput()).toString();
        if (code0.length() == 0) {
            MutableStateFlow<PaywallUiState> mutableStateFlow = stateFlow;
            // If another coroutine changes the state between getValue and compareAndSet, the swap
            // fails and the copy is rebuilt from the newer value.
            while (true) {
                PaywallUiState current = mutableStateFlow.getValue();
                PaywallUiState newState = current.copy(current.getProState(), current.getBillingState(), current.getActivationInput(), current.isActivating(), current.isAlipaying(), current.isInitializing(), R.string.paywall_error_empty_code, current.getNavigateBackToFeature());
                if (mutableStateFlow.compareAndSet(current, newState)) {
                    break;
                }
            }
        } else if (!stateFlow.getValue().isActivating()) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> PaywallJobsKt.activateCode(this, code0, c));
        }
    }

    public final void onAction(app.scheduling.FeatureAction action) {
        if (action instanceof app.ui.SetTargetFeature) {
            // Only stores the route; the state flow is untouched.
            this.code = ((app.ui.SetTargetFeature) action).getRoute();
        } else if (action instanceof app.ui.ZeroCounterBase) {
            // Same check job as at startup.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> PaywallJobsKt.restorePro(this, c));
        } else if (action instanceof app.ui.UpdateActivationInput) {
            java.lang.String input = ((app.ui.UpdateActivationInput) action).getInput();
            MutableStateFlow<PaywallUiState> mutableStateFlow = stateFlow;
            while (true) {
                PaywallUiState current = mutableStateFlow.getValue();
                // The raw text replaces activationInput; any message already shown is kept.
                PaywallUiState newState = current.copy(current.getProState(), current.getBillingState(), input, current.isActivating(), current.isAlipaying(), current.isInitializing(), current.getMessageResId(), current.getNavigateBackToFeature());
                if (mutableStateFlow.compareAndSet(current, newState)) {
                    break;
                }
            }
        } else if (action instanceof app.ui.SelectionRange) {
            // Takes the same path as a direct submitCode call, including the empty-input message.
            submitCode();
        } else if (action instanceof app.ui.DefaultFiveSlots) {
            MutableStateFlow<PaywallUiState> mutableStateFlow = stateFlow;
            while (true) {
                PaywallUiState current = mutableStateFlow.getValue();
                // A null message clears whatever message was shown.
                PaywallUiState newState = current.copy(current.getProState(), current.getBillingState(), current.getActivationInput(), current.isActivating(), current.isAlipaying(), current.isInitializing(), null, current.getNavigateBackToFeature());
                if (mutableStateFlow.compareAndSet(current, newState)) {
                    break;
                }
            }
        } else {
            if (!(action instanceof app.ui.SortOrderRange)) {
                throw new NoWhenBranchMatchedException();
            }
            MutableStateFlow<PaywallUiState> mutableStateFlow = stateFlow;
            while (true) {
                PaywallUiState current = mutableStateFlow.getValue();
                // Only navigateBackToFeature is reset to null; everything else is copied.
                PaywallUiState newState = current.copy(current.getProState(), current.getBillingState(), current.getActivationInput(), current.isActivating(), current.isAlipaying(), current.isInitializing(), current.getMessageResId(), null);
                if (mutableStateFlow.compareAndSet(current, newState)) {
                    break;
                }
            }
        }
    }
}
