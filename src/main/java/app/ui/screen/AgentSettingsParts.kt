package app.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.agent.AgentToolContinuation
import cn.dalvator.sustream.R

/** Warns that the assistant sends messages and file details to the configured API. */
@Composable
fun PrivacyWarningCard() {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
    ) {
        Text(
            text = stringResource(R.string.agent_settings_privacy_warning),
            modifier = Modifier.padding(12.dp),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onErrorContainer
        )
    }
}

/** The clipboard held no text to import. */
suspend fun runAgentToolContinuation(snackbarHostState: SnackbarHostState, context: Context) {
    (AgentToolContinuation(snackbarHostState, context, 1) as suspend (Any?) -> Any?)(null)
}

/** Reports how many of endpoint, key and model the clipboard text filled in. */
suspend fun runTaskSuspend(found: Int, snackbarHostState: SnackbarHostState, context: Context) {
    val message = if (found == 0) {
        context.getString(R.string.agent_settings_paste_none)
    } else {
        context.getString(R.string.agent_settings_paste_found, found)
    }
    snackbarHostState.showSnackbar(message)
}
