/*
 * Immutable media player state: title, fullscreen flag and optional error text.
 */
package app.ui

data class MediaPlayerUiState(
    val title: String = "",
    val isFullscreen: Boolean = false,
    val error: String? = null
)
