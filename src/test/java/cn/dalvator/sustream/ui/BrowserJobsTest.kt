/*
 * Drives MainActivity through Compose test rules the way a user would. Files are written under the
 * emulated external storage root, and the app is launched with all-files access granted. Each test
 * browses, sorts, creates, renames, copies, trashes, compresses, opens or moves files, then checks
 * both the screen and the disk. Waits poll through until, which idles the main looper and Compose
 * up to a 15-second deadline. The preferences DataStore delegate is reset before each test and the
 * database singleton is closed after it; within one test, settings saved in one launch are read by
 * the next.
 */
package cn.dalvator.sustream.ui

import android.app.AppOpsManager
import android.app.Application
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.clean.ViewMode
import app.index.ModelDownloadManager2
import app.ui.twoPagePdf
import app.ui.writeEpub
import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import com.android.billingclient.api.Purchase
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment

// The file jobs as a user runs them: MainActivity, home, then the browser, categories and viewers.
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrowserJobsTest {
    /**
     * The empty rule binds to whatever activity ActivityScenario launches.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each read goes through the current app container.
     */
    private val prefs get() = (app as SuStreamApplication).appContainer.settings.value
    /**
     * Registers an emulated external directory with Robolectric and uses the resulting external
     * storage directory as the root for every test file.
     */
    private val root = ShadowEnvironment.addExternalDir("emulated").let { Environment.getExternalStorageDirectory() }

    @Before
    fun newPreferences() {
        // The preferences DataStore is a process singleton: this test's app, with files of its own,
        // gets a new one.
        val delegate = Class.forName("storage.settings.CoroutineDispatchers").getDeclaredField("fileBrowserDataStore\$delegate")
            .apply { isAccessible = true }.get(null)
        delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
    }

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Polls done until it returns true, running pending main-looper tasks, letting Compose settle
     * and sleeping 10 ms each round so coroutines and recompositions can advance. After 15 seconds
     * it prints the semantics tree and fails.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            if (System.currentTimeMillis() > end) {
                println(compose.onRoot().printToString())
                throw AssertionError("timed out")
            }
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(10)
        }
    }

    private fun waitFor(text: String) = until { shown(text) }
    /** The browser's list shows [name] (its row has the size or item count and the date). */
    private fun listed(name: String) = compose.onAllNodes(hasText(name) and hasText(" · ", substring = true)).fetchSemanticsNodes().isNotEmpty()
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun tap(description: String) = compose.onNodeWithContentDescription(description).performClick()
    /**
     * A long press, which the tests use to select a file or folder before a toolbar action.
     */
    private fun select(text: String) = compose.onNodeWithText(text).performTouchInput { longClick() }
    /**
     * Replaces the whole text of the single text field on screen; onNode fails when more than one
     * matches.
     */
    private fun type(text: String) = compose.onNode(hasSetTextAction()).performTextReplacement(text)
    private fun bounds(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app op to allowed for this uid before launch, then waits
     * for the home page's Features heading.
     */
    private fun start(): ActivityScenario<MainActivity> {
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        return ActivityScenario.launch(MainActivity::class.java).also { waitFor("Features") }
    }

    /**
     * Settles Compose first, then sends the back press through the activity's dispatcher on its
     * thread.
     */
    private fun ActivityScenario<MainActivity>.back() {
        compose.waitForIdle()
        onActivity { it.onBackPressedDispatcher.onBackPressed() }
    }

    /** Opens the storage page at the internal storage root, then [folder]. */
    private fun openFolder(folder: String) {
        // Scrolled to first, as the entry may lie below the visible part of home.
        compose.onNodeWithText("Internal storage").performScrollTo().performClick()
        waitFor(folder)
        click(folder)
    }

    @Test
    fun browseIntoFoldersAndBackSortAndSwitchTheViewWhichAreKept() {
        // a.txt holds 300 bytes, b.txt 1 and c.txt 5000, so name order a, b, c and size order b,
        // a, c differ.
        File(root, "Books/deep").mkdirs()
        File(root, "Books/b.txt").writeText("b")
        File(root, "Books/a.txt").writeText("a".repeat(300))
        File(root, "Books/c.txt").writeText("c".repeat(5000))
        start().use { scenario ->
            openFolder("Books")
            waitFor("b.txt")
            click("deep")
            waitFor("This folder is empty")
            // The breadcrumb leads back to the folder above (its semantics click: the bar is narrow here).
            compose.onNodeWithText("Books").performSemanticsAction(SemanticsActions.OnClick)
            waitFor("b.txt")
            click("deep")
            waitFor("This folder is empty")
            // System back from the empty folder also returns to Books.
            scenario.back()
            waitFor("b.txt")
            // By name, then by size from the smallest, then size again from the largest.
            assertEquals(listOf("a.txt", "b.txt", "c.txt"), shownInOrder())
            tap("Sort")
            click("Size")
            until { shownInOrder() == listOf("b.txt", "a.txt", "c.txt") }
            tap("Sort")
            // Choosing the already marked Size entry flips the direction: sizes 5000, 300 and 1
            // give c, a, b.
            click("\u2713 Size \u2191")
            until { shownInOrder() == listOf("c.txt", "a.txt", "b.txt") }
            tap("Switch view")
            // The grid's cells show names without the size line.
            until { shown("b.txt") && !listed("b.txt") }
            // The view mode reaches the stored preferences, which the second launch reads.
            until { runBlocking { prefs.viewModeFlow.first() } == ViewMode.GRID }
        }
        // Started again, the folder opens in the grid, largest first, and the menu marks the sort.
        start().use {
            openFolder("Books")
            until { shown("b.txt") && !listed("b.txt") }
            assertEquals(listOf("c.txt", "a.txt", "b.txt"), shownInOrder())
            tap("Sort")
            waitFor("\u2713 Size \u2193")
        }
    }

    /** Those of a.txt, b.txt and c.txt that are shown, in their order, row by row. */
    private fun shownInOrder() = listOf("a.txt", "b.txt", "c.txt").filter(::shown).sortedWith(
        compareBy({ bounds(it).top }, { bounds(it).left }))

    @Test
    fun aFolderAndAFileAreCreatedAndRenamedButNotToAnEmptyOrTakenName() {
        File(root, "Work").mkdirs()
        File(root, "Work/taken.txt").writeText("t")
        start().use {
            openFolder("Work")
            waitFor("taken.txt")
            tap("New folder")
            type("Made")
            click("Create")
            waitFor("Made")
            assertTrue(File(root, "Work/Made").isDirectory)
            tap("New file")
            type("new.txt")
            click("Create")
            waitFor("new.txt")
            assertTrue(File(root, "Work/new.txt").isFile)

            select("new.txt")
            tap("Rename")
            // A blank name shows the empty-name error, and the dialog stays open for another try.
            type(" ")
            click("OK")
            waitFor("The name can't be empty")
            type("taken.txt")
            click("OK")
            // Renaming to taken.txt closes the dialog, yet the existing file keeps its content t,
            // and new.txt is still there to select.
            until { !shown("New name") }
            assertEquals("t", File(root, "Work/taken.txt").readText())
            select("new.txt")
            tap("Rename")
            type("renamed.txt")
            click("OK")
            waitFor("renamed.txt")
            assertTrue(File(root, "Work/renamed.txt").exists())
        }
    }

    @Test
    fun aCopyAndACutArePastedInAnotherFolderThroughTheClipboard() {
        File(root, "Work").mkdirs()
        File(root, "Other").mkdirs()
        File(root, "Other/here.txt").writeText("h")
        File(root, "Work/copied.txt").writeText("c")
        File(root, "Work/moved.txt").writeText("m")
        start().use { scenario ->
            for ((file, action) in listOf("copied.txt" to "Copy", "moved.txt" to "Cut")) {
                openFolder("Work")
                waitFor(file)
                select(file)
                tap(action)
                scenario.back()
                waitFor("Other")
                click("Other")
                tap("Clipboard")
                // One entry is on the clipboard per round, hence the count 1.
                click("Paste here (1)")
                until { listed(file) }
                scenario.back()
                until { listed("Work") }
                scenario.back()
                waitFor("Features")
            }
        }
        // Other gains both files, and Work keeps only the copied one because the cut file moved.
        assertEquals(listOf("copied.txt", "here.txt", "moved.txt"), File(root, "Other").list()!!.sorted())
        assertEquals(listOf("copied.txt"), File(root, "Work").list()!!.toList())
    }

    @Test
    fun aFileGoesToTheTrashAndIsRestoredAndAFolderIsStarred() {
        File(root, "Other").mkdirs()
        File(root, "Other/old.txt").writeText("o")
        start().use { scenario ->
            openFolder("Other")
            waitFor("old.txt")
            select("old.txt")
            tap("Delete")
            // The second Delete is the confirmation button.
            click("Delete")
            until { !File(root, "Other/old.txt").exists() }
            scenario.back()
            until { listed("Other") }
            select("Other")
            tap("Add to favourites")
            // Starring shows up as a non-empty favourites set in the stored preferences.
            until { runBlocking { prefs.favoritesFlow.first() }.isNotEmpty() }
            scenario.back()
            scenario.back()
            waitFor("Features")
            click("Trash")
            waitFor("old.txt")
            tap("Restore")
            click("Restore")
            waitFor("The trash is empty")
            // Restore brings the file back to its original folder on disk.
            assertTrue(File(root, "Other/old.txt").exists())
            scenario.back()
            waitFor("Features")
            click("Favorites")
            waitFor("Other")
        }
    }

    @Test
    fun categoriesListTheirKindsCompressAndOpenTheArchive() {
        File(root, "DCIM").mkdirs()
        File(root, "DCIM/shot.png").outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(root, "Movies").mkdirs()
        File(root, "Movies/clip.mp4").writeText("v")
        File(root, "Documents").mkdirs()
        File(root, "Documents/report.txt").writeText("r")
        File(root, "app.apk").writeText("a")
        // got.txt goes to the public Downloads directory, which the Downloads category must list.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }.resolve("got.txt").writeText("g")
        start().use { scenario ->
            for ((entry, file) in listOf("Images" to "shot.png", "Videos" to "clip.mp4", "APKs" to "app.apk", "Downloads" to "got.txt", "Documents" to "report.txt")) {
                click(entry)
                waitFor(file)
                if (entry != "Documents") {
                    scenario.back()
                    waitFor("Features")
                }
            }
            select("report.txt")
            tap("Compress")
            type("pack")
            // More than one node then reads Compress; the last one is clicked.
            compose.onAllNodesWithText("Compress").onLast().performClick()
            // The archive is written, then the selection ends.
            until { File(root, "Documents/pack.zip").exists() && compose.onAllNodesWithContentDescription("Compress").fetchSemanticsNodes().isEmpty() }
            scenario.back()
            waitFor("Features")
            click("Archives")
            waitFor("pack.zip")
            click("pack.zip")
            // Opening the archive lists report.txt, the entry it holds.
            waitFor("report.txt")
        }
    }

    @Test
    fun filesOpenInTheirViewers() {
        val dir = File(root, "Viewers").apply { mkdirs() }
        File(dir, "note.txt").writeText("hello\nworld")
        File(dir, "pic.png").outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(dir, "song.mp3").writeText("not audio")
        writeEpub(File(dir, "book.epub"), "A Book", listOf("One" to "first"))
        twoPagePdf(File(dir, "two.pdf"))
        start().use { scenario ->
            openFolder("Viewers")
            // Each pair names a file and a text its viewer shows. These are the EPUB title, the
            // text file's two lines and encoding, page counters for the image and the two-page
            // PDF, and the bare name for song.mp3, whose contents aren't audio.
            for ((file, shows) in listOf("book.epub" to "A Book", "note.txt" to "2 lines · UTF-8", "pic.png" to "1 / 1", "song.mp3" to "song.mp3", "two.pdf" to "1 / 2")) {
                waitFor(file)
                click(file)
                waitFor(shows)
                scenario.back()
            }
        }
    }

    @Test
    fun aSelectionMovesIntoTheVaultOncePro() {
        File(root, "Secret").mkdirs()
        File(root, "Secret/id.jpg").writeText("j")
        // Writes a file at every MODELS entry's localPath under filesDir before launch.
        for (model in ModelDownloadManager2.MODELS) File(app.filesDir, model.localPath).apply { parentFile!!.mkdirs() }.writeText("model")
        start().use { scenario ->
            compose.onNodeWithText("Privacy vault").performScrollTo().performClick()
            waitFor("Restore purchase")
            (app as SuStreamApplication).appContainer.hashCache.value.billing.value.addPurchase(Purchase(
                """{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"pureflow_pro",""" +
                    """"purchaseTime":1,"purchaseState":0,"purchaseToken":"paid","acknowledged":false}""", "signature"))
            // The purchase just added to billing, with purchaseState 0, is what Restore purchase
            // picks up; the vault's empty state then shows that it is unlocked.
            click("Restore purchase")
            waitFor("The vault is empty")
            scenario.back()
            waitFor("Features")
            openFolder("Secret")
            waitFor("id.jpg")
            select("id.jpg")
            tap("Move to the privacy vault")
            // The move removes the file from its folder on disk, and the vault then lists it.
            until { !File(root, "Secret/id.jpg").exists() }
            click("Home")
            waitFor("Features")
            compose.onNodeWithText("Privacy vault").performScrollTo().performClick()
            waitFor("id.jpg")
        }
    }
}
