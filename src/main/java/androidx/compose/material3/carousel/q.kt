/*
 * Fills a LazyListScope with one row for each line of a text viewer's state, then adds a small
 * spinner row while that state is loading. The scope comes in as the invoke argument, and the
 * state comes from source. Both are cast on each call, so a wrong type fails only when the list is
 * built.
 */
package androidx.compose.material3.carousel

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.TextViewerUiState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.screen.IndexedListItem
import app.ui.screen.ListIndexCallback

// Shared callback; the branch that runs is chosen by [kind].
class q(
    val width: Float,
    val kind: Int,
    val source: Any
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // The when has only an else branch, so every kind value runs the same list-building code.
        return when (kind) {
            else -> {
                val state = source as State<TextViewerUiState>
                val scope = p1 as LazyListScope
                val lines = state.value.lines
                // With key null the rows are keyed by position; width becomes the Dp passed to
                // each row's content.
                scope.items(
                    count = lines.size,
                    key = null,
                    contentType = ListIndexCallback(lines, 2),
                    itemContent = { IndexedListItem(lines, Dp(width))(this, it) }
                )
                // The loading row is added after all line rows, so it appears at the end of the
                // list.
                if (state.value.isLoading) {
                    scope.item(contentType = null) {
                        Box(Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp) }
                    }
                }
                // Returns Unit as Any? to satisfy the Function1<Any?, Any?> signature.
                Unit
            }
        }
    }
}
