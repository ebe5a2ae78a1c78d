/*
 * Checks that compressFiles zips a folder and a file, both given by path, into one archive, with
 * each keeping its own name at the archive root and folders stored as entries ending in "/".
 */
package viewmodel

import java.io.File
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class CompressFilesTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun filesAndFoldersAreZippedUnderTheirOwnNames() {
        val docs = tmp.newFolder("docs")
        File(docs, "a.txt").writeText("alpha")
        File(docs, "sub").mkdir()
        File(docs, "sub/b.txt").writeText("beta")
        val note = tmp.newFile("note.md").apply { writeText("# note") }
        val target = File(tmp.root, "out.zip")

        compressFiles(listOf(docs.path, note.path), target.path)

        ZipFile(target).use { zip ->
            val names = zip.entries().toList().map { it.name }
            // Entry order is not part of the check, so names are sorted; the list includes the
            // directory entries docs/ and docs/sub/.
            assertEquals(listOf("docs/", "docs/a.txt", "docs/sub/", "docs/sub/b.txt", "note.md"), names.sorted())
            assertEquals("beta", zip.getInputStream(zip.getEntry("docs/sub/b.txt")).reader().readText())
        }
    }
}
