/*
 * Renders the inner content of one benchmark card from a BenchmarkState snapshot, choosing by
 * cardType among three layouts: run progress, latency figures, or an index status breakdown. The
 * branches only read stats and keep no state of their own, so the card redraws from whatever state
 * the caller passes in. Labelled values are drawn through StatRow, and times in milliseconds are
 * turned into text by formatDuration.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.HourglassEmpty
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.ui.BenchmarkState
import cn.dalvator.sustream.R

// cardType: 0 = progress card, 1 = latency stats card, anything else = index status card
@Composable
fun BenchmarkCardContent(
    cardType: Int,
    stats: BenchmarkState
) {
    // Any cardType other than 0 or 1, negatives included, falls through to the index status
    // layout, so no value leaves the card empty.
    when (cardType) {
        0 -> {
            // The total > 0 guard keeps the bar at 0 instead of dividing by zero when total is 0.
            // The toFloat conversion makes the division fractional, so 37 processed of 200 gives
            // 0.185.
            val progressFraction =
                if (stats.total > 0) stats.processed.toFloat() / stats.total
                else 0f
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.benchmark_progress),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Both branches draw the same bar from the same fraction and differ only in color,
                // primary while running and outline otherwise, so the bar keeps its last fill
                // after a run stops.
                if (stats.running) {
                    LinearProgressIndicator(
                        progress = { progressFraction },
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.primary
                    )
                } else {
                    LinearProgressIndicator(
                        progress = { progressFraction },
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.outline
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Raw counts read like "37 / 200", and SpaceBetween pushes the status text to
                    // the right edge.
                    Text(
                        text = "${stats.processed} / ${stats.total}",
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Text(
                        text = if (stats.running) {
                            stringResource(R.string.benchmark_running)
                        } else {
                            stringResource(R.string.benchmark_completed)
                        },
                        style = MaterialTheme.typography.bodyMedium,
                        color = if (stats.running) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.outline
                    )
                }
                // The percentage line is hidden when total is 0, matching the guard on the
                // fraction. With 37 of 200 the argument is "18.5", one decimal place, formatted
                // with the default locale, so some locales show a comma as the separator.
                if (stats.total > 0) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(
                            R.string.benchmark_completion_rate,
                            "%.1f".format(progressFraction * 100)
                        ),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }

        1 -> {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.benchmark_latency_stats),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(12.dp))
                StatRow(
                    label = stringResource(R.string.benchmark_total_elapsed),
                    value = formatDuration(stats.elapsedMs)
                )
                Spacer(modifier = Modifier.height(4.dp))
                // An average of 0 or less shows a dash rather than "0 ms", so the row reads as
                // empty until a latency has been measured.
                StatRow(
                    label = stringResource(R.string.benchmark_avg_latency),
                    value = if (stats.avgLatency > 0) "${stats.avgLatency} ms" else "-"
                )
                Spacer(modifier = Modifier.height(4.dp))
                StatRow(
                    label = stringResource(R.string.benchmark_processed_count),
                    value = "${stats.processed}"
                )
                // The estimate appears only during a run with a positive average, because a zero
                // average would always give a zero remaining time.
                if (stats.running && stats.avgLatency > 0) {
                    // Unprocessed items times the average latency gives milliseconds, the same
                    // unit as elapsedMs. For example, 163 items left at 40 ms gives 6520 for
                    // formatDuration.
                    val remaining = (stats.total - stats.processed) * stats.avgLatency
                    Spacer(modifier = Modifier.height(4.dp))
                    StatRow(
                        label = stringResource(R.string.benchmark_estimated_remaining),
                        value = formatDuration(remaining)
                    )
                }
            }
        }

        else -> {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.benchmark_status_overview),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(12.dp))
                // The headline count comes from totalIndexed, and the rows below break assets down
                // by indexed, pending, stale, failed and indexing.
                StatRow(
                    label = stringResource(R.string.benchmark_total_assets),
                    value = "${stats.totalIndexed}",
                    icon = Icons.Filled.Storage
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Only this row and the failed row pass a color, primary and error, so success and
                // failure stand out while the other rows use StatRow's default.
                StatRow(
                    label = stringResource(R.string.benchmark_indexed),
                    value = "${stats.indexed}",
                    icon = Icons.Filled.CheckCircle,
                    color = MaterialTheme.colorScheme.primary
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Pending and indexing share the hourglass icon, so only their labels tell them
                // apart.
                StatRow(
                    label = stringResource(R.string.benchmark_pending),
                    value = "${stats.pending}",
                    icon = Icons.Filled.HourglassEmpty
                )
                Spacer(modifier = Modifier.height(4.dp))
                StatRow(
                    label = stringResource(R.string.benchmark_stale),
                    value = "${stats.stale}",
                    icon = Icons.Filled.Refresh
                )
                Spacer(modifier = Modifier.height(4.dp))
                StatRow(
                    label = stringResource(R.string.benchmark_failed),
                    value = "${stats.failed}",
                    icon = Icons.Filled.Error,
                    color = MaterialTheme.colorScheme.error
                )
                Spacer(modifier = Modifier.height(4.dp))
                StatRow(
                    label = stringResource(R.string.benchmark_indexing),
                    value = "${stats.indexing}",
                    icon = Icons.Filled.HourglassEmpty
                )
            }
        }
    }
}
