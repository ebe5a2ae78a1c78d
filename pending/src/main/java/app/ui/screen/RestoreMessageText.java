/*
 * Composable body that shows the outcome of a restore as one Text. It formats a message with the
 * restored count and, when some items had no restore path, appends a blank line and a second
 * message with that count, so both sentences render in a single text element.
 */
package app.ui.screen;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import cn.dalvator.sustream.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RestoreMessageText implements Function2 {
    public final int noPathCount;
    public final int restoredCount;

    /**
     * Arguments come restored count first, then the no-path count, the reverse of the field order.
     */
    public RestoreMessageText(int restoredCount, int noPathCount) {
        this.restoredCount = restoredCount;
        this.noPathCount = noPathCount;
    }

    @Override
    public final Object invoke(Object composer, Object flag) {
        Composer c = (Composer) composer;
        int f = ((Integer) flag).intValue();
        // Runs the body unless the two lowest flag bits equal 2 and the composer skips, in which
        // case the previous text stays.
        if (c.shouldExecute((f & 0b0000_0011) != 0b0000_0010, f & 0b0000_0001)) {
            if (ComposerKt.isTraceInProgress()) {
                int group = 874365678;
                ComposerKt.traceEventStart(group, f, -1, "com.example.sustream.ui.screen.BrowsePage.<anonymous> (PrivacyVaultScreen.kt:258)");
            }
            // Outer replace group around the string building; it closes at the second
            // endReplaceGroup, after the inner branch group.
            c.startReplaceGroup(-1548172305);

            StringBuilder nextText = new StringBuilder().append(
                    StringResources_androidKt.stringResource(
                            R.string.privacy_vault_restore_message,
                            new Object[]{Integer.valueOf(restoredCount)},
                            c, 0));

            int noPathCount = this.noPathCount;
            // Items without a restore path get an extra paragraph
            if (noPathCount > 0) {
                c.startReplaceGroup(-2132485696);
                String noPathText =
                        StringResources_androidKt.stringResource(
                                R.string.privacy_vault_restore_no_path,
                                new Object[]{Integer.valueOf(noPathCount)},
                                c,
                                0);
                // Example: 5 restored and 2 without a path give the restore message for 5, then
                // two newlines, then the no-path message for 2; a count of 0 or less leaves only
                // the first message.
                nextText.append("\n\n")
                        .append(noPathText);
            } else {
                // The empty branch still opens a group with its own key, so both branches keep the
                // same group structure.
                c.startReplaceGroup(-1682466410);
            }
            c.endReplaceGroup();

            String messageText = nextText.toString();
            c.endReplaceGroup();
            TextKt.Text_Nvy7gAk(
                    messageText,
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
                    null,
                    c,
                    0,
                    0,
                    0x3FFFE);
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else {
            c.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
