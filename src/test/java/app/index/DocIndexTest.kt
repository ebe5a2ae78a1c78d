/*
 * Runs the document index worker on text files in a Docs folder on external storage, then queries
 * the app container's semantic search. Each test first puts both model files into filesDir/models,
 * where the worker looks for them. It then checks index states in the database and the ranking and
 * matched text of search results. A second run after a file changes shows that the file is indexed
 * again and only its new text matches.
 */
package app.index

import android.content.Context
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import clustering.AllAssetsRequest
import clustering.DocSearchResultItem
import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.ai.DocIndexWorker
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DocIndexTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val docs = File(Environment.getExternalStorageDirectory(), "Docs")

    // The external storage folder and the database instance outlive the test.
    @After
    fun removeDocs() {
        docs.deleteRecursively()
        SuStreamDatabase.INSTANCE?.close()
        // Clearing the static instance makes the next test open a fresh database instead of
        // reusing a closed one.
        SuStreamDatabase.INSTANCE = null
    }

    @Test
    fun indexedTextFilesAreFoundByMeaningWithTheirBestChunk() = runBlocking {
        val made = makeModelZips()
        // makeModelZips yields a folder holding both model files, which are copied into the folder
        // the worker reads.
        for (name in listOf("model.onnx", "model.onnx_data")) File(made, name).copyTo(File(context.filesDir, "models/$name"))
        docs.mkdirs()
        File(docs, "greeting.txt").writeText("你好。")
        File(docs, "notes.md").writeText("hi, hi.")

        // doWork is called directly, without WorkManager scheduling.
        assertTrue(TestListenableWorkerBuilder<DocIndexWorker>(context).build().doWork() is ListenableWorker.Result.Success)

        val container = (context as SuStreamApplication).appContainer
        // Both files, the .txt and the .md, end up INDEXED.
        assertEquals(listOf("INDEXED", "INDEXED"), container.getDatabase().mediaAssetDao().getAllIndexedDocuments().map { it.indexState })
        val found = container.semanticSearch.value.semanticSearch("你好", AllAssetsRequest, 10, 0f).results.map { it as DocSearchResultItem }
        // Results are ranked by similarity, so the file holding the query text comes first, with
        // that text as its matched chunk.
        assertEquals(listOf("greeting.txt", "notes.md"), found.map { File(it.asset.path).name })
        assertEquals("你好。", found[0].matchedChunkText)
        assertTrue(found[0].similarity > found[1].similarity)
    }

    @Test
    fun anUnreadableFileIsMarkedFailedAndAChangedFileIsIndexedAgain() = runBlocking {
        val made = makeModelZips()
        for (name in listOf("model.onnx", "model.onnx_data")) File(made, name).copyTo(File(context.filesDir, "models/$name"))
        docs.mkdirs()
        val notes = File(docs, "notes.txt").apply { writeText("你好。") }
        File(docs, "broken.pdf").writeText("not a pdf")
        val run = { TestListenableWorkerBuilder<DocIndexWorker>(context).build() }
        assertTrue(run().doWork() is ListenableWorker.Result.Success)

        val container = (context as SuStreamApplication).appContainer
        suspend fun states() = container.getDatabase().mediaAssetDao()
            .getDocsByStates(listOf("PENDING", "STALE", "INDEXING", "INDEXED", "FAILED"), 10).associate { File(it.path).name to it.indexState }
        assertEquals(mapOf("notes.txt" to "INDEXED", "broken.pdf" to "FAILED"), states())

        notes.writeText("hi, hi. 你好。")
        // Moves the modification time a minute forward so the next run sees the file as changed.
        notes.setLastModified(notes.lastModified() + 60_000)
        assertTrue(run().doWork() is ListenableWorker.Result.Success)
        assertEquals("INDEXED", states()["notes.txt"])
        val found = container.semanticSearch.value.semanticSearch("你好", AllAssetsRequest, 10, 0f)
        // Only the rewritten text is found for notes.txt, and the failed broken.pdf gives no
        // result.
        assertEquals(listOf("hi, hi. 你好。"), found.results.map { (it as DocSearchResultItem).matchedChunkText })
    }
}
