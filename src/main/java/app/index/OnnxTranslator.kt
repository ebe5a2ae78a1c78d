/*
 * Translates text with a Marian encoder and decoder pair of ONNX sessions, returning the input
 * unchanged on any error except a missing model. translate first gets both sessions from
 * loadSessions, which opens them once under a mutex and tracks progress in state. It then hands
 * the text and sessions to OnnxTokenizeRun on Dispatchers.Default. The token-to-ID map is read
 * from assets when the object is built, and idToToken is its inverse. argmax is a static helper
 * that picks the highest-scoring vocabulary index at one position of a logits tensor.
 */
package app.index

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.util.Log
import android.content.Context
import clustering.ModelNotDownloadedException
import clustering.ModelState
import clustering.ModelType
import mediaindex.Translator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import app.coroutines.ToolTask

/**
 * Marian 模型 ONNX 推理实现。
 *
 * ## 组件说明
 *   | 文件                              | 角色                         |
 *   |---------------------------------|----------------------------|
 *   | `models/marian_encoder_int8.onnx` | Encoder ONNX 模型            |
 *   | `models/marian_decoder_int8.onnx` | Decoder ONNX 模型            |
 *   | `marian_vocab.json`（assets）      | Marian tokenizer vocabulary |
 *
 * ## 推理流程
 * 1. 加载两个 ONNX Session（Encoder + Decoder）
 * 2. 在 Dispatchers.Default 上执行翻译推理
 */
class OnnxTranslator(
    private val app: Context,
    @JvmField val tokenizer: VocabularyLoader,
    otherTokenizer: VocabularyLoader
) : Translator {
    /**
     * loadSessions sets both sessions together; they count as ready only when neither is null.
     */
    internal var encoderSession: OrtSession? = null
    internal var decoderSession: OrtSession? = null
    @JvmField val env: OrtEnvironment = OrtEnvironment.getEnvironment()
    private val mutex = Mutex()

    //词汇表
    @JvmField val vocab: HashMap<String, Int> = loadVocab(app)
    //词汇表索引
    @JvmField val idToToken = vocab.entries.associate { it.value to it.key }

    /**
     * Moves NOT_READY → LOADING → READY or FAILED in loadSessions; volatile so other threads see
     * updates without the mutex.
     */
    @Volatile
    var state = ModelState.NOT_READY

    /**
     * 使用 Marian 模型翻译文本。
     *
     * @param text 待翻译文本
     * @return 翻译结果；模型未下载 → 抛出 [ModelNotDownloadedException]；
     *         其他错误 → 返回原始文本，翻译服务失效时不丢失内容
     */
    override suspend fun translate(text: String): String {
        // Blank input is returned unchanged without loading any model.
        if (text.isBlank()) return text
        return try {
            val (enc, dec) = loadSessions()
            // The OnnxTokenizeRun instance is cast to a suspend lambda so withContext can execute
            // it on Dispatchers.Default and return its string.
            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.Default, OnnxTokenizeRun(this@OnnxTranslator, text, enc, dec, null) as suspend CoroutineScope.() -> String)
        } catch (e: ModelNotDownloadedException) {
            throw e   // 传播下载状态，让调用者知道需要下载
        } catch (e: Exception) {
            // Any other failure, from loading or inference, is logged together with the input
            // text.
            Log.e("OnnxTranslation", "翻译失败，返回原始文本: '$text'", e)
            text      // 翻译失败时保留原始内容
        }
    }

    /**
     * 加载 ONNX 模型会话到内存。
     *
     * 通过 [ToolTask] 获取本地模型文件，
     * 不存在时抛出 [ModelNotDownloadedException]（由调用者决策是否触发下载）。
     */
    private suspend fun loadSessions(): Pair<OrtSession, OrtSession> {
        // The fast path needs both sessions; the repeated check under the mutex keeps concurrent
        // first calls from loading twice.
        if (encoderSession != null && decoderSession != null) {
            return encoderSession!! to decoderSession!!
        }
        return mutex.withLock {
            if (encoderSession != null && decoderSession != null) {
                return encoderSession!! to decoderSession!!
            }

            state = ModelState.LOADING

            try {
                // 检查 Marian 模型文件
                val encPath = withContext(Dispatchers.IO) {
                    // Both file paths must resolve before either session is created, so a missing
                    // decoder file leaves both sessions unset.
                    ToolTask(app, "models/marian_encoder_int8.onnx", 23)(this) as String?
                } ?: throw ModelNotDownloadedException(ModelType.MARIAN)
                val decPath = withContext(Dispatchers.IO) {
                    ToolTask(app, "models/marian_decoder_int8.onnx", 23)(this) as String?
                } ?: throw ModelNotDownloadedException(ModelType.MARIAN)

                val opts = OrtSession.SessionOptions().apply { setIntraOpNumThreads(1) }
                encoderSession = env.createSession(encPath, opts)
                // If the decoder fails after the encoder succeeded, encoderSession stays set but
                // the both-non-null check still fails, so the next call loads both again.
                decoderSession = env.createSession(decPath, opts)

                state = ModelState.READY
                return encoderSession!! to decoderSession!!
            } catch (e: Exception) {
                // The error is recorded and rethrown; translate then decides whether to propagate
                // it or fall back to the original text.
                state = ModelState.FAILED
                Log.e("OnnxTranslation", "翻译模型加载失败", e)
                throw e
            }
        }
    }

    companion object {
        /**
         * 从 assets 加载 Marian vocabulary。
         *
         * @param app Application 上下文，用于访问 assets
         * @return HashMap<token_string → token_id>
         */
        private fun loadVocab(app: Context): HashMap<String, Int> {
            // Runs during construction, so a failure to read or parse the asset fails the
            // constructor itself.
            val json = app.assets.open("marian_vocab.json")
                .bufferedReader()
                .use { it.readText() }
            val obj = JSONObject(json)
            // Sized from the JSON key count; each key becomes a token string mapped to its integer
            // ID, and when two tokens share an ID, idToToken keeps the later one.
            val map = HashMap<String, Int>(obj.length())
            val keys = obj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                map[key] = obj.getInt(key)
            }
            return map
        }

        /**
         * 从 `[batch, seq, vocab]` logits 张量中取第 `idx - 1` 个位置的 argmax。
         *
         * 先尝试按嵌套数组读取，否则从 FloatBuffer 中
         * `(idx - 1) * vocabSize` 起始的 `vocabSize` 个 logits 找最大值。
         *
         * @param tensor Decoder logits 张量
         * @param idx    序列位置（1-based）
         * @return 该位置 logits 的 argmax 词表索引
         */
        @JvmStatic
        fun argmax(tensor: OnnxTensor, idx: Int): Int {
            val value = tensor.value
            // Nested path: takes batch 0, row idx - 1, and scans it; the strict > keeps the
            // earliest index on ties, so [0.1, 2.0, 2.0] gives 1.
            if (value is Array<*> && value.isNotEmpty()) {
                val batchArr = value[0]
                if (batchArr is Array<*> && batchArr.isNotEmpty()) {
                    val row = batchArr[idx - 1]
                    if (row is FloatArray) {
                        var best = 0
                        var bestVal = row[0]
                        for (i in 1 until row.size) {
                            if (row[i] > bestVal) { best = i; bestVal = row[i] }
                        }
                        return best
                    }
                }
            }
            // 回退：从 FloatBuffer 直接读取
            val fb = tensor.floatBuffer
            // Flat path: for idx 3 and vocabSize 1000 reading starts at offset 2000 and covers
            // 2000–2999; no batch offset is added, so only batch 0 is read.
            val vocabSize = tensor.info.shape[2].toInt()
            fb.position((idx - 1) * vocabSize)
            var bestIdx = 0
            // Starting from negative infinity lets any real logit win; if every value is NaN, no
            // comparison succeeds and 0 is returned.
            var bestVal = Float.NEGATIVE_INFINITY
            for (i in 0 until vocabSize) {
                val v = fb.get()
                if (v > bestVal) { bestVal = v; bestIdx = i }
            }
            return bestIdx
        }
    }
}
