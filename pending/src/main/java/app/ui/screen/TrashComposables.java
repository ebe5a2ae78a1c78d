/*
 * Provides three small composable bodies for one trash entry, picked by variant. Variant 0 shows a
 * delete-confirmation message with the item's name filled into a string resource. Variant 1 shows
 * the name as a single ellipsized line in bodyLarge. Any other variant shows a 28 dp folder or
 * file icon chosen by isDirectory. Each body reads only the captured TrashItem and the theme, and
 * skips its work when the caller reports no change.
 */
package app.ui.screen;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.FolderKt;
import androidx.compose.material.icons.filled.InsertDriveFileKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.style.TextOverflow;
import androidx.compose.ui.unit.Dp;

import app.ui.TrashItem;
import cn.dalvator.sustream.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TrashComposables implements Function2 {
    // Selects which composable body this instance runs
    public final int variant;
    /**
     * Read on every invocation, and because it is final, showing a different item needs a new
     * instance.
     */
    public final TrashItem value;

    public TrashComposables(TrashItem trashItem, int i) {
        this.variant = i;
        this.value = trashItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        TrashItem trashItem = this.value;
        // Any variant other than 0 or 1 falls through to the icon branch.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // Low two bits equal to 2 signal no change, which lets shouldExecute skip the
                // body; bit 0 forces it to run.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1635040930, intValue, -1, "cn.dalvator.sustream.ui.screen.TrashScreen.<anonymous>.<anonymous> (TrashScreen.kt:173)");
                    }
                    // The item's name is the single format argument of trash_delete_message, and
                    // every other Text parameter keeps its default.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.trash_delete_message, new Object[]{trashItem.name}, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1150936852, intValue2, -1, "cn.dalvator.sustream.ui.screen.TrashListItem.<anonymous> (TrashScreen.kt:202)");
                    }
                    // A single line with an ellipsis keeps each row one line tall: a long file
                    // name is cut off with an ellipsis instead of wrapping.
                    TextKt.Text_Nvy7gAk(trashItem.name, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 1, 0, null, MaterialTheme.INSTANCE.getTypography(composer2, MaterialTheme.$stable).getBodyLarge(), composer2, 0, 24960, 110590);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = (Integer) obj2;
                if (composer3.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1870164504, intValue3, -1, "cn.dalvator.sustream.ui.screen.TrashListItem.<anonymous> (TrashScreen.kt:224)");
                    }
                    // A directory gets the Folder icon and anything else gets InsertDriveFile,
                    // sized 28 dp, with no content description, and tinted onSurfaceVariant.
                    IconKt.Icon_ww6aTOc(trashItem.isDirectory ? FolderKt.getFolder(Icons.INSTANCE.getDefault()) : InsertDriveFileKt.getInsertDriveFile(Icons.INSTANCE.getDefault()), null, SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(28)), MaterialTheme.INSTANCE.getColorScheme(composer3, MaterialTheme.$stable).getOnSurfaceVariant_0d7_KjU(), composer3, 432, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
        }
    }
}
