/*
 * Draws a 22 dp plus icon as a composable function object, choosing its tint from the two flags
 * given at construction. Its label comes from a string resource, so screen readers can announce
 * it.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.dalvator.sustream.R

// Attach-file icon; tinted with the primary color only while enabled and not busy.
class AttachFileIcon(private val enabled: Boolean, private val busy: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = stringResource(R.string.agent_panel_attach_file),
            modifier = Modifier.size((22).dp),
            tint = if (enabled && !busy) {
                MaterialTheme.colorScheme.primary
            } else {
                // If either flag blocks the icon, for example enabled but busy, it uses
                // onSurfaceVariant at 38% opacity; the shape itself stays the same.
                MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.38f)
            }
        )
    }
}
