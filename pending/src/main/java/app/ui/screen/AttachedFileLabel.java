/*
 * Draws one stored string as a composable text label. Each invoke either draws the text or tells
 * the composer to keep what it drew last time.
 */
package app.ui.screen;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextOverflow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AttachedFileLabel implements Function2 {
    /**
     * Fixed at construction, so showing different text needs a new instance.
     */
    public final String text;

    public AttachedFileLabel(String str) {
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // The body is skipped only when the low two bits equal 2, which means the caller reports
        // no change, and the composer allows skipping. Bit 0 set forces a run.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-937259049, changed, -1, "com.example.sustream.ui.screen.AttachedFilesRow.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AgentPanel.kt:1350)");
            }
            // One line with no wrapping, cut with an ellipsis, in the theme's labelSmall style
            // read from the current composition.
            TextKt.Text_Nvy7gAk(this.text, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 1, 0, null, (TextStyle) MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall(), composer, 0, 24960, 110590);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
