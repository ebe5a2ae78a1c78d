package app.chat;

/**
 * Mutable draft of one streamed tool call whose id and function name start empty; the arguments
 * builder itself is never replaced.
 */
public final class ChatDraft {
    public String id;
    public String functionName;
    public final StringBuilder arguments;

    public ChatDraft() {
        this.id = "";
        this.functionName = "";
        this.arguments = new StringBuilder();
    }
}
