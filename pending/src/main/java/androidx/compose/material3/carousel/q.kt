package androidx.compose.material3.carousel

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.TextViewerUiState
import app.ui.screen.ContentLambdas3
import app.ui.screen.IndexedListItem
import app.ui.screen.ListIndexCallback

// Shared callback; the branch that runs is chosen by [kind].
class q(
    val width: Float,
    val kind: Int,
    val source: Any
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                b(source as KeylineList, width, p1 as KeylineListScope)
            }
            else -> {
                // Any kind other than 0 casts source to the viewer state and p1 to a list scope. A
                // mismatched pair throws ClassCastException.
                val state = source as State<TextViewerUiState>
                val scope = p1 as LazyListScope
                val lines = state.value.lines
                scope.items(
                    count = lines.size,
                    key = null,
                    contentType = ListIndexCallback(lines, 2),
                    itemContent = composableLambdaInstance(
                        2039820996,
                        true,
                        IndexedListItem(lines, width)
                    )
                )
                // The loading row is added after every line item, so it sits at the end of the
                // list while isLoading holds.
                if (state.value.isLoading) {
                    scope.item(contentType = null, content = ContentLambdas3.contentLambda7)
                }
                Unit
            }
        }
    }
}
