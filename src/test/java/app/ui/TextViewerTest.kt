/*
 * Opens text files through TextImportViewModel and checks paging, the edit-and-save cycle,
 * encoding detection and the error for a missing file. Each step sends an event and waits until
 * stateFlow settles before asserting.
 */
package app.ui

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.documents.LocalStorageProvider
import java.io.File
import java.nio.charset.Charset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Runs the main looper until [done] holds (view model jobs hop between IO and main). */
fun waitUntil(done: () -> Boolean) {
    // Ten-second deadline; each pass idles the main looper so results posted from IO reach the
    // state.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextViewerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val vm = TextImportViewModel(LocalStorageProvider(context, context.contentResolver))
    private val dir = context.filesDir

    /**
     * Waits for this file's name as well as for loading to end, so a state left from an earlier
     * open is not mistaken for the new one.
     */
    private fun open(file: File): TextViewerUiState {
        vm.onEvent(OpenFile2(file.path))
        waitUntil { vm.stateFlow.value.fileName == file.name && !vm.stateFlow.value.isLoading }
        return vm.stateFlow.value
    }

    @Test
    fun textFileOpensInPagesIsEditedAndSaved() {
        val file = File(dir, "notes.txt").apply { writeText((1..1500).joinToString("\n") { "line $it" }) }
        var state = open(file)
        // Of 1,500 lines only the first 1,000 load, and the total stays null until the end of the
        // file has been read.
        assertEquals(1000, state.lines.size)
        assertNull(state.totalLineCount)
        assertEquals("UTF-8", state.encoding)

        // LoadMore(1000) brings in the remaining 500 lines, and reaching the end fills in the
        // total.
        vm.onEvent(LoadMore(1000))
        waitUntil { vm.stateFlow.value.lines.size == 1500 && !vm.stateFlow.value.isLoading }
        assertEquals(1500, vm.stateFlow.value.totalLineCount)
        assertEquals("line 1500", vm.stateFlow.value.lines.last())

        // The first ReadAllEvent enters edit mode with the whole text; the second, after saving,
        // leaves it.
        vm.onEvent(ReadAllEvent)
        state = vm.stateFlow.value
        assertTrue(state.isEditMode)
        assertTrue(state.editContent.startsWith("line 1\nline 2\n"))
        vm.onEvent(UpdateContent("hello\nworld"))
        assertTrue(vm.stateFlow.value.hasUnsavedChanges)
        vm.onEvent(SaveRequested)
        waitUntil { !vm.stateFlow.value.hasUnsavedChanges && !vm.stateFlow.value.isSaving }
        // Saving writes the edited text exactly and reloads the lines from it.
        assertEquals("hello\nworld", file.readText())
        assertEquals(listOf("hello", "world"), vm.stateFlow.value.lines)

        vm.onEvent(ReadAllEvent)
        assertFalse(vm.stateFlow.value.isEditMode)
    }

    @Test
    fun encodingFollowsTheBomOrFallsBackToGbkAndAMissingFileShowsAnError() {
        // GBK bytes with no byte order mark are read as GBK and flagged with a warning.
        val gbk = File(dir, "gbk.txt").apply { writeBytes("中文文本\n第二行".toByteArray(Charset.forName("GBK"))) }
        var state = open(gbk)
        assertEquals("GBK", state.encoding)
        assertTrue(state.encodingWarning)
        assertEquals(listOf("中文文本", "第二行"), state.lines)
        assertEquals(2, state.totalLineCount)

        // A leading FF FE byte order mark selects UTF-16LE with no warning, and the mark does not
        // appear in the lines.
        val bom = File(dir, "bom.txt").apply { writeBytes(byteArrayOf(0xFF.toByte(), 0xFE.toByte()) + "ab\ncd".toByteArray(Charsets.UTF_16LE)) }
        state = open(bom)
        assertEquals("UTF-16LE", state.encoding)
        assertEquals(listOf("ab", "cd"), state.lines)
        assertFalse(state.encodingWarning)

        // A file that does not exist leaves no lines and an error naming it.
        state = open(File(dir, "missing.txt"))
        assertTrue(state.error!!.contains("missing.txt"))
        assertTrue(state.lines.isEmpty())
    }
}
