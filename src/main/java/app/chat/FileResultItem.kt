/*
 * Metadata of one file result: path, name, size and optional MIME type.
 */
package app.chat

data class FileResultItem(
    val path: String,
    val name: String,
    val size: Long,
    val mimeType: String?
)
