/*
 * Dispatches a three-argument call to one of 30 branches, indices 0 through 28 plus a fallback,
 * chosen by the immutable index given at construction. Most branches are composable UI fragments:
 * short text labels, lazy-list spacers, section headings and two icon-and-text rows. invoke casts
 * the untyped arguments (a receiver or scope, a Composer and an Int of flags) to the types the
 * chosen branch expects, then returns that branch's result. Every composable body follows the same
 * order: ask the composer whether to run, open a trace section if tracing is active, emit UI,
 * close the trace section, or else skip the whole group. Three bodies sit in private helpers, and
 * three branches forward to functions outside this class.
 */
package androidx.compose.foundation.contextmenu

import androidx.compose.foundation.LayoutHelpers
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentPasteKt
import androidx.compose.material.icons.filled.ScheduleKt
import androidx.compose.material.icons.filled.SettingsKt
import androidx.compose.material.icons.outlined.WifiOffKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.Updater
import androidx.compose.runtime.composer.RememberManager
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.composer.gapbuffer.changelist.Operation
import androidx.compose.runtime.composer.linkbuffer.SlotTableEditor
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import cn.dalvator.sustream.R
import composenode.ComposeNodeHelper
import theme.AppDimens
import theme.AppLocals

// Runs one of several composable lambda bodies, selected by index.
class ComposableLambdaWrapper(
    @JvmField val index: Int
) : Function3<Any, Any, Any, Any> {
    /**
     * Each argument is cast with an unchecked `as`, so passing the wrong type for the selected
     * index throws ClassCastException before the branch emits anything. For the composable
     * branches, p1 is the receiver scope, p2 the active Composer and p3 the Int flags. The value
     * returned is whatever the branch yields, and every body written in this class yields Unit.
     */
    override fun invoke(
        p1: Any,
        p2: Any,
        p3: Any
    ): Any {
        // The when covers all cases only because of its else branch. Any index other than 0
        // through 28, negative ones included, renders the deep-analysis storage label instead of
        // throwing. Example: an index of 29 or -1 lands in else and shows
        // deep_analysis_storage_analysis.
        return when (index) {
            // Index 0 passes the ContextMenuColors value, the Composer and the flags straight to
            // colorsContent and returns that call's result unchanged, with no gating or tracing of
            // its own here.
            0 -> `ComposableSingletons$ContextMenuUiKt`.colorsContent(
                p1 as ContextMenuColors,
                p2 as Composer,
                p3 as Int
            )
            // Indices 1 and 2 have the same call shape but target two different
            // Operation.TestOperation types. This one casts p2 to the gap-buffer SlotWriter, so
            // the caller must pass the writer that matches the index.
            1 -> Operation.TestOperation.runBlock(
                p1 as Applier<*>,
                p2 as SlotWriter,
                p3 as RememberManager
            )
            // Unlike index 1, this branch casts p2 to the link-buffer SlotTableEditor. A
            // SlotWriter passed here throws ClassCastException before runBlock is reached.
            2 -> androidx.compose.runtime.composer.linkbuffer.changelist.Operation.TestOperation.runBlock(
                p1 as Applier<*>,
                p2 as SlotTableEditor,
                p3 as RememberManager
            )

            3 -> {
                // The receiver must be a RowScope, so this label is meant to be invoked as row
                // content. The cast value is not read again in this body.
                val self = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                // Composer.shouldExecute decides whether the body runs or is skipped. Its first
                // argument is false only when bit 4 of the flags is set and bit 0 is clear.
                // Example: flags 16 gives 16 and 17 = 16, so false; flags 17 gives 17 and flags 0
                // gives 0, both true. Bit 0 is also passed as the second argument.
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    // Tracing is bracketed: traceEventStart is called only while tracing is
                    // active, and the matching traceEventEnd below checks the same flag again
                    // after the UI is emitted. The numeric key and the label string are fixed for
                    // each branch.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1222139542,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.component.ComposableSingletons\$FileTreePickerKt.lambda\$1222139542.<anonymous> (FileTreePicker.kt:132)"
                        )
                    }
                    // Emits a single Text whose string comes from stringResource, so it follows
                    // the current resource configuration such as locale. Every other Text
                    // parameter is passed as null, zero or false.
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.file_tree_picker_confirm, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // When shouldExecute returns false, skipToGroupEnd makes the composer keep
                    // what this group emitted last time, so the label already on screen stays
                    // unchanged without reading the resource again.
                    composer.skipToGroupEnd()
                }
                // Unit is the value of this branch, so invoke returns Unit for index 3 and for
                // every other inline composable branch.
                Unit
            }

            4 -> {
                val self = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                // Same gating and tracing as index 3; only the trace key, the trace label and the
                // string resource differ.
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -504968239,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$AgentPanelKt.lambda\$-504968239.<anonymous> (AgentPanel.kt:329)"
                        )
                    }
                    // Index 6 shows the same file_tree_picker_privacy_confirm resource. Editing
                    // the string text updates both indices, but a change of resource id here must
                    // be repeated there.
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.file_tree_picker_privacy_confirm, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            5 -> {
                val self = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1527854816,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$AgentPanelKt.lambda\$-1527854816.<anonymous> (AgentPanel.kt:334)"
                        )
                    }
                    // dialog_cancel is also used by indices 11 and 13. Those three branches differ
                    // only in their trace key and label, so traces still show which one was
                    // composed.
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.dialog_cancel, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            6 -> {
                val self = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        // This trace label differs from index 4's, so a trace can tell apart two
                        // branches that render identical text.
                        ComposerKt.traceEventStart(
                            2013560762,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$AgentPanelKt.lambda\$2013560762.<anonymous> (AgentPanel.kt:354)"
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.file_tree_picker_privacy_confirm, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            7 -> {
                // This is the only inline branch whose receiver is a ColumnScope. It must be
                // passed a ColumnScope, unlike the RowScope label branches around it.
                val self = p1 as ColumnScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            688054262,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$AgentPanelKt.lambda\$688054262.<anonymous> (AgentPanel.kt:456)"
                        )
                    }
                    val companion: Modifier.Companion = Modifier.Companion_2
                    // fillMaxWidth comes before padding in the chain, so the 12 dp inset on every
                    // side sits inside the full-width bounds instead of enlarging them.
                    val modifier: Modifier = PaddingKt.padding_3ABfNKs(
                        SizeKt.`fillMaxWidth$default`(companion, 0.0f, 1, null),
                        Dp.constructor_impl(12f)
                    )
                    val centerVertically: Alignment.Vertical = Alignment.Companion_2.getCenterVertically()
                    // Children are placed from the start edge and centred vertically, so the icon,
                    // the spacer and the message share one vertical centre line.
                    val policy: MeasurePolicy = RowKt.rowMeasurePolicy(
                        Arrangement.INSTANCE.getStart(),
                        centerVertically,
                        composer,
                        48
                    )
                    // The composite key hash, the current composition locals and the materialized
                    // modifier are captured before the node is opened, then written onto the node
                    // through the Updater below.
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap: CompositionLocalMap = composer.getCurrentCompositionLocalMap()
                    // materializeModifier resolves any composed modifier elements against this
                    // composer, so the node receives a plain modifier chain built from the
                    // full-width and padding modifiers.
                    val materializedModifier: Modifier = ComposedModifierKt.materializeModifier(composer, modifier)
                    val uiNodeCompanion: ComposeUiNode.Companion = ComposeUiNode.Companion_2
                    val constructor = uiNodeCompanion.getConstructor()
                    // A null applier means the body is not running in a composition that can hold
                    // UI nodes. invalidApplier is called to fail here, before any node would be
                    // created.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // startReusableNode must be paired with the endNode call after the children.
                    // The icon, spacer and text emitted between them become children of this row
                    // node.
                    composer.startReusableNode()
                    // On first composition the composer is inserting, and createNode builds a node
                    // from the ComposeUiNode constructor. On later passes useNode picks up the
                    // existing node, so it is kept across recompositions.
                    if (composer.getInserting()) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // Updater wraps the same composer to apply property updates to the node just
                    // opened or reused. The wrapper is passed twice to each helper call below.
                    val nodeComposer: Composer = Updater.constructor_impl(composer)
                    // Hands the row measure policy and the locals map captured above to
                    // ComposeNodeHelper.setMeasurePolicyAndLocals for the current node.
                    ComposeNodeHelper.setMeasurePolicyAndLocals(
                        uiNodeCompanion,
                        nodeComposer,
                        policy,
                        nodeComposer,
                        currentCompositionLocalMap
                    )
                    // Sets the materialized modifier on the node. The setter used is the block
                    // returned by ComposeNodeHelper.applyCompositeKeyHash, which receives the hash
                    // computed before the node was opened.
                    Updater.set_impl(
                        nodeComposer,
                        materializedModifier,
                        ComposeNodeHelper.applyCompositeKeyHash(uiNodeCompanion, nodeComposer, hashCode, nodeComposer)
                    )
                    val instance = RowScopeInstance.INSTANCE
                    // The WifiOff icon comes from the outlined icon set, while the other icons in
                    // this class come from the filled or default set.
                    val wifiOff: ImageVector = WifiOffKt.getWifiOff(Icons.Outlined.INSTANCE)
                    val theme = MaterialTheme.INSTANCE
                    val stable = MaterialTheme.`$stable`
                    // The icon tint and the message colour both read onSurfaceVariant from the
                    // current MaterialTheme colour scheme, so the row follows theme changes
                    // through composition.
                    val onSurfaceVariant = theme.getColorScheme(composer, stable).getOnSurfaceVariant_0d7_KjU()
                    // Sized to 20 dp with a null content description, so the icon carries no
                    // accessibility label and the message text beside it has to convey the
                    // meaning.
                    IconKt.Icon_ww6aTOc_2(
                        wifiOff,
                        null,
                        SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(20f)),
                        onSurfaceVariant,
                        composer,
                        432,
                        0
                    )
                    // LayoutHelpers.spacer is given 8 and the plain companion modifier, placing a
                    // gap between the icon and the message inside this row.
                    LayoutHelpers.spacer(8, companion, composer, 6)
                    val text = StringResources_androidKt.stringResource(
                        R.string.agent_panel_network_unavailable,
                        composer,
                        0
                    )
                    // bodySmall is applied to the message. Most labels in this class keep Text's
                    // default style instead.
                    val bodySmall: TextStyle = theme.getTypography(composer, stable).getBodySmall()
                    TextKt.Text_Nvy7gAk(
                        text,
                        null, theme.getColorScheme(composer, stable).getOnSurfaceVariant_0d7_KjU(),
                        null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, bodySmall, composer, 0, 0, 131066
                    )
                    // Closes the row node opened by startReusableNode. The start and end calls
                    // must stay paired, or the children emitted afterwards would land in the wrong
                    // place in the node tree.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            8 -> {
                val self = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1249692388,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$AgentPanelKt.lambda\$-1249692388.<anonymous> (AgentPanel.kt:506)"
                        )
                    }
                    // Unlike index 7, no node is created here. The icon, spacer and text are
                    // emitted straight into the caller's RowScope, so their arrangement comes from
                    // the enclosing row.
                    val settings: ImageVector = SettingsKt.getSettings(Icons.INSTANCE.getDefault())
                    val companion: Modifier.Companion = Modifier.Companion_2
                    // The default-set Settings icon is drawn at 18 dp with a null content
                    // description, leaving the text that follows as its label.
                    IconKt.Icon_ww6aTOc_2(
                        settings,
                        null,
                        SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(18f)),
                        0L,
                        composer,
                        432,
                        8
                    )
                    // The spacer argument here is 6, smaller than the 8 used between the icon and
                    // text of indices 7 and 25.
                    LayoutHelpers.spacer(6, companion, composer, 6)
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.agent_panel_go_settings, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            9 -> {
                // p1 is a LazyItemScope, so this body is lazy-list item content that only adds
                // spacing.
                val self = p1 as LazyItemScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1018578602,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$AgentPanelKt.lambda\$-1018578602.<anonymous> (AgentPanel.kt:601)"
                        )
                    }
                    // An 8 dp high Spacer with no width modifier adds vertical space between lazy
                    // items.
                    SpacerKt.Spacer(
                        SizeKt.height_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(8f)),
                        composer,
                        6
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            10 -> {
                val self = p1 as LazyItemScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1582101823,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$AgentPanelKt.lambda\$1582101823.<anonymous> (AgentPanel.kt:640)"
                        )
                    }
                    // Identical to index 9 apart from the trace key and label, so either index
                    // gives the same 8 dp gap.
                    SpacerKt.Spacer(
                        SizeKt.height_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(8f)),
                        composer,
                        6
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Indices 11 to 15 and 17 to 23 repeat index 3's label pattern; only the string
            // resource and the trace identifiers change between them.
            11 -> {
                val self = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            832235780,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$AgentPanelKt.lambda\$832235780.<anonymous> (AgentPanel.kt:1221)"
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.dialog_cancel, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            12 -> {
                val self = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            256432753,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$AgentPanelKt.lambda\$256432753.<anonymous> (AgentPanel.kt:1230)"
                        )
                    }
                    // Shows agent_panel_confirm_execute; in the trace labels it sits next to index
                    // 11, which shows dialog_cancel.
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.agent_panel_confirm_execute, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            13 -> {
                val self = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            69910258,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$AgentPanelKt.lambda\$69910258.<anonymous> (AgentPanel.kt:1407)"
                        )
                    }
                    // Third use of dialog_cancel, after indices 5 and 11.
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.dialog_cancel, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            14 -> {
                val self = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1516849185,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$AgentPanelKt.lambda\$-1516849185.<anonymous> (AgentPanel.kt:1414)"
                        )
                    }
                    // agent_panel_retry is shown only by this index.
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.agent_panel_retry, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            15 -> {
                val self = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -654312429,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$AgentSettingsScreenKt.lambda\$-654312429.<anonymous> (AgentSettingsScreen.kt:150)"
                        )
                    }
                    // Plain label for agent_settings_register with default Text styling.
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.agent_settings_register, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            16 -> {
                val self = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1705270618,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$AgentSettingsScreenKt.lambda\$1705270618.<anonymous> (AgentSettingsScreen.kt:195)"
                        )
                    }
                    // The ContentPaste icon gets 4 dp in the end position of padding(start, top,
                    // end, bottom), leaving a gap on its trailing side before the text that
                    // follows in the caller's row.
                    IconKt.Icon_ww6aTOc_2(
                        ContentPasteKt.getContentPaste(Icons.Filled.INSTANCE),
                        null,
                        PaddingKt.`padding_qDBjuR0$default`(
                            Modifier.Companion_2,
                            0.0f,
                            0.0f,
                            Dp.constructor_impl(4f),
                            0.0f,
                            11,
                            null
                        ),
                        0L,
                        composer,
                        432,
                        8
                    )
                    // Text follows the icon directly, with no spacer; the icon's end padding
                    // provides the separation.
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.agent_settings_paste_import, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            17 -> {
                val self = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1299603159,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$AgentSettingsScreenKt.lambda\$-1299603159.<anonymous> (AgentSettingsScreen.kt:310)"
                        )
                    }
                    // Label for agent_settings_save_button, gated and traced like the other row
                    // labels.
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.agent_settings_save_button, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            18 -> {
                val self = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            2120524450,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$ArchiveViewerScreenKt.lambda\$2120524450.<anonymous> (ArchiveViewerScreen.kt:134)"
                        )
                    }
                    // Indices 18 and 19 use two different resources, archive_viewer_extract and
                    // archive_viewer_extract_button, so each can be changed on its own.
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.archive_viewer_extract, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            19 -> {
                val self = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            76744271,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$ArchiveViewerScreenKt.lambda\$76744271.<anonymous> (ArchiveViewerScreen.kt:343)"
                        )
                    }
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.archive_viewer_extract_button, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            20 -> {
                val self = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            487354637,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$ArchiveViewerScreenKt.lambda\$487354637.<anonymous> (ArchiveViewerScreen.kt:348)"
                        )
                    }
                    // archive_viewer_cancel is a separate resource from dialog_cancel, so this
                    // label can differ from the other cancel labels.
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.archive_viewer_cancel, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            21 -> {
                val self = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1554256908,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$ArchiveViewerScreenKt.lambda\$-1554256908.<anonymous> (ArchiveViewerScreen.kt:330)"
                        )
                    }
                    // Shows archive_viewer_select_dir with no icon or custom style.
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.archive_viewer_select_dir, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            22 -> {
                val self = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            179422491,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$BasicCleanerScreenKt.lambda\$179422491.<anonymous> (BasicCleanerScreen.kt:237)"
                        )
                    }
                    // Label for basic_cleaner_done_button.
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.basic_cleaner_done_button, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            23 -> {
                val self = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            2093548192,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$BasicCleanerScreenKt.lambda\$2093548192.<anonymous> (BasicCleanerScreen.kt:399)"
                        )
                    }
                    // Label for basic_cleaner_trash_clear.
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.basic_cleaner_trash_clear, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            24 -> {
                // A LazyItemScope receiver marks this heading as a lazy-list item of its own.
                val self = p1 as LazyItemScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1553344762,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$CleanerReportScreenKt.lambda\$1553344762.<anonymous> (CleanerReportScreen.kt:116)"
                        )
                    }
                    val text = StringResources_androidKt.stringResource(R.string.cleaner_report_storage_trend, composer, 0)
                    // titleSmall is read from the current MaterialTheme typography, so the heading
                    // follows theme changes.
                    val titleSmall: TextStyle = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.`$stable`)
                        .getTitleSmall()
                    // The heading is padded 16 dp horizontally and 4 dp vertically.
                    // cleanerReportHistoryText builds the same heading with another string, so the
                    // two sections line up.
                    TextKt.Text_Nvy7gAk(
                        text,
                        PaddingKt.padding_VpY3zN4(Modifier.Companion_2, Dp.constructor_impl(16f), Dp.constructor_impl(4f)),
                        0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, titleSmall, composer, 48, 0, 131068
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            25 -> {
                val self = p1 as LazyItemScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            833996958,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$CleanerReportScreenKt.lambda\$833996958.<anonymous> (CleanerReportScreen.kt:129)"
                        )
                    }
                    // Builds a row node the same way as index 7, but without fillMaxWidth, so the
                    // row wraps its content inside 16 dp of horizontal and 4 dp of vertical
                    // padding.
                    val companion: Modifier.Companion = Modifier.Companion_2
                    val modifier: Modifier = PaddingKt.padding_VpY3zN4(
                        companion,
                        Dp.constructor_impl(16f),
                        Dp.constructor_impl(4f)
                    )
                    val centerVertically: Alignment.Vertical = Alignment.Companion_2.getCenterVertically()
                    val policy: MeasurePolicy = RowKt.rowMeasurePolicy(
                        Arrangement.INSTANCE.getStart(),
                        centerVertically,
                        composer,
                        48
                    )
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap: CompositionLocalMap = composer.getCurrentCompositionLocalMap()
                    val materializedModifier: Modifier = ComposedModifierKt.materializeModifier(composer, modifier)
                    val uiNodeCompanion: ComposeUiNode.Companion = ComposeUiNode.Companion_2
                    val constructor = uiNodeCompanion.getConstructor()
                    // Same applier check as index 7: it fails before startReusableNode if no
                    // applier is present.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    // Creates the node on first composition and reuses it on recomposition, as in
                    // index 7.
                    if (composer.getInserting()) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val nodeComposer: Composer = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setMeasurePolicyAndLocals(
                        uiNodeCompanion,
                        nodeComposer,
                        policy,
                        nodeComposer,
                        currentCompositionLocalMap
                    )
                    Updater.set_impl(
                        nodeComposer,
                        materializedModifier,
                        ComposeNodeHelper.applyCompositeKeyHash(uiNodeCompanion, nodeComposer, hashCode, nodeComposer)
                    )
                    val instance = RowScopeInstance.INSTANCE
                    val schedule: ImageVector = ScheduleKt.getSchedule(Icons.Filled.INSTANCE)
                    val theme = MaterialTheme.INSTANCE
                    val stable = MaterialTheme.`$stable`
                    // The Schedule icon is passed a null modifier, so it keeps Icon's default
                    // size, and it is tinted with the theme's primary colour rather than
                    // onSurfaceVariant.
                    IconKt.Icon_ww6aTOc_2(
                        schedule,
                        null,
                        null,
                        theme.getColorScheme(composer, stable).getPrimary_0d7_KjU(),
                        composer,
                        48,
                        4
                    )
                    // Same spacer argument, 8, as the network-unavailable row of index 7.
                    LayoutHelpers.spacer(8, companion, composer, 6)
                    // The label takes titleSmall from the same theme read as the icon colour,
                    // matching the headings of indices 24 and 26.
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.cleaner_report_scheduled_clean, composer, 0),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, theme.getTypography(composer, stable).getTitleSmall(), composer, 0, 0, 131070
                    )
                    // Closes the node opened by startReusableNode; the icon, spacer and text above
                    // are its children.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Indices 26 to 28 call private helpers instead of inlining their bodies. The helpers
            // take typed parameters, so the casts are done here in invoke.
            26 -> cleanerReportHistoryText(
                p1 as LazyItemScope,
                p2 as Composer,
                p3 as Int
            )
            // Index 27 expects a RowScope, unlike its two LazyItemScope neighbours.
            27 -> clipboardPasteHereText(
                p1 as RowScope,
                p2 as Composer,
                p3 as Int
            )
            // Index 28 reads its padding from the app dimension local, see
            // deepAnalysisSmartRecommendText.
            28 -> deepAnalysisSmartRecommendText(
                p1 as LazyItemScope,
                p2 as Composer,
                p3 as Int
            )
            else -> {
                val self = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                // The fallback still applies the usual gating, so an out-of-range index composes
                // and skips like any valid label.
                if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1670754146,
                            intValue,
                            -1,
                            "cn.dalvator.sustream.ui.screen.ComposableSingletons\$DeepAnalysisScreenKt.lambda\$1670754146.<anonymous> (DeepAnalysisScreen.kt:341)"
                        )
                    }
                    // The font size is AppDimens.labelFontSize read through composer.consume, so
                    // it follows whatever AppLocals.LocalDimens provides. The cast throws if the
                    // provided value is not an AppDimens.
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(R.string.deep_analysis_storage_analysis, composer, 0),
                        null, 0L, null, (composer.consume(AppLocals.LocalDimens) as AppDimens).labelFontSize,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262126
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }

    /**
     * Renders the clipboard_paste_here label for index 27, using the same shouldExecute gating and
     * tracing as the inline RowScope label branches.
     */
    private fun clipboardPasteHereText(
        p1: RowScope,
        p2: Composer,
        p3: Int
    ): Unit {
        val self = p1 as RowScope
        val composer = p2 as Composer
        val intValue = p3 as Int
        // The same flag test as invoke applies here: flags 16 skip the body, while flags 0 or 17
        // run it.
        if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    1818672201,
                    intValue,
                    -1,
                    "cn.dalvator.sustream.ui.screen.ComposableSingletons\$ClipboardOverlayKt.lambda\$1818672201.<anonymous> (ClipboardOverlay.kt:90)"
                )
            }
            TextKt.Text_Nvy7gAk(
                StringResources_androidKt.stringResource(R.string.clipboard_paste_here, composer, 0),
                null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 262142
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // Keeps the previously emitted label when the composer decides to skip.
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Emits the cleaner_report_history heading for index 26 with the same 16 by 4 dp padding and
     * titleSmall style as the index 24 heading.
     */
    private fun cleanerReportHistoryText(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int
    ): Unit {
        val self = p1 as LazyItemScope
        val composer = p2 as Composer
        val intValue = p3 as Int
        if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    216987107,
                    intValue,
                    -1,
                    "cn.dalvator.sustream.ui.screen.ComposableSingletons\$CleanerReportScreenKt.lambda\$216987107.<anonymous> (CleanerReportScreen.kt:159)"
                )
            }
            // The string is read inside the executed path only, so a skipped recomposition does
            // not read the resource again.
            val text = StringResources_androidKt.stringResource(R.string.cleaner_report_history, composer, 0)
            val titleSmall: TextStyle = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.`$stable`)
                .getTitleSmall()
            // The padding modifier is the second Text argument here, while most labels in this
            // class pass null for it.
            TextKt.Text_Nvy7gAk(
                text,
                PaddingKt.padding_VpY3zN4(Modifier.Companion_2, Dp.constructor_impl(16f), Dp.constructor_impl(4f)),
                0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, titleSmall, composer, 48, 0, 131068
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Emits the deep_analysis_smart_recommend heading for index 28. Like the other section
     * headings it uses titleSmall, but its padding comes from AppDimens instead of fixed dp
     * values.
     */
    private fun deepAnalysisSmartRecommendText(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int
    ): Unit {
        val self = p1 as LazyItemScope
        val composer = p2 as Composer
        val intValue = p3 as Int
        if (composer.shouldExecute((intValue and 17) != 16, (intValue and 1))) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -2114767196,
                    intValue,
                    -1,
                    "cn.dalvator.sustream.ui.screen.ComposableSingletons\$DeepAnalysisScreenKt.lambda\$-2114767196.<anonymous> (DeepAnalysisScreen.kt:310)"
                )
            }
            val text = StringResources_androidKt.stringResource(R.string.deep_analysis_smart_recommend, composer, 0)
            val titleSmall: TextStyle = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.`$stable`)
                .getTitleSmall()
            val companion: Modifier.Companion = Modifier.Companion_2
            // LocalDimens is consumed twice, once for horizontal and once for vertical padding.
            // Both reads return the same provided AppDimens during one composition pass, and
            // providing a different AppDimens recomposes this heading with the new padding.
            val dimensLocal: ProvidableCompositionLocal<*> = AppLocals.LocalDimens
            // Unlike the else branch, which changes only the font size, this heading keeps
            // titleSmall and changes only its padding from the dimension local.
            TextKt.Text_Nvy7gAk(
                text,
                PaddingKt.padding_VpY3zN4(
                    companion,
                    (composer.consume(dimensLocal) as AppDimens).horizontalPadding,
                    (composer.consume(dimensLocal) as AppDimens).verticalPadding
                ),
                0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, titleSmall, composer, 0, 0, 131068
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // Skipping keeps the heading and its padding from the previous pass; new dimension
            // values take effect only when the body runs again.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
