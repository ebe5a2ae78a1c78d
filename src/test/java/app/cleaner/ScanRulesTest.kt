/*
 * Checks the rules that the cleaner's scanners and classifier apply. Each test builds a small tree
 * in a temporary folder and collects what a scanner streams for that root. The scan helper reduces
 * every found file to its path relative to the root, so expected results stay short. Each scanner
 * is built with the argument the test names it by. The assertions fix which files that kind
 * selects, including the boundary values: equal content, zero bytes, exactly ten mebibytes, and
 * ages on either side of the day threshold.
 */
package app.cleaner

import app.clean.CleanCandidate
import app.clean.CleanCategory
import app.clean.DeletionSafety
import app.clean.FileClassifier
import app.documents.LocalFile
import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class ScanRulesTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Parent folders are created first, so nested paths like a/1.txt work; the default text makes
     * a one-byte file.
     */
    private fun file(path: String, text: String = "x") = File(tmp.root, path).apply { parentFile!!.mkdirs(); writeText(text) }

    private fun scan(source: Pipeline) = runBlocking {
        // Strips the root path plus a slash, so File(root, "a/1.txt") comes back as "a/1.txt".
        source.createStream(listOf(LocalFile(tmp.root))).toList().map { it.file.path.removePrefix(tmp.root.path + "/") }
    }

    @Test
    fun duplicatesShareTheWholeContentNotJustTheSize() {
        file("a/1.txt", "hello")
        file("b/2.txt", "hello")
        file("c/3.txt", "jello")
        file("d/4.txt", "unique text")
        // "hello" and "jello" are both 5 bytes, so only a full content comparison keeps 3.txt out;
        // the 11-byte unique file has no size match at all.
        assertEquals(setOf("a/1.txt", "b/2.txt"), scan(CategoryScanner(1)).toSet())
        val items = runBlocking { CategoryScanner(1).createStream(listOf(LocalFile(tmp.root))).toList() }
        // Each duplicate is reported with its own 5-byte size.
        assertEquals(List(2) { CleanCategory.DUPLICATE to 5L }, items.map { it.category to it.size })
    }

    @Test
    fun emptyMeansZeroBytesOrFoldersHoldingOnlyEmptyFolders() {
        file("keep/note.txt")
        file("zero.txt", "")
        File(tmp.root, "outer/inner").mkdirs()
        File(tmp.root, "outer/leaf").mkdirs()
        File(tmp.root, "Android/data/app").mkdirs()
        File(tmp.root, "keep/hollow").mkdirs()
        assertEquals(listOf("zero.txt"), scan(CategoryScanner(2)))
        // Deepest first; a folder with a file, and Android/data with its parent, are kept.
        assertEquals(setOf("keep/hollow", "outer/inner", "outer/leaf", "outer"), scan(CategoryScanner(3)).toSet())
        // The parent comes after its children, since outer only counts as empty once inner and
        // leaf do.
        assertEquals("outer", scan(CategoryScanner(3)).filter { it.startsWith("outer") }.last())
    }

    @Test
    fun largeMeansOverTenMegabytes() {
        // Exactly 10 × 1024 × 1024 = 10,485,760 bytes is not enough; one byte more is.
        RandomAccessFile(File(tmp.root, "exact.bin"), "rw").use { it.setLength(10L * 1024 * 1024) }
        RandomAccessFile(File(tmp.root, "over.bin"), "rw").use { it.setLength(10L * 1024 * 1024 + 1) }
        assertEquals(listOf("over.bin"), scan(CategoryScanner(4)))
    }

    @Test
    fun oldMeansModifiedBeforeTheThresholdDays() {
        val day = 24L * 3600 * 1000
        // 29 and 31 days lie on either side of the 30-day threshold, and the stale file is still
        // found inside a subfolder; with a 7-day threshold both count.
        file("fresh.txt").setLastModified(System.currentTimeMillis() - 29 * day)
        file("dir/stale.txt").setLastModified(System.currentTimeMillis() - 31 * day)
        assertEquals(listOf("dir/stale.txt"), scan(OldFileCollector(30)))
        assertEquals(setOf("fresh.txt", "dir/stale.txt"), scan(OldFileCollector(7)).toSet())
    }

    @Test
    fun tempFilesGoByExtensionOutsideAppPrivateFolders() {
        // Extensions match regardless of case, and a.tar.BAK is taken by its last extension; a
        // name without an extension is skipped, and anything under Android/data is left alone.
        file("trace.Old")
        file("a.tar.BAK")
        file("README")
        file("Android/data/app/run.log")
        assertEquals(setOf("trace.Old", "a.tar.BAK"), scan(TempFileScanner()).toSet())
    }

    @Test
    fun classifierCallsJunkCacheAndHiddenMediaSafeAndTheRestForReview() {
        fun safety(path: String, size: Long = 1) = FileClassifier.classify(CleanCandidate(LocalFile(file(path)), CleanCategory.LARGE_FILE, size))
        // Every case passes the same category, so only path and size decide; a zero-byte file is
        // safe whatever its name.
        assertEquals(DeletionSafety.SAFE_TO_DELETE, safety("report.pdf", 0))
        assertEquals(DeletionSafety.SAFE_TO_DELETE, safety("Log.TXT.BAK"))
        assertEquals(DeletionSafety.SAFE_TO_DELETE, safety("App/Cache/x.bin"))
        assertEquals(DeletionSafety.SAFE_TO_DELETE, safety(".IMG.JPG"))
        assertEquals(DeletionSafety.NEEDS_REVIEW, safety("report.pdf"))
        // mycache does not count as a cache folder, while App/Cache does, so the match is on a
        // whole path segment without case.
        assertEquals(DeletionSafety.NEEDS_REVIEW, safety("mycache/x.bin"))
    }
}
