/*
 * View event asking for a new folder with the given name.
 */
package app.ui

data class CreateFolder(val name: String) : ViewEvent
