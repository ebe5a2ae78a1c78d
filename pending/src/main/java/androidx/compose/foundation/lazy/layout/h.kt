/*
 * Adapts five one-argument callees to a single Function1. Each call casts the captured target and
 * its argument to the types the kind expects, then forwards both to a static helper. Kinds 0 to 3
 * pick specific callees, and any other kind takes the placement branch.
 */
package androidx.compose.foundation.lazy.layout

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.TraversableNode
import kotlin.jvm.internal.e0

// Single-argument callback whose body is chosen by kind.
class h(
    val target: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        // A target whose type does not match the kind fails with ClassCastException here.
        return when (kind) {
            0 -> LazyLayoutItemContentFactory.CachedItemContent.b(
                target as LazyLayoutItemContentFactory.CachedItemContent,
                it as DisposableEffectScope
            )
            1 -> a(target as LazyLayoutPinnableItem, it as DisposableEffectScope)
            2 -> LazySaveableStateHolder.a(target as SaveableStateRegistry, it)
            3 -> PrefetchHandleProvider.HandleAndRequestImpl.a(target as e0, it as TraversableNode)
            else -> LazyLayoutBeyondBoundsProviderModifierNode.a(target as Placeable, it as Placeable.PlacementScope)
        }
    }
}
