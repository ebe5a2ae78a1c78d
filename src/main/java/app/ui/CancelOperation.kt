package app.ui

import app.event.AgentEvent

/** Declines the pending file operation. */
data object CancelOperation : AgentEvent()
