/*
 * Checks OnnxDocEngine's WordPiece tokenization by calling its private embedTexts through
 * reflection, and checks that loading fails when the model file is absent.
 */
package app.index

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import clustering.ModelState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnnxDocEngineTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val vocab = VocabLoader(context.assets.open("bge_vocab.txt"))
    private val engine = OnnxDocEngine(vocab, File(context.filesDir, "models/model.onnx"))

    private fun ids(text: String): LongArray =
        OnnxDocEngine::class.java.getDeclaredMethod("embedTexts", String::class.java)
            .apply { isAccessible = true }.invoke(engine, text) as LongArray

    @Test
    fun wordPieceSplitsPunctuationAndCjkAndPadsTo512() {
        val v = vocab.vocab
        // The text is lower-cased, punctuation becomes its own token, each CJK character is one
        // token, UNAFFABLE splits into un, ##aff and ##able, and xyz becomes [UNK].
        val expected = listOf("[CLS]", "hi", ",", "你", "好", "un", "##aff", "##able", "[UNK]", "[SEP]").map { v[it]!!.toLong() }
        val out = ids("Hi, 你好 UNAFFABLE xyz")
        assertEquals(512, out.size)
        assertEquals(expected, out.take(10))
        // The 10 real ids plus 502 [PAD] ids make up the fixed length of 512.
        assertEquals(List(502) { v["[PAD]"]!!.toLong() }, out.drop(10))

        // A long text keeps 510 tokens between [CLS] and [SEP].
        val long = ids("hi ".repeat(600))
        // The 600 words are cut to 510, giving [CLS] at index 0, words at indices 1 to 510 and
        // [SEP] at 511.
        assertEquals(v["hi"]!!.toLong(), long[510])
        assertEquals(v["[SEP]"]!!.toLong(), long[511])
    }

    @Test
    fun loadWithoutTheModelFileFails() {
        // This test writes no models/model.onnx, so load throws and the state is FAILED
        // afterwards.
        assertThrows(IllegalStateException::class.java) { runBlocking { engine.load("hi") } }
        assertEquals(ModelState.FAILED, engine.getState())
    }
}
