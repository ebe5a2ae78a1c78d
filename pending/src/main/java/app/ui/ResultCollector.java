package app.ui;

import app.flow.FlowCollector;
import app.flow.MutableStateFlow;
import paywall2.FailureState;
import paywall2.ProState;
import kotlin.coroutines.Continuation;
import core.Unit;
import errors.Assertions;

/**
 * Feeds paywall updates into the view model state. Kind picks the payload: 0 a ProState, 1 a
 * FailureState, other kinds accept only null.
 */
public final class ResultCollector implements FlowCollector {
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
                MutableStateFlow mutableStateFlow = viewModel.stateFlow;
                // Read before the write, so the change from locked to unlocked can be detected
                // below.
                boolean wasUnlocked = ((PaywallUiState) mutableStateFlow.getValue()).proState.unlocked;
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    PaywallUiState paywallUiState2 = (PaywallUiState) value;
                    // Mask 510 replaces only the first field, with the new pro state.
                    if (mutableStateFlow.compareAndSet(value, PaywallUiState.copy$default(paywallUiState2, proState, null, null, false, false, null, null, 510))) {
                        break;
                    }
                }
                // Apply the pending result once the pro state turns unlocked
                if (!wasUnlocked && proState.unlocked && viewModel.pendingResult != null) {
                    while (true) {
                        Object value = mutableStateFlow.getValue();
                        PaywallUiState paywallUiState3 = (PaywallUiState) value;
                        // Mask 255 replaces only the ninth field, with the pending result.
                        if (mutableStateFlow.compareAndSet(value, PaywallUiState.copy$default(paywallUiState3, null, null, null, false, false, null, viewModel.pendingResult, 255))) {
                            break;
                        }
                    }
                }
                return Unit.INSTANCE;
            case 1:
                FailureState failureState = (FailureState) obj;
                MutableStateFlow mutableStateFlow2 = this.viewModel.stateFlow;
                while (true) {
                    Object value2 = mutableStateFlow2.getValue();
                    PaywallUiState paywallUiState3 = (PaywallUiState) value2;
                    // Mask 509 replaces only the second field, with the failure state.
                    if (mutableStateFlow2.compareAndSet(value2, PaywallUiState.copy$default(paywallUiState3, null, failureState, null, false, false, null, null, 509))) {
                        break;
                    }
                }
                return Unit.INSTANCE;
            default:
                // Any non-null value is treated as unexpected.
                if (obj != null) {
                    Assertions.failUnexpected();
                    return null;
                } else {
                    MutableStateFlow mutableStateFlow3 = this.viewModel.stateFlow;
                    while (true) {
                        Object value3 = mutableStateFlow3.getValue();
                        PaywallUiState paywallUiState4 = (PaywallUiState) value3;
                        // Mask 507 sets only the third field to null.
                        if (mutableStateFlow3.compareAndSet(value3, PaywallUiState.copy$default(paywallUiState4, null, null, null, false, false, null, null, 507))) {
                            break;
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
