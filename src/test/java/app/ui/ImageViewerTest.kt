/*
 * Checks ViewerViewModel, which opens one image and pages through the other images in the same
 * folder, against real files in app storage. Events go in through onEvent and results are read
 * from state. Loading, detail and deletion finish asynchronously and are waited for, while index,
 * rotation and share changes are checked at once. The steps build on each other: the index reached
 * by swiping decides which file is shared, described and deleted.
 */
package app.ui

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.clean.VFileItem
import app.documents.LocalStorageProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageViewerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val vm = ViewerViewModel(LocalStorageProvider(context, context.contentResolver))
    private val state get() = vm.state.value

    @Test
    fun opensTheFolderImagesSwipesRotatesSharesShowsDetailAndDeletes() {
        val dir = File(context.filesDir, "pics").apply { mkdirs() }
        // Each file is 3 bytes, the size the detail later reports. b.PNG counts as an image and
        // notes.txt does not, so matching by extension ignores case.
        listOf("b.PNG", "a.jpg", "c.webp", "notes.txt").forEach { File(dir, it).writeBytes(ByteArray(3)) }
        vm.onEvent(OpenPath(File(dir, "b.PNG").path))
        waitUntil { !state.isLoading && state.images.isNotEmpty() }
        // Only the images, sorted by name; the opened one is current.
        assertEquals(listOf("a.jpg", "b.PNG", "c.webp"), state.images.map { (it as VFileItem).name })
        // b.PNG sits at index 1, after a.jpg.
        assertEquals(1, state.currentIndex)

        vm.onEvent(RotateImage)
        // Swiping to another image resets the rotation to 0.
        vm.onEvent(SwipeToIndex(2))
        assertEquals(2, state.currentIndex)
        assertEquals(0f, state.rotation)
        // Index 3 lies past the last image (index 2), so the swipe is ignored.
        vm.onEvent(SwipeToIndex(3))
        assertEquals(2, state.currentIndex)
        // Four RotateImage events bring the angle back to 0, so the rotation wraps around after a
        // full turn.
        repeat(4) { vm.onEvent(RotateImage) }
        assertEquals(0f, state.rotation)

        vm.onEvent(ShareImage)
        // The shared path is the current image, c.webp, and ShareHandled clears it so the share
        // fires only once.
        assertEquals(File(dir, "c.webp").path, state.shareFilePath)
        vm.onEvent(ShareHandled)
        assertNull(state.shareFilePath)

        vm.onEvent(ShowDetail)
        waitUntil { state.detail != null }
        // The 3 bytes match the ByteArray(3) written above.
        assertEquals(3L, state.detail!!.size)
        vm.onEvent(DismissDetail)
        assertNull(state.detail)

        // Deleting the last image steps back to the one before it.
        vm.onEvent(DeleteImage)
        waitUntil { state.images.size == 2 }
        assertFalse(File(dir, "c.webp").exists())
        // Removing index 2 out of three images leaves index 1 as the current one.
        assertEquals(1, state.currentIndex)
        vm.onEvent(DeleteImage)
        waitUntil { state.images.size == 1 }
        vm.onEvent(DeleteImage)
        // Deleting the only remaining image empties the list and asks the screen to navigate back.
        waitUntil { state.shouldNavigateBack }
        assertTrue(state.images.isEmpty())
    }

    @Test
    fun aFolderWithoutImagesLoadsEmpty() {
        val dir = File(context.filesDir, "docs").apply { mkdirs() }
        File(dir, "a.txt").writeText("x")
        // Opening a file that is not an image still loads the folder, which here has no images.
        vm.onEvent(OpenPath(File(dir, "a.txt").path))
        waitUntil { !state.isLoading }
        assertTrue(state.images.isEmpty())
        vm.onEvent(ShareImage)
        vm.onEvent(DeleteImage)
        // Share and delete with no current image do nothing, and the share path stays null.
        assertNull(state.shareFilePath)
    }
}
