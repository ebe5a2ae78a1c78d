/*
 * Plain-text variant of ContentPart that wraps one string.
 */
package app.chat

data class Text(val text: String) : ContentPart()
