/*
 * Event keyed by path; equal paths give equal events, and toString uses ToggleSelection.
 */
package app.ui

data class ToggleSelectionKey(val path: String) : ViewEvent {
    override fun toString(): String = "ToggleSelection(path=$path)"
}
