/*
 * Composable content that renders the small secondary line under a file entry. A protected entry
 * shows a fixed string resource. Otherwise the text is built from the VFileItem: a child-count
 * string for directories, or a formatted size for files with a non-negative size, plus the
 * last-modified time formatted by the captured SimpleDateFormat. Empty parts are dropped before
 * joining. Nothing is emitted when the final text is empty, though an empty group is still
 * recorded.
 */
package app.ui.screen;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;

public final class FileSubtitle implements kotlin.jvm.functions.Function2 {
    public final boolean isProtected;
    public final app.clean.VFileItem fileInfo;
    public final android.content.Context context;
    public final java.text.SimpleDateFormat dateFormat;

    public FileSubtitle(boolean z, app.clean.VFileItem vFileItem, android.content.Context context, java.text.SimpleDateFormat simpleDateFormat) {
        this.isProtected = z;
        this.fileInfo = vFileItem;
        this.context = context;
        this.dateFormat = simpleDateFormat;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        String subtitle;
        Composer composer = (Composer) obj;
        int flags = ((Number) obj2).intValue();
        // The body runs unless the low two flag bits equal 2 and the composer allows skipping. A
        // skipped call must still close its group through skipToGroupEnd.
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(2141113017, flags, -1, "cn.dalvator.sustream.ui.screen.FileListView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FileListView.kt:76)");
            }
            if (this.isProtected) {
                subtitle = androidx.compose.ui.focus.a_2.m(composer, 1338634027, cn.dalvator.sustream.R.string.file_system_protected, composer, 0);
            } else {
                // Every branch opens and closes its own replace group, even the empty ones. This
                // lets Compose tell the branches apart when the item switches between directory,
                // sizeless file and sized file across recompositions.
                composer.startReplaceGroup(1338752726);
                app.clean.VFileItem vFileItem = this.fileInfo;
                boolean z = vFileItem.isDirectory;
                long j = vFileItem.lastModified;
                long j2 = vFileItem.size;
                String dateText = "";
                if (z) {
                    composer.startReplaceGroup(1338796560);
                    Object childCount = vFileItem.childCount;
                    // A null child count is shown as "?", so the resource still receives its
                    // single format argument.
                    if (childCount == null) {
                        childCount = "?";
                    }
                    subtitle = androidx.compose.ui.res.StringResources_androidKt.stringResource(cn.dalvator.sustream.R.string.file_child_count, new Object[]{childCount}, composer, 0);
                    composer.endReplaceGroup();
                } else if (j2 < 0) {
                    composer.startReplaceGroup(1338939439);
                    composer.endReplaceGroup();
                    subtitle = "";
                } else {
                    composer.startReplaceGroup(1339004229);
                    composer.endReplaceGroup();
                    subtitle = android.text.format.Formatter.formatFileSize(this.context, j2);
                }
                // Timestamps of 0 or below are left out. An item with lastModified 0 therefore
                // contributes only its size or child count.
                if (j > 0) {
                    java.util.Date date = new java.util.Date(j);
                    dateText = this.dateFormat.format(date);
                }
                // Join the non-empty parts (size or child count, date) with a middle dot
                Iterable parts = x9.b_2.l(new String[]{subtitle, dateText});
                java.util.ArrayList nonEmptyParts = new java.util.ArrayList();
                for (Object part : parts) {
                    String str = (String) part;
                    str.getClass();
                    if (str.length() > 0) {
                        nonEmptyParts.add(part);
                    }
                }
                // Example: for a file with size 2048 and lastModified 0, the date text stays empty
                // and is filtered out above. Only the size part reaches the join, so no separator
                // appears.
                subtitle = ya.r_2.L(nonEmptyParts, " \u00b7 ", null, null, null, 62);
                composer.endReplaceGroup();
            }
            // Both the protected text and the built text pass through this check. A file with
            // negative size and no date ends up empty and draws no Text.
            if (subtitle.length() > 0) {
                composer.startReplaceGroup(1339527974);
                MaterialTheme materialTheme = MaterialTheme.INSTANCE;
                int i = MaterialTheme.$stable;
                TextStyle bodySmall = materialTheme.getTypography(composer, i).getBodySmall();
                // Draws in the theme's bodySmall style with the onSurfaceVariant color. All other
                // Text parameters are left at their defaults.
                TextKt.Text_Nvy7gAk(subtitle, null, materialTheme.getColorScheme(composer, i).getOnSurfaceVariant_0d7_KjU(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0, 131066);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1339767945);
                composer.endReplaceGroup();
            }
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
