/*
 * Exercises plain files and Storage Access Framework documents through the same Result-returning
 * operations: write, read, delete, create, rename, copy and move. Under Robolectric the shadow
 * content resolver has no provider behind it. Each SAF test therefore registers the streams a
 * document URI should hand back before calling the operation. Failures are checked by the
 * exception type carried in the Result, not by thrown exceptions. The last test checks that the
 * vault password setter keeps a hash rather than the password.
 */
package app.documents

import android.app.Application
import android.content.Context
import android.webkit.MimeTypeMap
import androidx.documentfile.provider.DocumentFile
import androidx.test.core.app.ApplicationProvider
import app.util.PasswordHasher
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.settings.FileBrowserPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocumentJobsTest {
    @get:Rule val temp = TemporaryFolder()
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Builds album/one.txt and album/sub/two.txt, one file at the top and one a level down,
     * holding 6 bytes in all.
     */
    private fun tree(): File = temp.newFolder("album").apply {
        File(this, "one.txt").writeText("one")
        File(this, "sub").mkdir()
        File(this, "sub/two.txt").writeText("two")
    }

    @Test
    fun localFilesAreWrittenReadAndDeletedFileByFileOrAsATree() = runBlocking {
        val dir = tree()
        val note = LocalFile(File(dir, "note.txt"))
        note.openOutputStream().getOrThrow().use { it.write("hello".toByteArray()) }
        // Reading goes through a new LocalFile for the same path, so the check is against what is
        // on disk.
        assertEquals("hello", LocalFile(File(dir, "note.txt")).openInputStream().getOrThrow().use { it.readBytes().decodeToString() })
        // Opening a folder for reading fails with IllegalStateException inside the Result.
        assertTrue(LocalFile(dir).openInputStream().exceptionOrNull() is IllegalStateException)

        // A folder with something in it isn't deleted file by file; deleteDirectory takes the tree.
        assertTrue(LocalFile(dir).deleteFile().exceptionOrNull() is IOException)
        // After the lone file is removed the folder still holds one.txt and sub, which is why the
        // tree delete follows.
        assertTrue(note.deleteFile().isSuccess)
        assertFalse(File(dir, "note.txt").exists())
        assertTrue(LocalFile(dir).deleteDirectory().isSuccess)
        assertFalse(dir.exists())
    }

    @Test
    fun safDocumentsAreWrittenReadAndDeletedThroughTheResolver() = runBlocking {
        val dir = tree()
        val folder = SafDocumentImpl(DocumentFile.fromFile(dir), context.contentResolver)
        val one = SafDocumentImpl(DocumentFile.fromFile(File(dir, "one.txt")), context.contentResolver)
        // The resolver's streams for the document's URI (a provider would serve them).
        val written = ByteArrayOutputStream()
        // Output and input are registered separately: writes land in written, while reads still
        // return "one", so the two asserts below check each direction on its own.
        shadowOf(context.contentResolver).registerOutputStream(one.document.uri, written)
        shadowOf(context.contentResolver).registerInputStream(one.document.uri, ByteArrayInputStream("one".toByteArray()))
        one.openOutputStream().getOrThrow().use { it.write("changed".toByteArray()) }
        assertEquals("changed", written.toString())
        assertEquals("one", one.openInputStream().getOrThrow().use { it.readBytes().decodeToString() })
        // A folder can't be opened for writing, and a missing document can't be deleted and
        // reports FileNotFoundException.
        assertTrue(folder.openOutputStream().exceptionOrNull() is IllegalStateException)
        assertTrue(SafDocumentImpl(DocumentFile.fromFile(File(dir, "gone.txt")), context.contentResolver)
            .deleteFile().exceptionOrNull() is java.io.FileNotFoundException)

        // DocumentFile.fromFile wraps the file system directly, so the tree delete removes the
        // real directory.
        assertTrue(folder.deleteDirectory().isSuccess)
        assertFalse(dir.exists())
    }

    @Test
    fun safFoldersAreCreatedAndRenamedAndATakenNameIsReported() = runBlocking {
        val dir = tree()
        val folder = SafDocumentImpl(DocumentFile.fromFile(dir), context.contentResolver)
        // The returned document carries the requested name, and the folder exists on disk.
        assertEquals("new", folder.createDirectory("new").getOrThrow().name)
        assertTrue(File(dir, "new").isDirectory)
        // Names are compared without case.
        assertTrue(folder.createDirectory("SUB").exceptionOrNull() is FileExistsException)

        // Found through its folder, so the siblings are known.
        val one = folder.findChild("one.txt").getOrThrow()!!
        // Even the document's own name in a different case counts as taken; a new name succeeds
        // and keeps the content.
        assertTrue(one.rename("One.TXT").exceptionOrNull() is FileExistsException)
        assertTrue(one.rename("first.txt").getOrThrow())
        assertEquals("one", File(dir, "first.txt").readText())
        assertFalse(File(dir, "one.txt").exists())
    }

    @Test
    fun aSafFolderIsCopiedAndMovedUnderItsOwnNameWithProgressOverTheTree() = runBlocking {
        val album = tree()
        val dest = temp.newFolder("dest")
        val resolver = shadowOf(context.contentResolver)
        // The resolver's streams for each file (a provider would serve them). A plain file's
        // DocumentFile adds its type's extension to a created file's name.
        fun serve(into: File) = listOf("one.txt" to "one", "sub/two.txt" to "two").associate { (path, text) ->
            val file = File(album, path)
            resolver.registerInputStreamSupplier(android.net.Uri.fromFile(file)) { ByteArrayInputStream(text.toByteArray()) }
            // Each created file's output stream is keyed by the source's relative path, so the
            // asserts can look up what was copied for it.
            val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(DocumentFile.fromFile(file).type ?: "application/octet-stream")
            val created = File(File(into, "album/$path").parentFile, if (ext == null) file.name else "${file.name}.$ext")
            path to ByteArrayOutputStream().also { resolver.registerOutputStream(android.net.Uri.fromFile(created), it) }
        }
        val copies = serve(dest)
        val progress = mutableListOf<Pair<Long, Long>>()
        val source = SafDocumentImpl(DocumentFile.fromFile(album), context.contentResolver)
        val target = SafDocumentImpl(DocumentFile.fromFile(dest), context.contentResolver)

        // Progress covers the whole tree: the final call reports 6 of 6 bytes, "one" plus "two".
        assertTrue(source.copyTo(target) { done, total -> progress += done to total }.isSuccess)
        // The copy lands under the source's own name, dest/album, with sub recreated.
        assertTrue(File(dest, "album/sub").isDirectory)
        assertEquals("one", copies["one.txt"].toString())
        assertEquals("two", copies["sub/two.txt"].toString())
        assertEquals(6L to 6L, progress.last())

        val moved = temp.newFolder("moved")
        // The move needs its own registered streams because the target folder differs.
        serve(moved)
        assertTrue(source.moveTo(SafDocumentImpl(DocumentFile.fromFile(moved), context.contentResolver)) { _, _ -> }.isSuccess)
        assertTrue(File(moved, "album/sub").isDirectory)
        // After a move the source tree is gone.
        assertFalse(album.exists())
    }

    @Test
    fun theVaultPasswordIsStoredOnlyAsItsHash() = runBlocking {
        val prefs = FileBrowserPreferences(context)
        prefs.setVaultPassword("1234")
        val stored = prefs.vaultPasswordHashFlow.first()
        // The stored value equals PasswordHasher.hash of the same input, and differs from both the
        // raw text and the hash of a neighbouring input.
        assertEquals(PasswordHasher.hash("1234"), stored)
        assertNotEquals("1234", stored)
        assertNotEquals(PasswordHasher.hash("1235"), stored)
    }
}
