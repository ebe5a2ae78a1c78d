package app.ui

/** An event of the file browser, handled by [FileManagerViewModel.handleAction]. */
interface ViewEvent

object GoUpAction : ViewEvent

object ClearSelectionAction : ViewEvent

object RefreshAction : actions.Action(), ViewEvent

object ResetCommand : ViewEvent

data class DeletePaths(val paths: List<String>) : ViewEvent

data class SearchQuery(val query: String) : ViewEvent
