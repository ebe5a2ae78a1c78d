package app.ui

/** The cleaner report's actions (CleanerViewModel.onAction). */
interface DocumentFile

/** Loads the history, the snapshots and the ticked rules. */
object IndexResult : DocumentFile

/** Asks the route to go back. */
object SnackbarLambda : DocumentFile
