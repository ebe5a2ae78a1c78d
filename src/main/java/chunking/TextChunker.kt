/*
 * Splits text into Chunk records in order, in one forward pass where each chunk starts where the
 * last one ended.
 */
package chunking

import app.index.Chunk

/**
 * Cuts a document's text into chunks of at most [chunkSize] characters, ending each at the last
 * line or sentence end of its second half when there is one. Blank chunks are dropped; indices
 * count the chunks kept.
 */
class TextChunker(private val chunkSize: Int = 800) {
    fun split(text: String): List<Chunk> {
        val chunks = ArrayList<Chunk>()
        var start = 0
        while (start < text.length) {
            var end = minOf(start + chunkSize, text.length)
            if (end < text.length) {
                // Only the window's second half is searched. With size 800 and a last '.' at 650,
                // cut is 250 and end is 651, so the '.' stays in the chunk.
                val cut = text.substring(start + chunkSize / 2, end).indexOfLast { it in "\n。！？.!?" }
                if (cut >= 0) end = start + chunkSize / 2 + cut + 1
            }
            val piece = text.substring(start, end).trim()
            if (piece.isNotEmpty()) chunks.add(Chunk(chunks.size, piece))
            start = end
        }
        return chunks
    }
}
