package app.ui.screen

import agent.AgentConfigStore
import agent.ApiClient
import agent.FileOperationTool
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.chat.MessageBuffer
import app.chat.ToolPolicy
import app.chat.ToolRegistry
import app.ui.AgentViewModel
import dialog.GestureLambda
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgentEditRetryTest {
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

    private fun shows(text: String) {
        val end = System.currentTimeMillis() + 20_000
        while (compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $text" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(10)
        }
    }

    @Test
    fun anEditedMessageIsSentAgainInPlaceOfTheOldOne() {
        store.saveConfig("http://127.0.0.1:$port/v1", "test-key", "stand-in")
        vm.refreshStatus()
        compose.setContent { GestureLambda(vm, {}, {}, {}, false) }
        compose.onNode(hasSetTextAction()).performTextInput("hello there")
        compose.onNodeWithContentDescription("Send").performClick()
        shows("You said: hello there")

        compose.onNodeWithContentDescription("Retry").performClick()
        compose.onNode(hasSetTextAction() and hasText("hello there")).performTextReplacement("bye now")
        compose.onNodeWithText("Retry").performClick()
        shows("You said: bye now")
        compose.onNodeWithText("You said: hello there").assertDoesNotExist()
    }
}
