/*
 * Adds rows to a lazy list: an 8 dp spacer, then one ListContentRow for each path, then another 8
 * dp spacer. Every row gets the same callbacks and the same two MutableState holders for
 * selectedPath and pendingPath.
 */
package app.ui.screen

import android.content.ClipboardManager
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal fun LazyListScope.listContent(
    paths: List<String>,
    clipboardManager: ClipboardManager,
    onOpen: (String) -> Unit,
    onDelete: (String) -> Unit,
    selectedPath: MutableState<String?>,
    pendingPath: MutableState<String?>,
) {
    item { Spacer(modifier = Modifier.height(8.dp)) }
    // Keys are list positions, so duplicate paths never clash as keys. A key follows the index
    // rather than the path when the list changes.
    items(paths.size, key = { index -> index }) { index ->
        ListContentRow(
            path = paths[index],
            clipboardManager = clipboardManager,
            onOpen = onOpen,
            onDelete = onDelete,
            selectedPath = selectedPath,
            pendingPath = pendingPath,
        )
    }
    item { Spacer(modifier = Modifier.height(8.dp)) }
}
