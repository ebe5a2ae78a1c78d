/*
 * Checks two flows over the same local file system. The first moves paths to the trash, then
 * lists, sizes, restores and empties it. The second copies or cuts documents through the clipboard
 * view model and pastes them elsewhere. Trash operations run through TrashTask, chosen by number.
 * A name clash is reported as FileExistsException, either in a failed Result or in the clipboard's
 * error list.
 */
package app.documents

import android.app.Application
import android.content.Context
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import app.clipboard.ClipboardViewModel
import app.settings.AppSettings
import app.ui.TrashItem
import app.ui.TrashTask
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrashAndClipboardTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val fs: FileSystem = LocalStorageProvider(context, context.contentResolver)
    private val root = File(Environment.getExternalStorageDirectory(), "work").apply { mkdirs() }

    /**
     * TrashTask yields a suspend block, which is cast to the caller's result type and run on
     * Dispatchers.IO; in the test, 2 lists items, 1 sizes the trash and 0 empties it.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> trashTask(settings: AppSettings, kind: Int): T =
        withContext(Dispatchers.IO, TrashTask(settings, null, kind) as suspend CoroutineScope.() -> T)

    @Test
    fun deleteMovesToTrashThenRestoreAndEmpty() = runBlocking {
        val settings = AppSettings(context, fs)
        val note = File(root, "note.txt").apply { writeText("hello") }
        val folder = File(root, "album").apply { mkdir(); File(this, "x.jpg").writeText("1") }

        settings.moveToTrash(listOf(note.path, folder.path))
        assertFalse(note.exists() || folder.exists())
        assertEquals(1, settings.state.value)
        val items = trashTask<List<TrashItem>>(settings, 2)
        assertEquals(setOf("note.txt", "album"), items.map { it.name }.toSet())
        // The trash holds 6 bytes: 5 for "hello" plus 1 for x.jpg's "1", so a folder's contents
        // count.
        assertEquals(6L, trashTask<Long>(settings, 1))

        val trashed = items.first { it.name == "note.txt" }
        note.writeText("new")
        // Restoring onto a path that exists again fails with FileExistsException and leaves the
        // item in the trash, which is why the second try succeeds.
        assertTrue(settings.restoreItem(trashed).exceptionOrNull() is FileExistsException)
        note.delete()
        assertTrue(settings.restoreItem(trashed).isSuccess)
        assertEquals("hello", note.readText())
        assertEquals(listOf("album"), trashTask<List<TrashItem>>(settings, 2).map { it.name })

        trashTask<Any?>(settings, 0)
        assertEquals(emptyList<TrashItem>(), trashTask<List<TrashItem>>(settings, 2))
        // Emptying also clears the trash content folder on disk, and the album that was never
        // restored stays gone.
        assertEquals(0, AppSettings.trashContentDir().list()!!.size)
        assertFalse(File(root, "album").exists())
    }

    @Test
    fun copyAndCutArePastedIntoAnotherFolderAndTakenNamesReported() = runBlocking {
        val from = File(root, "from").apply { mkdir() }
        val to = File(root, "to").apply { mkdir() }
        File(from, "a.txt").writeText("aaa")
        File(from, "b.txt").writeText("bb")
        File(to, "b.txt").writeText("old")
        val clipboard = ClipboardViewModel()

        clipboard.copy(listOf(fs.resolve("${from.path}/a.txt")!!, fs.resolve("${from.path}/b.txt")!!))
        clipboard.pasteAll(fs.resolve(to.path)!!)
        assertEquals("aaa", File(to, "a.txt").readText())
        // The existing b.txt is not overwritten; the clash is reported once, by name, and a.txt is
        // still pasted.
        assertEquals("old", File(to, "b.txt").readText())
        assertEquals("b.txt", (clipboard.errors.value.single() as FileExistsException).path)
        // After a copy paste the clipboard keeps both items; after a cut paste it is empty.
        assertEquals(2, clipboard.state.value.items.size)

        val other = File(root, "other").apply { mkdir() }
        clipboard.cut(listOf(fs.resolve("${from.path}/a.txt")!!))
        clipboard.pasteAll(fs.resolve(other.path)!!)
        assertFalse(File(from, "a.txt").exists())
        assertEquals("aaa", File(other, "a.txt").readText())
        assertTrue(clipboard.state.value.isEmpty)
    }
}
