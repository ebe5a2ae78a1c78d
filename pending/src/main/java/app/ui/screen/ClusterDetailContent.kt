/*
 * Renders the padded content area of a cluster detail screen. While isLoading holds true it shows
 * a circular progress indicator centered in a full-size box. Otherwise it shows a pull-to-refresh
 * box whose body is a remembered composable lambda built from the cluster, its id, the shared
 * states and onRefresh. Both branches fill the available size and then apply the incoming
 * innerPadding. Reading isLoading.value and isRefreshing.value during composition makes changes to
 * those states trigger recomposition.
 */
package app.ui.screen

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.pulltorefresh.PullToRefreshKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import clustering.SmartClusterer
import nodes.NodeUpdates

class ClusterDetailContent(
    @JvmField val isLoading: MutableState<Boolean>,
    @JvmField val isRefreshing: MutableState<Boolean>,
    @JvmField val cluster: SmartClusterer,
    @JvmField val clusterId: Long,
    @JvmField val selectedCount: MutableState<Int>,
    @JvmField val showDialog: MutableState<Boolean>,
    @JvmField val showSheet: MutableState<Boolean>,
    @JvmField val totalSize: MutableLongState,
    @JvmField val onRefresh: (Any?) -> Unit
) : (PaddingValues, Composer, Int) -> Unit {
    /**
     * Works as a composable lambda taking the inner padding; the change flags in $changed decide
     * whether the body runs at all.
     */
    override fun invoke(
        innerPadding: PaddingValues,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        var changed: Int = `$changed`
        // If the caller left both bits of mask 6 clear, the composer is asked directly whether
        // innerPadding changed, and 4 is recorded if it did, 2 if not.
        if ((changed and 6) == 0) {
            changed = changed or if (`$composer`.changed(innerPadding)) 4 else 2
        }
        // When shouldExecute returns false the whole group is skipped, and the previous output
        // stays in place.
        if (`$composer`.shouldExecute((changed and 0x13) != 18, changed and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    1327737192,
                    changed,
                    -1,
                    "org.sample.sustream.ui.screen.ClusterDetailScreen.<anonymous> (ClusterDetailScreen.kt:130)"
                )
            }
            if (isLoading.value) {
                // Each branch uses its own group key, so switching between loading and content
                // replaces the group instead of reusing mismatched slots.
                `$composer`.startReplaceGroup(-2030065390)
                val r2 = PaddingKt.padding(
                    SizeKt.`fillMaxSize$default`(
                        Modifier.Companion,
                        0f,
                        1,
                        null
                    ), innerPadding
                )
                val cAlignment = Alignment.Companion.getCenter()
                // The box centers its child, with min-constraints propagation turned off.
                val containerModifier = BoxKt.maybeCachedBoxMeasurePolicy(cAlignment, false)
                val composition = ComposablesKt.getCurrentCompositeKeyHashCode(`$composer`, 0).hashCode()
                val qualifier = `$composer`.getCurrentCompositionLocalMap()
                val materializedModifier = ComposedModifierKt.materializeModifier(`$composer`, r2)
                val uiNode = ComposeUiNode.Companion
                val factory = uiNode.getConstructor()
                // A node is created through the factory only while the composer is inserting; on
                // recomposition the existing node is reused. startReusableNode must be matched by
                // endNode.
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
                NodeUpdates.applyMeasurePolicy(uiNode, updater, containerModifier, updater, qualifier)
                Updater.`set-impl`(updater, materializedModifier, NodeUpdates.updateCompositeKeyHash(uiNode, updater, composition, updater))
                val boxScopeInstance = BoxScopeInstance.INSTANCE
                // The indicator is the box's only child, so the center alignment places it in the
                // middle of the padded area.
                ProgressIndicatorKt.`CircularProgressIndicator-4lLiAd8`(null, 0L, 0.0f, 0L, 0, 0.0f, `$composer`, 0, 63)
                // The box node is closed before its replace group, in the reverse order of
                // opening.
                `$composer`.endNode()
                `$composer`.endReplaceGroup()
            } else {
                `$composer`.startReplaceGroup(-2029734465)
                val refreshState = isRefreshing
                val refreshing = refreshState.value
                // The refresh action is remembered with no keys: it is built only when the slot is
                // empty, then reused on every later recomposition.
                var refreshAction = `$composer`.rememberedValue()
                if (refreshAction === Composer.Companion.getEmpty()) {
                    refreshAction = androidx.compose.foundation.text.contextmenu.provider.c_2(refreshState, 19)
                    `$composer`.updateRememberedValue(refreshAction)
                }
                // The box shows its indicator from the refreshing value and calls the remembered
                // action on pull; its content is a composable lambda remembered under a fixed key.
                PullToRefreshKt.PullToRefreshBox(
                    refreshing,
                    refreshAction as () -> Unit,
                    PaddingKt.padding(
                        SizeKt.`fillMaxSize$default`(
                            Modifier.Companion,
                            0f,
                            1,
                            null
                        ), innerPadding
                    ),
                    null,
                    null,
                    null,
                    ComposableLambdaKt.rememberComposableLambda(
                        -252836950,
                        true,
                        ClusterDetailContent2(cluster, clusterId, refreshState, selectedCount, showDialog, showSheet, totalSize, onRefresh),
                        `$composer`,
                        54
                    ),
                    `$composer`,
                    1572912,
                    56
                )
                `$composer`.endReplaceGroup()
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // Reached when composition is skipped, and moves the composer past this group
            // unchanged.
            `$composer`.skipToGroupEnd()
        }
    }
}
