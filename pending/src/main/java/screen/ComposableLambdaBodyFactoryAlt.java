/*
 * Supplies small composable bodies, chosen by an integer fixed at construction, that draw a single
 * Material 3 icon or text label whose words come from an Android string resource. A caller invokes
 * the object with a Composer and a change bitmask. The selected case asks the composer whether it
 * must run. If so, it opens an optional trace section, emits its content and closes the trace; if
 * not, it skips its group so the earlier output stays. The index is the only state and never
 * changes, so one instance always selects the same case. Indexes 0 to 28 each have a case, and
 * every other value falls to the default case.
 */
package screen;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material.icons.automirrored.filled.NoteAddKt;
import androidx.compose.material.icons.automirrored.outlined.TocKt;
import androidx.compose.material.icons.filled.AddKt;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material.icons.outlined.AutoAwesomeKt;
import androidx.compose.material.icons.outlined.StarBorderKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import cn.dalvator.sustream.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Implements the untyped two-argument function interface so one class can stand in for many
 * separate content lambdas. Because the interface takes plain Objects, invoke casts its arguments
 * itself, and a wrong argument type fails only at call time.
 */
public final class ComposableLambdaBodyFactoryAlt implements Function2 {

    /**
     * Selects which switch case runs on every invoke. It is final and set once, so an instance
     * keeps rendering the same content across recompositions. No range is enforced here; values
     * other than 0 to 28 reach the default case.
     */
    public final int index;

    /**
     * Stores the selector without validation. For example, new ComposableLambdaBodyFactoryAlt(5)
     * later draws the compress-dialog empty-name error, while an argument of -1 or 40 draws the
     * clear-search close icon from the default case.
     */
    public ComposableLambdaBodyFactoryAlt(int i) {

        index = i;

    }

    /**
     * p1 must be a Composer and p2 a non-null Integer. A different type makes a cast throw
     * ClassCastException, and a null p2 throws NullPointerException on unboxing, in both cases
     * before anything is drawn. The return value is Unit whichever branch runs, including when the
     * group is skipped.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {

        // The field is read once into a local, and the switch uses only that local.
        int usedIndex = this.index;

        // Returned at the end, so callers never get a value that depends on the case or on whether
        // anything was emitted.
        Unit unit = Unit.INSTANCE;
        // Never reassigned, so in every case the first argument to shouldExecute reduces to
        // whether the low two bits of the change mask differ from the value 2.
        boolean shouldExecute = true;

        // Each index is one composable lambda body; it is skipped when the composer reports nothing changed.
        switch (usedIndex) {

            // Draws a small close icon labelled with the clipboard-remove string.
            case 0: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                // Worked values: with $changed = 2, (2 & 3) == 2 gives false and 2 & 1 gives 0, so
                // the composer may skip this body. With $changed = 0 the call gets true and 0.
                // With $changed = 3 it gets true and 1. Every case repeats this exact test.
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    // Tracing is checked separately before the start and before the end call, so a
                    // start event is recorded only when tracing is active and closed by the
                    // matching end call below.
                    if (ComposerKt.isTraceInProgress()) {
                        // The key and label passed here are used only for the trace event and have
                        // no effect on what is drawn.
                        ComposerKt.traceEventStart(-437031180, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$ClipboardOverlayKt.lambda$-437031180.<anonymous> (ClipboardOverlay.kt:142)");
                    }
                    // Close icon from the default icon set, fixed at 16 dp by a size modifier. The
                    // tint is passed as 0L. Compared with the icon cases that pass null for the
                    // modifier and 12 as the last argument, this call passes a modifier and 8.
                    IconKt.Icon_ww6aTOc_2(CloseKt.getClose(Icons.INSTANCE.getDefault()), StringResources_androidKt.stringResource(R.string.clipboard_remove, $composer, 0), SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(16)), 0L, $composer, 384, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Reached when shouldExecute returns false. Nothing new is emitted, and the
                    // composer moves past this group so the content produced on an earlier pass
                    // stays in place.
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Back arrow labelled with the shared back string. Cases 3, 21 and 28 emit the
            // identical icon and description.
            case 1: {
                Composer $composer2 = (Composer) p1;
                int $changed2 = (Integer) p2;
                if ($composer2.shouldExecute(($changed2 & 3) == 2 ? false : shouldExecute, $changed2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1789379001, $changed2, -1, "cn.example.sustream.ui.screen.ComposableSingletons$ClusterDetailScreenKt.lambda$1789379001.<anonymous> (ClusterDetailScreen.kt:121)");
                    }
                    // Uses the auto-mirrored filled arrow, which Compose flips in right-to-left
                    // layouts. Modifier and tint are left unset (null and 0L), with 12 as the last
                    // argument.
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.action_back, $composer2, 0), null, 0L, $composer2, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer2.skipToGroupEnd();
                }
                break;
            }
            // Plain text label reading the cluster-detail "all" string.
            case 2: {
                Composer $composer2 = (Composer) p1;
                int $changed2 = (Integer) p2;
                if ($composer2.shouldExecute(($changed2 & 3) == 2 ? false : shouldExecute, $changed2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1483545076, $changed2, -1, "cn.example.sustream.ui.screen.ComposableSingletons$ClusterDetailScreenKt.lambda$1483545076.<anonymous> (ClusterDetailScreen.kt:220)");
                    }
                    // Only the string is supplied. Every later argument is null, zero or false,
                    // together with the final mask, so the Text takes its style, color, overflow
                    // and line settings from its defaults and the surrounding theme.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.cluster_detail_all, $composer2, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer2, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer2.skipToGroupEnd();
                }
                break;
            }
            // Same back-arrow icon and back description as case 1. The only difference is the key
            // given to the tracer.
            case 3: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1128596137, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$DeepAnalysisScreenKt.lambda$1128596137.<anonymous> (DeepAnalysisScreen.kt:114)");
                    }
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.action_back, $composer, 0), null, 0L, $composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Title text for the compress dialog.
            case 4: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1781244542, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$DialogsKt.lambda$1781244542.<anonymous> (Dialogs.kt:373)");
                    }
                    // The string is resolved through the composer on each execution, so it follows
                    // the current configuration's resources, such as a locale change.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.dialog_compress_title, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Error text shown for an empty value in the compress dialog.
            case 5: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(764214758, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$DialogsKt.lambda$764214758.<anonymous> (Dialogs.kt:384)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.dialog_compress_error_empty, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Field label text for the compress dialog. It sits between cases 4 and 5 by index,
            // but the switch order does not affect which text each index draws.
            case 6: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-191589415, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$DialogsKt.lambda$-191589415.<anonymous> (Dialogs.kt:381)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.dialog_compress_label, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Title text of the delete-confirmation dialog.
            case 7: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(763585777, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$DialogsKt.lambda$763585777.<anonymous> (Dialogs.kt:46)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.dialog_confirm_delete_title, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Title text of the rename dialog.
            case 8: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-983699238, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$DialogsKt.lambda$-983699238.<anonymous> (Dialogs.kt:95)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.dialog_rename_title, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Empty-name error text. Cases 12 and 15 draw this same rename_error_empty resource.
            case 9: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(414123586, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$DialogsKt.lambda$414123586.<anonymous> (Dialogs.kt:106)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.dialog_rename_error_empty, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Title text of the create-folder dialog.
            case 10: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1540455613, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$DialogsKt.lambda$-1540455613.<anonymous> (Dialogs.kt:148)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.dialog_create_folder_title, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Field label text of the rename dialog.
            case 11: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1468433163, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$DialogsKt.lambda$-1468433163.<anonymous> (Dialogs.kt:103)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.dialog_rename_label, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Reuses the rename dialog's empty-name error resource for an index that sits among
            // the create-folder texts. Changing that string therefore changes cases 9, 12 and 15
            // together.
            case 12: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-248438565, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$DialogsKt.lambda$-248438565.<anonymous> (Dialogs.kt:159)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.dialog_rename_error_empty, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Field label text of the create-folder dialog.
            case 13: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1907591112, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$DialogsKt.lambda$1907591112.<anonymous> (Dialogs.kt:156)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.dialog_create_folder_label, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Title text of the create-file dialog.
            case 14: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-715589003, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$DialogsKt.lambda$-715589003.<anonymous> (Dialogs.kt:196)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.dialog_create_file_title, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Third use of rename_error_empty, here among the create-file texts.
            case 15: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(487988749, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$DialogsKt.lambda$487988749.<anonymous> (Dialogs.kt:207)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.dialog_rename_error_empty, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Field label text of the create-file dialog.
            case 16: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1360044998, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$DialogsKt.lambda$-1360044998.<anonymous> (Dialogs.kt:204)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.dialog_create_file_label, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Back arrow with a fixed white tint instead of the theme's content color.
            case 17: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-297196732, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$EpubViewerScreenKt.lambda$-297196732.<anonymous> (EpubViewerScreen.kt:283)");
                    }
                    // The tint is supplied while the modifier stays null. This call pairs that
                    // with 3072 and 4 as its last two integers, unlike the icon cases that leave
                    // both modifier and tint unset.
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.action_back, $composer, 0), null, Color.Companion.getWhite_0d7_KjU(), $composer, 3072, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Table-of-contents icon, also tinted white, labelled with the viewer's contents
            // string.
            case 18: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-257047969, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$EpubViewerScreenKt.lambda$-257047969.<anonymous> (EpubViewerScreen.kt:302)");
                    }
                    // Uses the outlined auto-mirrored Toc icon, so it flips in right-to-left
                    // layouts like the back arrow.
                    IconKt.Icon_ww6aTOc_2(TocKt.getToc(Icons.AutoMirrored.Outlined.INSTANCE), StringResources_androidKt.stringResource(R.string.epub_viewer_toc, $composer, 0), null, Color.Companion.getWhite_0d7_KjU(), $composer, 3072, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Outlined AutoAwesome icon, 20 dp, labelled with the reading-companion string and
            // left with the default tint.
            case 19: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-753270904, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$EpubViewerScreenKt.lambda$-753270904.<anonymous> (EpubViewerScreen.kt:344)");
                    }
                    IconKt.Icon_ww6aTOc_2(AutoAwesomeKt.getAutoAwesome(Icons.Outlined.INSTANCE), StringResources_androidKt.stringResource(R.string.epub_viewer_reading_companion, $composer, 0), SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(20)), 0L, $composer, 384, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Screen title text for the favorites list.
            case 20: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2098933480, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$FavoriteScreenKt.lambda$-2098933480.<anonymous> (FavoriteScreen.kt:58)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.favorite_title, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Back arrow with the shared back description, identical in output to cases 1, 3 and
            // 28.
            case 21: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(44749240, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$FavoriteScreenKt.lambda$44749240.<anonymous> (FavoriteScreen.kt:61)");
                    }
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.action_back, $composer, 0), null, 0L, $composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Outlined star-border icon described by the favorite-remove string.
            case 22: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-358300980, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$FavoriteScreenKt.lambda$-358300980.<anonymous> (FavoriteScreen.kt:132)");
                    }
                    // The tint is read from the MaterialTheme color scheme through the composer
                    // during this execution, so the icon takes the primary color of whatever theme
                    // encloses it. The modifier stays null.
                    IconKt.Icon_ww6aTOc_2(StarBorderKt.getStarBorder(Icons.Outlined.INSTANCE), StringResources_androidKt.stringResource(R.string.favorite_remove, $composer, 0), null, MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable).getPrimary_0d7_KjU(), $composer, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            case 23: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1431003558, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$FileBrowserScreenKt.lambda$-1431003558.<anonymous> (FileBrowserScreen.kt:94)");
                    }

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Note-add icon described by the new-file string of the file browser.
            case 24: {
                Composer $composer3 = (Composer) p1;
                int $changed3 = (Integer) p2;
                if ($composer3.shouldExecute(($changed3 & 3) == 2 ? false : shouldExecute, $changed3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-692144487, $changed3, -1, "cn.example.sustream.ui.screen.ComposableSingletons$FileBrowserScreenKt.lambda$-692144487.<anonymous> (FileBrowserScreen.kt:282)");
                    }
                    // Auto-mirrored filled NoteAdd with both modifier and tint left unset, as in
                    // the other 12-mask icon calls.
                    IconKt.Icon_ww6aTOc_2(NoteAddKt.getNoteAdd(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.file_browser_new_file, $composer3, 0), null, 0L, $composer3, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer3.skipToGroupEnd();
                }
                break;
            }
            // Add icon, 18 dp, described by the new-tab string.
            case 25: {
                Composer $composer3 = (Composer) p1;
                int $changed3 = (Integer) p2;
                if ($composer3.shouldExecute(($changed3 & 3) == 2 ? false : shouldExecute, $changed3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(213800245, $changed3, -1, "cn.example.sustream.ui.screen.ComposableSingletons$FileBrowserScreenKt.lambda$213800245.<anonymous> (FileBrowserScreen.kt:697)");
                    }
                    // As in case 0, a size modifier is supplied and the tint stays 0L, with 384
                    // and 8 as the last two integers.
                    IconKt.Icon_ww6aTOc_2(AddKt.getAdd(Icons.INSTANCE.getDefault()), StringResources_androidKt.stringResource(R.string.file_browser_new_tab, $composer3, 0), SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(18)), 0L, $composer3, 384, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer3.skipToGroupEnd();
                }
                break;
            }
            // Close icon described by the exit-selection string. It differs from the default case
            // only in its description.
            case 26: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1060182958, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$FileBrowserScreenKt.lambda$1060182958.<anonymous> (FileBrowserScreen.kt:216)");
                    }
                    IconKt.Icon_ww6aTOc_2(CloseKt.getClose(Icons.INSTANCE.getDefault()), StringResources_androidKt.stringResource(R.string.file_browser_exit_selection, $composer, 0), null, 0L, $composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Back-arrow icon, but its description is the exit-search string rather than the
            // shared back string.
            case 27: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(332781541, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$FileBrowserScreenKt.lambda$332781541.<anonymous> (FileBrowserScreen.kt:223)");
                    }
                    // Screen readers announce this icon differently from cases 1, 3, 21 and 28
                    // even though it looks the same.
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.file_browser_exit_search, $composer, 0), null, 0L, $composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Back arrow with the shared back description, the fourth copy of this icon and label.
            case 28: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1711588923, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$FileBrowserScreenKt.lambda$-1711588923.<anonymous> (FileBrowserScreen.kt:233)");
                    }
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.action_back, $composer, 0), null, 0L, $composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
            // Catches every index not matched above, including negative values and values from 29
            // up, so an out-of-range index still draws this icon.
            default: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                if ($composer.shouldExecute(($changed & 3) == 2 ? false : shouldExecute, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-235369390, $changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$FileBrowserScreenKt.lambda$-235369390.<anonymous> (FileBrowserScreen.kt:243)");
                    }
                    // Close icon from the default set described by the clear-search string, with
                    // modifier and tint unset.
                    IconKt.Icon_ww6aTOc_2(CloseKt.getClose(Icons.INSTANCE.getDefault()), StringResources_androidKt.stringResource(R.string.file_browser_clear_search, $composer, 0), null, 0L, $composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            }
        }
        // Reached after any case, executed or skipped. Composition output is produced only as a
        // side effect through the composer.
        return unit;
    }

}
