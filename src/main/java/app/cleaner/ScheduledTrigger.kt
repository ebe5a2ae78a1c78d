/*
 * Each scheduled-clean rule with the preference key under which it is ticked; all lists them in
 * declaration order.
 */
package app.cleaner

/** A rule of the scheduled clean, ticked under [prefKey] in "scheduled_clean_prefs". */
enum class ScheduledTrigger(val prefKey: String) {
    CACHE("scheduled_clean_cache"),
    THUMBNAILS_AND_TEMP("scheduled_clean_thumbnails_temp"),
    APK("scheduled_clean_apk");

    companion object {
        val all: List<ScheduledTrigger> = entries
    }
}
