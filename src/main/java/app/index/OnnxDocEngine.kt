/*
 * Turns text into a unit-length document embedding with a BERT-style ONNX model. load converts the
 * text into 512 WordPiece token ids and gets the lazily created session. It then runs the model on
 * Dispatchers.Default, mean-pools token outputs over non-padding positions and scales the result
 * to unit length. The session is built once under a mutex, and the volatile state goes from
 * NOT_READY through LOADING to READY or FAILED, which getState reports.
 */
package app.index

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.util.Log
import clustering.ModelLoader
import clustering.ModelState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File

class OnnxDocEngine(
    private val tokenizer: VocabLoader,
    private val modelFile: File
) : ModelLoader {
    override fun getState(): ModelState = state

    private var session: OrtSession? = null
    private val environment: OrtEnvironment = OrtEnvironment.getEnvironment()
    private val mutex = Mutex()
    @Volatile
    private var state: ModelState = ModelState.NOT_READY

    companion object {
        private const val TAG = "OnnxDocEngine"
    }

    override suspend fun load(text: String): FloatArray {
        val tokenIds = embedTexts(text)
        val session = getOrCreateSession()
        val rawEmbedding = withContext(Dispatchers.Default) {
            embedTokens(tokenIds, session)
        }

        var sumSquares = 0.0
        rawEmbedding.forEach { sumSquares += it.toDouble() * it }
        val norm = kotlin.math.sqrt(sumSquares).toFloat()
        // When the norm is zero, NaN or infinite, the pooled vector is returned unscaled rather
        // than divided.
        if (norm <= 0f || norm.isNaN() || norm.isInfinite()) return rawEmbedding

        return FloatArray(rawEmbedding.size) { i -> rawEmbedding[i] / norm }
    }

    private suspend fun getOrCreateSession(): OrtSession {
        session?.let { return it }

        return mutex.withLock {
            // Rechecked under the lock so that callers who waited reuse the session the first
            // caller created.
            session?.let { return it }
            state = ModelState.LOADING
            if (!modelFile.exists()) {
                state = ModelState.FAILED
                throw IllegalStateException("模型文件不存在: ${modelFile.absolutePath}")
            }

            try {
                val options = OrtSession.SessionOptions().apply {
                    setIntraOpNumThreads(4)
                    try { addNnapi() } catch (e: Exception) { e.message }
                }
                val s = environment.createSession(modelFile.absolutePath, options)
                session = s
                state = ModelState.READY
                return s
            } catch (e: Exception) {
                state = ModelState.FAILED
                Log.e(TAG, "文档 embedding 模型加载失败", e)
                throw e
            }
        }
    }

    private fun embedTokens(ids: LongArray, session: OrtSession): FloatArray {
        // Padding positions (id 0) are left out of the mean pooling
        val mask = LongArray(ids.size) { if (ids[it] != 0L) 1L else 0L }

        val inputIds = OnnxTensor.createTensor(environment, arrayOf(ids))
        val attentionMask = OnnxTensor.createTensor(environment, arrayOf(mask))
        // Token type ids are all zero for a single-segment input, sized to the fixed 512-token
        // sequence that embedTexts returns.
        val tokenTypeIds = OnnxTensor.createTensor(environment, arrayOf(LongArray(512) { 0L }))

        val result = session.run(
            mapOf(
                "input_ids" to inputIds,
                "attention_mask" to attentionMask,
                "token_type_ids" to tokenTypeIds
            )
        )
        val embedding = meanPool(result[0] as OnnxTensor, mask)
        result.close()
        inputIds.close()
        attentionMask.close()
        tokenTypeIds.close()
        return embedding
    }

    private fun embedTexts(text: String): LongArray {
        val vocab = tokenizer.vocab
        val unkId = tokenizer.unknownId
        // If [CLS] or [SEP] is missing from the vocabulary, the unknown id is used instead.
        val clsId = vocab["[CLS]"] ?: unkId
        val sepId = vocab["[SEP]"] ?: unkId
        val tokens = mutableListOf<Long>(clsId.toLong())
        val sb = StringBuilder()
        // The lowercased text has whitespace turned into spaces, and punctuation and CJK
        // ideographs wrapped in spaces so each becomes its own word; for example, "Hi, 世界" yields
        // the words hi , 世 界.
        for (ch in text.lowercase()) {
            when {
                ch.isWhitespace() -> sb.append(' ')
                ch in '!'..'/' || ch in ':'..'@' || ch in '['..'`' || ch in '{'..'~' ||
                Character.getType(ch).toByte().let {
                    it == Character.CONNECTOR_PUNCTUATION || it == Character.DASH_PUNCTUATION ||
                    it == Character.END_PUNCTUATION || it == Character.FINAL_QUOTE_PUNCTUATION ||
                    it == Character.INITIAL_QUOTE_PUNCTUATION || it == Character.OTHER_PUNCTUATION ||
                    it == Character.START_PUNCTUATION
                } -> {
                    sb.append(' ').append(ch).append(' ')
                }
                ch.code in 0x4E00..0x9FFF || ch.code in 0x3400..0x4DBF || ch.code in 0x20000..0x2A6DF ||
                ch.code in 0x2A700..0x2B73F || ch.code in 0x2B740..0x2B81F || ch.code in 0x2B820..0x2CEAF ||
                ch.code in 0xF900..0xFAFF || ch.code in 0x2F800..0x2FA1F -> {
                    sb.append(' ').append(ch).append(' ')
                }
                else -> sb.append(ch)
            }
        }
        val words = sb.toString().split(' ').filter { it.isNotEmpty() }

        for (word in words) {
            val subTokens = mutableListOf<String>()
            var start = 0
            // Greedy longest-match WordPiece, where pieces after the first carry "##": if playing
            // is not in the vocabulary but play and ##ing are, playing becomes play, ##ing.
            while (start < word.length) {
                var bestMatch: String? = null
                var end = word.length
                while (end > start) {
                    val sub = if (start == 0) word.substring(start, end) else "##" + word.substring(start, end)
                    if (sub in vocab) { bestMatch = sub; break }
                    end--
                }
                // When no prefix matches, [UNK] is added after any pieces already found and the
                // rest of the word is dropped.
                if (bestMatch == null) { subTokens.add("[UNK]"); break }
                subTokens.add(bestMatch); start = end
            }
            for (token in subTokens) {
                // At most 511 ids are kept so that [SEP] fits at position 511, and the list is
                // then padded to exactly 512.
                if (tokens.size >= 511) break
                tokens.add((vocab[token] ?: unkId).toLong())
            }
            if (tokens.size >= 511) break
        }
        tokens.add(sepId.toLong())
        // Padding uses the [PAD] id, or 0 if there is none; embedTokens treats id 0 as padding in
        // its mask.
        while (tokens.size < 512) tokens.add((vocab["[PAD]"] ?: 0).toLong())
        return tokens.toLongArray()
    }

    private fun meanPool(tensor: OnnxTensor, mask: LongArray): FloatArray {
        val value = tensor.value
        val hiddenDim = 512
        // Expects a [batch][tokens][hidden] float array and averages the first batch's token
        // vectors weighted by the mask; for example, valid rows [1, 2] and [3, 4] give [2, 3], and
        // padding rows are ignored. Results longer than 512 are cut to 512.
        if (value is Array<*> && value.isNotEmpty() && value[0] is Array<*>) {
            val second = value[0] as Array<*>
            if (second.isNotEmpty() && second[0] is FloatArray) {
                @Suppress("UNCHECKED_CAST")
                val hiddenStates = second as Array<FloatArray>
                val length = hiddenStates[0].size
                val emb = FloatArray(length)
                var validCount = 0f
                for (i in hiddenStates.indices) {
                    val w = mask[i].toFloat()
                    validCount += w
                    for (j in 0 until length) emb[j] += hiddenStates[i][j] * w
                }
                // If no token is valid, the sum stays zero and is not divided.
                if (validCount > 0f) for (j in emb.indices) emb[j] /= validCount
                return if (emb.size > hiddenDim) emb.copyOf(hiddenDim) else emb
            }
        }
        // Otherwise the flat float buffer is read from its start, keeping at most the first 512
        // values.
        val floatBuffer = tensor.floatBuffer
        floatBuffer.rewind()
        val size = minOf(hiddenDim, floatBuffer.remaining())
        return FloatArray(size) { floatBuffer.get() }
    }
}
