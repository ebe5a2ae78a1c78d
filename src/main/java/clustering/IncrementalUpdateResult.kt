/*
 * Result of an incremental update: two counts and a full-rebuild flag.
 */
package clustering

data class IncrementalUpdateResult(val assignedNew: Int, val unassigned: Int, val shouldFullRebuild: Boolean)
