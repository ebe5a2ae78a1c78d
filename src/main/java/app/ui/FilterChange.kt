package app.ui

/**
 * Event carrying the newly chosen filter.
 */
data class FilterChange(val filter: SimilarImageFilter) : SelectionAction
