/*
 * View event carrying the paths to copy; as a Set, repeated paths collapse.
 */
package app.ui

data class CopyToClipboardAction(val paths: Set<String>) : ViewEvent {
    override fun toString(): String = "CopyToClipboard(paths=$paths)"
}
