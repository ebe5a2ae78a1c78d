/*
 * A message item that holds one piece of entered text.
 */
package app.ui

data class TextInput(val text: String) : MessageItem()
