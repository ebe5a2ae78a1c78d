package app.ui

import app.core.ChangeCounter

/**
 * Event carrying the newly chosen filter.
 */
data class FilterChange(val filter: SimilarImageFilter) : ChangeCounter()
