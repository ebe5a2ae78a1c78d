package app.ui

/** The index benchmark's state: asset counts by index state, and the progress and timing of the running index pass. */
data class BenchmarkState(
    val totalIndexed: Int = 0,
    val indexed: Int = 0,
    val pending: Int = 0,
    val stale: Int = 0,
    val failed: Int = 0,
    val indexing: Int = 0,
    val processed: Int = 0,
    val total: Int = 0,
    val running: Boolean = false,
    val startTimeMs: Long = 0L,
    val elapsedMs: Long = 0L,
    val avgLatency: Long = 0L,
    val isLoading: Boolean = false,
)
