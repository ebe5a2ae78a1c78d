/*
 * Checks TextChunker's cutting rules on three inputs, using the default chunk size of 800 and a
 * size of 10.
 */
package chunking

import org.junit.Assert.assertEquals
import org.junit.Test

class TextChunkerTest {
    @Test
    fun chunksAreCutAtSentenceEndsInTheirSecondHalfAndBlankOnesDropped() {
        val chunker = TextChunker()
        // No break: 800 + 800 + 400 characters.
        assertEquals(listOf(800, 800, 400), chunker.split("x".repeat(2000)).map { it.text.length })

        // A sentence end in the first half is not a cut; one in the second half is.
        val text = "a".repeat(100) + "。" + "b".repeat(500) + "。" + "c".repeat(500)
        // The first mark ends at 101 characters, under half of 800, so it is passed over. The
        // second ends at 602, so the first chunk is 602 long and the rest is 500.
        val chunks = chunker.split(text)
        assertEquals(listOf(0, 1), chunks.map { it.index })
        assertEquals("a".repeat(100) + "。" + "b".repeat(500) + "。", chunks[0].text)
        assertEquals("c".repeat(500), chunks[1].text)

        // Whitespace-only stretches give no chunk, and indices stay consecutive.
        val spaced = TextChunker(10).split("abcdefghij" + " ".repeat(10) + "klm")
        assertEquals(listOf(app.index.Chunk(0, "abcdefghij"), app.index.Chunk(1, "klm")), spaced)
    }
}
