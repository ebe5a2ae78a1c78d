package app.ui.screen

import androidx.compose.animation.core.b_2
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import app.clean.BreadcrumbItem
import app.coroutines.BackgroundTaskLambda
import ui.ComposeNodeHelper

// 面包屑导航：横向滚动的一行，path.size 变化时触发 LaunchedEffect；
// 最后一项为当前项，不可点击；其余项可点击并回调 onNavigate。
fun breadcrumbNav(
    path: List<BreadcrumbItem>,
    onNavigate: (BreadcrumbItem) -> Unit,
    composer: Composer,
    changed: Int
) {
    val restartComposer = composer.startRestartGroup(-1807229258)
    // Bits 0x6 describe path. 4 means changed and 2 means unchanged, and instance comparison is
    // used only when the caller left these bits at 0.
    var dirty = if ((changed and 6) == 0) {
        changed or if (restartComposer.changedInstance(path)) 4 else 2
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        // Bits 0x30 describe onNavigate the same way: 32 means changed, 16 means unchanged.
        dirty = dirty or if (restartComposer.changedInstance(onNavigate)) 32 else 16
    }
    // Skips only when both arguments are known unchanged. For example, 2 | 16 = 18 means nothing
    // changed.
    if (restartComposer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1807229258, dirty, -1, "cn.example.sustream.ui.screen.BreadcrumbNav (BreadcrumbNav.kt:27)")
        }
        val scrollStateRememberScrollState: ScrollState = ScrollKt.rememberScrollState(0, restartComposer, 0, 1)
        val size = path.size
        val changed2 = restartComposer.changed(scrollStateRememberScrollState)
        var rememberedValue = restartComposer.rememberedValue()
        // The scroll effect lambda is rebuilt only when a different ScrollState instance is
        // returned.
        if (changed2 || rememberedValue == Composer.Companion_2.getEmpty()) {
            rememberedValue = BackgroundTaskLambda(scrollStateRememberScrollState, null, 14)
            restartComposer.updateRememberedValue(rememberedValue)
        }
        // Keyed on the item count only. Renaming items without changing the length does not rerun
        // the effect, and an empty path keys on 0.
        EffectsKt.LaunchedEffect(size, rememberedValue as Function2<*, *, *>, restartComposer, 0)
        // Horizontal scrolling lets a long path extend past the width instead of wrapping.
        val modifierHorizontalScroll: Modifier = ScrollKt.`horizontalScroll$default`(Modifier.Companion_2, scrollStateRememberScrollState, false, null, false, 14, null)
        val centerVertically: Alignment.Vertical = Alignment.Companion_2.getCenterVertically()
        val measurePolicyRowMeasurePolicy: MeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, restartComposer, 48)
        val iHashCode: Int = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0))
        val currentCompositionLocalMap: CompositionLocalMap = restartComposer.getCurrentCompositionLocalMap()
        val modifierMaterialize: Modifier = ComposedModifierKt.materializeModifier(restartComposer, modifierHorizontalScroll)
        val constructor = ComposeUiNode.Companion_2.getConstructor()
        if (restartComposer.getApplier() == null) {
            ComposablesKt.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.getInserting()) {
            restartComposer.createNode(constructor)
        } else {
            restartComposer.useNode()
        }
        val nodeComposer: Composer = Updater.constructor_impl(restartComposer)
        ComposeNodeHelper.setMeasurePolicyAndLocals(ComposeUiNode.Companion_2, nodeComposer, measurePolicyRowMeasurePolicy, nodeComposer, currentCompositionLocalMap)
        Updater.set_impl(nodeComposer, modifierMaterialize, ComposeNodeHelper.setCompositeKeyHash(ComposeUiNode.Companion_2, nodeComposer, iHashCode, nodeComposer))
        val rowScopeInstance = RowScopeInstance.INSTANCE
        restartComposer.startReplaceGroup(-1855046369)
        path.forEachIndexed { index, breadcrumbItem ->
            if (index > 0) {
                restartComposer.startReplaceGroup(1514369926)
                val separatorStyle: TextStyle = MaterialTheme.INSTANCE.getTypography(restartComposer, MaterialTheme.`$stable`).getBodyMedium()
                TextKt.Text_Nvy7gAk(" / ", null, MaterialTheme.INSTANCE.getColorScheme(restartComposer, MaterialTheme.`$stable`).getOnSurfaceVariant_0d7_KjU(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, separatorStyle, restartComposer, 6, 0, 131066)
                restartComposer.endReplaceGroup()
            } else {
                // The separator and empty branches use distinct groups so slot layout stays stable
                // when an item's position changes.
                restartComposer.startReplaceGroup(1514569287)
                restartComposer.endReplaceGroup()
            }
            // In a one-item path that item is last, so it is never clickable.
            val isLast = index == path.size - 1
            val label = breadcrumbItem.label
            val bodyMedium: TextStyle = MaterialTheme.INSTANCE.getTypography(restartComposer, MaterialTheme.`$stable`).getBodyMedium()
            val textColor: Long
            if (isLast) {
                restartComposer.startReplaceGroup(1434337860)
                textColor = MaterialTheme.INSTANCE.getColorScheme(restartComposer, MaterialTheme.`$stable`).getOnSurface_0d7_KjU()
                restartComposer.endReplaceGroup()
            } else {
                restartComposer.startReplaceGroup(1434339682)
                textColor = MaterialTheme.INSTANCE.getColorScheme(restartComposer, MaterialTheme.`$stable`).getPrimary_0d7_KjU()
                restartComposer.endReplaceGroup()
            }
            val ellipsis: Int = TextOverflow.Companion.getEllipsis_gIe3tQ8()
            val textModifier: Modifier
            if (!isLast) {
                restartComposer.startReplaceGroup(1514989864)
                // 32 in bits 0x70 means onNavigate changed. The click lambda is rebuilt when
                // either it or the item changes.
                val onNavigateChanged = (dirty and 0x70) == 32
                val zChanged = restartComposer.changed(breadcrumbItem) or onNavigateChanged
                var rememberedValue2 = restartComposer.rememberedValue()
                if (zChanged || rememberedValue2 == Composer.Companion_2.getEmpty()) {
                    rememberedValue2 = b_2(16, onNavigate, breadcrumbItem)
                    restartComposer.updateRememberedValue(rememberedValue2)
                }
                // Only non-last items get clickable, but every item gets the same 4 dp padding so
                // heights match.
                textModifier = PaddingKt.`padding_VpY3zN4$default`(ClickableKt.`clickable_oSLSa3U$default`(Modifier.Companion_2, false, null, null, null, rememberedValue2 as Function0<*>, 15, null), 0.0f, Dp.constructor_impl(4.0f), 1, null)
                restartComposer.endReplaceGroup()
            } else {
                restartComposer.startReplaceGroup(1515150878)
                restartComposer.endReplaceGroup()
                textModifier = PaddingKt.`padding_VpY3zN4$default`(Modifier.Companion_2, 0.0f, Dp.constructor_impl(4.0f), 1, null)
            }
            // Single line with ellipsis, so long labels are truncated rather than wrapped.
            TextKt.Text_Nvy7gAk(label, textModifier, textColor, null, 0L, null, null, null, 0L, null, null, 0L, ellipsis, false, 1, 0, null, bodyMedium, restartComposer, 0, 24960, 110584)
        }
        restartComposer.endReplaceGroup()
        restartComposer.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    // A null result means nothing read here needs restarting. Otherwise the scope reruns this
    // function with the same path and onNavigate.
    val endRestartGroup: ScopeUpdateScope? = restartComposer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope(ComposableRestarter(changed, 0, path, onNavigate))
    }
}
