package app.ui

/** An event of the file browser, handled by [FileManagerViewModel.handleAction]. */
interface ViewEvent

object GoUpAction : ViewEvent

object ClearSelectionAction : ViewEvent

object RefreshAction : actions.Action(), ViewEvent

object ResetCommand : ViewEvent

data class DeletePaths(val paths: List<String>) : ViewEvent

data class SearchQuery(val query: String) : ViewEvent

/** Pastes the clipboard into the shown folder (the clipboard overlay's button). */
object ButtonContent : ViewEvent

/** Sent by NavigationActions' variant 3, which no built code uses; what it asked for is not known. */
object ComposableButtons : ViewEvent
