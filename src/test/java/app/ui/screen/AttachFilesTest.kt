package app.ui.screen

import agent.AgentConfigStore
import agent.ApiClient
import agent.FileOperationTool
import android.app.Application
import android.os.Environment
import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.test.core.app.ApplicationProvider
import app.chat.ChatMessage
import app.chat.MessageBuffer
import app.chat.ToolPolicy
import app.chat.ToolRegistry
import app.ui.AgentViewModel
import app.ui2.appendMarkdownInline
import dialog.GestureLambda
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AttachFilesTest {
    @get:Rule val compose = createComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val store = AgentConfigStore(app)
    private val history = MessageBuffer()
    private val fileOps = FileOperationTool(app, store)
    private val vm = AgentViewModel(ToolPolicy(ApiClient(store), ToolRegistry(), history), store, history, fileOps, app)
    private val server = ProcessBuilder("python3", "stubs/chat_server.py", "0").start()
    private val port = server.inputStream.bufferedReader().readLine().trim()

    @After
    fun stop() {
        server.destroy()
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

    private fun shows(text: String) = until { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aFilePickedInTheTreeIsAttachedSentAndRemoved() {
        store.saveConfig("http://127.0.0.1:$port/v1", "test-key", "stand-in")
        vm.refreshStatus()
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
        shows("notes.txt")
        assertEquals(setOf(notes.absolutePath), vm.state.value.attachedFiles)

        // The file's text goes out with the message.
        compose.onNode(hasSetTextAction()).performTextInput("summarize")
        compose.onNodeWithContentDescription("Send").performClick()
        until { !vm.state.value.isStreaming && history.items.size >= 2 }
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
        assertEquals("a bold and  code  end", text.text)
        val bold = text.spanStyles.single { it.item.fontWeight == FontWeight.Bold }
        assertEquals("bold", text.text.substring(bold.start, bold.end))
        val code = text.spanStyles.single { it.item.fontFamily == FontFamily.Monospace }
        assertEquals(" code ", text.text.substring(code.start, code.end))
        assertEquals(Color.Gray, code.item.background)
    }
}
