package app.chat;

/**
 * Mutable draft whose name and description start empty; the buffer object itself is never
 * replaced.
 */
public final class ChatDraft {
    public String name;
    public String description;
    public final StringBuilder buffer;

    public ChatDraft() {
        this.name = "";
        this.description = "";
        this.buffer = new StringBuilder();
    }
}
