/*
 * Drives FileExplorerViewModel through ZipExtractor. Running it with 1 and a zip path lists the
 * archive into uiState, and running it with 0 and a folder path extracts that archive into the
 * folder. The listing shows one folder level at a time, with folders built from the entry paths.
 * Extraction stops with SecurityException at an entry whose path leads outside the target folder.
 */
package app.ui

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.clean.ZipEntryItem
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArchiveViewerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val vm = FileExplorerViewModel()

    private fun zip(file: File, vararg entries: Pair<String, String>) = ZipOutputStream(file.outputStream()).use { out ->
        entries.forEach { (name, text) -> out.putNextEntry(ZipEntry(name)); out.write(text.toByteArray()); out.closeEntry() }
    }

    private fun load(entryPath: String) {
        vm.loadPath(vm.uiState.value.zipPath, entryPath)
        // Loading is asynchronous, so this waits for both the new path and the end of loading.
        waitUntil { vm.uiState.value.currentPath == entryPath && !vm.uiState.value.isLoading }
    }

    @Test
    fun zipShowsItsEntriesFolderByFolderAndExtractsToAFolder() {
        val file = File(context.filesDir, "pack.zip")
        zip(file, "readme.txt" to "hi", "docs/a.txt" to "aaa", "docs/deep/b.txt" to "b")
        ZipExtractor(1, vm, file.path).run()
        waitUntil { vm.uiState.value.entries.isNotEmpty() }
        assertEquals("pack.zip", vm.uiState.value.zipName)
        // The zip holds no docs/ entry; that folder row is built from the docs/… entry paths and
        // has size -1.
        assertEquals(
            setOf(ZipEntryItem("readme.txt", "readme.txt", 2, false, 4), ZipEntryItem("docs", "docs/", -1, true)),
            vm.uiState.value.entries.toSet(),
        )
        load("docs/")
        assertEquals(listOf("deep", "a.txt"), vm.uiState.value.entries.map { it.name })
        assertEquals(listOf("", "docs/"), vm.uiState.value.breadcrumbs)
        assertFalse(vm.navigateBack())

        val dest = File(context.filesDir, "out")
        // Only the destination is passed, so the archive comes from what vm already has open.
        ZipExtractor(0, vm, dest.path).run()
        assertEquals("b", File(dest, "docs/deep/b.txt").readText())
        assertEquals("hi", File(dest, "readme.txt").readText())
        assertEquals(1f, vm.uiState.value.extractProgress)
    }

    @Test
    fun entryLeavingTheTargetStopsExtractionAndABrokenZipShowsAnError() {
        val evil = File(context.filesDir, "evil.zip")
        zip(evil, "ok.txt" to "x", "../escape.txt" to "y")
        ZipExtractor(1, vm, evil.path).run()
        waitUntil { vm.uiState.value.entries.isNotEmpty() }
        val dest = File(context.filesDir, "safe")
        assertTrue(runCatching { ZipExtractor(0, vm, dest.path).run() }.exceptionOrNull() is SecurityException)
        // Entries that come before the bad one are already written when the exception is thrown.
        assertTrue(File(dest, "ok.txt").exists())
        assertFalse(File(context.filesDir, "escape.txt").exists())

        val broken = File(context.filesDir, "broken.zip").apply { writeText("not a zip") }
        ZipExtractor(1, vm, broken.path).run()
        waitUntil { vm.uiState.value.error != null }
        // vm still held evil.zip's entries, so an empty list shows that the failed open cleared
        // them.
        assertTrue(vm.uiState.value.entries.isEmpty())
    }
}
