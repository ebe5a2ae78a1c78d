/*
 * Persists owner.cache as one binary file: an entry count, then for each entry the key, the vector
 * length and its floats. load adds the file's entries into the cache, and save writes the whole
 * cache over the file.
 */
package clustering

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File

/** Keeps CategoryEmbeddings' label embeddings in filesDir, so the prompts are encoded once. */
object LabelCacheCoroutine {
    private fun file(owner: CategoryEmbeddings) = File(owner.app.filesDir, "label_embeddings.bin")

    /** True when the cache file was read into owner's cache. */
    fun load(owner: CategoryEmbeddings): Boolean = try {
        DataInputStream(file(owner).inputStream().buffered()).use { input ->
            val entries = List(input.readInt()) { input.readUTF() to FloatArray(input.readInt()) { input.readFloat() } }
            // putAll runs only after every entry has been read, so a missing or truncated file
            // adds nothing and gives false. A count of 0 also gives false.
            owner.cache.putAll(entries)
            entries.isNotEmpty()
        }
    } catch (e: Exception) {
        false
    }

    fun save(owner: CategoryEmbeddings) {
        // There is no try here, so write errors reach the caller.
        DataOutputStream(file(owner).outputStream().buffered()).use { out ->
            out.writeInt(owner.cache.size)
            for ((key, vector) in owner.cache) {
                out.writeUTF(key)
                out.writeInt(vector.size)
                vector.forEach { out.writeFloat(it) }
            }
        }
    }
}
