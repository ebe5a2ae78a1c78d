/*
 * Selection action carrying a group id and a path; toString shows both.
 */
package app.ui

data class SetRetainedAction(
    val groupId: String,
    val path: String,
) : SelectionAction {
    override fun toString(): String = "SetRetained(groupId=$groupId, path=$path)"
}
