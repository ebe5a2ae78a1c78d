/*
 * Pairs a piece of text with an integer index; as a data class, equality and hashing compare both
 * fields.
 */
package app.index

data class Chunk(
    val index: Int,
    val text: String
)
