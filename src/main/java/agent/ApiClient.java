/*
 * Turns a chat request into a stream of events: each stream call wraps the messages and tools in a
 * ChatStreamCollector, hands it this client, and moves the collector's upstream work onto the IO
 * dispatcher.
 */
package agent;

import app.chat.StreamEvent;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public final class ApiClient {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.Companion.get("application/json; charset=utf-8");

    public final AgentConfigStore config;
    public final Lazy<OkHttpClient> codec;

    public ApiClient(AgentConfigStore config) {
        this.config = config;
        // The OkHttpClient is built only on first access and then reused, so later stream calls
        // share one client.
        this.codec = LazyKt.lazy(OkHttpClient::new);
    }

    public final Flow<StreamEvent> stream(List messages, List tools) {
        ChatStreamCollector pipeline = new ChatStreamCollector(this, messages, tools);
        // flowOn changes only where the collector runs; the caller still collects on its own
        // context.
        return FlowKt.flowOn(pipeline, Dispatchers.getIO());
    }
}
