/*
 * Runs DetailViewModel against a local chat server script started as a child process. The tests
 * check that an EPUB's chapters become plain text, that this text is summarised and stored through
 * the book summary DAO, and that the book can then be asked questions in a chat. Before each test
 * the script is started and the port it prints is saved with a test key in AgentConfigStore, so
 * that ApiClient sends its requests to it. After each test the process is ended and the shared
 * database is closed and reset.
 */
package app.ui

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import agent.AgentConfigStore
import agent.ApiClient
import app.ui.screen.IntCallbackAction
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReadingCompanionTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val db = SuStreamDatabase.getInstance(context)
    private val store = AgentConfigStore(context)
    private lateinit var standIn: Process

    @Before
    fun startStandIn() {
        // Port 0 is passed to the script, and the port it actually listens on is read back from
        // its output.
        standIn = ProcessBuilder("python3", "stubs/chat_server.py", "0").start()
        // readLine blocks until the script has printed its first line.
        val port = standIn.inputStream.bufferedReader().readLine().trim()
        store.saveConfig("http://127.0.0.1:$port/v1", "test-key", "stand-in")
    }

    @After
    fun stop() {
        standIn.destroy()
        db.close()
        SuStreamDatabase.INSTANCE = null
    }

    @Test
    fun companionSummarisesAnEpubStoresTheSummaryAndAnswersAQuestion() {
        val book = File(context.filesDir, "novel.epub")
        // The body holds a tag and an entity; the summary is expected to show dark without the tag
        // and &amp; decoded to &.
        writeEpub(book, "Novel", listOf("Start" to "It was a <b>dark</b> night &amp; cold.", "End" to "The sun rose."))
        val vm = DetailViewModel(context, store, ApiClient(store), db.bookSummaryDao())
        vm.onAction(LoadBook(book.path))
        waitUntil { vm.uiState.value.summaryText.isNotEmpty() && !vm.uiState.value.isSummarizing }
        val state = vm.uiState.value
        // The title comes from the file name without its extension, novel, not from the dc:title
        // value Novel.
        assertEquals("novel", state.bookTitle)
        // The stand-in echoes the request, so the summary carries the book's plain text.
        assertTrue(state.summaryText, state.summaryText.contains("【Start】\nIt was a dark night & cold."))
        assertTrue(state.summaryText.contains("【End】\nThe sun rose."))
        // The finished summary is stored for the book.
        waitUntil { runBlocking { db.bookSummaryDao().getByBookPath(book.path) }?.summaryText == state.summaryText }

        // The Questions tab's click, as EpubViewerScreen runs it.
        IntCallbackAction({ tab: Int -> vm.onAction(SelectTab(tab)) }, 2).invoke()
        vm.onAction(SendMessageAction2("Who rose?"))
        waitUntil { !vm.uiState.value.isStreaming }
        val messages = vm.uiState.value.chatMessages
        // After the click the selected tab is 1.
        assertEquals(1, vm.uiState.value.selectedTab)
        // The first message is the user's question, and the second is the assistant's reply, which
        // echoes that question back.
        assertEquals(UserTextEvent("Who rose?"), messages[0])
        assertTrue((messages[1] as AssistantMessage).text.contains("Who rose?"))
    }

    @Test
    fun withoutAnApiTheSummaryShowsTheErrorAndAFileThatIsNoEpubLoadsNothing() {
        // With the api_key removed, the summary request fails, so summaryError is set and no
        // summary text appears.
        store.prefs().edit().remove("api_key").commit()
        val book = File(context.filesDir, "short.epub")
        writeEpub(book, "Short", listOf("Only" to "words"))
        val vm = DetailViewModel(context, store, ApiClient(store), db.bookSummaryDao())
        vm.onAction(LoadBook(book.path))
        waitUntil { vm.uiState.value.summaryError != null }
        assertTrue(vm.uiState.value.summaryText.isEmpty())

        File(context.filesDir, "plain.epub").writeText("not a zip")
        vm.onAction(LoadBook(File(context.filesDir, "plain.epub").path))
        waitUntil { !vm.uiState.value.isLoadingBook }
        // A file that is not a zip ends loading with a non-empty bookLoadError.
        assertTrue(vm.uiState.value.bookLoadError!!.isNotEmpty())
    }
}
