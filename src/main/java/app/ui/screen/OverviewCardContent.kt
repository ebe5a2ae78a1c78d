/*
 * Renders the body of the smart-clustering overview card as a row of three labelled statistics
 * above a row of action buttons. The last-clustered time is turned into a relative phrase by
 * comparing it with the system clock during composition. Because of that, the phrase only changes
 * when this composable recomposes. The incremental-update button appears only when
 * showSecondaryAction is true, and the re-cluster button is always shown.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cn.dalvator.sustream.R

/**
 * 聚类概览信息卡片内容，显示概览统计信息和操作按钮。
 *
 * 包括总图片数、集群数、最近聚类时间以及（可选的）增量更新按钮和重新聚类按钮。
 *
 * @param totalImages 图片总数
 * @param totalClusters 聚类总数
 * @param lastClusteredAt 最近一次聚类完成的时间戳（毫秒），null 时显示未知时间
 * @param showSecondaryAction 是否显示增量更新按钮
 * @param onSecondaryClick 增量更新按钮点击回调
 * @param onPrimaryClick 重新聚类按钮点击回调
 */
@Composable
internal fun ColumnScope.OverviewCardContent(
    totalImages: Int,
    totalClusters: Int,
    lastClusteredAt: Long?,
    showSecondaryAction: Boolean,
    onSecondaryClick: () -> Unit,
    onPrimaryClick: () -> Unit
) {
    // 格式化最近聚类时间
    val lastTimeText = lastClusteredAt?.let { millis ->
        val elapsed = System.currentTimeMillis() - millis
        // Branches are checked from smallest to largest using integer division, so values are
        // truncated. For example, 5_400_000 ms (90 minutes) fails the minutes test and gives
        // 5_400_000 / 3_600_000 = 1 hour. A timestamp in the future makes elapsed negative, which
        // falls into the just-now branch.
        when {
            elapsed < 60_000 -> stringResource(R.string.smart_clustering_time_just_now)
            elapsed < 3_600_000 -> stringResource(R.string.smart_clustering_time_minutes_ago, (elapsed / 60_000).toInt())
            elapsed < 86_400_000 -> stringResource(R.string.smart_clustering_time_hours_ago, (elapsed / 3_600_000).toInt())
            // 2_592_000_000 ms is 30 days, and each month is counted as that span. For example, 45
            // days is 3_888_000_000 ms, which misses this branch and gives 1 month below.
            elapsed < 2_592_000_000L -> stringResource(R.string.smart_clustering_time_days_ago, (elapsed / 86_400_000).toInt())
            else -> stringResource(R.string.smart_clustering_time_months_ago, (elapsed / 2_592_000_000L).toInt())
        }
    } ?: stringResource(R.string.smart_clustering_unknown_time)

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 统计数据行：图片数、集群数、最近聚类时间
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // SpaceEvenly spreads the three statistics across the full row width.
            overviewItem(
                label = stringResource(R.string.smart_clustering_total_images),
                value = totalImages.toString()
            )
            overviewItem(
                label = stringResource(R.string.smart_clustering_total_clusters),
                value = totalClusters.toString()
            )
            overviewItem(
                label = stringResource(R.string.smart_clustering_last_clustered),
                value = lastTimeText
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // 操作按钮行：增量更新（可选） + 重新聚类
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When this button is hidden, the re-cluster button sits alone in the centre of the
            // row.
            if (showSecondaryAction) {
                TextButton(onClick = onSecondaryClick) {
                    Text(stringResource(R.string.smart_clustering_incremental_update))
                }
            }
            TextButton(onClick = onPrimaryClick) {
                Text(stringResource(R.string.smart_clustering_re_cluster_all))
            }
        }
    }
}
