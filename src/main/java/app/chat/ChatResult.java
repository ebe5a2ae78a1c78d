package app.chat;

/**
 * Base type of the results of a chat request.
 */
public abstract class ChatResult {
}
