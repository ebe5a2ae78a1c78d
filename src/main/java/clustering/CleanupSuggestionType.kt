/*
 * Kinds of cleanup suggestion. Rows store the constant's name, so renaming a constant stops older
 * rows from mapping back.
 */
package clustering

/** Stored by name in cleanup_suggestion.suggestion_type; the agent's cleanup_suggestions tool offers these names. */
enum class CleanupSuggestionType {
    NEAR_DUPLICATE_SUMMARY,
    SIMILAR_SCREENSHOTS,
    CROSS_DIR_SOCIAL_DUPLICATE,
    REDUNDANT_CLUSTER,
    BURST_SHOOTING,
    DIR_SIMILAR_ACCUMULATION,
    STALE_LARGE_FILE,
}
