/*
 * Renders one page of an image pager as a full-size centered box. The box's pointer input goes to
 * a remembered TransformGestureHandler, and its child is an image loaded from a file and scaled by
 * a remembered float. The class is itself the page content function: the pager calls invoke with a
 * page index, and variant decides how items is read. With variant 0 the items are
 * SimilarityMemberResult entries whose asset path is loaded; otherwise they are plain path
 * strings. Both branches emit the same sequence: remember the scale, remember the handler, open a
 * layout node, set its measure policy, locals, key hash and modifier, emit the image, then close
 * the node.
 */
package app.ui.screen

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.PrimitiveSnapshotStateKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerModifierKt
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import clustering.SimilarityMemberResult
import image.FileImageLoader
import ui.ComposeNodeHelper
import java.io.File

// 图片预览分页内容：variant=0 → 相似图片预览，其余 → 智能清理图片预览。
// 每页是一个居中的 Box，pointerInput 处理缩放手势，图片按缩放比例绘制。
class ImagePreviewPage(
    val items: List<*>,
    val variant: Int
) : (PagerScope, Int, Composer, Int) -> Unit {
    /**
     * index selects the element of items, and changed is only forwarded to the trace call.
     */
    override fun invoke(pagerScope: PagerScope, index: Int, composer: Composer, changed: Int) {
        // pagerScope 未使用但保留参数
        when (variant) {
            0 -> {
                // This start is paired with the end after endNode; both are emitted only while a
                // trace is in progress.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1993272267, changed, -1, "cn.example.sustream.ui.screen.ImagePreviewDialog.<anonymous>.<anonymous>.<anonymous> (SimilarImageScreen.kt:332)")
                }
                // The cast comes before anything is remembered, so an element of another type
                // throws ClassCastException before a node is opened.
                val item = items[index] as SimilarityMemberResult
                // 页内缩放比例
                var rememberedValue = composer.rememberedValue()
                if (rememberedValue == Composer.Companion_2.getEmpty()) {
                    // Starting at 1.0 means the image is drawn at its fitted size, and the value
                    // survives recomposition of this page because it lives in the slot.
                    rememberedValue = PrimitiveSnapshotStateKt.mutableFloatStateOf(1.0f)
                    composer.updateRememberedValue(rememberedValue)
                }
                val scaleState = rememberedValue as MutableFloatState
                var gestureHandler = composer.rememberedValue()
                if (gestureHandler == Composer.Companion_2.getEmpty()) {
                    // The handler gets the same state object that the image reads, so anything it
                    // writes into scaleState shows up in the graphicsLayer below; 0 is the variant
                    // flag passed through.
                    gestureHandler = TransformGestureHandler(scaleState, 0)
                    composer.updateRememberedValue(gestureHandler)
                }
                // Keyed on Unit, so recomposition does not restart the pointer-input coroutine;
                // the handler itself is created once and then reused from its slot.
                val pointerInput: Modifier = SuspendingPointerInputFilterKt.pointerInput(
                    SizeKt.`fillMaxSize$default`(Modifier.Companion_2, 0.0f, 1, null),
                    Unit,
                    gestureHandler as PointerInputEventHandler
                )
                val contentAlignment: Alignment = Alignment.Companion_2.getCenter()
                // Center alignment with propagateMinConstraints false lets the child measure
                // smaller than the box and still sit in its middle.
                val maybeCachedBoxMeasurePolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(contentAlignment, false)
                val compoundKeyHash: Int = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                val currentCompositionLocalMap: CompositionLocalMap = composer.getCurrentCompositionLocalMap()
                val modifierMaterialize: Modifier = ComposedModifierKt.materializeModifier(composer, pointerInput)
                val constructor = ComposeUiNode.Companion_2.getConstructor()
                // The applier check throws before startReusableNode, so a missing applier fails
                // without leaving a node open.
                if (composer.getApplier() == null) ComposablesKt.invalidApplier()
                composer.startReusableNode()
                // On first composition a new UI node is built; on recomposition the existing node
                // is reused, and the Updater calls rewrite only properties that changed.
                if (composer.getInserting()) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val nodeComposer: Composer = Updater.constructor_impl(composer)
                // Writes the Box measure policy and the current locals onto the node; set_impl
                // then applies the materialized modifier after the composite key hash is stored.
                ComposeNodeHelper.setMeasurePolicyAndLocals(ComposeUiNode.Companion_2, nodeComposer, maybeCachedBoxMeasurePolicy,
                    nodeComposer, currentCompositionLocalMap)
                Updater.set_impl(nodeComposer, modifierMaterialize,
                    ComposeNodeHelper.setCompositeKeyHash(ComposeUiNode.Companion_2, nodeComposer, compoundKeyHash,
                        nodeComposer))
                val boxScopeInstance = BoxScopeInstance.INSTANCE
                // scaleX and scaleY both come from the same float, so zooming keeps the aspect
                // ratio; a value of 2.0 draws the Fit-scaled image at twice its width and height.
                // Reading the value during composition makes any scale change recompose this page.
                FileImageLoader.loadImage(File(item.asset.path), null,
                    GraphicsLayerModifierKt.`graphicsLayer__6ThJ44$default`(SizeKt.`fillMaxSize$default`(Modifier.Companion_2, 0.0f, 1, null),
                        scaleState.getFloatValue(), scaleState.getFloatValue(), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                        0.0f, 0L, null, false, null, 0L, 0L, 0, 0, null, 524284, null),
                    ContentScale.Companion_2.getFit(), composer, 1572912)
                // Closes the node opened by startReusableNode; every path through the branch has
                // to reach this call to keep the composer's groups balanced.
                composer.endNode()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            else -> {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(591783899, changed, -1, "cn.example.sustream.ui.screen.SmartCleanImagePreviewDialog.<anonymous>.<anonymous>.<anonymous> (SmartCleanScreen.kt:908)")
                }
                // 页内缩放比例
                var rememberedValue2 = composer.rememberedValue()
                // Uses the same slot order as the first branch: scale first, handler second.
                if (rememberedValue2 == Composer.Companion_2.getEmpty()) {
                    rememberedValue2 = PrimitiveSnapshotStateKt.mutableFloatStateOf(1.0f)
                    composer.updateRememberedValue(rememberedValue2)
                }
                val scaleState2 = rememberedValue2 as MutableFloatState
                var gestureHandler2 = composer.rememberedValue()
                if (gestureHandler2 == Composer.Companion_2.getEmpty()) {
                    // Flag 1 marks this handler as the path-string variant; the state wiring is
                    // otherwise identical.
                    gestureHandler2 = TransformGestureHandler(scaleState2, 1)
                    composer.updateRememberedValue(gestureHandler2)
                }
                val pointerInput2: Modifier = SuspendingPointerInputFilterKt.pointerInput(
                    SizeKt.`fillMaxSize$default`(Modifier.Companion_2, 0.0f, 1, null),
                    Unit,
                    gestureHandler2 as PointerInputEventHandler
                )
                val contentAlignment2: Alignment = Alignment.Companion_2.getCenter()
                val maybeCachedBoxMeasurePolicy2: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(contentAlignment2, false)
                val compoundKeyHash2: Int = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                val currentCompositionLocalMap2: CompositionLocalMap = composer.getCurrentCompositionLocalMap()
                val modifierMaterialize2: Modifier = ComposedModifierKt.materializeModifier(composer, pointerInput2)
                val constructor2 = ComposeUiNode.Companion_2.getConstructor()
                if (composer.getApplier() == null) ComposablesKt.invalidApplier()
                composer.startReusableNode()
                if (composer.getInserting()) {
                    composer.createNode(constructor2)
                } else {
                    composer.useNode()
                }
                val nodeComposer2: Composer = Updater.constructor_impl(composer)
                ComposeNodeHelper.setMeasurePolicyAndLocals(ComposeUiNode.Companion_2, nodeComposer2, maybeCachedBoxMeasurePolicy2,
                    nodeComposer2, currentCompositionLocalMap2)
                Updater.set_impl(nodeComposer2, modifierMaterialize2,
                    ComposeNodeHelper.setCompositeKeyHash(ComposeUiNode.Companion_2, nodeComposer2, compoundKeyHash2,
                        nodeComposer2))
                val boxScopeInstance2 = BoxScopeInstance.INSTANCE
                // Here items must hold path strings, and the cast happens after the node has been
                // opened.
                val str = items[index] as String
                FileImageLoader.loadImage(File(str), null,
                    GraphicsLayerModifierKt.`graphicsLayer__6ThJ44$default`(SizeKt.`fillMaxSize$default`(Modifier.Companion_2, 0.0f, 1, null),
                        scaleState2.getFloatValue(), scaleState2.getFloatValue(), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                        0.0f, 0L, null, false, null, 0L, 0L, 0, 0, null, 524284, null),
                    ContentScale.Companion_2.getFit(), composer, 1572912)
                // Closes the node opened above, matching the first branch.
                composer.endNode()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
        }
    }
}
