/*
 * View event asking for a new file by name, with a text/plain MIME default.
 */
package app.ui

data class CreateFileAction(
    val name: String,
    val mimeType: String = "text/plain",
) : ViewEvent {
    override fun toString(): String = "CreateFile(name=$name, mimeType=$mimeType)"
}
