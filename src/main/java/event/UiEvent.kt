package event

/** An event of the semantic search screen's image tab, handled by app.ui.SearchViewModel.onEvent. */
abstract class UiEvent
