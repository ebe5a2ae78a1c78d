/*
 * Emits one of two layouts from a single set of fields, with `kind` fixed by the constructor used.
 * The primary constructor is private. The two public constructors differ only in parameter order:
 * list first selects the tab bar (kind 1), and title first selects the assistant bubble (kind 0).
 * In the bubble, `tabs` is treated as file results, and the callbacks and title are forwarded
 * unchanged. In the tab bar, the same values feed each tab chip and the trailing button.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.res.stringResource
import app.chat.FileResultItem
import app.ui.TabState
import cn.dalvator.sustream.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Composable content for the tab bar; `kind` selects which layout is emitted.
class TabBarContent private constructor(
    val kind: Int,
    val tabs: List<*>,
    val changedFlags: Int,
    val title: String,
    val onTabSelected: Function1<Any, Unit>,
    val onTabReordered: Function1<Any, Unit>,
    val onClose: Function0<Unit>,
) : @Composable () -> Unit {

    /**
     * Starting with the list selects kind 1. Overload resolution tells this apart from the other
     * public constructor by the first argument's type (`List` versus `String`).
     */
    constructor(
        tabs: List<*>,
        changedFlags: Int,
        title: String,
        onTabSelected: Function1<Any, Unit>,
        onTabReordered: Function1<Any, Unit>,
        onClose: Function0<Unit>,
    ) : this(
        kind = 1,
        tabs = tabs,
        changedFlags = changedFlags,
        title = title,
        onTabSelected = onTabSelected,
        onTabReordered = onTabReordered,
        onClose = onClose,
    )

    /**
     * Starting with the title selects kind 0, and `changedFlags` moves to the last position.
     */
    constructor(
        title: String,
        tabs: List<*>,
        onTabSelected: Function1<Any, Unit>,
        onTabReordered: Function1<Any, Unit>,
        onClose: Function0<Unit>,
        changedFlags: Int,
    ) : this(
        kind = 0,
        tabs = tabs,
        changedFlags = changedFlags,
        title = title,
        onTabSelected = onTabSelected,
        onTabReordered = onTabReordered,
        onClose = onClose,
    )

    @Composable
    override operator fun invoke() {
        // Any value other than 0 falls through to the tab row.
        when (kind) {
            0 -> {
                // The cast to `List<FileResultItem>?` is unchecked for the element type. The
                // elements are not verified here, and a null list is allowed through.
                AssistantMessageBubble(
                    title,
                    tabs as List<FileResultItem>?,
                    onTabSelected,
                    onTabReordered,
                    onClose,
                )
            }
            else -> {
                // The row is a fixed 40dp high, with 4dp between chips. Items are composed lazily,
                // so only visible tabs are built.
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .padding(horizontal = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    // The tab chips (StorageTabItem: select, close), then the new-tab button.
                    content = {
                        items(tabs.size) { with(StorageTabItem(tabs as List<TabState>, changedFlags, title, onTabSelected, tabs, onTabReordered)) { Content(it) } }
                        item { IconButton(onClick = onClose) { Icon(Icons.Default.AddBox, stringResource(R.string.file_browser_tab_create)) } }
                    },
                )
            }
        }
    }
}
