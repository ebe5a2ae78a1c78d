package app.ui

/** The text viewer's events (TextImportViewModel.onEvent). */
interface UpdateEvent

/** Switches between reading the loaded lines and editing them as one text. */
object ReadAllEvent : UpdateEvent

/** Writes the edited text back to the opened file. */
object SaveRequested : UpdateEvent
