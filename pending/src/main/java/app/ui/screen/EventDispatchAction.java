package app.ui.screen;

import app.flow.MutableStateFlow;
import app.function.Function0;
import app.ui.AgentUiState;
import app.ui.AgentViewModel;
import ui.CancelOperation;
import app.ui.ConfirmOperation;
import app.ui.NavigateToSettings;
import app.ui.NewConversation;

/**
 * Agent screen actions chosen by $kind: 0 cancels, 1 confirms, 2 opens settings, 3 edits uiState
 * directly, and any other value starts a new conversation.
 */
public final class EventDispatchAction implements Function0 {
    public final int $kind;
    public final AgentViewModel $viewModel;

    public EventDispatchAction(AgentViewModel agentViewModel, int i) {
        this.$kind = i;
        this.$viewModel = agentViewModel;
    }

    @Override // app.function.Function0
    public final Object invoke() {
        AgentViewModel agentViewModel = this.$viewModel;
        switch (this.$kind) {
            case 0:
                agentViewModel.handleAction(CancelOperation.INSTANCE);
                break;
            case 1:
                agentViewModel.handleAction(ConfirmOperation.INSTANCE);
                break;
            case 2:
                agentViewModel.handleAction(NavigateToSettings.INSTANCE);
                break;
            case 3: {
                // Case 3 goes around handleAction and rewrites uiState from a copy of its current
                // value, so no action handler sees this change.
                MutableStateFlow uiState = agentViewModel.uiState;
                Object value;
                // Retry until the copied state is stored without a concurrent change
                while (!uiState.compareAndSet(value = uiState.getValue(),
                        AgentUiState.copy((AgentUiState) value, null, false, null, false, null, null, 0, null, 223))) {}
                return core.Unit.INSTANCE;
            }
            default:
                agentViewModel.handleAction(NewConversation.INSTANCE);
                break;
        }
        return core.Unit.INSTANCE;
    }
}
