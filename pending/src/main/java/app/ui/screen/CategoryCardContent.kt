package app.ui.screen

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Android
import androidx.compose.material.icons.filled.Cached
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.FolderOff
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.CheckboxKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.state.ToggleableState
import cn.dalvator.sustream.R
import app.clean.CategoryResult
import app.clean.CleanCategory
import nodes.NodeUpdates
import theme.Dimens

/**
 * Row content of one cleaning category card: icon, title with item count and size, a clean button
 * for TRASH only, a tri-state checkbox and the expand indicator.
 */
class CategoryCardContent(
    @JvmField val onClick: () -> Unit,
    @JvmField val dimens: Dimens,
    @JvmField val category: CleanCategory,
    @JvmField val onCleanClick: () -> Unit,
    @JvmField val selectionState: ToggleableState,
    @JvmField val onToggleSelection: () -> Unit,
    @JvmField val expanded: Boolean,
    @JvmField val stats: CategoryResult,
    @JvmField val context: Context
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(
        `$this$Column`: ColumnScope,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        // The body runs unless the caller marks every input unchanged and skipping is allowed. In
        // that case it jumps to the group end and the previous UI stays.
        if (`$composer`.shouldExecute((`$changed` and 0x11) != 16, `$changed` and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    351646428,
                    `$changed`,
                    -1,
                    "org.sample.sustream.ui.screen.BasicCategoryCard.<anonymous> (BasicCleanerScreen.kt:371)"
                )
            }
            val companion = Modifier.Companion
            // Clickable is applied before padding, so the padded margin is also part of the
            // tappable area, across the full width.
            val modifier = ClickableKt.`clickable-oSLSa3U$default`(
                SizeKt.`fillMaxWidth$default`(companion, 0f, 1, null),
                false,
                null,
                null,
                null,
                onClick,
                15,
                null
            )
            val modifier2 = PaddingKt.`padding-3ABfNKs`(modifier, dimens.cardPadding)
            val arrangement = Arrangement.INSTANCE
            val alignment = Alignment.Companion
            // Children are centered vertically, so the icon, the text column and the controls line
            // up whatever the text height.
            val measurePolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), alignment.getCenterVertically(), `$composer`, 48)
            val composition = ComposablesKt.getCurrentCompositeKeyHashCode(`$composer`, 0).hashCode()
            val qualifier = `$composer`.getCurrentCompositionLocalMap()
            val materialized = ComposedModifierKt.materializeModifier(`$composer`, modifier2)
            val uiNode = ComposeUiNode.Companion
            val factory = uiNode.getConstructor()
            if (`$composer`.getApplier() == null) {
                ComposablesKt.invalidApplier()
            }
            `$composer`.startReusableNode()
            if (`$composer`.getInserting()) {
                `$composer`.createNode(factory)
            } else {
                `$composer`.useNode()
            }
            val updater = Updater.`constructor-impl`(`$composer`)
            NodeUpdates.applyMeasurePolicy(uiNode, updater, measurePolicy, updater, qualifier)
            Updater.`set-impl`(updater, materialized, NodeUpdates.updateCompositeKeyHash(uiNode, updater, composition, updater))
            val rowScopeInstance = RowScopeInstance.INSTANCE
            // Several categories share an icon. LOG_FILES, TEMP_FILES and any category not listed
            // all fall back to Description.
            val imageVector = when (category) {
                CleanCategory.CACHE -> Icons.Filled.Cached
                CleanCategory.EMPTY_FOLDER -> Icons.Filled.FolderOff
                CleanCategory.LOG_FILES -> Icons.Filled.Description
                CleanCategory.TEMP_FILES -> Icons.Filled.Description
                CleanCategory.LARGE_FILES -> Icons.Filled.Image
                CleanCategory.APK_FILES -> Icons.Filled.Android
                CleanCategory.TRASH -> Icons.Filled.Delete
                else -> Icons.Filled.Description
            }
            val modifier3 = SizeKt.`size-3ABfNKs`(companion, dimens.iconSize)
            val tint = MaterialTheme.getColorScheme(`$composer`, MaterialTheme.`$stable`).`getPrimary-0d7_KjU`()
            // The category icon has no content description; the text beside it names the category.
            IconKt.`Icon-ww6aTOc`(imageVector, null as String?, modifier3, tint, `$composer`, 48, 0)
            androidx.compose.foundation.f0_2.v(12, companion, `$composer`, 6)
            // The text column takes weight 1 with the default fill, so it gets all the width left
            // over after the icon and the trailing controls.
            val modifier4 = RowScope.`weight$default`(rowScopeInstance, companion, 1f, false, 2, null)
            val measurePolicy2 = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), `$composer`, 0)
            val composition2 = ComposablesKt.getCurrentCompositeKeyHashCode(`$composer`, 0).hashCode()
            val qualifier2 = `$composer`.getCurrentCompositionLocalMap()
            val materialized2 = ComposedModifierKt.materializeModifier(`$composer`, modifier4)
            val factory2 = uiNode.getConstructor()
            if (`$composer`.getApplier() == null) {
                ComposablesKt.invalidApplier()
            }
            `$composer`.startReusableNode()
            if (`$composer`.getInserting()) {
                `$composer`.createNode(factory2)
            } else {
                `$composer`.useNode()
            }
            val updater2 = Updater.`constructor-impl`(`$composer`)
            NodeUpdates.applyMeasurePolicy(uiNode, updater2, measurePolicy2, updater2, qualifier2)
            Updater.`set-impl`(updater2, materialized2, NodeUpdates.updateCompositeKeyHash(uiNode, updater2, composition2, updater2))
            val columnScopeInstance = ColumnScopeInstance.INSTANCE
            val stringResource = CategoryLabels.categoryLabel(category, `$composer`)
            val titleSmall = MaterialTheme.getTypography(`$composer`, MaterialTheme.`$stable`).getTitleSmall()
            TextKt.`Text-Nvy7gAk`(
                stringResource,
                null,
                0L,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                titleSmall,
                `$composer`,
                0,
                0,
                131070
            )
            // Item count and formatted total size
            val formatArgs = arrayOfNulls<Any>(2)
            // Count and size come from two separate fields and are not cross-checked. An empty
            // category shows 0 items and a zero size.
            formatArgs[0] = stats.items.size
            formatArgs[1] = Formatter.formatFileSize(context, stats.totalSize)
            val stringResource2 = StringResources_androidKt.stringResource(R.string.basic_cleaner_category_items, formatArgs, `$composer`, 0)
            val bodySmall = MaterialTheme.getTypography(`$composer`, MaterialTheme.`$stable`).getBodySmall()
            val color = MaterialTheme.getColorScheme(`$composer`, MaterialTheme.`$stable`).`getOnSurfaceVariant-0d7_KjU`()
            TextKt.`Text-Nvy7gAk`(
                stringResource2,
                null,
                color,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                bodySmall,
                `$composer`,
                0,
                0,
                131066
            )
            // Closes the text column; the controls below go into the outer row.
            `$composer`.endNode()
            // Each branch opens a replace group with its own key. Switching between TRASH and
            // another category therefore replaces this slot instead of reusing it.
            if (category == CleanCategory.TRASH) {
                `$composer`.startReplaceGroup(-147061209)
                val composableLambda = BasicCleanerLambdas.trashButtonContent
                ButtonKt.TextButton(onCleanClick, null, false, null, null, null, null, null, null, composableLambda, `$composer`, 805306368, 510)
                `$composer`.endReplaceGroup()
            } else {
                `$composer`.startReplaceGroup(-146904566)
                `$composer`.endReplaceGroup()
            }
            val toggleCallback = onToggleSelection
            // The tap handler is rebuilt only when onToggleSelection changes; otherwise the
            // remembered one is reused across recompositions.
            val changed = `$composer`.changed(toggleCallback)
            var tapCallback = `$composer`.rememberedValue()
            if (changed || tapCallback === Composer.Companion.getEmpty()) {
                tapCallback = TapCallback(0, toggleCallback)
                `$composer`.updateRememberedValue(tapCallback)
            }
            // The checkbox shows the aggregate selectionState, which may be indeterminate. A tap
            // always calls the toggle rather than setting a specific state.
            CheckboxKt.TriStateCheckbox(
                selectionState,
                tapCallback as () -> Unit,
                null,
                false,
                null,
                null,
                `$composer`,
                0,
                60
            )
            val imageVector2 = if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore
            // Group key and label differ between the expanded and collapsed state
            val groupKey: Int
            val labelRes: Int
            if (expanded) {
                groupKey = 1103649863
                labelRes = R.string.basic_cleaner_collapse
            } else {
                groupKey = 1103651557
                labelRes = R.string.basic_cleaner_expand
            }
            val stringResource3 = androidx.compose.ui.focus.a_2.m(`$composer`, groupKey, labelRes, `$composer`, 0)
            // Unlike the category icon, this icon has a content description: the expand or
            // collapse label chosen above.
            IconKt.`Icon-ww6aTOc`(imageVector2, stringResource3, null, 0L, `$composer`, 0, 12)
            // Closes the outer row node opened at the start.
            `$composer`.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
