/*
 * Checks the favourites screen against real FileBrowserPreferences. Two entries are saved, one of
 * them twice, and the screen must list each once and report a tapped entry's path through onOpen.
 * It must also shrink as rows are removed and finally show its empty-state text. Each removal is
 * followed by a wait, because the screen only changes once the preferences update.
 */
package app.ui.screen

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.settings.ClusterAction
import storage.settings.FileBrowserPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoriteScreenTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun savedPlacesAreListedOnceOpenedAndRemoved() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val prefs = FileBrowserPreferences(context)
        val saved = arrayListOf(ClusterAction("/sdcard/DCIM", "DCIM", true), ClusterAction("/sdcard/notes.txt", "notes.txt", false))
        // Saved as the home screen's "add to favourites" saves them; saving a path twice keeps one.
        runBlocking { listOf(saved[1], saved[0], saved[1]).forEach { prefs.addFavorite(it) } }
        // Collects the paths passed to onOpen, so each click that opens something adds exactly
        // one.
        val opened = mutableListOf<String>()
        compose.setContent { FavoriteScreen(prefs, onBack = {}, onOpen = { opened += it.path }) }

        compose.waitUntil(5000) { compose.onAllNodesWithText("DCIM").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("notes.txt").assertExists()
        compose.onNodeWithText("DCIM").performClick()
        // A single element proves the click opened only the tapped entry.
        assertEquals(listOf("/sdcard/DCIM"), opened)

        // The wait that follows shows that index 1 is the notes.txt row.
        compose.onAllNodesWithContentDescription("Remove from favorites")[1].performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("notes.txt").fetchSemanticsNodes().isEmpty() }
        // With one row left, index 0 is DCIM's, and removing it leaves the empty-state text.
        compose.onAllNodesWithContentDescription("Remove from favorites")[0].performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("No favorites yet").fetchSemanticsNodes().isNotEmpty() }
    }
}
