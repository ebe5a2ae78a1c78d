package app.ui.screen;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function0;
import app.ui.AgentUiState;
import app.ui.AgentViewModel;
import app.ui.CancelOperation;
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

    @Override // kotlin.jvm.functions.Function0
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
                // value with the error cleared, so no action handler sees this change.
                MutableStateFlow<AgentUiState> uiState = agentViewModel.mutableState;
                AgentUiState value;
                // Retry until the copied state is stored without a concurrent change
                while (!uiState.compareAndSet(value = uiState.getValue(),
                        value.copy(value.getMessages(), value.isStreaming(), value.getThinkingStatus(), value.isConfigured(), value.getPendingOperation(), null, value.getConsecutiveErrors(), value.getAttachedFiles()))) {}
                return kotlin.Unit.INSTANCE;
            }
            default:
                agentViewModel.handleAction(NewConversation.INSTANCE);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
