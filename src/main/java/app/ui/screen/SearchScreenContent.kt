/*
 * Lays out the search screen as a full-size column inside the given padding, with an optional tab
 * row above the content for the selected tab. The tab index lives in a shared MutableIntState that
 * is read here and also passed to SearchTabs.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.DocIndexViewModel
import app.ui.SearchViewModel

internal class SearchScreenContent(
  private val showTabs: Boolean,
  private val searchState: SearchViewModel,
  private val onOpenMedia: (String) -> Unit,
  private val results: DocIndexViewModel?,
  private val selectedTab: MutableIntState,
  private val onOpen: (String) -> Unit,
  private val onShowInFolder: (String) -> Unit,
  private val onShare: (String) -> Unit,
) {
  /**
   * The invoke operator lets an instance be called like a composable function.
   */
  @Composable
  operator fun invoke(innerPadding: PaddingValues) {
    Column(
      modifier = Modifier.fillMaxSize().padding(innerPadding),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // With tabs hidden, selectedTab still decides which content is shown.
      if (showTabs) {
        TabRow(selectedTabIndex = selectedTab.intValue, tabs = { SearchTabs(selectedTab) })
      }
      // The second tab shows nothing until its view model is available.
      when (selectedTab.intValue) {
        // An index other than 0 or 1 matches no branch, so no content is drawn below the tabs.
        0 -> ImageSearchContent(searchState = searchState, onOpen = onOpenMedia)
        1 -> results?.let { DocSearchContent(vm = it, onOpen = onOpen, onShowInFolder = onShowInFolder, onShare = onShare) }
      }
    }
  }
}
