/*
 * Indexes six small image files into the app database before each test, then scans or reloads a
 * SimilarImageViewModel and checks its groups, kept images, filters, selection, deletion to the
 * trash and the stored keep choice. Setup fills ids and files by letter, and names() turns asset
 * ids back into those letters so each assertion reads as a set. Tests wait by polling uiState
 * while idling the Robolectric main looper. The @After step drops the shared database so the next
 * setup opens a fresh one.
 */
package app.ui

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.documents.LocalStorageProvider
import app.settings.AppSettings
import clustering.MAY_2024
import clustering.SimilarityGroupType
import clustering.angle
import clustering.indexImage
import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(AndroidJUnit4::class)
class SimilarImageViewModelTest {
    private val app: SuStreamApplication = ApplicationProvider.getApplicationContext()
    /**
     * Maps each image's letter to the asset id returned by indexImage; names() searches it in
     * reverse, so ids must be unique or single() throws.
     */
    private val ids = mutableMapOf<String, Long>()
    private val files = mutableMapOf<String, File>()

    /** Camera: a, b (the largest) and c are near duplicates, d is unlike them; Download: e and f are one picture twice. */
    @Before
    fun index() = runBlocking {
        val db = SuStreamDatabase.getInstance(app)
        // Writes 16 zero bytes so the file exists on disk for later deletion checks. It passes
        // changeToken only when one is given, so indexImage keeps its own default otherwise.
        fun image(name: String, dir: String, vector: FloatArray, at: Long, size: Long, token: String? = null) = runBlocking {
            val file = File(app.cacheDir, "$dir/$name.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(16)) }
            files[name] = file
            ids[name] = if (token == null) db.indexImage(file.path, vector, at, size = size)
            else db.indexImage(file.path, vector, at, size = size, changeToken = token)
        }
        // 31 days in milliseconds after MAY_2024: 31 × 24 × 3,600,000 = 2,678,400,000.
        val june = MAY_2024 + 31L * 24 * 3_600_000
        image("a", "Camera", angle(0.0), MAY_2024, 400_000)
        image("b", "Camera", angle(18.19), MAY_2024 + 60_000, 900_000)
        image("c", "Camera", angle(39.76), MAY_2024 + 120_000, 450_000)
        image("d", "Camera", floatArrayOf(0f, 0f, 1f, 0f), MAY_2024 + 180_000, 420_000)
        // e and f share a time, a size and the change token; the folder-filter assertion shows
        // they form the EXACT_DUPLICATE group.
        image("e", "Download", floatArrayOf(0f, 0f, 0f, 1f), june, 300_000, "same")
        image("f", "Download", floatArrayOf(0f, 0.3f, 0f, 1f), june, 300_000, "same")
    }

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Gives up after 20 seconds. Idling the main looper runs posted state updates, and the
        // short sleep lets background work progress between checks.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun scanned(): SimilarImageViewModel {
        val vm = SimilarImageViewModel(app)
        vm.handleAction(StartScan.INSTANCE)
        // Returns only after the scan has ended with groups, so the callers' single() lookups see
        // the final list.
        waitUntil { vm.uiState.value.allGroups.isNotEmpty() && !vm.uiState.value.isScanning }
        return vm
    }

    private fun SimilarImageViewModel.group(type: SimilarityGroupType) = uiState.value.allGroups.single { it.groupType == type }
    private fun names(assetIds: Collection<Long>) = assetIds.map { id -> ids.entries.single { it.value == id }.key }.toSet()

    @Test
    fun scanShowsGroupsWithTheKeptImageAndFiltersNarrowThem() {
        val vm = scanned()
        val near = vm.group(SimilarityGroupType.NEAR_DUPLICATE)
        assertEquals(setOf("a", "b", "c"), names(near.members.map { it.asset.id }))
        // b is the largest of the three at 900,000 bytes and is the only member marked to keep.
        assertEquals(setOf("b"), names(near.members.filter { it.recommendedKeep }.map { it.asset.id }))
        assertEquals(3, vm.uiState.value.groupCount)

        // With only the first flag set, the filtered list holds just the near-duplicate group. The
        // reclaimable space is what deleting the unkept a and c would free: 400,000 + 450,000 =
        // 850,000.
        vm.handleAction(FilterChange(SimilarImageFilter(true, false, false, null)))
        assertEquals(listOf(SimilarityGroupType.NEAR_DUPLICATE), vm.uiState.value.filteredGroups.map { it.groupType })
        assertEquals(850_000L, vm.uiState.value.reclaimableSpace)

        // The folder filter keeps the Download pair; select-all takes only its copy that is not kept.
        vm.handleAction(FilterChange(SimilarImageFilter(false, false, false, "Download")))
        assertEquals(listOf(SimilarityGroupType.EXACT_DUPLICATE), vm.uiState.value.filteredGroups.map { it.groupType })
        vm.handleAction(SelectAllNonRetained.INSTANCE)
        assertEquals(1, vm.uiState.value.selectedItemIds.size)
        // Filters change filteredGroups only; allGroups still holds all three.
        assertEquals(3, vm.uiState.value.allGroups.size)
    }

    @Test
    fun deletingTheSelectionTrashesTheFilesAndDropsEmptiedGroups() {
        val vm = scanned()
        val nearKey = vm.group(SimilarityGroupType.NEAR_DUPLICATE).key()
        // Selecting a group's unkept members picks a and c, leaving b.
        vm.handleAction(SelectGroupNonRetained(nearKey))
        assertEquals(setOf("a", "c"), names(vm.uiState.value.selectedItemIds))
        // Toggling c twice removes it and adds it back, so the selection is again a and c.
        vm.handleAction(ToggleItemSelection2(ids["c"]!!))
        vm.handleAction(ToggleItemSelection2(ids["c"]!!))

        vm.handleAction(CleanSelected.INSTANCE)
        waitUntil { vm.uiState.value.cleanResult != null }

        // Two files removed, and 850,000 bytes from a's 400,000 and c's 450,000.
        assertEquals(SimilarImageCleanResult(2, 0, 850_000L), vm.uiState.value.cleanResult)
        assertFalse(files["a"]!!.exists() || files["c"]!!.exists())
        assertTrue(files["b"]!!.exists())
        // The trash lists both under their names, with the times they were last changed.
        @Suppress("UNCHECKED_CAST")
        val trashed = runBlocking {
            // Lists the trash on the IO dispatcher; the result is read as TrashItem values.
            withContext(Dispatchers.IO, TrashTask(AppSettings(app, LocalStorageProvider(app, app.contentResolver)), null, 2) as suspend CoroutineScope.() -> List<TrashItem>)
        }
        assertEquals(setOf("a.jpg", "c.jpg"), trashed.map { it.name }.toSet())
        assertTrue(trashed.all { it.lastModified > 0 })
        assertTrue(vm.uiState.value.selectedItemIds.isEmpty())
        // With b alone left of Camera's groups, only the Download pair remains.
        assertEquals(listOf(SimilarityGroupType.EXACT_DUPLICATE), vm.uiState.value.allGroups.map { it.groupType })
    }

    @Test
    fun keepingAnotherImageIsStoredAndLoadedOnTheNextStart() {
        val vm = scanned()
        val nearKey = vm.group(SimilarityGroupType.NEAR_DUPLICATE).key()
        // Makes a the kept image instead of b; the wait shows the change reaches uiState.
        vm.handleAction(SetRetained(nearKey, ids["a"]!!))
        waitUntil { vm.group(SimilarityGroupType.NEAR_DUPLICATE).members.single { it.recommendedKeep }.asset.id == ids["a"] }

        // A second view model calls start() instead of scanning, so the kept choice it shows must
        // come from storage.
        val next = SimilarImageViewModel(app)
        next.start()
        waitUntil { next.uiState.value.allGroups.isNotEmpty() && !next.uiState.value.isLoading }
        assertEquals(setOf("a"), names(next.group(SimilarityGroupType.NEAR_DUPLICATE).members.filter { it.recommendedKeep }.map { it.asset.id }))
        assertEquals("", next.uiState.value.statusText)
    }
}
