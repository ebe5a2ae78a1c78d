/*
 * Works as a function object in two modes chosen by kind. With 0 it maps a ChatMessage to its
 * position in items. Otherwise it fills a LazyListScope with a leading item, one row per message
 * and a trailing item, using a kind-0 instance inside each row's key.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyListScope
import app.scheduling.FilterCallbackLambda
import app.ui.ChatMessage

class LazyItemsBuilder2(
    val items: List<ChatMessage>,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // indexOf compares with equals, so a message not in items yields -1 and equal messages
            // share the first index.
            0 -> return items.indexOf(p1 as ChatMessage)
            else -> {
                (p1 as LazyListScope).apply {
                    item(content = PreviewSingletons.k)
                items(
                    count = items.size,
                    key = FilterCallbackLambda(20, LazyItemsBuilder2(items, 0), items),
                    contentType = IndexedItemKey(items, 24)
                ) { index -> LazyItemContent3(items, 4)(index) }
                item(content = PreviewSingletons.l)
                }
                // Returns Unit so the list mode still fits the (Any?) -> Any? signature.
                return kotlin.Unit
            }
        }
    }
}
