package app.ui

/**
 * A chat message written by the user.
 */
data class UserTextEvent(val text: String) : ChatMessage() {
    /**
     * Shows only the text, labelled as a user message.
     */
    override fun toString(): String = "User(text=$text)"
}
