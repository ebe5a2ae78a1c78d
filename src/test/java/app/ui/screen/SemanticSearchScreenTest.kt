/*
 * Checks the semantic search screen's image and document tabs against the app's real container,
 * database and on-disk models. Test images are written as real PNG files. The folder is then
 * scanned into the database as pending assets and indexed, before a SearchViewModel ranks them for
 * a typed query. Other tests cover the retry banner when the model fails to load, and the document
 * tab indexing a text file. They also cover the document tab's messages for search being off and
 * for the model not being downloaded. Each test closes the database singleton and removes the Docs
 * folder afterwards, so no state carries over.
 */
package app.ui.screen

import android.graphics.Color
import android.os.Environment
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.testing.TestListenableWorkerBuilder
import app.documents.LocalFile
import app.index.AssetIndexer
import app.index.installModels
import app.index.makeModelZips
import app.ui.DocIndexViewModel
import app.ui.DocSearchUiState
import app.ui.SearchViewModel
import app.ui.SemanticSearchUiState
import clustering.ModelState
import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.ai.IndexWorker
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory

/**
 * No application is set in the config, so the SuStreamApplication that provides the container is
 * the one used.
 */
@RunWith(AndroidJUnit4::class)
class SemanticSearchScreenTest {
    @get:Rule val compose = createComposeRule()
    private val app: SuStreamApplication = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each use reads the application's current container.
     */
    private val container get() = app.appContainer
    private val docs = File(Environment.getExternalStorageDirectory(), "Docs")

    @After
    fun cleanUp() {
        docs.deleteRecursively()
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    private fun image(file: File, color: Int) {
        file.parentFile!!.mkdirs()
        // The images are written with java.awt to a real PNG file, because the bitmap factory
        // below refuses image data it cannot decode.
        val bitmap = java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB)
        // Each image is one solid colour over all 64 by 48 pixels.
        for (x in 0 until 64) for (y in 0 until 48) bitmap.setRGB(x, y, color)
        javax.imageio.ImageIO.write(bitmap, "png", file)
    }

    /**
     * Unlike the other screen tests, this does not throw when it runs out of time. It returns
     * after 30 seconds and lets the next assertion fail instead.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(100)
        }
    }

    @Test
    fun aSubmittedQueryShowsTheRankedImagesAndClearingResetsIt() {
        // The models must be on disk before the container's encoders are first used.
        installModels(app.filesDir, "models_clip.zip")
        // With invalid data refused, only properly decoded images get as far as the embedding
        // engine.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val root = File(app.filesDir, "sdcard")
        image(File(root, "Trip/red.png"), Color.RED)
        image(File(root, "Trip/blue.png"), Color.BLUE)
        // The same database serves the scan, the indexer and the search below.
        val db = container.getDatabase()
        runBlocking {
            // The scan records the files under root in the database, where they are then read back
            // as PENDING.
            container.workQueue.value.scanTree(LocalFile(root))
            // The indexer embeds the pending assets one batch at a time, up to 200 per batch. The
            // progress callback is left empty.
            AssetIndexer(db.mediaAssetDao(), TestListenableWorkerBuilder<IndexWorker>(app).build(), container.embeddingEngine, db.mediaEmbeddingDao())
                .indexAllPendingFiles(db.mediaAssetDao().getMediaByStates(listOf("PENDING"), 200)) {}
        }
        val vm = SearchViewModel(app, container.getEmbeddingSearch(), container.embeddingConfig.value, container.getTranslator(), container.getTokenizer())
        val opened = mutableListOf<String>()
        // Passing false and null turns the document tab off. The second lambda collects every path
        // the screen asks to open.
        compose.setContent { SemanticSearchScreen(vm, false, null, {}, { opened += it }, {}, {}, {}) }

        // The query field is found as the only node that accepts text input.
        compose.onNode(hasSetTextAction()).performTextInput("red")
        // The IME action submits the query; typing alone does not.
        compose.onNode(hasSetTextAction()).performImeAction()
        waitFor { compose.onAllNodesWithContentDescription("red.png").fetchSemanticsNodes().isNotEmpty() }
        // Only the red image is shown, so results are filtered as well as sorted.
        assertEquals(0, compose.onAllNodesWithContentDescription("blue.png").fetchSemanticsNodes().size)
        compose.onNodeWithContentDescription("red.png").performClick()
        // The opened path is the full path of the indexed file.
        assertEquals(listOf(File(root, "Trip/red.png").path), opened)

        compose.onNodeWithContentDescription("Clear").performClick()
        compose.waitForIdle()
        // Clear removes the results right away, with no background wait.
        assertEquals(0, compose.onAllNodesWithContentDescription("red.png").fetchSemanticsNodes().size)
    }

    @Test
    fun theFailedModelBannerRetryLoadsTheModelAgain() {
        // The translator is null. No models are installed in this test, so the first query fails
        // to load the text encoder.
        val vm = SearchViewModel(app, container.getEmbeddingSearch(), container.embeddingConfig.value, null, container.getTokenizer())
        compose.setContent { SemanticSearchScreen(vm, false, null, {}, {}, {}, {}, {}) }
        // Without the model the query fails and the encoder reports FAILED: the banner offers a retry.
        compose.onNode(hasSetTextAction()).performTextInput("red")
        compose.onNode(hasSetTextAction()).performImeAction()
        waitFor { compose.onAllNodesWithText("The model could not be loaded").fetchSemanticsNodes().isNotEmpty() }
        // The models are installed only after the failure, so the retry can succeed.
        installModels(app.filesDir, "models_clip.zip")
        // The first Retry belongs to the model banner.
        compose.onAllNodesWithText("Retry")[0].performClick()
        waitFor { (vm.state.value as SemanticSearchUiState).textEncoderState == ModelState.READY }
        // A successful load also clears the error that the failed query left behind.
        assertEquals(null, (vm.state.value as SemanticSearchUiState).error)
        compose.onNodeWithText("The model could not be loaded").assertDoesNotExist()
    }

    @Test
    fun theDocumentsTabIndexesAndShowsDocumentsWithTheirSnippet() {
        val made = makeModelZips()
        // The document model's two files are copied into models/ under the same names.
        for (name in listOf("model.onnx", "model.onnx_data")) File(made, name).copyTo(File(app.filesDir, "models/$name"))
        docs.mkdirs()
        // The document is a short Chinese sentence that is searched for by a prefix of itself.
        File(docs, "greeting.txt").writeText("你好。")
        // The document view model shares the container's semantic search and ONNX model, and its
        // download manager.
        val docVm = DocIndexViewModel(app, container.semanticSearch.value, container.getOnnxModel(), container.modelDownloadManager)
        val vm = SearchViewModel(app, container.getEmbeddingSearch(), container.embeddingConfig.value, null, container.getTokenizer())
        // true turns the document tab on, with docVm behind it.
        compose.setContent { SemanticSearchScreen(vm, true, docVm, {}, {}, {}, {}, {}) }

        // Opening the tab brings the index up to date.
        compose.onNodeWithText("Documents").performClick()
        // The tab has finished only when the database holds the one indexed document and
        // isIndexing is back to false.
        waitFor { runBlocking { db().mediaAssetDao().getAllIndexedDocuments().size } == 1 && !(docVm.state.value as DocSearchUiState).isIndexing }
        compose.onNode(hasSetTextAction()).performTextInput("你好")
        compose.onNode(hasSetTextAction()).performImeAction()
        waitFor { compose.onAllNodesWithText("greeting.txt").fetchSemanticsNodes().isNotEmpty() }
        // The hit shows the document's text as its snippet under the file name.
        compose.onNodeWithText("你好。").assertExists()
    }

    private fun db() = container.getDatabase()

    /**
     * This test never installs the document model.
     */
    @Test
    fun theDocumentsTabSaysWhenSearchIsOffOrTheModelIsMissing() {
        val docVm = DocIndexViewModel(app, container.semanticSearch.value, container.getOnnxModel(), container.modelDownloadManager)
        val vm = SearchViewModel(app, container.getEmbeddingSearch(), container.embeddingConfig.value, null, container.getTokenizer())
        // The enabled flag is compose state, so switching it recomposes the same screen.
        val enabled = mutableStateOf(false)
        compose.setContent { SemanticSearchScreen(vm, enabled.value, docVm, {}, {}, {}, {}, {}) }

        compose.onNodeWithText("Documents").performClick()
        compose.onNodeWithText("Document search is off. Turn it on in Settings.").assertExists()
        enabled.value = true
        // Once search is on, the missing model file is reported along with a Download button.
        compose.onNodeWithText("The document model is not downloaded").assertExists()
        compose.onNodeWithText("Download").assertExists()
    }
}
