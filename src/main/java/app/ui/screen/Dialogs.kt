/*
 * Builds the dialogs and the menu that the file screens open. Four public wrappers set up one
 * shared name dialog with a kind number and string resources. The other pieces are a delete
 * confirmation, a sort menu and a details view. Each piece reports only through its callbacks and
 * closes only when the caller stops composing it. NameDialog keeps the typed text and an error
 * flag in remembered state, and hands both to the input handler and the confirm action so they
 * share one view of them.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import android.text.format.Formatter
import app.clean.FileDetail
import java.text.DateFormat
import java.util.Date
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.clean.SortField
import app.clean.SortOrder
import androidx.compose.material3.internal.n_2
import cn.dalvator.sustream.R

/**
 * One name field with its confirm button: the field takes text as TextInputHandler's [kind] does
 * and the button passes it on as SaveFileAction's [kind] does (2 rename, 3 compress, 4 new folder,
 * 5 new file), so a blank name only shows [errorText].
 */
@Composable
private fun NameDialog(
    kind: Int,
    initial: String,
    title: Int,
    label: Int,
    errorText: Int,
    confirmText: Int,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The initial value is read only on first composition, so a later change to initial does not
    // replace what the user has typed while the dialog stays shown.
    val text = remember { mutableStateOf(initial) }
    // Typed as Any? but compared with == true below, so any other value, null included, hides both
    // the supporting text and the error colour.
    val showError: MutableState<Any?> = remember { mutableStateOf(false) }
    // Tapping outside or pressing back calls onDismiss, the same as the cancel button, and
    // onConfirm is not called.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(title)) },
        text = {
            OutlinedTextField(
                value = text.value,
                onValueChange = remember { TextInputHandler(text, showError, kind) },
                label = { Text(stringResource(label)) },
                supportingText = if (showError.value == true) ({ Text(stringResource(errorText)) }) else null,
                isError = showError.value == true,
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
        },
        confirmButton = {
            TextButton(onClick = remember { SaveFileAction(onConfirm, text, showError, kind) }) { Text(stringResource(confirmText)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.dialog_cancel)) } },
    )
}

/**
 * Starts with the given name in the field; kind 2 and the rename strings choose NameDialog's
 * rename behaviour.
 */
@Composable
fun RenameDialog(text: String, onConfirm: (String) -> Unit, onDismiss: () -> Unit) = NameDialog(
    2, text, R.string.dialog_rename_title, R.string.dialog_rename_label, R.string.dialog_rename_error_empty,
    R.string.dialog_confirm, onConfirm, onDismiss,
)

/**
 * Also starts from the given text, but uses its own error text and puts a compress label on the
 * confirm button.
 */
@Composable
fun CompressDialog(text: String, onConfirm: (String) -> Unit, onDismiss: () -> Unit) = NameDialog(
    3, text, R.string.dialog_compress_title, R.string.dialog_compress_label, R.string.dialog_compress_error_empty,
    R.string.dialog_compress, onConfirm, onDismiss,
)

/**
 * Starts with an empty field and reuses the rename error text for a blank name.
 */
@Composable
fun CreateFolderDialog(onConfirm: (String) -> Unit, onDismiss: () -> Unit) = NameDialog(
    4, "", R.string.dialog_create_folder_title, R.string.dialog_create_folder_label, R.string.dialog_rename_error_empty,
    R.string.dialog_create, onConfirm, onDismiss,
)

/**
 * Differs from CreateFolderDialog only in kind 5 and in its title and label strings.
 */
@Composable
fun CreateFileDialog(onConfirm: (String) -> Unit, onDismiss: () -> Unit) = NameDialog(
    5, "", R.string.dialog_create_file_title, R.string.dialog_create_file_label, R.string.dialog_rename_error_empty,
    R.string.dialog_create, onConfirm, onDismiss,
)

/** Lists the first five names as bullets and a "more" line after them. */
@Composable
fun DeleteConfirmDialog(names: List<String>, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.dialog_confirm_delete_title)) },
        text = {
            Column {
                // The headline always gets the full count as its format argument, even when only
                // five names are listed below it.
                Text(stringResource(R.string.dialog_confirm_delete_message, names.size))
                Spacer(Modifier.height(8.dp))
                // For example, 8 names show the first 5 and then a sixth line formatted with 8;
                // exactly 5 names show all five and no extra line.
                val shown = if (names.size > 5) names.take(5) + stringResource(R.string.dialog_confirm_delete_more, names.size) else names
                // The appended "more" line is part of the same list, so it gets a bullet too.
                for (name in shown) Text("\u2022 $name")
            }
        },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(R.string.dialog_delete), color = MaterialTheme.colorScheme.error) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.dialog_cancel)) } },
    )
}

/** The sort menu: one row a field; the chosen one is marked with its order. */
@Composable
fun SortDropdownMenu(
    expanded: Boolean,
    sortField: SortField,
    sortOrder: SortOrder,
    onDismiss: () -> Unit,
    onSortSelected: (SortField, SortOrder) -> Unit,
) {
    DropdownMenu(expanded = expanded, onDismissRequest = onDismiss) {
        // One row a field (lazy.layout.i_2 kind 6); only the current one shows its order's arrow,
        // and choosing it again flips the order, another field starts ascending (n_2 kind 2).
        for (field in SortField.entries) {
            // The check mark and the arrow both depend on equality with the current sortField, so
            // exactly one row is decorated.
            val mark = if (field == sortField) "\u2713 " else ""
            // ASC gives an up arrow; any other order gives a down arrow.
            val arrow = if (field != sortField) "" else if (sortOrder == SortOrder.ASC) " \u2191" else " \u2193"
            // The label is the enum name in lower case with its first character raised, so an
            // entry named ABC_DEF reads Abc_def. The click handler is remembered with the field,
            // the current field, the order and the callback as keys, so it is rebuilt whenever any
            // of them changes.
            DropdownMenuItem(
                text = { Text("$mark${field.name.lowercase().replaceFirstChar { it.uppercase() }}$arrow") },
                onClick = remember(field, sortField, sortOrder, onSortSelected) { n_2(field, sortField, sortOrder, onSortSelected, 2) } as () -> Unit,
            )
        }
    }
}

/** The details of one file or folder; a folder shows its entry count instead of a type. */
@Composable
fun FileDetailDialog(detail: FileDetail, onDismiss: () -> Unit) {
    // Formatter needs a Context to produce size text in the device's locale.
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(detail.name) },
        text = {
            Column {
                DetailRow(stringResource(R.string.file_detail_path), detail.path)
                // Android's formatter scales the byte count to a unit and rounds it, for example
                // 1536 bytes to about 1.5 kB.
                DetailRow(stringResource(R.string.file_detail_size), Formatter.formatFileSize(context, detail.size))
                // lastModified is read as milliseconds since the epoch and shown in the default
                // locale's date-time style.
                DetailRow(stringResource(R.string.file_detail_modified), DateFormat.getDateTimeInstance().format(Date(detail.lastModified)))
                // Only one of the two rows is shown: a folder with a null childCount shows a
                // question mark, and a file with no MIME type shows one too.
                if (detail.isDirectory) DetailRow(stringResource(R.string.file_detail_items), (detail.childCount ?: "?").toString())
                else DetailRow(stringResource(R.string.file_detail_type), detail.mimeType ?: "?")
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.dialog_confirm)) } },
    )
}

@Composable
fun DetailRow(label: String, value: String) {
    // Label and value share one full-width Text, so a long path wraps as a single paragraph.
    Text("$label: $value", modifier = Modifier.fillMaxWidth())
}
