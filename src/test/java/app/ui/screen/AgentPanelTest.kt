/*
 * Runs the agent panel composable against a local chat server process. It checks sending messages,
 * quick commands, copying, tool results, file-operation confirmation, repeated failures, setup
 * without settings, file attachments, message editing and inline markdown styling. Each test
 * instance starts its own server, saves a config pointing at its port and calls refreshStatus
 * before composing the panel. Because view model work resumes on the main looper, waiting
 * alternates looper idling with compose.waitForIdle until the expected text or state appears. The
 * server's replies echo the user's text as "You said: ...", which most assertions look for.
 */
package app.ui.screen

import agent.AgentConfigStore
import agent.ApiClient
import agent.FileOperationTool
import agent.SearchFilesTool
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.chat.MessageBuffer
import app.chat.ToolPolicy
import app.chat.ToolRegistry
import app.ui.AgentViewModel
import dialog.GestureLambda
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Environment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.chat.ChatMessage
import app.ui2.appendMarkdownInline

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgentPanelTest {
    @get:Rule val compose = createComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val store = AgentConfigStore(app)
    private val history = MessageBuffer()
    private val fileOps = FileOperationTool(app, store)
    /**
     * The registry and the view model share this FileOperationTool instance.
     */
    private val registry = ToolRegistry().apply {
        register(SearchFilesTool())
        register(fileOps)
    }
    private val vm = AgentViewModel(ToolPolicy(ApiClient(store), registry, history), store, history, fileOps, app)
    /**
     * Started once per test instance. The first line the script prints is read as the port, and
     * the read blocks until the server writes it.
     */
    private val server = ProcessBuilder("python3", "stubs/chat_server.py", "0").start()
    private val port = server.inputStream.bufferedReader().readLine().trim()

    @After
    fun stop() {
        // Stops the server process so tests do not leave it running.
        server.destroy()
    }

    /** Runs the main looper, where viewModelScope's jobs resume, until [text] shows. */
    private fun shows(text: String, substring: Boolean = false) {
        val end = System.currentTimeMillis() + 20_000
        // substring lets a prefix such as a tool-result heading match a longer node text.
        while (compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $text" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(10)
        }
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(10)
        }
    }

    private fun send(text: String) {
        // hasSetTextAction must match exactly one node, so the panel is expected to show a single
        // text field here.
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNodeWithContentDescription("Send").performClick()
    }

    @Test
    fun aMessageGetsTheStreamedReplyAndAToolResultShows() {
        // refreshStatus follows each saveConfig so the view model's status reflects the new config
        // before the panel is shown.
        store.saveConfig("http://127.0.0.1:$port/v1", "test-key", "stand-in")
        vm.refreshStatus()
        val dir = Files.createTempDirectory("agent").toFile()
        File(dir, "notes.txt").writeText("abc")
        compose.setContent { GestureLambda(vm, {}, {}, {}, false) }

        // A quick command sends its prompt; the chips go once the conversation has started.
        compose.onNodeWithText("Large files").performClick()
        shows("You said: Find the largest files on my phone")
        compose.onNodeWithText("Large files").assertDoesNotExist()

        send("hello there")
        shows("You said: hello there")
        // The reply's copy button puts its text on the system clipboard.
        compose.onAllNodesWithContentDescription("Copy").onLast().performClick()
        val clip = app.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("You said: hello there", clip.getItemAt(0).text)

        // The message names the search_files tool and its directory argument; the shown result
        // then lists notes.txt from that folder.
        send("please run search_files {\"directory\":\"${dir.path}\"}")
        shows("search_files returned:", substring = true)
        compose.onNodeWithText("notes.txt").assertExists()

        compose.onNodeWithContentDescription("New conversation").performClick()
        compose.waitForIdle()
        // New conversation clears both the visible messages and the shared MessageBuffer.
        assertTrue(compose.onAllNodesWithText("You said: hello there").fetchSemanticsNodes().isEmpty())
        assertTrue(history.items.isEmpty())
    }

    @Test
    fun aFileOperationRunsOnlyWhenConfirmed() {
        store.saveConfig("http://127.0.0.1:$port/v1", "test-key", "stand-in")
        vm.refreshStatus()
        val dir = Files.createTempDirectory("ops").toFile()
        val log = File(dir, "old.log").apply { writeText("12345") }
        compose.setContent { GestureLambda(vm, {}, {}, {}, false) }

        send("file_operation {\"action\":\"delete\",\"paths\":[\"${log.path}\"]}")
        shows("Confirm the operation")
        // The log holds "12345", so the summary reads one file and 5 bytes.
        shows("1 files affected, 5 B")
        compose.onNodeWithText("Cancel").performClick()
        shows("Operation cancelled")
        // Cancelling leaves the file in place; only Run, after the same request is sent again,
        // deletes it.
        assertTrue(log.exists())

        send("file_operation {\"action\":\"delete\",\"paths\":[\"${log.path}\"]}")
        shows("Confirm the operation")
        compose.onNodeWithText("Run").performClick()
        shows("Done:", substring = true)
        assertFalse(log.exists())
    }

    @Test
    fun threeFailedTurnsInARowShowTheErrorUntilItIsDismissed() {
        // Nothing listens on the stand-in's port once it has stopped.
        server.destroyForcibly().waitFor()
        store.saveConfig("http://127.0.0.1:$port/v1", "test-key", "stand-in")
        vm.refreshStatus()
        compose.setContent { GestureLambda(vm, {}, {}, {}, false) }
        val warning = "Several requests failed in a row; check the settings and the network"
        repeat(2) {
            send("try $it")
            // Each failed turn raises consecutiveErrors by one; waiting for streaming to end keeps
            // the next send from overlapping this one.
            until { vm.state.value.consecutiveErrors == it + 1 && !vm.state.value.isStreaming }
        }
        // Two failures in a row are not yet enough for the warning; the third shows it.
        compose.onNodeWithText(warning).assertDoesNotExist()
        send("try 2")
        shows(warning)
        compose.onNodeWithContentDescription("Dismiss").performClick()
        compose.onNodeWithText(warning).assertDoesNotExist()
    }

    @Test
    fun withoutSettingsThePanelLeadsToTheSettings() {
        var settingsOpened = 0
        // The second callback is the one the Go to settings button calls. With no config saved,
        // the panel shows the setup prompt instead of the chat.
        compose.setContent { GestureLambda(vm, {}, { settingsOpened++ }, {}, false) }
        compose.onNodeWithText("Set up the assistant").assertExists()
        compose.onNodeWithText("Go to settings").performClick()
        assertEquals(1, settingsOpened)
    }

    @Test
    fun aFilePickedInTheTreeIsAttachedSentAndRemoved() {
        store.saveConfig("http://127.0.0.1:$port/v1", "test-key", "stand-in")
        vm.refreshStatus()
        // The file sits under external storage so the attach tree can reach it from its Docs
        // folder.
        val notes = File(Environment.getExternalStorageDirectory(), "Docs/notes.txt")
        notes.parentFile!!.mkdirs()
        notes.writeText("attached text 42")
        compose.setContent { GestureLambda(vm, {}, {}, {}, false) }

        // The privacy notice comes first, then the tree: open the folder, tick the file, attach.
        compose.onNodeWithContentDescription("Attach files").performClick()
        compose.onNodeWithText("Continue").performClick()
        shows("Docs")
        compose.onNodeWithText("Docs").performClick()
        shows("notes.txt")
        compose.onNodeWithContentDescription("Select").performClick()
        compose.onNodeWithText("Attach").performClick()
        // After attaching, notes.txt shows in the panel, and the view model holds its absolute
        // path.
        shows("notes.txt")
        assertEquals(setOf(notes.absolutePath), vm.state.value.attachedFiles)

        // The file's text goes out with the message.
        send("summarize")
        // Waits until streaming ends and the buffer holds at least two items.
        until { !vm.state.value.isStreaming && history.items.size >= 2 }
        // Each item is cast to ChatMessage; one of them must carry the file's text inside its
        // content.
        assertTrue(history.items.any { (it as ChatMessage).content?.contains("attached text 42") == true })

        compose.onNodeWithContentDescription("Remove").performClick()
        compose.waitForIdle()
        assertTrue(vm.state.value.attachedFiles.isEmpty())
        compose.onNodeWithText("notes.txt").assertDoesNotExist()
    }

    @Test
    fun markdownInlineSpansStyleTheirTextAndDropTheMarkers() {
        val builder = AnnotatedString.Builder()
        appendMarkdownInline(builder, "a **bold** and `code` end", Color.Gray)
        val text = builder.toAnnotatedString()
        // The ** and backtick markers are dropped, and the code text is padded with a space on
        // each side, which is why two spaces appear around code.
        assertEquals("a bold and  code  end", text.text)
        val bold = text.spanStyles.single { it.item.fontWeight == FontWeight.Bold }
        assertEquals("bold", text.text.substring(bold.start, bold.end))
        val code = text.spanStyles.single { it.item.fontFamily == FontFamily.Monospace }
        // The monospace span covers the padding spaces too, and takes the passed colour as its
        // background.
        assertEquals(" code ", text.text.substring(code.start, code.end))
        assertEquals(Color.Gray, code.item.background)
    }

    @Test
    fun anEditedMessageIsSentAgainInPlaceOfTheOldOne() {
        store.saveConfig("http://127.0.0.1:$port/v1", "test-key", "stand-in")
        vm.refreshStatus()
        compose.setContent { GestureLambda(vm, {}, {}, {}, false) }
        send("hello there")
        shows("You said: hello there")

        // The Retry icon puts the message back into an editable field holding its old text; the
        // Retry button then resends it.
        compose.onNodeWithContentDescription("Retry").performClick()
        compose.onNode(hasSetTextAction() and hasText("hello there")).performTextReplacement("bye now")
        compose.onNodeWithText("Retry").performClick()
        shows("You said: bye now")
        // The edited message replaces the old one, so the first reply is gone too.
        compose.onNodeWithText("You said: hello there").assertDoesNotExist()
    }
}
