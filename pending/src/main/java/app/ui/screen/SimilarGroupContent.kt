/*
 * Renders the body of a similar-image group inside an AnimatedVisibility scope. A Column with 8dp
 * of top padding holds a batch-action header, a 6dp spacer, and one MemberDetailRow per entry of
 * state.members, each followed by spacing. A member shows as selected when its asset id is in
 * selectedIds. The select, detail and delete handlers for each member are kept in the composer's
 * remembered slots, so they survive recomposition and are rebuilt only when their callback or the
 * member changes. The remembered slots are read in a fixed order for each member, so that order
 * must stay the same between compositions.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import clustering.SimilarityGroupResult
import clustering.SimilarityMemberResult
import nodes.NodeUpdates
import app.ui.screen.SimilarImageScreenKt.GroupBatchActions
import app.ui.screen.SimilarImageScreenKt.MemberDetailRow

/**
 * 相似图片内容区
 */
class SimilarGroupContent(
    @JvmField val columnCount: Int,
    @JvmField val state: SimilarityGroupResult,
    @JvmField val onSelectAll: () -> Unit,
    @JvmField val onClean: () -> Unit,
    @JvmField val selectedIds: Set<Long>,
    @JvmField val onItemSelect: (SimilarityMemberResult) -> Unit,
    @JvmField val onItemDetail: (SimilarityMemberResult) -> Unit,
    @JvmField val onItemDelete: (SimilarityMemberResult) -> Unit
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    /**
     * No $changed check is made, so every call emits the full column and all of its rows.
     */
    override fun invoke(
        `$this$AnimatedVisibility`: AnimatedVisibilityScope,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        val members: List<SimilarityMemberResult>
        // The list is read once, so the header count and the rows come from the same list.
        members = state.members
        // Tracing is started only when a trace is in progress, and is paired with traceEventEnd at
        // the end.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1258071045,
                `$changed`,
                -1,
                "org.sample.sustream.ui.screen.SimilarGroupCard.<anonymous>.<anonymous>.<anonymous> (SimilarImageScreen.kt:677)"
            )
        }
        val companion = Modifier.Companion
        // Adds 8dp of padding on top, separating the column from the content above it.
        val modifier = PaddingKt.`padding-qDBjuR0$default`(companion, 0f, Dp.`constructor-impl`(8f), 0f, 0f, 13, null)
        val arrangement = Arrangement.INSTANCE
        val alignment = Alignment.Companion
        // Children stack from the top and align to the start edge.
        val measurePolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), `$composer`, 0)
        val composition = ComposablesKt.getCurrentCompositeKeyHashCode(`$composer`, 0).hashCode()
        val qualifier = `$composer`.getCurrentCompositionLocalMap()
        val materialized = ComposedModifierKt.materializeModifier(`$composer`, modifier)
        val uiNode = ComposeUiNode.Companion
        val factory = uiNode.getConstructor()
        // If the composer is inserting, a new Column node is created through the factory;
        // otherwise the existing node is reused. The node stays open until endNode after the loop.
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
        val columnScopeInstance = ColumnScopeInstance.INSTANCE
        // The header receives the column count, the member count and the select-all and clean
        // handlers.
        GroupBatchActions(
            columnCount,
            members.size,
            onSelectAll,
            onClean,
            `$composer`,
            0
        )
        // The same spacing value is passed again after every row inside the loop.
        val spacing = 6f
        SpacerKt.Spacer(SizeKt.`height-3ABfNKs`(companion, Dp.`constructor-impl`(spacing)), `$composer`, 6)
        // The replace group wraps the loop, so a varying number of rows is tracked as one group.
        `$composer`.startReplaceGroup(905633363)
        val iterator = members.iterator()
        while (iterator.hasNext()) {
            val member = iterator.next()
            val id = member.asset.id
            // For example, with selectedIds {5, 9}, a member whose asset id is 9 is selected and
            // one whose id is 7 is not.
            val isSelected = selectedIds.contains(id)
            // Each handler is rebuilt when its callback or the member changes
            val selectCallback = onItemSelect
            // A non-short-circuit or is used, so both changed() calls run on every pass and the
            // composer records the callback and the member every time.
            val selectChanged = `$composer`.changed(selectCallback) or `$composer`.changed(member)
            var rememberedSelect = `$composer`.rememberedValue()
            if (selectChanged || rememberedSelect === Composer.Companion.getEmpty()) {
                // The trailing argument differs per handler: 0 for select, 1 for detail and 2 for
                // delete.
                rememberedSelect = IdCallbackAction(selectCallback, member, 0)
                `$composer`.updateRememberedValue(rememberedSelect)
            }
            val onSelect = rememberedSelect as () -> Unit
            val detailCallback = onItemDetail
            val detailChanged = `$composer`.changed(detailCallback) or `$composer`.changed(member)
            var rememberedDetail = `$composer`.rememberedValue()
            if (detailChanged || rememberedDetail === Composer.Companion.getEmpty()) {
                rememberedDetail = IdCallbackAction(detailCallback, member, 1)
                `$composer`.updateRememberedValue(rememberedDetail)
            }
            val onDetail = rememberedDetail as () -> Unit
            val deleteCallback = onItemDelete
            val deleteChanged = `$composer`.changed(deleteCallback) or `$composer`.changed(member)
            var rememberedDelete = `$composer`.rememberedValue()
            if (deleteChanged || rememberedDelete === Composer.Companion.getEmpty()) {
                rememberedDelete = IdCallbackAction(deleteCallback, member, 2)
                `$composer`.updateRememberedValue(rememberedDelete)
            }
            // The row gets the member, its selection flag and the three remembered handlers.
            MemberDetailRow(member, isSelected, onSelect, onDetail, rememberedDelete as () -> Unit, `$composer`, 0)
            androidx.compose.ui.focus.a_2.u(spacing, Modifier.Companion, `$composer`, 6)
        }
        // The loop's group is closed before the Column node, in the reverse order of opening.
        `$composer`.endReplaceGroup()
        `$composer`.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
