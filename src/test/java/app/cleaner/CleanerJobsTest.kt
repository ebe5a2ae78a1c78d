/*
 * Exercises the cleaner on Robolectric's external storage: what each scanner finds, how candidates
 * are classified, deleting a selection and recording it in history, size analysis, and the
 * scheduled worker driven by shared preferences. Files are written under Environment's external
 * storage directory, and after every test the SuStreamDatabase singleton is closed and its
 * INSTANCE set back to null.
 */
package app.cleaner

import android.app.Application
import android.content.Context
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.clean.CleanCandidate
import app.clean.CleanCategory
import app.clean.CleanProcessor
import app.clean.DeletionSafety
import app.clean.FileClassifier
import app.documents.LocalFile
import app.settings.AppSettings
import app.documents.LocalStorageProvider
import cn.dalvator.sustream.data.cleaner.ScheduledCleanWorker
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CleanerJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val storage: File = Environment.getExternalStorageDirectory()

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    /**
     * Creates missing parent folders, writes the text (one byte by default) and returns the file
     * so tests can change its timestamp or check it later.
     */
    private fun file(path: String, text: String = "x") = File(storage, path).apply { parentFile!!.mkdirs(); writeText(text) }

    /**
     * Sorting the names keeps the assertions independent of the order in which a scan walks the
     * tree.
     */
    private fun names(source: Pipeline, root: File = storage) = runBlocking {
        source.createStream(listOf(LocalFile(root))).toList().map { it.file.name }.sorted()
    }

    @Test
    fun scanFindsEveryCategoryWithSizesAndSafety() {
        file("Download/app.apk", "apk")
        file("a/photo.jpg", "same")
        file("b/photo copy.jpg", "same")
        file("b/other.jpg", "diff")
        file("empty.txt", "")
        File(storage, "bare/inner").mkdirs()
        // setLength makes an 11 MiB (11,534,336-byte) file without writing its contents; every
        // other file here holds only a few bytes.
        RandomAccessFile(File(storage, "movie.mkv"), "rw").use { it.setLength(11L * 1024 * 1024) }
        file("cache/blob.dat", "cached")
        file("DCIM/.thumbnails/t1.jpg", "thumb")
        file("notes.tmp", "temp")
        // The L keeps the arithmetic in Long: 40 days is 3,456,000,000 ms, beyond Int's
        // 2,147,483,647.
        file("old.doc", "old").setLastModified(System.currentTimeMillis() - 40L * 24 * 3600 * 1000)

        assertEquals(listOf("app.apk"), names(CategoryScanner(0)))
        // Only the pair with identical content is listed; other.jpg shares the extension but not
        // the content.
        assertEquals(listOf("photo copy.jpg", "photo.jpg"), names(CategoryScanner(1)))
        assertEquals(listOf("empty.txt"), names(CategoryScanner(2)))
        // bare holds only the empty inner folder, and both are reported; the zero-byte empty.txt
        // is found by CategoryScanner(2) instead.
        assertEquals(listOf("bare", "inner"), names(CategoryScanner(3)))
        assertEquals(listOf("movie.mkv"), names(CategoryScanner(4)))
        assertEquals(listOf("blob.dat"), names(CacheSource()))
        assertEquals(listOf("t1.jpg"), names(ThumbnailSource()))
        assertEquals(listOf("notes.tmp"), names(TempFileScanner()))
        // Only old.doc, back-dated 40 days, passes the 30-day limit; every other file was just
        // written.
        assertEquals(listOf("old.doc"), names(OldFileCollector(30)))

        // single() also checks that the scan finds exactly one large file.
        val large = runBlocking { CategoryScanner(4).createStream(listOf(LocalFile(storage))).toList().single() }
        assertEquals(CleanCategory.LARGE_FILE, large.category)
        assertEquals(11L * 1024 * 1024, large.size)
        assertEquals(DeletionSafety.NEEDS_REVIEW, FileClassifier.classify(large))
        val cache = runBlocking { CacheSource().createStream(listOf(LocalFile(storage))).toList().single() }
        // The same classifier rates the large file NEEDS_REVIEW but the cache file SAFE_TO_DELETE.
        assertEquals(DeletionSafety.SAFE_TO_DELETE, FileClassifier.classify(cache))
    }

    @Test
    fun cleaningTheSelectionDeletesReportsAndRecords() = runBlocking {
        val apk = file("Download/app.apk", "12345")
        val temp = file("notes.tmp", "abc")
        val items = ArrayList<CleanCandidate>()
        // Sizes are passed by hand and match the written text: 5 bytes for the APK and 3 for the
        // temp file.
        items += CleanCandidate(LocalFile(apk), CleanCategory.APK, 5)
        items += CleanCandidate(LocalFile(temp), CleanCategory.TEMP_FILE, 3)
        val calculator = SizeCalculator()
        val processor = CleanProcessor(calculator::totalSize, AppSettings(context, LocalStorageProvider(context, context.contentResolver)))

        val result = processor.clean(items)
        assertFalse(apk.exists() || temp.exists())
        assertEquals(listOf(2, 0), listOf(result.successCount, result.failedCount))
        // freedSpace is their sum, 5 + 3.
        assertEquals(8L, result.freedSpace)

        val db = SuStreamDatabase.getInstance(context)
        // Recording a manual clean stores one history entry, whose categories follow the order of
        // the items, plus one storage snapshot.
        CleanerHistoryRecorder(db.cleanerHistoryDao(), db.storageSnapshotDao()).recordCleanup(result, items)
        val entry = db.cleanerHistoryDao().getRecent().single()
        assertEquals(listOf("manual", "APK,TEMP_FILE"), listOf(entry.source, entry.categorySummary))
        assertEquals(8L, entry.freedSpace)
        assertEquals(1, db.storageSnapshotDao().getRecent().size)
    }

    @Test
    fun storageAnalysisListsSizesLargestFirst() = runBlocking {
        file("docs/a.txt", "12345")
        file("docs/sub/b.txt", "1234567890")
        file("docs/small.txt", "1")
        val result = SizeCalculator().analyze(File(storage, "docs").path, 2)
        // Depth 2 puts the folder and the files into one list ordered by size, largest first; sub
        // counts b.txt's 10 bytes and has one child.
        assertEquals(listOf("sub" to 10L, "b.txt" to 10L, "a.txt" to 5L, "small.txt" to 1L), result.map { it.name to it.size })
        assertEquals(1, result.first().childCount)
        // Depth 1 stops at the folder's direct children, so b.txt is absent.
        assertEquals(listOf("sub", "a.txt", "small.txt"), SizeCalculator().analyze(File(storage, "docs").path, 1).map { it.name })
    }

    @Test
    fun scheduledCleanDeletesWhatTheTickedRulesSelect() = runBlocking {
        val cached = file("cache/blob.dat", "cached")
        val temp = file("notes.tmp", "temp")
        val apk = file("Download/app.apk", "apk")
        val prefs = context.getSharedPreferences("scheduled_clean_prefs", Context.MODE_PRIVATE)
        // A lambda builds a new worker for each run.
        val worker = { TestListenableWorkerBuilder<ScheduledCleanWorker>(context).build() }

        // With no rule ticked, the worker still succeeds but deletes nothing and records no
        // history.
        assertEquals(ListenableWorker.Result.success(), worker().doWork())
        assertTrue(cached.exists() && temp.exists() && apk.exists())
        assertEquals(0, SuStreamDatabase.getInstance(context).cleanerHistoryDao().count())

        // Ticking two rules in scheduled_clean_prefs selects the cache file and the temp file; no
        // ticked rule covers the APK.
        prefs.edit().putBoolean(ScheduledTrigger.CACHE.prefKey, true)
            .putBoolean(ScheduledTrigger.THUMBNAILS_AND_TEMP.prefKey, true).commit()
        assertEquals(ListenableWorker.Result.success(), worker().doWork())
        assertFalse(cached.exists() || temp.exists())
        assertTrue(apk.exists())
        val db = SuStreamDatabase.getInstance(context)
        val entry = db.cleanerHistoryDao().getRecent().single()
        // The entry is marked scheduled, which tells it apart from the manual cleanup recorded in
        // the earlier test.
        assertEquals(listOf("scheduled", "CACHE,TEMP_FILE"), listOf(entry.source, entry.categorySummary))
        // 10 bytes freed: "cached" is 6 and "temp" is 4.
        assertEquals(10L, entry.freedSpace)
        assertEquals(1, db.storageSnapshotDao().getRecent().size)
    }
}
