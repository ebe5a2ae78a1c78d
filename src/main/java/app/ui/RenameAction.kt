/*
 * Carries a request as a ViewEvent to rename the file at path to newName.
 */
package app.ui

data class RenameAction(val path: String, val newName: String) : ViewEvent {
    override fun toString(): String {
        return "Rename(path=$path, newName=$newName)"
    }
}
