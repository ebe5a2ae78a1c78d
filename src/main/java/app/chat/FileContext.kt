/*
 * Describes a file supplied as context; kind defaults to TEXT, MIME type optional.
 */
package app.chat

data class FileContext(
    val path: String,
    val fileName: String,
    val content: String,
    val type: ContentKind = ContentKind.TEXT,
    val mimeType: String? = null
)
