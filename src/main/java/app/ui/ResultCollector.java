/*
 * Collects values from a flow into the PaywallUiState held in a CodeEntryViewModel's stateFlow,
 * with kind deciding how each emitted value is read. Kind 0 takes ProState values and, on the
 * first switch from locked to unlocked, also writes the view model's pending code into the last
 * state field. Kind 1 takes FailureState values, and any other kind accepts only null. Each state
 * change is a compareAndSet retry loop that copies the state with one field replaced.
 */
package app.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import paywall2.FailureState;
import paywall2.ProState;

public final class ResultCollector implements FlowCollector<Object> {
    /**
     * Fixed at construction; emitting a value of the wrong type for this kind fails with
     * ClassCastException at the cast.
     */
    public final int kind;
    public final CodeEntryViewModel viewModel;

    public ResultCollector(CodeEntryViewModel codeEntryViewModel, int kind) {
        this.kind = kind;
        this.viewModel = codeEntryViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                ProState proState = (ProState) obj;
                CodeEntryViewModel viewModel = this.viewModel;
                MutableStateFlow<PaywallUiState> mutableStateFlow = viewModel.stateFlow;
                // Read before the update so the second step fires only on the change from locked
                // to unlocked; re-emitting an already unlocked state does not apply the code
                // again.
                boolean wasUnlocked = mutableStateFlow.getValue().getProState().isUnlocked();
                while (true) {
                    PaywallUiState value = mutableStateFlow.getValue();
                    // Replaces only the first field, with the new pro state.
                    if (mutableStateFlow.compareAndSet(value, value.copy(proState, value.getBillingState(), value.getActivationInput(), value.isActivating(), value.isAlipaying(), value.isInitializing(), value.getMessageResId(), value.getNavigateBackToFeature()))) {
                        break;
                    }
                }
                // Apply the pending result once the pro state turns unlocked
                if (!wasUnlocked && proState.isUnlocked() && viewModel.code != null) {
                    // A separate second loop, so other collectors of stateFlow can briefly see the
                    // new pro state before the code is written.
                    while (true) {
                        PaywallUiState value = mutableStateFlow.getValue();
                        // Replaces only the last field, with the pending result.
                        if (mutableStateFlow.compareAndSet(value, value.copy(value.getProState(), value.getBillingState(), value.getActivationInput(), value.isActivating(), value.isAlipaying(), value.isInitializing(), value.getMessageResId(), viewModel.code))) {
                            break;
                        }
                    }
                }
                // Returns Unit without suspending, so handling an emission never pauses the
                // producer.
                return Unit.INSTANCE;
            case 1:
                // Kind 1 expects FailureState; anything else throws ClassCastException.
                FailureState failureState = (FailureState) obj;
                MutableStateFlow<PaywallUiState> mutableStateFlow2 = this.viewModel.stateFlow;
                while (true) {
                    PaywallUiState value2 = mutableStateFlow2.getValue();
                    // Replaces only the second field, with the failure state.
                    if (mutableStateFlow2.compareAndSet(value2, value2.copy(value2.getProState(), failureState, value2.getActivationInput(), value2.isActivating(), value2.isAlipaying(), value2.isInitializing(), value2.getMessageResId(), value2.getNavigateBackToFeature()))) {
                        break;
                    }
                }
                return Unit.INSTANCE;
            default:
                if (obj != null) {
                    throw new ClassCastException("expected null, got " + obj);
                }
                // The value is the product details, always null; PaywallUiState holds no field
                // for them, so there is nothing to set.
                return Unit.INSTANCE;
        }
    }
}
