/*
 * A view event carrying the file paths to share.
 */
package app.ui

data class ShareCommand(val paths: Set<String>) : ViewEvent {
    override fun toString(): String = "Share(paths=$paths)"
}
