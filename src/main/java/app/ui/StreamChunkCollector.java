/*
 * Collects StreamEvent values into the caller's StringBuilder and mirrors progress into
 * DetailViewModel's UI state. Kind 0 drives the book summary fields and, when the stream ends,
 * stores the summary through the books DAO; any other kind drives the chat message list and the
 * view model's chatHistory. Every state write is a compareAndSet retry loop built on the two copy
 * helpers, so concurrent writers are not overwritten. The builder is never cleared here, so each
 * stream needs its own.
 */
package app.ui;

import app.chat.ChatMessage;
import app.chat.DoneEvent;
import app.chat.ErrorEvent;
import app.chat.StreamEvent;
import app.chat.TextDeltaEvent;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import cn.dalvator.sustream.data.reader.BookSummary;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;

public final class StreamChunkCollector implements FlowCollector<Object> {
    public final /* synthetic */ int kind;
    /**
     * Holds all text received so far; each delta is appended, and the full text, not the delta, is
     * what gets published.
     */
    public final StringBuilder builder;
    public final DetailViewModel viewModel;

    public /* synthetic */ StreamChunkCollector(StringBuilder sb, DetailViewModel assistantViewModel, int i) {
        this.kind = i;
        this.builder = sb;
        this.viewModel = assistantViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Unit unless the storage call suspends, in which case the suspension marker is returned
        // instead.
        Object result = Unit.INSTANCE;
        StringBuilder sb = this.builder;
        switch (this.kind) {
            case 0: {
                StreamEvent streamEvent = (StreamEvent) obj;
                DetailViewModel assistantViewModel = this.viewModel;
                MutableStateFlow<ReadingCompanionUiState> mutableStateFlow = assistantViewModel._uiState;
                if (streamEvent instanceof TextDeltaEvent) {
                    // Example: deltas "Hel" then "lo" publish summaries "Hel" and then "Hello".
                    sb.append(((TextDeltaEvent) streamEvent).text);
                    Object value;
                    // Empty loop body: the condition reads a fresh value, builds the copy and
                    // retries until compareAndSet succeeds; the summarizing flag and error stay as
                    // they were.
                    while (!mutableStateFlow.compareAndSet((ReadingCompanionUiState) (value = mutableStateFlow.getValue()), withSummary((ReadingCompanionUiState) value, sb.toString(), ((ReadingCompanionUiState) value).isSummarizing(), ((ReadingCompanionUiState) value).getSummaryError()))) {
                    }
                } else if (streamEvent instanceof DoneEvent) {
                    // Read once so the published summary and the stored one are the same text.
                    String string = sb.toString();
                    Object value2;
                    do {
                        value2 = mutableStateFlow.getValue();
                    } while (!mutableStateFlow.compareAndSet((ReadingCompanionUiState) value2, withSummary((ReadingCompanionUiState) value2, string, false, ((ReadingCompanionUiState) value2).getSummaryError())));
                    String str = assistantViewModel.currentFilePath;
                    String str2 = mutableStateFlow.getValue().getBookTitle();
                    // Stored only when a file path is known and the text is non-empty; an empty
                    // stream still ends summarizing but saves nothing.
                    if (str != null && string.length() > 0) {
                        // Runs the upsert on the IO dispatcher with the path, the current title,
                        // the text and the current time in milliseconds.
                        Object outcome = BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> assistantViewModel.getBooksDao().upsert(new BookSummary(str, str2, string, System.currentTimeMillis()), c), continuation);
                        // Returning the suspension marker makes the caller suspend until the
                        // upsert finishes; a direct result is discarded in favor of Unit.
                        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                            result = outcome;
                        }
                    }
                } else if (streamEvent instanceof ErrorEvent) {
                    Object value3;
                    // The existing summary text is kept, summarizing ends, and the event's message
                    // becomes the error; unmatched event types change nothing.
                    while (!mutableStateFlow.compareAndSet((ReadingCompanionUiState) (value3 = mutableStateFlow.getValue()), withSummary((ReadingCompanionUiState) value3, ((ReadingCompanionUiState) value3).getSummaryText(), false, ((ErrorEvent) streamEvent).message))) {
                    }
                }
                return result;
            }
            default: {
                StreamEvent streamEvent2 = (StreamEvent) obj;
                DetailViewModel assistantViewModel2 = this.viewModel;
                if (streamEvent2 instanceof TextDeltaEvent) {
                    sb.append(((TextDeltaEvent) streamEvent2).text);
                    MutableStateFlow<ReadingCompanionUiState> mutableStateFlow2 = assistantViewModel2._uiState;
                    Object value4;
                    ReadingCompanionUiState readingCompanionUiState2;
                    ArrayList<app.ui.ChatMessage> messages2;
                    do {
                        value4 = mutableStateFlow2.getValue();
                        readingCompanionUiState2 = (ReadingCompanionUiState) value4;
                        // Copying first means the list held by the current state is never mutated,
                        // and the copy is remade on every retry.
                        messages2 = new ArrayList<>(readingCompanionUiState2.getChatMessages());
                        // Only a trailing streaming placeholder is rewritten; without one the text
                        // still builds up in the builder but the list stays as it is.
                        if (!messages2.isEmpty() && (CollectionsKt.last(messages2) instanceof StreamingAssistantMessage2)) {
                            messages2.set(messages2.size() - 1, new StreamingAssistantMessage2(sb.toString()));
                        }
                    } while (!mutableStateFlow2.compareAndSet(readingCompanionUiState2, withMessages(readingCompanionUiState2, messages2, readingCompanionUiState2.isStreaming())));
                } else if (streamEvent2 instanceof DoneEvent) {
                    String string2 = sb.toString();
                    // Added once, outside the retry loop, so a failed compareAndSet cannot
                    // duplicate the history entry; this is the app.chat type, distinct from the UI
                    // list's ChatMessage.
                    assistantViewModel2.chatHistory.add(new ChatMessage("assistant", string2, null, null, null, null));
                    MutableStateFlow<ReadingCompanionUiState> mutableStateFlow3 = assistantViewModel2._uiState;
                    Object value5;
                    ReadingCompanionUiState readingCompanionUiState3;
                    ArrayList<app.ui.ChatMessage> messages3;
                    do {
                        value5 = mutableStateFlow3.getValue();
                        readingCompanionUiState3 = (ReadingCompanionUiState) value5;
                        messages3 = new ArrayList<>(readingCompanionUiState3.getChatMessages());
                        if (!messages3.isEmpty() && (CollectionsKt.last(messages3) instanceof StreamingAssistantMessage2)) {
                            // The placeholder becomes a final assistant message with the full
                            // text, and streaming is switched off.
                            messages3.set(messages3.size() - 1, new AssistantMessage(string2));
                        }
                    } while (!mutableStateFlow3.compareAndSet(readingCompanionUiState3, withMessages(readingCompanionUiState3, messages3, false)));
                } else if (streamEvent2 instanceof ErrorEvent) {
                    MutableStateFlow<ReadingCompanionUiState> mutableStateFlow4 = assistantViewModel2._uiState;
                    Object value6;
                    ReadingCompanionUiState readingCompanionUiState4;
                    ArrayList<app.ui.ChatMessage> messages4;
                    do {
                        value6 = mutableStateFlow4.getValue();
                        readingCompanionUiState4 = (ReadingCompanionUiState) value6;
                        messages4 = new ArrayList<>(readingCompanionUiState4.getChatMessages());
                        if (!messages4.isEmpty() && (CollectionsKt.last(messages4) instanceof StreamingAssistantMessage2)) {
                            // The partial streamed text is dropped, then the error is appended
                            // whether or not a placeholder was present.
                            messages4.remove(messages4.size() - 1);
                        }
                        messages4.add(new ErrorMessage2(((ErrorEvent) streamEvent2).message));
                    } while (!mutableStateFlow4.compareAndSet(readingCompanionUiState4, withMessages(readingCompanionUiState4, messages4, false)));
                }
                return result;
            }
        }
    }

    // ReadingCompanionUiState.copy with only the summary fields (or only the messages) changed.
    private static ReadingCompanionUiState withSummary(ReadingCompanionUiState s, String text, boolean summarizing, String error) {
        return s.copy(s.isConfigured(), s.getBookTitle(), s.isLoadingBook(), s.getBookLoadError(), text, summarizing, error, s.getChatMessages(), s.isStreaming(), s.getSelectedTab());
    }

    /**
     * Also sets the streaming flag; every other field is carried over.
     */
    private static ReadingCompanionUiState withMessages(ReadingCompanionUiState s, java.util.List<app.ui.ChatMessage> messages, boolean streaming) {
        return s.copy(s.isConfigured(), s.getBookTitle(), s.isLoadingBook(), s.getBookLoadError(), s.getSummaryText(), s.isSummarizing(), s.getSummaryError(), messages, streaming, s.getSelectedTab());
    }
}
