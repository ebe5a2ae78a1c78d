package app.ui

/**
 * The cleaner screens' events: the basic cleaner's onEvent (where they were named CleanerEvent)
 * and the deep analysis's handleAction take them.
 */
interface SelectionAction

/** Rescans the storage (the basic cleaner's refresh). */
object RefreshEvent : SelectionAction

/** Leaves the clean result and goes back to the scan view; the smart clean clears its error. */
object ResetEvent : SelectionAction, SmartCleanAction
