/*
 * Shows a composable title whose wording depends on whether a clean result is present. Kind 0
 * shows the basic cleaner title, and any other kind shows the deep analysis title. Either kind
 * switches to the shared done title once a result exists. Each branch picks a group key that
 * depends on whether the result is present, passes that key and the resource id to a_2.m, and
 * shows what comes back with Text.
 */
package app.ui.screen;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.focus.a_2;

import app.clean.CleanResult;
import app.function.Function2;
import app.lang.Unit;

import cn.dalvator.sustream.R;

public final class ScreenTitleContent implements Function2 {
    /**
     * 0 selects the basic cleaner branch; any other value selects the deep analysis branch.
     */
    public final int kind;
    /**
     * May be null; null picks the not-done title.
     */
    public final CleanResult detail;

    public ScreenTitleContent(CleanResult cleanResult, int kind) {
        this.kind = kind;
        this.detail = cleanResult;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int groupKey;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                // The first argument is false only when bit 2 is set and bit 1 is clear, e.g. 2;
                // then the group is skipped.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2071591643, intValue, -1, "com.example.sustream.ui.screen.BasicCleanerScreen.<anonymous>.<anonymous> (BasicCleanerScreen.kt:102)");
                    }
                    CleanResult cleanResult = this.detail;
                    // The present and absent cases get different group keys, so each case is keyed
                    // separately.
                    if (cleanResult != null) {
                        groupKey = 2065257494;
                    } else {
                        groupKey = 2065259249;
                    }
                    if (cleanResult != null) {
                        // intValue is reused to hold the resource id; the change flags are not
                        // read again after shouldExecute.
                        intValue = R.string.basic_cleaner_done_title;
                    } else {
                        intValue = R.string.basic_cleaner_title;
                    }
                    // Only the text and the composer vary; every other argument is passed as
                    // shown.
                    TextKt.Text_Nvy7gAk(a_2.m(composer, groupKey, intValue, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Mirrors case 0 with its own trace key and group keys; only the not-done title
                // differs.
                Composer composer2 = (Composer) composerArg;
                int intValue2 = (Integer) changedArg;
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1232063991, intValue2, -1, "com.example.sustream.ui.screen.DeepAnalysisScreen.<anonymous>.<anonymous> (DeepAnalysisScreen.kt:111)");
                    }
                    CleanResult cleanResult2 = this.detail;
                    if (cleanResult2 != null) {
                        groupKey = 1397479418;
                    } else {
                        groupKey = 1397481173;
                    }
                    if (cleanResult2 != null) {
                        // The done title is the same resource as in case 0.
                        intValue2 = R.string.basic_cleaner_done_title;
                    } else {
                        intValue2 = R.string.deep_analysis_title;
                    }
                    TextKt.Text_Nvy7gAk(a_2.m(composer2, groupKey, intValue2, composer2, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skips this branch's group when no change requires running it.
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
