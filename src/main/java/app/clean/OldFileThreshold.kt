/*
 * Four age limits in days, from 30 to 365.
 */
package app.clean

/** The age past which the deep analysis counts a file as old; [days] goes to OldFileCollector. */
enum class OldFileThreshold(val days: Int) {
    DAYS_30(30),
    DAYS_90(90),
    DAYS_180(180),
    DAYS_365(365),
}
