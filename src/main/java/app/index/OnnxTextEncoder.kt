/*
 * Turns a text string into a unit-length embedding. It tokenizes the text with the byte-level BPE
 * tables held in the injected BpeTokenizer, feeds the fixed 77-slot ID array to an ONNX session,
 * and L2-normalizes the output. embed drives the sequence: lowercase, encodeIds, then loadSession,
 * which opens the model once behind a mutex and reports progress through modelState. The
 * tokenizer's merge cache is read and filled across calls, so repeated words skip merging.
 */
package app.index

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.util.Log
import android.content.Context
import clustering.EncoderProvider
import clustering.ModelNotDownloadedException
import clustering.ModelState
import clustering.ModelType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.nio.LongBuffer
import kotlin.math.sqrt
import app.coroutines.ToolTask

/**
 * CLIP 文本编码器，内含 ByteLevel BPE 分词
 *
 * 分词流程：
 * 1. Regex 预分词
 * 2. UTF-8 字节 → Unicode 符号（ByteLevel 编码）
 * 3. BPE 合并（按 merges 表迭代合并 rank 最低的字符对）
 * 4. Vocab 查表 → token IDs
 * 5. 加 BOS/EOS，截断/Pad 到 77
 */
class OnnxTextEncoder(
    private val app: Context,
    private val tokenizer: BpeTokenizer
) : EncoderProvider {

    /**
     * Created lazily by loadSession and reused for every later embed call; it stays null after a
     * failed load, so the next call tries again.
     */
    private var session: OrtSession? = null
    private var loaded = false
    private val env = OrtEnvironment.getEnvironment()
    private val mutex = Mutex()

    /**
     * Moves NOT_READY → LOADING → READY or FAILED inside loadSession; volatile so threads that
     * never take the mutex still see the latest value.
     */
    @Volatile
    var modelState = ModelState.NOT_READY
        private set

    /**
     * 将文本编码为 CLIP 嵌入向量
     *
     * 流程：ByteLevel 编码 → BPE 合并 → ID 查表 → ONNX 推理 → L2 归一化
     */
    override suspend fun embed(text: String): FloatArray {
        // Lowercasing happens before tokenization, so the BPE tables only ever see lower-case
        // input.
        val lowerText = text.lowercase()
        val ids = encodeIds(lowerText)
        // Tokenization runs before the session is requested, so that work is already done when the
        // model load then throws.
        val loadSession = loadSession()

        // Inference runs on Dispatchers.Default with a [1, 77] input; the input tensor and the
        // result set are both closed by use once the first row of the first output has been taken.
        val raw = withContext(Dispatchers.Default) {
            // 以 [1, 77] 的 token IDs 作为输入执行推理，取第一条输出向量
            OnnxTensor.createTensor(env, LongBuffer.wrap(ids), longArrayOf(1, ids.size.toLong())).use { input ->
                loadSession.run(mapOf(loadSession.inputNames.first() to input)).use { output ->
                    @Suppress("UNCHECKED_CAST")
                    (output[0].value as Array<FloatArray>)[0]
                }
            }
        }
        //L2归一化
        var sum = 0.0
        // Squares are summed in Double to limit rounding over the whole vector.
        for (v in raw) {
            val d = v.toDouble()
            sum += d * d
        }
        val norm = sqrt(sum).toFloat()
        // Example: raw [3, 4] gives sum 25, norm 5, result [0.6, 0.8]; a zero, NaN or infinite
        // norm would make the division meaningless, so the raw vector is returned as is.
        return if (norm > 0f && !norm.isNaN() && !norm.isInfinite()) {
            FloatArray(raw.size) { raw[it] / norm }
        } else {
            raw
        }
    }

    /**
     * 将文本编码为 token ID 数组（与 CLIP tokenizer 兼容）
     *
     * @param text 输入文本（已转为小写）
     * @return LongArray(77)：[BOS, tokens..., EOS, PAD...]
     */
    private fun encodeIds(text: String): LongArray {
        // Fixed start and end marker IDs placed around the content tokens.
        val bosId = 49406
        val eosId = 49407
        val allIds = ArrayList<Long>()

        // Step 1: Regex 预分词
        for (matchResult in tokenizer.pattern.findAll(text)) {
            val token = matchResult.value

            // Step 2: UTF-8 字节 → Unicode Char（ByteLevel 编码）
            val unicodeChars = token.toByteArray(Charsets.UTF_8).map { byte ->
                val b = byte.toInt() and 0xFF
                // Each byte 0–255 is mapped through byteEncoder to a printable symbol; a byte
                // missing from that table falls back to the char with the same code.
                tokenizer.byteEncoder[b]?.toString() ?: b.toChar().toString()
            }

            // Step 3: BPE 合并
            // 拆成单字符列表，最后一个字符加 </w> 后缀标记词尾
            val word = unicodeChars.dropLast(1) + (unicodeChars.last() + "</w>")

            // Only the last symbol carries the end-of-word marker, so "cat" becomes [c, a, t</w>];
            // a single-symbol word skips both merging and the cache.
            val bpeTokens = if (word.size <= 1) word else {
                // The space-joined symbols are the cache key, so an identical pre-token reuses the
                // merge result from an earlier call.
                val cacheKey = word.joinToString(" ")

                tokenizer.cache[cacheKey] ?: run {
                    // 迭代合并：每次找 rank 最低的 pair 合并
                    var current = ArrayList(word)
                    // Each pass picks the adjacent pair with the lowest rank in bpeRanks and stops
                    // when no pair has a rank; for example, if (a, t</w>) ranks lowest, [c, a,
                    // t</w>] becomes [c, at</w>].
                    while (current.size > 1) {
                        var minRank = Int.MAX_VALUE
                        var bestPair: Pair<String, String>? = null
                        for (i in 0 until current.size - 1) {
                            val pair = current[i] to current[i + 1]
                            val rank = tokenizer.bpeRanks[pair]
                            if (rank != null && rank < minRank) {
                                minRank = rank
                                bestPair = pair
                            }
                        }
                        if (bestPair == null) break
                        val (a, b) = bestPair
                        // 合并所有匹配该 pair 的位置
                        val newWord = ArrayList<String>()
                        var i = 0
                        // The left-to-right scan merges every non-overlapping occurrence of the
                        // chosen pair in one pass; [a, a, a] with pair (a, a) yields [aa, a].
                        while (i < current.size) {
                            if (i < current.size - 1 && current[i] == a && current[i + 1] == b) {
                                newWord.add(a + b)
                                i += 2
                            } else {
                                newWord.add(current[i])
                                i++
                            }
                        }
                        current = newWord
                    }
                    tokenizer.cache[cacheKey] = current
                    current
                }
            }

            // Step 4: Vocab 查表
            for (bpeToken in bpeTokens) {
                // Symbols absent from the vocabulary are dropped rather than mapped to any unknown
                // ID.
                tokenizer.encoder[bpeToken]?.let { allIds.add(it.toLong()) }
            }
        }

        //截断（为 BOS+EOS 留 2 个位置）
        val maxTokens = 77 - 2
        // At most 75 content IDs fit, leaving room for the two markers; with 80 IDs only the first
        // 75 are kept and the end marker lands at index 76.
        val tokens = if (allIds.size > maxTokens) {
            allIds.take(maxTokens)
        } else {
            allIds
        }

        // 构建输入：[BOS, ...tokens, EOS, PAD...]
        //Pad 到 77
        val result = LongArray(77)
        // Slots after the end marker keep the LongArray default of 0, which acts as padding.
        result[0] = bosId.toLong()
        for (i in tokens.indices) result[i + 1] = tokens[i]
        // With no pre-tokens matched, the array is start marker, end marker, then 75 zeros.
        result[tokens.size + 1] = eosId.toLong()
        return result
    }

    /**
     * 加载 ONNX 文本编码器模型（单例，懒加载）
     *
     * 使用 mutex 防止并发初始化。
     * 首次调用会获取模型文件路径并创建 OrtSession。
     */
    private suspend fun loadSession(): OrtSession {
        // Fast path without the lock; the second check inside the mutex stops two concurrent first
        // callers from each creating a session.
        session?.let { return it }
        return mutex.withLock {
            session?.let { return@withLock it }

            modelState = ModelState.LOADING
            try {
                // The model path is resolved on the IO dispatcher; a null result becomes
                // ModelNotDownloadedException.
                val modelPath = withContext(Dispatchers.IO) {
                    ToolTask(app, "models/mobileclip2_s0_text_fp32.onnx", 23)(this) as String?
                } ?: throw ModelNotDownloadedException(ModelType.CLIP)

                val opts = OrtSession.SessionOptions()
                // Limits each inference to one intra-op thread.
                opts.setIntraOpNumThreads(1)
                session = env.createSession(modelPath, opts)
                modelState = ModelState.READY

                return session!!
            } catch (e: Exception) {
                // Any load error, including a missing model, is recorded as FAILED, logged and
                // rethrown, leaving session null for a later retry.
                modelState = ModelState.FAILED
                Log.e("OnnxTextEngine", "文本编码器模型加载失败", e)
                throw e
            }
        }
    }
}
