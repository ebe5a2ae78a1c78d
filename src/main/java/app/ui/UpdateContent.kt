/*
 * Wraps a single content string as one kind of UpdateEvent.
 */
package app.ui

data class UpdateContent(val content: String) : UpdateEvent
