package app.ui.screen

import androidx.compose.animation.core.b_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.InsertDriveFile
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.Dialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.FileResultItem
import app.chat.QuickCommand
import app.ui2.MarkdownText
import cn.dalvator.sustream.R
import java.io.File

// The assistant panel's message rows (AgentPanel.kt), drawn by the panel's message list.

@Composable
fun UserMessageBubble(text: String, onCopy: () -> Unit, onEdit: () -> Unit) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onEdit) { Icon(Icons.Filled.Refresh, stringResource(R.string.agent_panel_retry)) }
        IconButton(onClick = onCopy) { Icon(Icons.Filled.ContentCopy, stringResource(R.string.agent_panel_copy)) }
        Text(
            text,
            modifier = Modifier.widthIn(max = 280.dp)
                .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(12.dp))
                .padding(12.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer
        )
    }
}

/**
 * A reply, with the files a tool found under it: a tap on a folder goes to [onOpenFolder], on
 * a file to [onOpenFile].
 */
@Composable
fun AssistantMessageBubble(
    text: String,
    fileResults: List<FileResultItem>?,
    onOpenFile: (String) -> Unit,
    onOpenFolder: (String) -> Unit,
    onCopy: () -> Unit,
) {
    Column(
        Modifier.fillMaxWidth(0.9f)
            .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        MarkdownText(text, color = MaterialTheme.colorScheme.onSurfaceVariant)
        fileResults?.forEach { item ->
            Row(
                Modifier.fillMaxWidth().clickable {
                    if (File(item.path).isDirectory) onOpenFolder(item.path) else onOpenFile(item.path)
                }.padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(Icons.Filled.InsertDriveFile, null, Modifier.size(18.dp))
                Text(item.name, Modifier.padding(start = 8.dp), style = MaterialTheme.typography.bodySmall)
            }
        }
        if (text.isNotEmpty()) {
            IconButton(onClick = onCopy) { Icon(Icons.Filled.ContentCopy, stringResource(R.string.agent_panel_copy)) }
        }
    }
}

/** Edits a sent message in [text]: cancel, or send it again through [onConfirm] (EditRetryDialog). */
@Composable
fun EditRetryDialog(text: MutableState<String>, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Card(Modifier.fillMaxWidth().padding(16.dp), shape = RoundedCornerShape(16.dp)) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(text.value, { text.value = it }, Modifier.fillMaxWidth())
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = onDismiss) { Text(stringResource(R.string.dialog_cancel)) }
                    TextButton(onClick = { onConfirm(text.value) }) { Text(stringResource(R.string.agent_panel_retry)) }
                }
            }
        }
    }
}

@Composable
fun ErrorMessageBubble(text: String) {
    Text(
        text,
        modifier = Modifier.fillMaxWidth()
            .background(MaterialTheme.colorScheme.errorContainer, RoundedCornerShape(12.dp))
            .padding(12.dp),
        color = MaterialTheme.colorScheme.onErrorContainer
    )
}

/** What the assistant is doing now: thinking, or running a tool. */
@Composable
fun ThinkingStatusBar(status: String) {
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(16.dp)) { CircularProgressIndicator(strokeWidth = 2.dp) }
        Text(status, Modifier.padding(start = 8.dp), style = MaterialTheme.typography.bodySmall)
    }
}

/** Chips with ready-made requests; a tap sends the chip's prompt, not its label (ComposeScreenLambda id 1). */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun QuickCommandChips(onCommand: (String) -> Unit) {
    val context = LocalContext.current
    val entries = listOf(
        QuickCommand(context.getString(R.string.quick_cmd_essay_label), context.getString(R.string.quick_cmd_essay_prompt)),
        QuickCommand(context.getString(R.string.quick_cmd_group_photo_label), context.getString(R.string.quick_cmd_group_photo_prompt)),
        QuickCommand(context.getString(R.string.quick_cmd_organize_downloads_label), context.getString(R.string.quick_cmd_organize_downloads_prompt)),
        QuickCommand(context.getString(R.string.quick_cmd_large_files_label), context.getString(R.string.quick_cmd_large_files_prompt)),
        QuickCommand(context.getString(R.string.quick_cmd_recent_docs_label), context.getString(R.string.quick_cmd_recent_docs_prompt)),
        QuickCommand(context.getString(R.string.quick_cmd_clean_suggestions_label), context.getString(R.string.quick_cmd_clean_suggestions_prompt)),
    )
    FlowRow(Modifier.fillMaxWidth().padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (entry in entries) AssistChip(onClick = { b_2(11, onCommand, entry)() }, label = { Text(entry.label) })
    }
}
