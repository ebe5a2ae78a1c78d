/*
 * Drives AgentSettingsScreen against a real AgentConfigStore and checks saving, endpoint
 * validation and importing a config from the clipboard. Each test fills or imports fields through
 * the UI, presses Save and then reads the stored config back from the store. An onBack call marks
 * a successful save.
 */
package app.ui.screen

import agent.AgentConfigStore
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgentSettingsScreenTest {
    @get:Rule val compose = createComposeRule()
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val store = AgentConfigStore(context)

    @Test
    fun savingKeepsEndpointKeyAndModel() {
        var closed = false
        compose.setContent { AgentSettingsScreen(store, onBack = { closed = true }) }
        // Replacement rather than input, so any text already in the endpoint and model fields does
        // not end up in the saved values.
        compose.onNodeWithText("API endpoint").performTextReplacement("https://llm.example/v1")
        compose.onNodeWithText("API key").performTextInput("sk-test-key-1234")
        compose.onNodeWithText("Model").performTextReplacement("test-model")
        compose.onNodeWithText("Run file operations without asking").assertExists()
        // performScrollTo brings Save into view first, since the form can extend below the visible
        // area.
        compose.onNodeWithText("Save").performScrollTo().performClick()

        assertTrue(closed)
        assertEquals(agent.AgentApiConfig("https://llm.example/v1", "sk-test-key-1234", "test-model"), store.loadConfig())
        // Because the default is true, reading false back proves that off was written for this
        // switch on save.
        assertFalse(store.preferences().getBoolean("auto_confirm", true))
    }

    @Test
    fun anEmptyEndpointOrAPlainHttpOneIsRefused() {
        var closed = false
        compose.setContent { AgentSettingsScreen(store, onBack = { closed = true }) }
        compose.onNodeWithText("API endpoint").performTextClearance()
        // An empty endpoint leaves Save disabled, so it cannot be pressed at all.
        compose.onNodeWithText("Save").performScrollTo().assertIsNotEnabled()

        // The field was cleared above, so the typed text becomes its whole value.
        compose.onNodeWithText("API endpoint").performTextInput("http://llm.example/v1")
        compose.onNodeWithText("API key").performTextInput("sk-test-key-1234")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        // A plain http endpoint is refused at save time with a message, the screen stays open and
        // nothing is stored.
        compose.onAllNodesWithText("The endpoint must start with https://").fetchSemanticsNodes().isNotEmpty().let(::assertTrue)
        assertFalse(closed)
        assertEquals(null, store.loadConfig())
    }

    @Test
    fun aConfigOnTheClipboardFillsTheFields() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("config",
            "base_url = \"https://api.example.com/v1\"\napi_key = \"sk-abcdefghijklmnopqrstuvwxyz\"\nmodel = \"clip-model\""))
        compose.setContent { AgentSettingsScreen(store, onBack = {}) }
        compose.onNodeWithText("Import from clipboard").performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("Imported 3 settings from the clipboard").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("https://api.example.com/v1").assertExists()
        // The key is not looked up on screen; the stored config below shows it was filled too.
        compose.onNodeWithText("clip-model").assertExists()
        // The snackbar still covers the button's place, so the click goes through its semantics.
        compose.onNodeWithText("Save").performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(agent.AgentApiConfig("https://api.example.com/v1", "sk-abcdefghijklmnopqrstuvwxyz", "clip-model"), store.loadConfig())
    }

    @Test
    fun aBlankClipboardOnlySaysItIsEmpty() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Whitespace-only text is reported the same way as no text.
        clipboard.setPrimaryClip(ClipData.newPlainText("config", "  "))
        compose.setContent { AgentSettingsScreen(store, onBack = {}) }
        compose.onNodeWithText("Import from clipboard").performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("The clipboard is empty").fetchSemanticsNodes().isNotEmpty() }
    }
}
