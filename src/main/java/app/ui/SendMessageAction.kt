/*
 * Agent event carrying a message text; toString prints it in full.
 */
package app.ui

import app.event.AgentEvent

data class SendMessageAction(val text: String) : AgentEvent(4) {
    override fun toString(): String = "SendMessage(text=$text)"
}
