package app.ui

/** The reading companion's actions (DetailViewModel.onAction): LoadBook, SelectTab, SendMessageAction2, RetrySummary, NavigateToSettings2. */
abstract class ReadingCompanionAction
