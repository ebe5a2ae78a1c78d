/*
 * Six composable bodies in one class, chosen by index. The int field count has two roles. For
 * indices 0 and 1 it is the number formatted into the delete or move confirmation text, shown when
 * the flags do not allow skipping. For indices 2 to 5 it is used as changed flags: bit 0 is set
 * and the value is passed to an empty-state, searching or loading composable.
 */
package app.ui.screen;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.res.StringResources_androidKt;

import cn.dalvator.sustream.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DialogTextContent implements Function2 {
    public final int index;
    /**
     * Read as a message argument by branches 0 and 1 and as changed flags by every other branch.
     */
    public final int count;

    public DialogTextContent(int count, int index) {
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int index = this.index;
        Unit unit = Unit.INSTANCE;
        // This is always true, so each ternary below reduces to (flags & 3) != 2, the same rule
        // the other content classes use.
        boolean executeByDefault = true;
        int count = this.count;
        switch (index) {
            case 0: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                if (composer.shouldExecute((intValue & 3) == 2 ? false : executeByDefault, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2069142853, intValue, -1,
                                "cn.dalvator.sustream.ui.screen.BrowsePage.<anonymous> (PrivacyVaultScreen.kt:238)");
                    }
                    // stringResource fills the delete message with count as its only format
                    // argument; for example, count 3 puts 3 into the placeholder. Text then
                    // receives the finished string.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.privacy_vault_confirm_delete_message,
                            new Object[]{Integer.valueOf(count)}, composer, 0), null, 0L, null, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                if (composer.shouldExecute((intValue & 3) == 2 ? false : executeByDefault, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2104522347, intValue, -1,
                                "cn.dalvator.sustream.ui.screen.ScanPage.<anonymous> (PrivacyVaultScreen.kt:657)");
                    }
                    // Same as index 0, but with the move confirmation message.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.privacy_vault_confirm_move_message,
                            new Object[]{Integer.valueOf(count)}, composer, 0), null, 0L, null, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // The Integer argument is only unboxed, so a null value throws. count, with bit 0 set,
            // becomes the flags for scanEmptyContent.
            case 2: {
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();
                PrivacyVaultScreenKt.scanEmptyContent(composer, RecomposeScopeImplKt.updateChangedFlags(count | 1));
                return unit;
            }
            case 3: {
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();
                ReadingCompanionScreenKt.ChatEmptyState(composer, RecomposeScopeImplKt.updateChangedFlags(count | 1));
                return unit;
            }
            case 4: {
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();
                SemanticSearchComposables.SearchingIndicator(composer, RecomposeScopeImplKt.updateChangedFlags(count | 1));
                return unit;
            }
            // Reached for index 5 and any other value outside 0 to 4.
            default: {
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();
                SmartClusteringScreenKt.loadingContent(composer, RecomposeScopeImplKt.updateChangedFlags(count | 1));
                return unit;
            }
        }
    }
}
