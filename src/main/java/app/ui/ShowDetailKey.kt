/*
 * Event keyed by path; toString prints ShowDetail instead of the class name.
 */
package app.ui

data class ShowDetailKey(val path: String) : ViewEvent {
    override fun toString(): String = "ShowDetail(path=$path)"
}
