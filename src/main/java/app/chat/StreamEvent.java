package app.chat;

/**
 * Base type of the events of a streamed chat response.
 */
public abstract class StreamEvent {
}
