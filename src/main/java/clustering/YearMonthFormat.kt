/*
 * Makes year-month keys. Locale.US keeps ASCII digits, and a fresh SimpleDateFormat per call
 * shares no state between threads.
 */
package clustering

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object YearMonthFormat {
    /** "2024-05" for a time in May 2024 (local time zone); the strings sort in time order. */
    fun formatYearMonth(timeMillis: Long): String = SimpleDateFormat("yyyy-MM", Locale.US).format(Date(timeMillis))
}
