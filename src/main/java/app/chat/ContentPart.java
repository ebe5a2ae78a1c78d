package app.chat;

/**
 * Base type of the parts of a message's content: Text and ImageUrl.
 */
public abstract class ContentPart {
}
