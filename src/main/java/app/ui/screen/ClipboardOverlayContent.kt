/*
 * Draws a clipboard panel that expands above a floating action button, both stacked in one
 * right-aligned column. The shared visible state drives everything: the button flips it, the close
 * icon clears it, and AnimatedVisibility reads it to show or hide the card. The card reads
 * clipboardState.value during composition, so the item count in the header and the list height
 * follow state changes. The caller owns visible, the clipboard state and onDismiss, and only the
 * header's text button calls onDismiss.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import app.ui.ClipboardState
import app.clipboard.ClipboardViewModel
import cn.dalvator.sustream.R

/**
 * 剪贴板浮层：可展开的剪贴板卡片 + 右下角切换按钮
 */
@Composable
fun ClipboardOverlayContent(
    visible: MutableState<Boolean>,
    clipboardState: State<ClipboardState>,
    viewModel: ClipboardViewModel,
    transferredFiles: List<*>,
    onDismiss: () -> Unit
) {
    // End alignment keeps the button at the right edge, while the card still stretches to full
    // width above it.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        AnimatedVisibility(visible = visible.value) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
            ) {
                Column(
                    modifier = Modifier.padding(12.dp),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(stringResource(R.string.clipboard_title), style = MaterialTheme.typography.titleSmall)
                        Row (verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                            // The text button runs onDismiss and does not change visible, so any
                            // hiding after it is up to the caller.
                            TextButton(onDismiss) {
                                Text(stringResource(R.string.clipboard_paste_here, clipboardState.value.items.size))
                            }
                            // Closing only hides the card and never calls onDismiss, unlike the
                            // button beside it.
                            IconButton(onClick = { visible.value = false }, modifier = Modifier.size(32.dp)) {
                                Icon(Icons.Default.Close, stringResource(R.string.clipboard_close), Modifier.size(18.dp))
                            }
                        }

                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    // Item count is read once here and drives both the height cap and the number
                    // of lazy rows.
                    val totalItems = clipboardState.value.items.size
                    // 最多显示 5 行，每行 48dp
                    LazyColumn(
                        modifier = Modifier
                            .height((if (totalItems > 5) 5 else totalItems) * 48 .dp)
                    ) {
                        // Each row re-reads the item list from state and calls the value returned
                        // by LazyItemContent2 with this row's LazyItemScope and index.
                        items(totalItems) { index ->
                            LazyItemContent2(clipboardState.value.items, viewModel, 1)(this, index)
                        }
                    }
                    // Only the size of transferredFiles is used, so its element type does not
                    // matter here.
                    if (transferredFiles.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = stringResource(R.string.clipboard_transfer_count, transferredFiles.size),
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
        }
        // The button is outside AnimatedVisibility and stays on screen, so the card can always be
        // reopened.
        FloatingActionButton(
            onClick = { visible.value = !visible.value },
            containerColor = MaterialTheme.colorScheme.primaryContainer
        ) {
            // The value returned by ScreenContent is called at once, so it is composed as the
            // button's content.
            ScreenContent(2, clipboardState)()
        }
    }
}
