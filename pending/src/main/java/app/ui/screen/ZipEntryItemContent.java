/*
 * Draws one part of an archive entry row: variant 0 shows the entry name as text, and any other
 * variant shows a folder or file icon. The runtime calls invoke with a composer and change flags.
 * Each branch first asks the composer whether it may skip; if so it jumps past its group,
 * otherwise it draws inside optional trace markers.
 */
package app.ui.screen;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.InsertDriveFileKt;
import androidx.compose.material.icons.filled.FolderKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.style.TextOverflow;
import androidx.compose.ui.unit.Dp;
import app.clean.ZipEntryItem;
import app.function.Function2;
import app.lang.Unit;

public final class ZipEntryItemContent implements Function2 {

    // 0 renders the entry name, anything else renders the entry icon
    public final int variant;

    public final ZipEntryItem item;

    public ZipEntryItemContent(ZipEntryItem zipEntryItem, int variant) {
        this.variant = variant;
        this.item = zipEntryItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Integer) obj2).intValue();
        int variant = this.variant;
        ZipEntryItem zipEntryItem = this.item;
        switch (variant) {
            case 0:
                // With changed 2 the low two bits equal 2, so the first argument is false and the
                // composer may skip; values 0, 1 and 3 give true and make the body run.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // traceEventStart and traceEventEnd run only while tracing is active and must
                    // stay paired inside the same branch.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1197839695, changed, -1, "com.example.app.ui.screen.ZipEntryListItem.<anonymous> (ArchiveViewerScreen.kt:273)");
                    }
                    // Shows the name on one line, cut off with an ellipsis, in the theme's
                    // bodyLarge style.
                    TextKt.Text_Nvy7gAk(zipEntryItem.name, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 1, 0, null, MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getBodyLarge(), composer, 0, 24960, 110590);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2057156307, changed, -1, "com.example.app.ui.screen.ZipEntryListItem.<anonymous> (ArchiveViewerScreen.kt:295)");
                    }
                    // The same isDirectory test picks the tint below, so icon and colour always
                    // agree: folders get the folder icon and primary colour, files get the
                    // auto-mirrored file icon and on-surface-variant colour, all at 28 dp.
                    ImageVector icon = zipEntryItem.isDirectory ? FolderKt.getFolder(Icons.INSTANCE.getDefault()) : InsertDriveFileKt.getInsertDriveFile(Icons.AutoMirrored.Filled.INSTANCE);
                    Modifier modifier = SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(28));
                    long tint;
                    if (zipEntryItem.isDirectory) {
                        // Each branch reads the theme inside its own replace group with a distinct
                        // key, so flipping isDirectory between compositions swaps the group
                        // instead of mismatching stored state.
                        composer.startReplaceGroup(-1242244556);
                        tint = MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getPrimary_0d7_KjU();
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1242242787);
                        tint = MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOnSurfaceVariant_0d7_KjU();
                        composer.endReplaceGroup();
                    }
                    // A null content description leaves the icon without a label for accessibility
                    // services.
                    IconKt.Icon_ww6aTOc_2(icon, null, modifier, tint, composer, 432, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
