/*
 * Drives the EPUB viewer screen with a two-chapter book written to the app's files folder, and
 * checks what the screen hands to its WebView. The WebView is found by walking the activity's view
 * tree. Robolectric's shadow records the last HTML loaded with a base URL, and the test polls it
 * to tell which chapter is showing. A reader view model and a companion view model over the real
 * database are built before setContent. The database singleton is closed and cleared after each
 * test so the next one opens its own.
 */
package app.ui.screen

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import agent.AgentConfigStore
import agent.ApiClient
import app.documents.LocalStorageProvider
import app.ui.DetailViewModel
import app.ui.ReaderViewModel
import app.ui.writeEpub
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpubViewerScreenTest {
    /**
     * An Android compose rule is used because the test searches the real activity window for the
     * WebView.
     */
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val context: Application get() = compose.activity.application
    /**
     * Lazy, so the database opens only after the rule has started the activity whose application
     * it uses.
     */
    private val db by lazy { SuStreamDatabase.getInstance(context) }

    @After
    fun close() {
        // Clearing INSTANCE after close makes the next getInstance open a fresh database rather
        // than return the closed one.
        db.close()
        SuStreamDatabase.INSTANCE = null
    }

    /**
     * Depth-first search that returns the first WebView found. Each child's subtree is searched
     * fully before its next sibling, and any other non-group view ends its branch with null.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Null both when no WebView is in the tree yet and when nothing has gone through
     * loadDataWithBaseURL, so the waits treat either case as not shown yet.
     */
    private fun shownHtml(): String? =
        findWebView(compose.activity.window.decorView)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }

    @Test
    fun epubShowsItsChapterAndTheContentsOpenAnotherAndTheCompanionAsksForSetup() {
        val book = File(context.filesDir, "book.epub")
        // The contents list shows the titles "One" and "Two"; their bodies are the text searched
        // for in the loaded HTML.
        writeEpub(book, "A Book", listOf("One" to "first words", "Two" to "second words"))
        val reader = ReaderViewModel(context, LocalStorageProvider(context, context.contentResolver), db.readingProgressDao())
        val store = AgentConfigStore(context)
        val companion = DetailViewModel(context, store, ApiClient(store), db.bookSummaryDao())
        // The empty lambdas are callbacks this test does not observe.
        compose.setContent { EpubViewerScreen(reader, book.path, {}, {}, companion, {}) }

        compose.waitUntil(5000) { shownHtml()?.contains("first words") == true }
        compose.onNodeWithText("A Book").assertExists()
        compose.onNodeWithContentDescription("Contents").performClick()
        compose.onNodeWithText("Two").performClick()
        compose.waitUntil(5000) { shownHtml()?.contains("second words") == true }
        // Once a chapter is chosen the contents list is gone, so no node carries "Two" any more.
        compose.onAllNodesWithText("Two").fetchSemanticsNodes().let { assertTrue(it.isEmpty()) }

        // The config store is fresh and holds no settings, so the companion asks for setup.
        compose.onNodeWithContentDescription("Reading companion").performClick()
        compose.onNodeWithText("Set up the assistant").assertExists()
    }
}
