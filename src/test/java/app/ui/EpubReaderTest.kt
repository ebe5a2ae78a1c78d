/*
 * Builds small EPUB archives on disk and checks that ReaderViewModel opens them, lists their
 * chapters, moves between them and restores saved progress from the reading progress DAO. Each
 * test opens a book through open(), which sends the path as a ToastEvent and waits until either
 * chapters or an error appear, so the assertions run only after loading has settled. Each test
 * instance gets a SuStreamDatabase that is closed afterwards, and the shared instance is cleared
 * at the same time.
 */
package app.ui

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.documents.LocalStorageProvider
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Writes a small EPUB: a cover page with no text, then the given chapters (title to body). */
fun writeEpub(file: File, title: String, chapters: List<Pair<String, String>>, cover: Boolean = true) {
    // With a cover, the cover is entry 0 with an empty body, so every chapter's file index is
    // shifted up by one.
    val files = (if (cover) listOf("cover" to "") else emptyList()) + chapters
    // first records that shift so the table of contents still points at the right files, for
    // example chapter One at index 0 links to text/c1.xhtml.
    val first = if (cover) 1 else 0
    ZipOutputStream(file.outputStream()).use { zip ->
        fun put(name: String, text: String) { zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()); zip.closeEntry() }
        // The mimetype entry is written before every other entry.
        put("mimetype", "application/epub+zip")
        // container.xml names OEBPS/content.opf, which is the path the package file is written to
        // below.
        put("META-INF/container.xml", """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""")
        // Manifest ids and spine order share one index, c0, c1 and so on, so the spine reads the
        // cover first and then the chapters in list order.
        val manifest = files.indices.joinToString("") { """<item id="c$it" href="text/c$it.xhtml" media-type="application/xhtml+xml"/>""" }
        val spine = files.indices.joinToString("") { """<itemref idref="c$it"/>""" }
        put("OEBPS/content.opf", """<?xml version="1.0"?><package xmlns="http://www.idpf.org/2007/opf" xmlns:dc="http://purl.org/dc/elements/1.1/" version="2.0"><metadata><dc:title>$title</dc:title></metadata><manifest>$manifest<item id="ncx" href="toc.ncx" media-type="application/x-dtbncx+xml"/></manifest><spine toc="ncx">$spine</spine></package>""")
        // Only chapters get navPoints, so the cover has no title in the table of contents; the
        // test below expects the cover's title to be c0.
        val points = chapters.withIndex().joinToString("") { (i, c) -> """<navPoint id="n$i"><navLabel><text>${c.first}</text></navLabel><content src="text/c${i + first}.xhtml#top"/></navPoint>""" }
        put("OEBPS/toc.ncx", """<?xml version="1.0"?><ncx xmlns="http://www.daisy.org/z3986/2005/ncx/" version="2005-1"><navMap>$points</navMap></ncx>""")
        files.forEachIndexed { i, (_, body) -> put("OEBPS/text/c$i.xhtml", "<html><body><p>$body</p></body></html>") }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpubReaderTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val db = SuStreamDatabase.getInstance(context)

    @After
    fun close() {
        db.close()
        // INSTANCE is set to null after closing so the closed database is no longer held as the
        // shared instance.
        SuStreamDatabase.INSTANCE = null
    }

    private fun open(path: String): ReaderViewModel {
        // Every call builds a new view model over the same database, so a second open sees the
        // progress that the first one saved.
        val vm = ReaderViewModel(context, LocalStorageProvider(context, context.contentResolver), db.readingProgressDao())
        vm.handleEvent(ToastEvent(path))
        // Waiting for either outcome lets the tests of broken files return as well.
        waitUntil { vm.state.value.chapters.isNotEmpty() || vm.state.value.error != null }
        return vm
    }

    @Test
    fun epubOpensWithItsChaptersAndReopensAtTheSavedChapterAndScroll() {
        val book = File(context.filesDir, "book.epub")
        writeEpub(book, "A Book", listOf("One" to "first words", "Two" to "second words", "Three" to "third words"))
        var vm = open(book.path)
        var state = vm.state.value
        assertEquals("A Book", state.title)
        // The cover is listed as a chapter of its own, which puts chapter One at index 1.
        assertEquals(listOf("c0", "One", "Two", "Three"), state.chapters.map { it.title })
        // Without saved progress the empty cover page is passed over.
        assertEquals(1, state.currentChapterIndex)
        assertTrue(state.currentChapterHtml.contains("first words"))

        // GoToChapter(3) followed by PreviousChapter lands on index 2, chapter Two.
        vm.handleEvent(GoToChapter(3))
        waitUntil { vm.state.value.currentChapterIndex == 3 }
        vm.handleEvent(PreviousChapter)
        waitUntil { vm.state.value.currentChapterIndex == 2 }
        assertTrue(vm.state.value.currentChapterHtml.contains("second words"))
        // The scroll position is saved together with the current chapter, index 2, which the
        // reopen below restores.
        vm.handleEvent(SaveScrollY(420))
        vm.handleEvent(ToggleToc)
        assertTrue(vm.state.value.showToc)
        // The save finishes asynchronously, so the test polls the DAO row for this path until its
        // scrollY reads 420.
        waitUntil { kotlinx.coroutines.runBlocking { db.readingProgressDao().get(book.path) }?.scrollY == 420 }

        // showToc was true before the reopen and comes back false, so it is not kept with the
        // saved progress.
        vm = open(book.path)
        state = vm.state.value
        assertEquals(2, state.currentChapterIndex)
        assertEquals(420, state.restoredScrollY)
        assertFalse(state.showToc)
        // Out-of-range moves are ignored.
        vm.handleEvent(GoToChapter(9))
        // The four chapters have indices 0 to 3, so a move to 9 leaves the current index at 2.
        assertEquals(2, vm.state.value.currentChapterIndex)
    }

    @Test
    fun anEpubWithoutChaptersShowsTheParseError() {
        val book = File(context.filesDir, "empty.epub")
        // With no cover and no chapters the spine is empty, yet the title is still read from the
        // metadata before the parse error is reported.
        writeEpub(book, "Empty", emptyList(), cover = false)
        var state = open(book.path).state.value
        assertEquals("Empty", state.title)
        assertEquals("This EPUB could not be read", state.error)
        // A file that is not a zip gives a non-empty error and no chapters; the test does not
        // check the exact message.
        File(context.filesDir, "plain.epub").writeText("not a zip")
        state = open(File(context.filesDir, "plain.epub").path).state.value
        assertTrue(state.error!!.isNotEmpty())
        assertTrue(state.chapters.isEmpty())
    }
}
