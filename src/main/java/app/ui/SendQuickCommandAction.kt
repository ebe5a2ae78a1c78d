/*
 * Agent event carrying a quick command; toString prints it verbatim.
 */
package app.ui

import app.event.AgentEvent

data class SendQuickCommandAction(val command: String) : AgentEvent(4) {
    override fun toString(): String = "SendQuickCommand(command=$command)"
}
