/*
 * Composable entry point for a file grid. It works out which of its five parameters changed and
 * skips when none did. Otherwise it builds a remembered content lambda that forwards files,
 * selection set, mode and both click handlers to fileGridItems, and hands that lambda to
 * FileGridLayout. On exit it registers a ListScreenContent callback holding the same arguments so
 * the scope can be re-run.
 */
package app.ui.screen;

import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;

import app.clean.SelectionMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.Set;

public abstract class FileGridKt {
    public static final void FileGridView(List files, Set set, SelectionMode mode, Function1 onClick, Function1 onLongClick, Composer composer, int i) {
        Composer startRestartGroup = composer.startRestartGroup(1227448660);
        int i2;
        // Each parameter owns a 3-bit slot in the changed mask. When a slot is 0 the caller gave
        // no information, so the value is compared here: a changed files sets 4, an unchanged one
        // sets 2.
        if ((i & 6) == 0) {
            i2 = (startRestartGroup.changedInstance(files) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= startRestartGroup.changedInstance(set) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            // mode is compared by its ordinal, so only a different enum constant counts as a
            // change.
            i2 |= startRestartGroup.changed(mode.ordinal()) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= startRestartGroup.changedInstance(onClick) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            i2 |= startRestartGroup.changedInstance(onLongClick) ? 16384 : 8192;
        }
        // 9362 is 2|16|128|1024|8192, the "unchanged" bit of all five slots, and 9363 adds bit 0,
        // the force flag. The body is skipped only when every slot reports unchanged, force is
        // clear, and the composer is skipping.
        if ((i2 & 9363) != 9362 || !startRestartGroup.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1227448660, i2, -1, "cn.dalvator.sustream.ui.screen.FileGridView (FileGridView.kt:53)");
            }
            // The lambda is rebuilt when files or set is a different instance, or when the flags
            // show that onLongClick (16384), onClick (2048) or mode (256) changed.
            boolean z = startRestartGroup.changedInstance(files) | startRestartGroup.changedInstance(set) | ((57344 & i2) == 16384) | ((i2 & 7168) == 2048) | ((i2 & 896) == 256);
            Object rememberedValue = startRestartGroup.rememberedValue();
            if (z || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = (Function1<LazyGridScope, Unit>) scope -> {
                    FileGridItemContentKt.fileGridItems(scope, files, set, onLongClick, onClick, mode);
                    return Unit.INSTANCE;
                };
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            // The adaptive grid (cells at least 100 dp wide, 8 dp padding) is in FileGridItemContent.kt.
            FileGridItemContentKt.FileGridLayout((Function1) rememberedValue, startRestartGroup, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        // endRestartGroup returns null when no restart scope was needed, and in that case nothing
        // is registered.
        ScopeUpdateScope scope = startRestartGroup.endRestartGroup();
        if (scope != null) {
            // The caller's original flags i are stored, not the computed i2.
            scope.updateScope(new ListScreenContent(files, set, mode, onClick, onLongClick, i, 0));
        }
    }
}
