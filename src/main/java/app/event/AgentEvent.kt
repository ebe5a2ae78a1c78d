package app.event

/** Base of the assistant panel's events, handled by AgentViewModel.handleAction. */
abstract class AgentEvent(tag: Int = 4)
