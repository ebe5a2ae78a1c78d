/*
 * View event carrying paths as a set, so each path appears once.
 */
package app.ui

data class CutToClipboard(val paths: Set<String>) : ViewEvent
