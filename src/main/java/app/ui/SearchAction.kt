/*
 * A search request action whose toString shows only the query.
 */
package app.ui

import actions.Action

data class SearchAction(val query: String) : Action() {
    override fun toString(): String = "Search(query=$query)"
}
