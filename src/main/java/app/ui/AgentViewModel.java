/*
 * Holds the chat panel's state as a StateFlow of AgentUiState and turns each AgentEvent into a
 * state change or a coroutine in the view-model scope. Typed text and quick commands both go
 * through search, which trims the text, ignores it while a reply is streaming, and launches
 * AgentJobsKt.runTurn; that job is kept in searchJob so NewConversation can cancel it. Each update
 * of mutableState is a read, copy, compareAndSet loop, so a concurrent change is retried rather
 * than lost. The history buffer is trimmed together with the UI message list when a message is
 * retried, and emptied on a new conversation.
 */
package app.ui;

import android.content.Context;

import cn.dalvator.sustream.R;

import agent.AgentConfigStore;
import agent.FileOperationTool;
import app.chat.ChatMessage;
import app.chat.MessageBuffer;
import app.chat.PendingOperation;
import app.chat.ToolPolicy;
import app.event.AgentEvent;
import androidx.lifecycle.ViewModelKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class AgentViewModel extends androidx.lifecycle.ViewModel {
    public final ToolPolicy chatRepository;
    public final AgentConfigStore permissionChecker;
    public final MessageBuffer history;
    public final FileOperationTool settings;
    public final Context context;
    public final MutableStateFlow<AgentUiState> mutableState;
    public final StateFlow<AgentUiState> state;
    /**
     * This class only ever sets this flag to true, on NavigateToSettings; cancelRequest is its
     * read-only view.
     */
    public final MutableStateFlow<Boolean> mutableCancelRequest;
    public final StateFlow<Boolean> cancelRequest;
    /**
     * Job of the most recent turn started by search; each new search overwrites it, and
     * NewConversation cancels it and sets it back to null.
     */
    public Job searchJob;

    public AgentViewModel(ToolPolicy toolPolicy, AgentConfigStore agentConfigStore, MessageBuffer messageBuffer, FileOperationTool fileOperationTool, Context context) {
        super();
        // The first four dependencies are null-checked. context is not checked.
        toolPolicy.getClass();
        agentConfigStore.getClass();
        messageBuffer.getClass();
        fileOperationTool.getClass();
        this.chatRepository = toolPolicy;
        this.permissionChecker = agentConfigStore;
        this.history = messageBuffer;
        this.settings = fileOperationTool;
        this.context = context;
        // Initial state: no messages, not streaming, the configured flag read from the config
        // store, no pending operation or error, zero consecutive errors and no attached files.
        this.mutableState = StateFlowKt.MutableStateFlow(new AgentUiState(CollectionsKt.emptyList(), false, null, agentConfigStore.isConfigured(), null, null, 0, SetsKt.emptySet()));
        this.state = FlowKt.asStateFlow(this.mutableState);
        this.mutableCancelRequest = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.cancelRequest = FlowKt.asStateFlow(this.mutableCancelRequest);
    }

    /**
     * Dispatches on the concrete event type; an event type not handled below ends in
     * NoWhenBranchMatchedException.
     */
    public final void handleAction(AgentEvent mathUtils) {
        AgentUiState value;
        AgentUiState agentUiState;
        List list;
        String string;
        if (mathUtils instanceof SendMessageAction) {
            search(((SendMessageAction) mathUtils).getText());
            return;
        }
        if (mathUtils instanceof SendQuickCommandAction) {
            search(((SendQuickCommandAction) mathUtils).getCommand());
            return;
        }
        MutableStateFlow<AgentUiState> mutableStateFlow = this.mutableState;
        if (mathUtils instanceof ConfirmOperation) {
            // With no pending operation the confirm is ignored; otherwise executeOperation runs in
            // a new coroutine, and pendingOperation is left as it is here.
            PendingOperation pendingOperation = ((AgentUiState) mutableStateFlow.getValue()).getPendingOperation();
            if (pendingOperation != null) {
                BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> AgentJobsKt.executeOperation(this, pendingOperation, c));
                return;
            }
            return;
        }
        if (mathUtils instanceof CancelOperation) {
            // Appends the localized cancelled notice as an Assistant message and sets
            // pendingOperation to null; the string is fetched again on each retry of the loop.
            do {
                value = mutableStateFlow.getValue();
                agentUiState = (AgentUiState) value;
                list = agentUiState.getMessages();
                string = this.context.getString(R.string.agent_msg_operation_cancelled);
                string.getClass();
            } while (!mutableStateFlow.compareAndSet(value, agentUiState.copy(CollectionsKt.plus(list, new Assistant(string, null)), agentUiState.isStreaming(), agentUiState.getThinkingStatus(), agentUiState.isConfigured(), null, agentUiState.getError(), agentUiState.getConsecutiveErrors(), agentUiState.getAttachedFiles())));
            return;
        }
        if (mathUtils instanceof NewConversation) {
            // The running turn is cancelled before the history and the state are reset, so the
            // reset happens with no turn still running.
            Job job = this.searchJob;
            if (job != null) {
                job.cancel(null);
            }
            this.searchJob = null;
            this.history.items.clear();
            boolean configured;
            do {
                value = mutableStateFlow.getValue();
                configured = this.permissionChecker.isConfigured();
            } while (!mutableStateFlow.compareAndSet(value, new AgentUiState(CollectionsKt.emptyList(), false, null, configured, null, null, 0, SetsKt.emptySet())));
            return;
        }
        if (mathUtils instanceof NavigateToSettings) {
            this.mutableCancelRequest.setValue(Boolean.TRUE);
            return;
        }
        if (mathUtils instanceof UpdateAttachedFiles) {
            Set set = ((UpdateAttachedFiles) mathUtils).getFiles();
            // The new set replaces the attached files wholesale; all other fields are kept.
            while (!mutableStateFlow.compareAndSet(value = mutableStateFlow.getValue(), copyWithFiles((AgentUiState) value, set))) {
            }
        } else {
            if (mathUtils instanceof RemoveAttachedFile) {
                String str2 = ((RemoveAttachedFile) mathUtils).getPath();
                do {
                    value = mutableStateFlow.getValue();
                    agentUiState = (AgentUiState) value;
                } while (!mutableStateFlow.compareAndSet(value, copyWithFiles(agentUiState, SetsKt.minus(agentUiState.getAttachedFiles(), str2))));
                return;
            }
            if (mathUtils instanceof RetryMessage) {
                RetryMessage retryMessage = (RetryMessage) mathUtils;
                int i4 = retryMessage.getMessageIndex();
                String str3 = StringsKt.trim((CharSequence) retryMessage.getNewText()).toString();
                // Blank edited text, or a reply still streaming, makes the retry a no-op.
                if (str3.length() == 0 || ((AgentUiState) mutableStateFlow.getValue()).isStreaming()) {
                    return;
                }
                List list2 = ((AgentUiState) mutableStateFlow.getValue()).getMessages();
                // Number of user messages before the retried one
                int count = 0;
                // Example: UI messages [TextInput, Assistant, TextInput, Assistant] with index 2
                // give count 1, the one user message before the retried one.
                for (int i7 = 0; i7 < i4; i7++) {
                    if (list2.get(i7) instanceof TextInput) {
                        count++;
                    }
                }
                ArrayList items = this.history.items;
                int size = items.size();
                int size2 = items.size();
                // Finds the history position of the count-th user message, counting from zero;
                // size starts at the list length, so if there are too few user messages nothing is
                // cut.
                int i5 = 0;
                int i6 = 0;
                while (true) {
                    if (i6 < size2) {
                        if (((ChatMessage) items.get(i6)).getRole().equals("user")) {
                            if (i5 == count) {
                                size = i6;
                                break;
                            }
                            i5++;
                        }
                        i6++;
                    } else {
                        break;
                    }
                }
                // Example: history roles [user, assistant, user, assistant] with count 1 give size
                // 2, so entries 2 and 3 are cleared and the first exchange stays.
                if (size < items.size()) {
                    items.subList(size, items.size()).clear();
                }
                AgentUiState agentUiState4;
                do {
                    value = mutableStateFlow.getValue();
                    agentUiState4 = (AgentUiState) value;
                } while (!mutableStateFlow.compareAndSet(value, agentUiState4.copy(CollectionsKt.take(agentUiState4.getMessages(), i4), agentUiState4.isStreaming(), agentUiState4.getThinkingStatus(), agentUiState4.isConfigured(), agentUiState4.getPendingOperation(), agentUiState4.getError(), agentUiState4.getConsecutiveErrors(), agentUiState4.getAttachedFiles())));
                search(str3);
                return;
            }
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Copies the state with only attachedFiles replaced.
     */
    private static AgentUiState copyWithFiles(AgentUiState s, Set<String> files) {
        return s.copy(s.getMessages(), s.isStreaming(), s.getThinkingStatus(), s.isConfigured(), s.getPendingOperation(), s.getError(), s.getConsecutiveErrors(), files);
    }

    /**
     * Called on every route change of the app; coming back from the settings screen, the panel
     * reads the configured flag again.
     */
    public final void onRouteChanged(String route) {
        refreshStatus();
    }

    /**
     * Re-reads isConfigured inside the compareAndSet expression, so each retry uses a fresh value;
     * no other field changes.
     */
    public final void refreshStatus() {
        MutableStateFlow<AgentUiState> mutableStateFlow;
        AgentUiState value;
        do {
            mutableStateFlow = this.mutableState;
        } while (!mutableStateFlow.compareAndSet(value = mutableStateFlow.getValue(), value.copy(value.getMessages(), value.isStreaming(), value.getThinkingStatus(), this.permissionChecker.isConfigured(), value.getPendingOperation(), value.getError(), value.getConsecutiveErrors(), value.getAttachedFiles())));
    }

    /**
     * Example: "  hi  " is sent as "hi", while "   " is ignored. The attached files are read
     * before the launch, so a later change to them does not reach this turn.
     */
    public final void search(String str) {
        String str2 = StringsKt.trim((CharSequence) str).toString();
        if (str2.length() == 0 || ((AgentUiState) this.mutableState.getValue()).isStreaming()) {
            return;
        }
        Set<String> attachedFiles = ((AgentUiState) this.mutableState.getValue()).getAttachedFiles();
        this.searchJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> AgentJobsKt.runTurn(this, attachedFiles, str2, c));
    }
}
