/*
 * Renders two small controls for the chat and browse screens, both gated by the same
 * scanRouteArgument flag. BrowsePageFab sends its click to the view model, while ChatSendIcon only
 * draws and leaves clicks to its parent.
 */
package app.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.ui.PrivacyVaultViewModel
import cn.dalvator.sustream.R

@Composable
fun BrowsePageFab(scanRouteArgument: Boolean, vm: PrivacyVaultViewModel) {
    // On the scan route the button is not composed at all, so no empty slot or disabled button
    // appears.
    if (!scanRouteArgument) {
        FloatingActionButton(onClick = { vm.dispatchDraftSelection(DraftCategory.RECORD) }) {
            Icon(Icons.Default.Edit, contentDescription = null)
        }
    }
}

@Composable
fun ChatSendIcon(inputText: MutableState<String>, scanRouteArgument: Boolean) {
    // Example: "  " is blank, so canSend is false and the icon takes the dimmed 0.38 alpha tint
    // even off the scan route.
    val canSend = inputText.value.isNotBlank() && !scanRouteArgument
    Icon(
        imageVector = Icons.AutoMirrored.Filled.Send,
        contentDescription = stringResource(R.string.reading_companion_send),
        tint = if (canSend) MaterialTheme.colorScheme.primary
        else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.38f),
    )
}
