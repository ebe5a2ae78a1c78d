package app.ui;

import android.content.Context;

import cn.dalvator.sustream.R;

import agent.AgentConfigStore;
import agent.FileOperationTool;
import app.chat.ChatMessage;
import app.chat.MessageBuffer;
import app.chat.PendingOperation;
import app.chat.ToolPolicy;
import app.coroutines.ReaderCoroutine;
import app.coroutines.SuspendContinuation;
import app.util.Assertions;
import app.util.MathUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Agent chat screen. Visible messages live in the UI state, and history holds the entries with
 * roles. RetryMessage keeps the two aligned by counting user turns.
 */
public final class AgentViewModel extends androidx.lifecycle.v0_2 {
    public final ToolPolicy chatRepository;
    public final AgentConfigStore permissionChecker;
    public final MessageBuffer history;
    public final FileOperationTool settings;
    public final Context context;
    public final ac.n1_2 mutableState;
    public final ac.z0_2 state;
    public final ac.n1_2 mutableCancelRequest;
    public final ac.z0_2 cancelRequest;
    public xb.c0 searchJob;

    public AgentViewModel(ToolPolicy toolPolicy, AgentConfigStore agentConfigStore, MessageBuffer messageBuffer, FileOperationTool fileOperationTool, Context context) {
        // The first four dependencies are null-checked before super runs. context is not checked.
        toolPolicy.getClass();
        agentConfigStore.getClass();
        messageBuffer.getClass();
        fileOperationTool.getClass();
        super();
        this.chatRepository = toolPolicy;
        this.permissionChecker = agentConfigStore;
        this.history = messageBuffer;
        this.settings = fileOperationTool;
        this.context = context;
        this.mutableState = ac.t.c(new AgentUiState(agentConfigStore.isConfigured()));
        this.state = ac.t.g(this.mutableState);
        // Set to true only by NavigateToSettings, and nothing in this class sets it back to false.
        this.mutableCancelRequest = ac.t.c(Boolean.FALSE);
        this.cancelRequest = ac.t.g(this.mutableCancelRequest);
    }

    /**
     * Dispatches on the action type. A type not listed here reaches noWhenBranchMatched.
     */
    public final void handleAction(MathUtils mathUtils) {
        Object value;
        AgentUiState agentUiState;
        List list;
        String string;
        if (mathUtils instanceof SendMessageAction) {
            search(((SendMessageAction) mathUtils).text);
            return;
        }
        if (mathUtils instanceof SendQuickCommandAction) {
            search(((SendQuickCommandAction) mathUtils).command);
            return;
        }
        ac.n1_2 mutableStateFlow = this.mutableState;
        if (mathUtils instanceof ConfirmOperation) {
            // With no pending operation, confirming does nothing.
            PendingOperation pendingOperation = ((AgentUiState) mutableStateFlow.getValue()).pendingOperation;
            if (pendingOperation != null) {
                xb.z.x(androidx.lifecycle.p0_2.g(this), null, null, new SuspendContinuation(this, pendingOperation, null, 6), 3);
                return;
            }
            return;
        }
        if (mathUtils instanceof CancelOperation) {
            do {
                value = mutableStateFlow.getValue();
                agentUiState = (AgentUiState) value;
                list = agentUiState.messages;
                // Appends a localized cancellation reply to the visible messages, read again on
                // each retry.
                string = this.context.getString(R.string.agent_msg_operation_cancelled);
                string.getClass();
            } while (!mutableStateFlow.j(value, AgentUiState.copy(agentUiState, ya.r_2.R(list, new Assistant(string, null)), false, null, false, null, null, 0, null, 238)));
            return;
        }
        if (mathUtils instanceof NewConversation) {
            // The running request is cancelled and forgotten before history is cleared, so it
            // cannot outlive the reset.
            xb.k1_2 job = this.searchJob;
            if (job != null) {
                job.cancel(null);
            }
            this.searchJob = null;
            this.history.items.clear();
            boolean configured;
            do {
                value = mutableStateFlow.getValue();
                configured = this.permissionChecker.isConfigured();
            } while (!mutableStateFlow.j(value, new AgentUiState(configured)));
            return;
        }
        if (mathUtils instanceof NavigateToSettings) {
            ac.n1_2 mutableStateFlow2 = this.mutableCancelRequest;
            mutableStateFlow2.getClass();
            mutableStateFlow2.l(null, Boolean.TRUE);
            return;
        }
        if (mathUtils instanceof UpdateAttachedFiles) {
            Set set = ((UpdateAttachedFiles) mathUtils).files;
            // Replaces the whole attachment set rather than merging into it.
            while (!mutableStateFlow.j(value = mutableStateFlow.getValue(), AgentUiState.copy((AgentUiState) value, null, false, null, false, null, null, 0, set, 127))) {
            }
        } else {
            if (mathUtils instanceof RemoveAttachedFile) {
                String str2 = ((RemoveAttachedFile) mathUtils).path;
                do {
                    value = mutableStateFlow.getValue();
                    agentUiState = (AgentUiState) value;
                } while (!mutableStateFlow.j(value, AgentUiState.copy(agentUiState, null, false, null, false, null, null, 0, xa.e_2.i(agentUiState.attachedFiles, str2), 127)));
                return;
            }
            if (mathUtils instanceof RetryMessage) {
                RetryMessage retryMessage = (RetryMessage) mathUtils;
                int i4 = retryMessage.messageIndex;
                String str3 = ub.m_2.K0(retryMessage.newText).toString();
                // Empty text, or a reply still streaming, makes retry a no-op. Neither history nor
                // messages is touched.
                if (str3.length() == 0 || ((AgentUiState) mutableStateFlow.getValue()).isStreaming) {
                    return;
                }
                List list2 = ((AgentUiState) mutableStateFlow.getValue()).messages;
                // Number of user messages before the retried one
                int count = 0;
                for (int i7 = 0; i7 < i4; i7++) {
                    if (list2.get(i7) instanceof TextInput) {
                        count++;
                    }
                }
                // The cut point in history is the entry with user index count, counting from 0.
                // Example: two TextInputs before the retried message give count 2, so history is
                // cut at its third user entry, and that entry and everything after are dropped.
                ArrayList items = this.history.items;
                // Defaults to the end of history, so when no matching user entry exists nothing is
                // removed.
                int size = items.size();
                int size2 = items.size();
                int i5 = 0;
                int i6 = 0;
                while (true) {
                    if (i6 < size2) {
                        if (((ChatMessage) items.get(i6)).role.equals("user")) {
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
                if (size < items.size()) {
                    items.subList(size, items.size()).clear();
                }
                AgentUiState agentUiState4;
                do {
                    value = mutableStateFlow.getValue();
                    agentUiState4 = (AgentUiState) value;
                } while (!mutableStateFlow.j(value, AgentUiState.copy(agentUiState4, ya.r_2.e0(agentUiState4.messages, i4), false, null, false, null, null, 0, null, 254)));
                // search checks isStreaming again and reads attachedFiles from the state just
                // written.
                search(str3);
                return;
            }
            Assertions.noWhenBranchMatched();
        }
    }

    /**
     * Updates only the configured flag, read again from permissionChecker on every pass.
     */
    public final void refreshStatus() {
        ac.n1_2 mutableStateFlow;
        Object value;
        do {
            mutableStateFlow = this.mutableState;
        } while (!mutableStateFlow.j(value = mutableStateFlow.getValue(), AgentUiState.copy((AgentUiState) value, null, false, null, this.permissionChecker.isConfigured(), null, null, 0, null, 247)));
    }

    /**
     * Ignores empty text and any call while a reply streams. The launched job is kept in searchJob
     * so NewConversation can cancel it.
     */
    public final void search(String str) {
        String str2 = ub.m_2.K0(str).toString();
        if (str2.length() == 0 || ((AgentUiState) this.mutableState.getValue()).isStreaming) {
            return;
        }
        Set attachedFiles = ((AgentUiState) this.mutableState.getValue()).attachedFiles;
        this.searchJob = xb.z.x(androidx.lifecycle.p0_2.g(this), null, null, new ReaderCoroutine(this, attachedFiles, str2, null, 6), 3);
    }
}
