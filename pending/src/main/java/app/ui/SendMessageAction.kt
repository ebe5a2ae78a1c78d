package app.ui

import ob.MathUtils

data class SendMessageAction(val text: String) : MathUtils(4) {
    /**
     * Replaces the generated data class toString with the shorter SendMessage label.
     */
    override fun toString(): String = "SendMessage(text=$text)"
}
