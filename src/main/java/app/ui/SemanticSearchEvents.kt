package app.ui

import event.UiEvent

data class SubmitQuery(val query: String) : UiEvent()

object RefreshSearch : UiEvent()

object ClearQuery : UiEvent()

object NavigateUpAction : actions.Action()
