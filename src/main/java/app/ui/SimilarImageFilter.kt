/*
 * An immutable set of three boolean toggles plus an optional directory string.
 */
package app.ui

data class SimilarImageFilter(
    val nearDuplicateOnly: Boolean,
    val screenshotOnly: Boolean,
    val highConfidenceOnly: Boolean,
    val directoryFilter: String?
)
