package app.ui

/**
 * The smart clean screen's events, which SmartCleanViewModel.onEvent takes (LoadSuggestions analyses again,
 * ExecuteAccepted deletes the files of the accepted suggestions).
 */
interface SmartCleanAction

/** Clears the status text. */
object ClearStatusEvent : SmartCleanAction
