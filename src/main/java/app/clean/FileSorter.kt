/*
 * Sorts by the chosen field and direction, then stably re-sorts with comparator mode 5, so folders
 * come first while each group keeps the first order.
 */
package app.clean

/** A folder's children in the chosen sort, folders first (ToolTask kind 4). */
object FileSorter {
    @Suppress("UNCHECKED_CAST")
    fun sort(list: List<*>, field: SortField, order: SortOrder): List<*> {
        val byField = FileSortComparator(field.ordinal + 1) as Comparator<Any?>
        return list.sortedWith(if (order == SortOrder.DESC) byField.reversed() else byField).sortedWith(FileSortComparator(5) as Comparator<Any?>)
    }
}
