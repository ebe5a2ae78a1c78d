package agent;

import app.flow.Flow;
import app.flow.FlowOperators;
import app.flow.MappedFlow;

import java.util.List;

import okhttp3.MediaType;

import coroutines.DispatcherRegistry;
import factory.LazyInitializer;
import lazy.LazyValue;
import scheduling.Dispatcher;
import scheduling.IoDispatcher;

public final class ApiClient {
    /**
     * Content type for the JSON request bodies.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.Companion.get("application/json; charset=utf-8");

    public final AgentConfigStore config;
    public final LazyValue codec;

    public ApiClient(AgentConfigStore config) {
        this.config = config;
        LazyInitializer initializer = new LazyInitializer(13);
        this.codec = new LazyValue(initializer);
    }

    /**
     * Streams the response for the given messages and tools. The upstream pipeline runs on the IO
     * dispatcher, so callers can collect without blocking their own thread on network I/O.
     */
    public final Flow stream(List messages, List tools) {
        ClusterProgress pipeline = new ClusterProgress(this, messages, tools, null);
        MappedFlow mapped = new MappedFlow(pipeline);
        // touches the dispatcher holder so it is initialized before use
        Dispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
        return FlowOperators.flowOn(mapped, IoDispatcher.INSTANCE);
    }
}
