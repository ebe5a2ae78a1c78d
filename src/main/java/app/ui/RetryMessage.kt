package app.ui

import app.event.AgentEvent

/**
 * Event carrying the index of a message to retry and its new text.
 */
data class RetryMessage(val messageIndex:Int,val newText:String):AgentEvent()
