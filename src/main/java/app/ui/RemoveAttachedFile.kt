package app.ui

import app.event.AgentEvent

/**
 * Event asking for the attached file at path to be removed.
 */
public data class RemoveAttachedFile(public final val path: String) : AgentEvent() {
}
