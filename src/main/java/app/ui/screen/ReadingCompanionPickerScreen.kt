package app.ui.screen

import android.os.Environment
import android.text.format.Formatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import cn.dalvator.sustream.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The reading companion's book picker (orig ReadingCompanionPickerScreen.kt): the EPUB files on the
// storage, each opening the reader with its companion.

// ── EpubScanCoroutine kind 1: every .epub under the storage root, hidden folders skipped ──
fun scanEpubFiles(): List<EpubFileInfo> {
    val found = ArrayList<EpubFileInfo>()
    val queue = ArrayDeque<File>()
    queue.addLast(Environment.getExternalStorageDirectory())
    while (queue.isNotEmpty()) {
        val children = queue.removeFirst().listFiles() ?: continue
        for (child in children) {
            if (child.isDirectory) {
                if (!child.name.startsWith(".")) queue.addLast(child)
            } else if (child.extension.equals("epub", ignoreCase = true)) {
                found.add(EpubFileInfo(child.name.substringBeforeLast("."), child.absolutePath, child.length()))
            }
        }
    }
    // SortComparator kind 15: by name, ignoring case.
    return found.sortedBy { it.fileName.lowercase() }
}

@Composable
fun EpubFileRow(book: EpubFileInfo, onClick: () -> Unit) {
    val context = LocalContext.current
    ListItem(
        headlineContent = { Text(book.fileName) },
        supportingContent = { Text(Formatter.formatFileSize(context, book.fileSize)) },
        leadingContent = { Icon(Icons.AutoMirrored.Filled.MenuBook, contentDescription = null) },
        modifier = Modifier.clickable(onClick = onClick),
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReadingCompanionPickerScreen(onBack: () -> Unit, onBookSelected: (String) -> Unit) {
    val books by produceState<List<EpubFileInfo>?>(null) { value = withContext(Dispatchers.IO) { scanEpubFiles() } }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.reading_companion_title)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
                    }
                },
            )
        },
    ) { padding ->
        val list = books
        if (list == null) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else {
            LazyColumn(Modifier.fillMaxSize().padding(padding)) {
                items(list, key = { it.filePath }) { book -> EpubFileRow(book) { onBookSelected(book.filePath) } }
            }
        }
    }
}
