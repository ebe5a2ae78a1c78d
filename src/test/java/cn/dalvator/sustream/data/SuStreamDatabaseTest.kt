/*
 * Exercises SuStreamDatabase through four tests. One is a fresh install that writes and reads rows
 * through every DAO. One upgrades a version-1 file to schema 7 and keeps its data. One checks the
 * filters of the media asset queries, and one moves the recommended keep inside a similarity
 * group. Each test gets the singleton from getInstance, and the After hook closes it and sets
 * INSTANCE to null so the next test opens the file again.
 */
package cn.dalvator.sustream.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.storage.TaskStatus
import app.ui.ClipboardOperation
import cn.dalvator.sustream.data.ai.CleanupSuggestion
import cn.dalvator.sustream.data.ai.ClusteringSession
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaEmbedding
import cn.dalvator.sustream.data.ai.SimilarityGroup
import cn.dalvator.sustream.data.ai.SimilarityMember
import cn.dalvator.sustream.data.ai.SmartCluster
import cn.dalvator.sustream.data.ai.SmartClusterMember
import cn.dalvator.sustream.data.cleaner.CleanerHistoryEntry
import cn.dalvator.sustream.data.cleaner.StorageSnapshot
import cn.dalvator.sustream.data.reader.BookSummary
import cn.dalvator.sustream.data.reader.ReadingProgress
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import cn.dalvator.sustream.data.transfer.TransferTask
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SuStreamDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    /**
     * Builds a 100-byte asset in bucket DCIM, by default a PENDING JPEG that was never indexed;
     * callers vary only path, MIME type, state and lastIndexedAt.
     */
    private fun asset(path: String, mime: String = "image/jpeg", state: String = "PENDING", indexedAt: Long = 0) =
        MediaAsset(path = path, mimeType = mime, size = 100, modifiedAt = 1, bucket = "DCIM", indexState = state, lastIndexedAt = indexedAt)

    @Test
    fun freshInstallStoresAndReadsEveryKindOfRow() = runBlocking {
        val db = SuStreamDatabase.getInstance(context)
        assertSame(db, SuStreamDatabase.getInstance(context))
        assertEquals(7, db.openHelper.readableDatabase.version)

        val assetId = db.mediaAssetDao().upsert(asset("/sdcard/DCIM/a.jpg"))
        db.mediaAssetDao().updateIndexState(assetId, "INDEXED", 50)
        assertEquals("INDEXED", db.mediaAssetDao().getById(assetId)!!.indexState)

        db.mediaEmbeddingDao().upsert(MediaEmbedding(assetId = assetId, modelId = "clip", vectorBlob = byteArrayOf(1, 2), dimensions = 2, norm = 1f))
        // ByteArray equality is by identity, so the blob is compared as a list of bytes.
        assertEquals(listOf(1.toByte(), 2.toByte()), db.mediaEmbeddingDao().getByAssetAndModel(assetId, "clip")!!.vectorBlob.toList())

        val groupId = db.similarityGroupDao().insert(SimilarityGroup(groupType = "NEAR_DUPLICATE", anchorAssetId = assetId, scoreSummary = 0.95f))
        db.similarityMemberDao().insert(SimilarityMember(groupId = groupId, assetId = assetId, scoreToAnchor = 1f))
        assertEquals(1, db.similarityMemberDao().countByGroup(groupId))

        val clusterId = db.smartClusterDao().insert(SmartCluster(labelZh = "猫", labelEn = "cat", centroidBlob = byteArrayOf(0), labelConfidence = 0.8f, imageCount = 1, coverAssetId = assetId))
        db.smartClusterMemberDao().insertAll(listOf(SmartClusterMember(clusterId = clusterId, assetId = assetId)))
        // The stored imageCount becomes 3 while only one member row exists, so the count column is
        // written directly, apart from the member table.
        db.smartClusterDao().updateImageCount(clusterId, 3, 99)
        assertEquals(3, db.smartClusterDao().getById(clusterId)!!.imageCount)
        assertEquals(1, db.smartClusterMemberDao().countByCluster(clusterId))

        val sessionId = db.clusteringSessionDao().insert(ClusteringSession(startedAt = 1, totalImages = 1))
        // update replaces the row with the same id, so the second ClusteringSession brings
        // completedAt 2 and getLatest returns it.
        db.clusteringSessionDao().update(ClusteringSession(id = sessionId, startedAt = 1, completedAt = 2, totalImages = 1, totalClusters = 1))
        assertEquals(2L, db.clusteringSessionDao().getLatest()!!.completedAt)

        db.cleanupSuggestionDao().insertAll(listOf(CleanupSuggestion(suggestionType = "BURST", title = "t", reason = "r", riskLevel = "LOW", confidence = 0.9f, reclaimableSize = 10)))
        // The filter matches any listed level, so the LOW row counts even though no HIGH row
        // exists.
        assertEquals(1, db.cleanupSuggestionDao().getByRiskLevels(listOf("LOW", "HIGH")).size)

        db.cleanerHistoryDao().insert(CleanerHistoryEntry(source = "manual", freedSpace = 30, successCount = 2, failedCount = 0, categorySummary = "cache", timestamp = 10))
        db.storageSnapshotDao().insert(StorageSnapshot(totalSpace = 100, usedSpace = 40, availableSpace = 60, timestamp = 10))
        // totalFreedAllTime sums freedSpace over the one entry, and getSince(5) includes the
        // snapshot stamped 10.
        assertEquals(30L, db.cleanerHistoryDao().totalFreedAllTime())
        assertEquals(1, db.storageSnapshotDao().getSince(5).size)

        db.readingProgressDao().upsert(ReadingProgress(filePath = "/b.epub", chapterIndex = 2))
        db.bookSummaryDao().upsert(BookSummary(bookPath = "/b.epub", bookTitle = "B", summaryText = "s"))
        assertEquals(2, db.readingProgressDao().get("/b.epub")!!.chapterIndex)
        db.bookSummaryDao().deleteByBookPath("/b.epub")
        assertNull(db.bookSummaryDao().getByBookPath("/b.epub"))

        val taskId = db.transferTaskDao().insert(TransferTask(sourcePath = "/a", targetDirPath = "/b", operation = ClipboardOperation.COPY))
        // The new task appears in the active-tasks Flow; first() takes its current list.
        assertEquals(listOf(taskId), db.transferTaskDao().getActiveTasks().first().map { it.id })
        db.transferTaskDao().update(db.transferTaskDao().getById(taskId)!!.copy(status = TaskStatus.COMPLETED))
        // Once its status is COMPLETED, cleanupFinished deletes the task, so getById returns null.
        db.transferTaskDao().cleanupFinished()
        assertNull(db.transferTaskDao().getById(taskId))

        // deleting the asset cascades to its embeddings and memberships
        db.mediaAssetDao().deleteByPath("/sdcard/DCIM/a.jpg")
        assertEquals(0, db.mediaEmbeddingDao().countByModel("clip"))
        assertEquals(0, db.similarityMemberDao().countByGroup(groupId))
    }

    @Test
    fun versionOneFileMigratesToSevenAndKeepsItsRows() = runBlocking {
        // The file is made at getDatabasePath("sustream_database") before any instance exists;
        // getInstance then opens it, as the kept row with id 7 shows.
        val file = context.getDatabasePath("sustream_database").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            // Only transfer_tasks with its version-1 columns exists, and enum values are stored as
            // their names.
            it.execSQL(
                "CREATE TABLE transfer_tasks (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, sourcePath TEXT NOT NULL, " +
                    "targetDirPath TEXT NOT NULL, operation TEXT NOT NULL, status TEXT NOT NULL, bytesTransferred INTEGER NOT NULL, " +
                    "totalBytes INTEGER NOT NULL, errorMessage TEXT, createdAt INTEGER NOT NULL, updatedAt INTEGER NOT NULL)"
            )
            it.execSQL("INSERT INTO transfer_tasks VALUES (7, '/src', '/dst', 'CUT', 'RUNNING', 5, 10, NULL, 1, 2)")
            // Setting user_version to 1 makes the open path upgrade the file step by step to 7
            // instead of creating a new schema.
            it.version = 1
        }

        val db = SuStreamDatabase.getInstance(context)
        val kept = db.transferTaskDao().getById(7)!!
        // The text values CUT and RUNNING read back as the ClipboardOperation and TaskStatus
        // constants.
        assertEquals(ClipboardOperation.CUT, kept.operation)
        assertEquals(TaskStatus.RUNNING, kept.status)
        // tables of later versions are usable, with the version-5 chunk columns on embeddings
        val id = db.mediaAssetDao().upsert(asset("/d.txt", mime = "text/plain"))
        // Two rows share asset and model and differ only in chunkIndex and chunkText; both come
        // back, in chunk order.
        db.mediaEmbeddingDao().upsertAll((0..1).map { MediaEmbedding(assetId = id, modelId = "bge", vectorBlob = byteArrayOf(), dimensions = 0, norm = 0f, chunkIndex = it, chunkText = "c$it") })
        assertEquals(listOf("c0", "c1"), db.mediaEmbeddingDao().getChunksByAssetsAndModel(listOf(id), "bge").map { it.chunkText })
        assertEquals(7, db.openHelper.readableDatabase.version)
    }

    @Test
    fun assetQueriesFilterByStateKindAndTime() = runBlocking {
        val dao = SuStreamDatabase.getInstance(context).mediaAssetDao()
        // The rows are two indexed JPEGs at times 100 and 10, an indexed MP4, a pending PDF and a
        // stale JPEG, all in DCIM.
        dao.upsertAll(
            listOf(
                asset("/i1.jpg", state = "INDEXED", indexedAt = 100), asset("/i2.jpg", state = "INDEXED", indexedAt = 10),
                asset("/v.mp4", mime = "video/mp4", state = "INDEXED"), asset("/p.pdf", mime = "application/pdf"),
                asset("/s.jpg", state = "STALE")
            )
        )
        // The MP4 is indexed but not an image, so only 2 count here; getAllIndexedMedia includes
        // it and gives 3.
        assertEquals(2, dao.countImagesByState("INDEXED"))
        assertEquals(3, dao.getAllIndexedMedia().size)
        // Only /i1.jpg, indexed at 100, is after 50; /i2.jpg at 10 is not.
        assertEquals(1, dao.countImagesIndexedSince(50))
        assertEquals(listOf("/p.pdf"), dao.getDocsByStates(listOf("PENDING"), 10).map { it.path })
        // Moves the one STALE image to PENDING and returns 1, so /p.pdf and /s.jpg are then the 2
        // PENDING rows.
        assertEquals(1, dao.updateImageStateAll("STALE", "PENDING"))
        assertEquals(2, dao.getByStates(listOf("PENDING"), 10).size)
        // All five rows share bucket DCIM, which appears once.
        assertEquals(listOf("DCIM"), dao.getIndexedBuckets())
        // images not in any cluster; the upsert of a known path replaces its row
        assertEquals(2, dao.countImagesNotInCluster())
        // After this, INDEXED images drop from 2 to 1 while countAll stays 5.
        dao.upsert(asset("/i1.jpg", state = "PENDING"))
        assertEquals(1, dao.countImagesByState("INDEXED"))
        assertEquals(5, dao.countAll())
    }

    @Test
    fun recommendedKeepMovesToOneMemberOfTheGroup() = runBlocking {
        val db = SuStreamDatabase.getInstance(context)
        val a = db.mediaAssetDao().upsert(asset("/a.jpg"))
        val b = db.mediaAssetDao().upsert(asset("/b.jpg"))
        val group = db.similarityGroupDao().insert(SimilarityGroup(groupType = "EXACT", anchorAssetId = a, scoreSummary = 1f))
        // /a.jpg starts as the recommended keep.
        db.similarityMemberDao().insertAll(listOf(SimilarityMember(groupId = group, assetId = a, scoreToAnchor = 1f, isRecommendedKeep = true), SimilarityMember(groupId = group, assetId = b, scoreToAnchor = 0.9f)))
        // Clearing first leaves no keep, so after setRecommendedKeep exactly one member, /b.jpg,
        // is flagged.
        db.similarityMemberDao().clearRecommendedKeep(group)
        db.similarityMemberDao().setRecommendedKeep(group, b)
        assertEquals(b, db.similarityMemberDao().getRecommendedKeep(group)!!.assetId)
        assertEquals(1, db.similarityMemberDao().getByGroup(group).count { it.isRecommendedKeep })
        assertTrue(db.similarityGroupDao().getByType("EXACT").isNotEmpty())
    }
}
