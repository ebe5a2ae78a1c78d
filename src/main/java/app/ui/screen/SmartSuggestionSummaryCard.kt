/*
 * Lays out a summary row for a smart-clean suggestion: a leading icon, a bold hint over a subtitle
 * giving the file count and total size, and a trailing expand icon. The caller supplies the
 * counts, a Context for size formatting and Dimens for padding and icon size. Nothing is
 * remembered here, so each recomposition reformats the given values.
 */
package app.ui.screen

import android.content.Context
import android.text.format.Formatter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import theme.Dimens

import cn.dalvator.sustream.R

/**
 * 智能建议摘要卡片
 */
@Composable
fun ColumnScope.SmartSuggestionSummaryContent(
    dimens: Dimens,
    fileCount: Int,
    context: Context,
    totalSize: Long
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimens.cardPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription lets accessibility services skip this icon as decoration; the
        // trailing icon carries the spoken label.
        Icon(
            imageVector = Icons.Filled.AutoAwesome,
            contentDescription = null,
            modifier = Modifier.size(dimens.iconSize),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Weight 1f gives the text column all the width left after both icons and the spacer. This
        // keeps the expand icon at the row's end and lets long text wrap instead of pushing that
        // icon out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.deep_analysis_smart_clean_hint),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall
            )
            // The summary string takes fileCount first and the size text second.
            // Formatter.formatFileSize turns raw bytes into a localized size with units, so a
            // totalSize of 2048 shows as roughly 2 kB rather than a bare byte count.
            Text(
                text = stringResource(
                    R.string.deep_analysis_smart_clean_summary,
                    fileCount,
                    Formatter.formatFileSize(context, totalSize)
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Icon(
            imageVector = Icons.Filled.ExpandMore,
            contentDescription = stringResource(R.string.deep_analysis_view_detail),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
