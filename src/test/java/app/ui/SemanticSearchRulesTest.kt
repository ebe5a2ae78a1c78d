/*
 * Checks how the image search and document search view models react to WorkManager progress. A
 * query submitted during indexing is held and runs once indexing ends, and a failed indexing pass
 * is reported. Work states are handed in directly as WorkInfo lists built by work(), and the view
 * models come from the application's appContainer. waitFor idles the main looper between polls so
 * that main-thread work can run, and gives up after 20 seconds without failing the test itself.
 */
package app.ui

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Data
import androidx.work.WorkInfo
import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SemanticSearchRulesTest {
    private val app: SuStreamApplication = ApplicationProvider.getApplicationContext()
    private val container get() = app.appContainer

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    private fun work(state: WorkInfo.State, vararg progress: Pair<String, Int>) =
        listOf(WorkInfo(UUID.randomUUID(), state, emptySet(), Data.EMPTY, Data.Builder().apply { progress.forEach { putInt(it.first, it.second) } }.build()))

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Idling the main looper runs the tasks posted to it, which a plain sleep would leave
            // waiting.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun aQuerySubmittedWhileIndexingRunsWhenIndexingEndsAndAMissingModelIsNamed() {
        val vm = SearchViewModel(app, container.getEmbeddingSearch(), container.embeddingConfig.value, null, container.getTokenizer())
        val state = { vm.state.value as SemanticSearchUiState }
        // A RUNNING state with processed 3 and total 10 switches on indexing and copies both
        // counts into the state.
        SearchViewModel.handleWorkInfos(vm, work(WorkInfo.State.RUNNING, "processed" to 3, "total" to 10))
        assertEquals(listOf(true, 3, 10), listOf(state().isIndexing, state().indexProcessed, state().indexTotal))

        // The query is trimmed to red and held in pendingQuery; the blank query after it is
        // ignored.
        vm.onEvent(SubmitQuery("  red  "))
        vm.onEvent(SubmitQuery("   "))
        assertEquals("red", vm.pendingQuery)
        assertEquals("red", state().query)
        // No search starts while indexing is running.
        assertFalse(state().isSearching)

        // SUCCEEDED ends indexing and hands the held query on, so pendingQuery becomes null.
        SearchViewModel.handleWorkInfos(vm, work(WorkInfo.State.SUCCEEDED))
        assertEquals(null, vm.pendingQuery)
        waitFor { state().error != null }
        assertFalse(state().isIndexing)
        // The model is not downloaded, so the held search ends with an error that names the model.
        assertEquals("The image search model is not downloaded", state().error)

        // ClearQuery resets the query, the error and the results.
        vm.onEvent(ClearQuery)
        assertEquals(listOf("", null), listOf(state().query, state().error))
        assertTrue(state().results.isEmpty())
    }

    @Test
    fun theDocumentIndexWorkDrivesTheTabAndAFailureIsReported() {
        val vm = DocIndexViewModel(app, container.semanticSearch.value, container.getOnnxModel(), container.modelDownloadManager)
        val state = { vm.state.value as DocSearchUiState }
        // The collector is fed directly through emit, in place of the work-info flow.
        val collector = DocSearchIndexCollector(vm, 1)
        // Document indexing reads its own progress keys, doc_processed and doc_total.
        kotlinx.coroutines.runBlocking { collector.emit(work(WorkInfo.State.RUNNING, "doc_processed" to 1, "doc_total" to 4)) }
        assertEquals(listOf(true, 1, 4), listOf(state().isIndexing, state().indexProcessed, state().indexTotal))

        // A query during indexing waits; a failed pass ends indexing with its message and keeps it waiting.
        vm.onAction(SearchAction("你好"))
        // The query is held in searchQuery and shown in the state, but no search starts.
        assertEquals(listOf("你好", "你好", false), listOf(vm.searchQuery, state().query, state().isSearching))
        kotlinx.coroutines.runBlocking { collector.emit(work(WorkInfo.State.FAILED)) }
        // FAILED ends indexing with a message and does not run the held query.
        assertEquals(listOf(false, "Indexing the documents failed"), listOf(state().isIndexing, state().error))
        assertEquals("你好", vm.searchQuery)

        vm.onAction(NavigateUpAction)
        // NavigateUpAction clears the held query, the query text and the error.
        assertEquals(listOf(null, "", null), listOf(vm.searchQuery, state().query, state().error))
    }
}
