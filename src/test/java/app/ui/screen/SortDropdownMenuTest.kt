/*
 * Checks the sort menu's rule for a tapped row: the field already in use is reported with its
 * order flipped, and any other field is reported ascending.
 */
package app.ui.screen

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.clean.SortField
import app.clean.SortOrder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SortDropdownMenuTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun oneRowAFieldWhereTheCurrentFieldFlipsItsOrderAndAnotherStartsAscending() {
        val chosen = mutableListOf<Pair<SortField, SortOrder>>()
        // The menu is given NAME ascending, and the callback only records, so both taps are judged
        // against that same state.
        compose.setContent { SortDropdownMenu(true, SortField.NAME, SortOrder.ASC, {}) { field, order -> chosen += field to order } }
        compose.onNodeWithText("\u2713 Name \u2191").performClick()
        compose.onNodeWithText("Size").performClick()
        assertEquals(listOf(SortField.NAME to SortOrder.DESC, SortField.SIZE to SortOrder.ASC), chosen)
    }
}
