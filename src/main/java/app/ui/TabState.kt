/*
 * Describes one browser tab; each new tab gets a random UUID and empty defaults.
 */
package app.ui

import java.util.UUID

data class TabState(
    val id: String = UUID.randomUUID().toString(),
    val label: String = "",
    val uiState: FileBrowserUiState = FileBrowserUiState(),
    val navigationState: TabNavigationState = TabNavigationState(emptyList(), "", ""),
)
