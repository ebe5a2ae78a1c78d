/*
 * Tests the file dialogs' input rules without any UI by calling TextInputHandler and
 * SaveFileAction directly with shared states. The kind number passed to each picks the rule. Kinds
 * 2, 4 and 5 refuse a blank name, kind 3 also adds ".zip", kind 1 strips whitespace, and kind 6
 * keeps at most four digits. JUnit makes a new instance for each test, so confirmed starts empty
 * every time.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

// The file dialogs' rules: what their fields accept as typed (TextInputHandler) and what their
// confirm buttons pass on (SaveFileAction; kinds as DialogActionContent gives them).
class DialogInputRulesTest {
    private val text = mutableStateOf("")
    /**
     * The error state is typed Any? and starts false; the tests compare it with true or false.
     */
    private val error: MutableState<Any?> = mutableStateOf(false)
    private val confirmed = mutableListOf<String>()

    private fun confirm(kind: Int, typed: String) {
        text.value = typed
        // The callback only records names that pass. A refused name sets error instead.
        SaveFileAction({ name: Any? -> confirmed += name as String }, text, error, kind).invoke()
    }

    @Test
    fun aBlankNameIsRefusedAndAGivenNameIsTrimmed() {
        for (kind in listOf(2, 4, 5)) {  // rename, create folder, create file
            error.value = false
            confirm(kind, "   ")
            assertEquals(true, error.value)
        }
        assertTrue(confirmed.isEmpty())
        confirm(2, "  report.txt ")
        assertEquals(listOf("report.txt"), confirmed)
    }

    @Test
    fun aCompressNameGetsTheZipExtensionOnce() {
        confirm(3, " photos ")
        // The extension check ignores case, so "Backup.ZIP" gets no second ".zip".
        confirm(3, "Backup.ZIP")
        assertEquals(listOf("photos.zip", "Backup.ZIP"), confirmed)
        error.value = false
        confirm(3, "  ")
        assertEquals(true, error.value)
    }

    @Test
    fun typingFlagsABlankNameStripsSpacesOrTakesUpToFourDigits() {
        TextInputHandler(text, error, 2).invoke(" ")
        assertEquals(true, error.value)
        TextInputHandler(text, error, 2).invoke("a")
        assertEquals(false, error.value)

        TextInputHandler(text, error, 1).invoke("sk- ab\ncd")
        assertEquals("sk-abcd", text.value)

        TextInputHandler(text, error, 6).invoke("123")
        // Five digits and a non-digit are both rejected, so the text stays "123".
        TextInputHandler(text, error, 6).invoke("12345")
        TextInputHandler(text, error, 6).invoke("12a")
        assertEquals("123", text.value)
    }
}
