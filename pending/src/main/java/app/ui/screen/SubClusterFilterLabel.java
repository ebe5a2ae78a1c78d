/*
 * Composable content that shows a cluster's localized label followed by its image count in
 * parentheses on one line. The label comes from ClusterLabels.localize with the captured Context,
 * and the body is skipped or traced like the other composable lambdas in this package.
 */
package app.ui.screen;

import android.content.Context;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.style.TextOverflow;

import app.cluster.ClusterLabels;

import cn.dalvator.sustream.data.ai.SmartCluster;

public final class SubClusterFilterLabel implements mb.e_2 {
    public final Context context;
    public final SmartCluster cluster;

    public SubClusterFilterLabel(Context context, SmartCluster smartCluster) {
        this.context = context;
        this.cluster = smartCluster;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        // The value is read as a Number rather than an Integer, so any boxed numeric changed value
        // is accepted before its bits are tested.
        int intValue = ((Number) changed).intValue();
        if (composer2.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(117563121, intValue, -1, "com.example.sustream.ui.screen.SubClusterFilterBar.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ClusterDetailScreen.kt:229)");
            }
            Object clusterLabels = ClusterLabels.labelMap;
            String localize = ClusterLabels.localize(this.context, this.cluster.getLabelZh());
            // Example: label "Beach" and count 12 give "Beach (12)"; the Ellipsis overflow and
            // single-line arguments cut a long label with an ellipsis instead of wrapping it.
            TextKt.Text_Nvy7gAk(localize + " (" + this.cluster.getImageCount() + ")", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 1, 0, null, null, composer2, 0, 24960, 241662);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        return xa.y.a;
    }
}
