package app.ui

import app.common.ComparatorUtil

data class SendMessageAction2(val text: String) : ComparatorUtil() {
    /**
     * The string form includes the entire message text.
     */
    override fun toString(): String = "SendMessage(text=$text)"
}
