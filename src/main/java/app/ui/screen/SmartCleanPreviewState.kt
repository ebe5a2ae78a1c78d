/*
 * Holds a list of paths to preview and the index to start from.
 */
package app.ui.screen

internal data class SmartCleanPreviewState(
    val paths: List<String>,
    val initialIndex: Int,
)
