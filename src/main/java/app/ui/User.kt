package app.ui

/**
 * A message item holding only its text. Equality compares that text.
 */
data class User(val text: String) : MessageItem()
