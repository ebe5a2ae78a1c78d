package app.ui

/** The EPUB reader's events (ReaderViewModel.handleEvent). */
interface ReaderEvent

/** Opens the book at [text] (a path). */
class ToastEvent(@JvmField val text: String) : ReaderEvent

object NextChapter : ReaderEvent

object PreviousChapter : ReaderEvent

object ToggleToc : ReaderEvent
