/*
 * Lists the favourites stored in FileBrowserPreferences, collecting its flow so the list follows
 * changes to the stored entries. An empty list shows a centred message instead of the LazyColumn.
 * Each row passes taps to onOpen through CallbackAction. The star button hands the screen's
 * coroutine scope, the preferences and the entry to ItemActionLambda.
 */
package app.ui.screen

import app.ui2.CallbackAction
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.InsertDriveFile
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import cn.dalvator.sustream.R
import storage.settings.ClusterAction
import storage.settings.FileBrowserPreferences

/**
 * The saved places: a tap opens one through [onOpen] (a folder in the file browser, a file in its
 * viewer), the star takes it off the list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FavoriteScreen(preferences: FileBrowserPreferences, onBack: () -> Unit, onOpen: (ClusterAction) -> Unit) {
    // Starts as an empty list until the flow emits, so the empty message can show briefly before
    // the stored favourites arrive.
    val favorites by preferences.favoritesFlow.collectAsState(initial = emptyList())
    // The scope belongs to this screen's composition, and any coroutine launched in it is
    // cancelled when the screen leaves.
    val scope = rememberCoroutineScope()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.favorite_title)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface)
            )
        }
    ) { padding ->
        if (favorites.isEmpty()) {
            // The scaffold padding is applied in both branches, so neither the message nor the
            // list sits under the top bar.
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.favorite_empty), color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        } else {
            LazyColumn(Modifier.fillMaxSize().padding(padding)) {
                // Paths serve as keys and must be unique, because LazyColumn rejects duplicate
                // keys; a row keeps its item state while entries around it are added or removed.
                items(favorites, key = { it.path }) { entry ->
                    ListItem(
                        headlineContent = { Text(entry.label) },
                        supportingContent = { Text(entry.path, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                        leadingContent = {
                            Icon(if (entry.isDirectory) Icons.Outlined.Folder else Icons.AutoMirrored.Outlined.InsertDriveFile, null)
                        },
                        trailingContent = {
                            IconButton(onClick = ItemActionLambda(scope, preferences, entry, 2)) {
                                // An outlined star tinted in the primary colour marks each entry,
                                // and its description names the remove action.
                                Icon(
                                    Icons.Outlined.StarBorder,
                                    contentDescription = stringResource(R.string.favorite_remove),
                                    tint = MaterialTheme.colorScheme.primary
                                )
                            }
                        },
                        modifier = Modifier.clickable(onClick = CallbackAction(9, onOpen, entry))
                    )
                }
            }
        }
    }
}
