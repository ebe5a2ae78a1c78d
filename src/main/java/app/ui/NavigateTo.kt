/*
 * A view event that carries one destination path string.
 */
package app.ui

data class NavigateTo(val path: String) : ViewEvent
