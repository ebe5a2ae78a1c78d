package app.ui;

import app.chat.ChatMessage;
import app.chat.DoneEvent;
import app.chat.ErrorEvent;
import app.chat.StreamEvent;
import app.chat.TextDeltaEvent;
import app.coroutine.CoroutineSingletons;
import app.flow.ContinuationTask;
import app.flow.FlowCollector;
import app.flow.MutableStateFlow;
import collections.CollectionUtils;
import kotlin.coroutines.Continuation;
import core.Unit;
import coroutines.CoroutineLauncher;
import dispatchers.IoDispatcher;

import java.util.ArrayList;

/**
 * Collects streamed reply events into one builder shared across emits. Kind 0 updates a single
 * text field. Every other kind edits the last entry of the chat message list.
 */
public final class StreamChunkCollector implements FlowCollector {
    public final /* synthetic */ int kind;
    public final StringBuilder builder;
    public final AssistantViewModel viewModel;

    public /* synthetic */ StreamChunkCollector(StringBuilder sb, AssistantViewModel assistantViewModel, int i) {
        this.kind = i;
        this.builder = sb;
        this.viewModel = assistantViewModel;
    }

    @Override // app.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Returns Unit unless the save below suspends. In that case the suspend marker is returned
        // so the caller waits for it.
        Object result = Unit.INSTANCE;
        StringBuilder sb = this.builder;
        switch (this.kind) {
            case 0: {
                StreamEvent streamEvent = (StreamEvent) obj;
                AssistantViewModel assistantViewModel = this.viewModel;
                MutableStateFlow mutableStateFlow = assistantViewModel.uiState;
                if (streamEvent instanceof TextDeltaEvent) {
                    // Text is appended before the retry loop, so every attempt publishes the whole
                    // reply received so far rather than just this delta.
                    sb.append(((TextDeltaEvent) streamEvent).text);
                    Object value;
                    while (!mutableStateFlow.compareAndSet(value = mutableStateFlow.getValue(), ReadingCompanionUiState.copy((ReadingCompanionUiState) value, false, null, false, null, sb.toString(), false, null, null, false, 0, 1007))) {
                    }
                } else if (streamEvent instanceof DoneEvent) {
                    // The final text is taken once, so the text shown and the text saved are
                    // identical.
                    String string = sb.toString();
                    Object value2;
                    do {
                        value2 = mutableStateFlow.getValue();
                    } while (!mutableStateFlow.compareAndSet(value2, ReadingCompanionUiState.copy((ReadingCompanionUiState) value2, false, null, false, null, string, false, null, null, false, 0, 975)));
                    String str = assistantViewModel.currentPath;
                    String str2 = ((ReadingCompanionUiState) mutableStateFlow.getValue()).bookTitle;
                    // Saves only when a current path is set and the reply is not empty. The save
                    // runs on the IO dispatcher.
                    if (str != null && string.length() > 0) {
                        Object outcome = CoroutineLauncher.withContext(IoDispatcher.INSTANCE, new ContinuationTask(assistantViewModel, str, str2, string, null, 7), continuation);
                        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                            result = outcome;
                        }
                    }
                } else if (streamEvent instanceof ErrorEvent) {
                    Object value3;
                    // Stores the error message in the state. The text gathered so far stays in the
                    // builder.
                    while (!mutableStateFlow.compareAndSet(value3 = mutableStateFlow.getValue(), ReadingCompanionUiState.copy((ReadingCompanionUiState) value3, false, null, false, null, null, false, ((ErrorEvent) streamEvent).message, null, false, 0, 927))) {
                    }
                }
                return result;
            }
            // Applies to every kind other than 0.
            default: {
                StreamEvent streamEvent2 = (StreamEvent) obj;
                AssistantViewModel assistantViewModel2 = this.viewModel;
                if (streamEvent2 instanceof TextDeltaEvent) {
                    sb.append(((TextDeltaEvent) streamEvent2).text);
                    MutableStateFlow mutableStateFlow2 = assistantViewModel2.uiState;
                    Object value4;
                    ReadingCompanionUiState readingCompanionUiState2;
                    ArrayList messages2;
                    do {
                        value4 = mutableStateFlow2.getValue();
                        readingCompanionUiState2 = (ReadingCompanionUiState) value4;
                        // A fresh mutable copy on each attempt keeps the list held by the
                        // published state unchanged.
                        messages2 = CollectionUtils.toMutableList(readingCompanionUiState2.chatMessages);
                        // Only a trailing streaming placeholder is replaced. Earlier messages are
                        // never touched.
                        if (!messages2.isEmpty() && (CollectionUtils.last(messages2) instanceof StreamingAssistantMessage2)) {
                            messages2.set(messages2.size() - 1, new StreamingAssistantMessage2(sb.toString()));
                        }
                    } while (!mutableStateFlow2.compareAndSet(value4, ReadingCompanionUiState.copy(readingCompanionUiState2, false, null, false, null, null, false, null, messages2, false, 0, 895)));
                } else if (streamEvent2 instanceof DoneEvent) {
                    String string2 = sb.toString();
                    // Added to the conversation history outside the retry loop, so retries cannot
                    // add the reply twice.
                    assistantViewModel2.messages.add(new ChatMessage("assistant", string2, null, null, null, null, 60));
                    MutableStateFlow mutableStateFlow3 = assistantViewModel2.uiState;
                    Object value5;
                    ReadingCompanionUiState readingCompanionUiState3;
                    ArrayList messages3;
                    do {
                        value5 = mutableStateFlow3.getValue();
                        readingCompanionUiState3 = (ReadingCompanionUiState) value5;
                        messages3 = CollectionUtils.toMutableList(readingCompanionUiState3.chatMessages);
                        if (!messages3.isEmpty() && (CollectionUtils.last(messages3) instanceof StreamingAssistantMessage2)) {
                            // The finished reply replaces the streaming placeholder in the visible
                            // list.
                            messages3.set(messages3.size() - 1, new AssistantMessage(string2));
                        }
                    } while (!mutableStateFlow3.compareAndSet(value5, ReadingCompanionUiState.copy(readingCompanionUiState3, false, null, false, null, null, false, null, messages3, false, 0, 639)));
                } else if (streamEvent2 instanceof ErrorEvent) {
                    MutableStateFlow mutableStateFlow4 = assistantViewModel2.uiState;
                    Object value6;
                    ReadingCompanionUiState readingCompanionUiState4;
                    ArrayList messages4;
                    do {
                        value6 = mutableStateFlow4.getValue();
                        readingCompanionUiState4 = (ReadingCompanionUiState) value6;
                        messages4 = CollectionUtils.toMutableList(readingCompanionUiState4.chatMessages);
                        if (!messages4.isEmpty() && (CollectionUtils.last(messages4) instanceof StreamingAssistantMessage2)) {
                            // Drops the partial placeholder. The error entry is appended even when
                            // no placeholder was there.
                            messages4.remove(messages4.size() - 1);
                        }
                        messages4.add(new ErrorMessage2(((ErrorEvent) streamEvent2).message));
                    } while (!mutableStateFlow4.compareAndSet(value6, ReadingCompanionUiState.copy(readingCompanionUiState4, false, null, false, null, null, false, null, messages4, false, 0, 639)));
                }
                return result;
            }
        }
    }
}
