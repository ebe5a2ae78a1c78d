package actions

/** An action of the semantic search screen's document tab, handled by app.ui.DocIndexViewModel.onAction. */
abstract class Action
