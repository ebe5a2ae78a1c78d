/*
 * Agent event carrying a set of attached file strings, constructed with 4.
 */
package app.ui

import app.event.AgentEvent

data class UpdateAttachedFiles(val files: Set<String>) : AgentEvent(4)
