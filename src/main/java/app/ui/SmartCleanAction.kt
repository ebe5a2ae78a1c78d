package app.ui

/** The smart clean screen's events, which SmartCleanViewModel.onEvent takes. */
interface SmartCleanAction

/** Analyses again: indexes first when nothing is indexed, then rebuilds the suggestions. */
object RescanRequested : SmartCleanAction

/** Deletes the files of the accepted suggestions. */
object StartIndexingEvent : SmartCleanAction

/** Clears the status text. */
object ClearStatusEvent : SmartCleanAction
