/*
 * Checks the local file system facade under Robolectric. It covers mount points, path resolution,
 * listing and sorting, creating and renaming, and copying and moving with progress. It also covers
 * saved browser preferences and opening a file in another app. Files are made in a work folder on
 * the emulated external storage. Depending on the call, a failure comes back as null, as a failed
 * Result or as a thrown exception.
 */
package app.documents

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.clean.FileOpener
import app.clean.FileSortComparator
import app.clean.FileViewerType
import app.clean.SortField
import app.clean.SortOrder
import app.clean.ViewMode
import app.clean.ViewerResolver
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.settings.ClusterAction
import storage.settings.get as fileBrowserDataStore
import storage.settings.FileBrowserPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileSystemJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val fs: FileSystem = LocalStorageProvider(context, context.contentResolver)
    private val storage = Environment.getExternalStorageDirectory()
    private val root = File(storage, "work").apply { mkdirs() }

    /**
     * FileSortComparator is cast to compare SafDocument; the number picks the ordering, which the
     * asserts below pin down.
     */
    @Suppress("UNCHECKED_CAST")
    private fun sorter(kind: Int) = FileSortComparator(kind) as Comparator<SafDocument>

    @Test
    fun browseListsMountPointsAndSortsAFolderByNameSizeAndDate() = runBlocking {
        val mounts = fs.getMountPoints()
        // There is one mount point per MountPointType, in declaration order, and the first is
        // internal storage at the external storage root.
        assertEquals(MountPointType.values().toList(), mounts.map { it.type })
        assertEquals("Internal storage", mounts[0].label)
        assertEquals(storage.absolutePath, mounts[0].vFile.path)

        File(root, "b.txt").apply { writeText("12345"); setLastModified(3_000_000) }
        File(root, "A.png").apply { writeBytes(ByteArray(10)); setLastModified(1_000_000) }
        File(root, "c").apply { mkdir(); setLastModified(2_000_000) }

        val children = fs.resolve(root.path)!!.listChildren().getOrThrow()!!
        // Kind 5 puts the folder c first, and kind 1 breaks ties by name ignoring case, giving
        // A.png before b.txt.
        assertEquals(listOf("c", "A.png", "b.txt"), children.sortedWith(sorter(5).thenComparing(sorter(1))).map { it.name })
        val files = children.filterNot { it.isDirectory }
        // Kind 2 orders by size, smallest first: b.txt has 5 bytes, A.png 10.
        assertEquals(listOf("b.txt", "A.png"), files.sortedWith(sorter(2)).map { it.name })
        // Kind 3 orders by modification time, oldest first: 1,000,000, then 2,000,000, then
        // 3,000,000 ms.
        assertEquals(listOf("A.png", "c", "b.txt"), children.sortedWith(sorter(3)).map { it.name })
        assertEquals("image/png", children.first { it.name == "A.png" }.mimeType)
    }

    @Test
    fun appPrivateFoldersAreRefused() {
        // A path inside Android/data is refused with RestrictedAccessException, while
        // Android/database, which only shares the prefix, resolves to a LocalFile.
        val refused = runCatching { fs.resolve("${storage.absolutePath}/Android/data/x") }.exceptionOrNull()
        assertTrue(refused is RestrictedAccessException)
        assertTrue(fs.resolve("${storage.absolutePath}/Android/database") is LocalFile)
    }

    @Test
    fun createAndRenameRefuseTakenNames() = runBlocking {
        // createFolder returns the new folder, or null when the name is taken.
        val folder = fs.createFolder(root.path, "docs")!!
        assertTrue(File(root, "docs").isDirectory && folder.isDirectory)
        fs.createFile(root.path, "notes.txt", "text/plain")
        assertTrue(File(root, "notes.txt").isFile)

        // A taken name is refused.
        assertNull(fs.createFolder(root.path, "docs"))
        assertNull(fs.createFile(root.path, "notes.txt", "text/plain"))
        // Renaming a file to the name of an existing folder is refused as well, by returning null.
        assertNull(fs.rename("${root.path}/notes.txt", "docs"))

        assertTrue(fs.rename("${root.path}/notes.txt", "todo.txt")!!)
        // The rename leaves exactly the folder and the renamed file.
        assertEquals(listOf("docs", "todo.txt"), root.list()!!.sorted())
    }

    @Test
    fun copyAndMoveReportProgressOverTheWholeTree() = runBlocking {
        val src = File(root, "album").apply { mkdirs() }
        File(src, "one.jpg").writeBytes(ByteArray(100))
        File(src, "sub").mkdir()
        File(src, "sub/two.jpg").writeBytes(ByteArray(50))
        val dest = File(root, "backup").apply { mkdir() }

        val progress = mutableListOf<Pair<Long, Long>>()
        // Every progress call carries the tree's total of 100 + 50 = 150 bytes, and the last one
        // reports all of it done.
        LocalFile(src).copyTo(LocalFile(dest)) { done, total -> progress += done to total }.getOrThrow()
        assertEquals(150L to 150L, progress.last())
        assertTrue(progress.all { it.second == 150L })
        assertEquals(50L, File(dest, "album/sub/two.jpg").length())
        // Copying leaves the source in place; the move below removes it.
        assertTrue(src.exists())

        val moved = File(root, "moved").apply { mkdir() }
        // The Result value of moveTo is cast to Boolean for the check.
        assertTrue(LocalFile(src).moveTo(LocalFile(moved)) { _, _ -> }.getOrThrow() as Boolean)
        assertFalse(src.exists())
        assertEquals(100L, File(moved, "album/one.jpg").length())
    }

    @Test
    fun viewModeSortAndFavouritesAreSavedToDisk() = runBlocking {
        val prefs = FileBrowserPreferences(context)
        assertEquals(ViewMode.LIST, prefs.viewModeFlow.first())
        assertEquals(emptyList<ClusterAction>(), prefs.favoritesFlow.first())

        prefs.setViewMode(ViewMode.GRID)
        prefs.setSort(SortField.SIZE, SortOrder.DESC)
        val favourites = arrayListOf(ClusterAction("/sdcard/Music", "Music", true), ClusterAction("/sdcard/a.pdf", "a.pdf", false))
        // Favourites are written straight into the DataStore in the serialized form the
        // preferences class reads back, so no setter is involved.
        fileBrowserDataStore(context).edit {
            it[FileBrowserPreferences.favoritesKey] = FileBrowserPreferences.serializeFileEntries(prefs, favourites)
        }

        // A new instance has to read every value back from the DataStore rather than from the
        // first object.
        val reopened = FileBrowserPreferences(context)
        assertEquals(ViewMode.GRID, reopened.viewModeFlow.first())
        assertEquals(SortField.SIZE, reopened.sortDimensionFlow.first())
        assertEquals(SortOrder.DESC, reopened.sortOrderFlow.first())
        assertEquals(favourites, reopened.favoritesFlow.first())
        // The DataStore is one per process, made in the files folder of whichever test used it
        // first, so its file isn't looked for under this test's folder.
    }

    @Test
    fun openFileChoosesAViewerOrAViewIntentThroughTheFileProvider() {
        // The viewer is chosen by extension, ignoring case; a.tar.gz gives UNKNOWN, not the
        // archive viewer.
        assertEquals(FileViewerType.PDF_VIEWER, ViewerResolver.resolveViewer("Report.PDF"))
        assertEquals(FileViewerType.ARCHIVE_VIEWER, ViewerResolver.resolveViewer("photos.zip"))
        assertEquals(FileViewerType.EXTERNAL, ViewerResolver.resolveViewer("plan.docx"))
        assertEquals(FileViewerType.UNKNOWN, ViewerResolver.resolveViewer("a.tar.gz"))

        val doc = File(root, "plan.docx").apply { writeText("x") }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val opener = FileOpener(activity)
        // With no activity able to view the file, openFile returns false and starts nothing.
        assertFalse(opener.openFile(LocalFile(doc)))

        val viewer = ComponentName("com.example.office", "com.example.office.Viewer")
        shadowOf(context.packageManager).addActivityIfNotPresent(viewer)
        // Registers an activity that accepts ACTION_VIEW for any type in the default category, so
        // the opener's intent can resolve.
        shadowOf(context.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("*/*") })
        assertTrue(opener.openFile(LocalFile(doc)))

        val started = shadowOf(activity).nextStartedActivity
        // The file is shared as a content URI from the app's FileProvider, with the external
        // storage root mapped to the external segment.
        assertEquals("content://cn.dalvator.sustream.fileprovider/external/work/plan.docx", started.data.toString())
        assertEquals(MimeTypes.mimeTypeMap["docx"], started.type)
        // The viewer gets read access to the URI through the grant flag.
        assertTrue(started.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
