/*
 * Draws one of thirty fixed pieces of screen chrome (titles, tab labels, an input placeholder and
 * toolbar icons), picked by an index set at construction. invoke receives a Composer and a packed
 * integer of change flags. It lets the composer skip the body when nothing forces a rerun, and
 * otherwise emits a single Text or Icon whose string is looked up from resources while composing.
 * Each branch wraps that emission in an optional trace section with its own integer key and label.
 * The only state is the immutable index, so an instance behaves the same on every call and holds
 * nothing between calls.
 */
package app.ui.screen;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material.icons.filled.ClearKt;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material.icons.filled.DeselectKt;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.material.icons.filled.SearchKt;
import androidx.compose.material.icons.filled.SelectAllKt;
import androidx.compose.material.icons.filled.SettingsKt;
import androidx.compose.material.icons.outlined.DocumentScannerKt;
import androidx.compose.material.icons.outlined.QuestionAnswerKt;
import androidx.compose.material.icons.outlined.SummarizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import cn.dalvator.sustream.R;

/**
 * Each instance stands for one composable body picked by index, so a single class covers every
 * branch. invoke takes the Composer and the change flags as its two arguments, and returns only
 * after the body has either emitted its content or been skipped.
 */
public final class ComposableLambdaHolder implements mb.e_2 {
    /**
     * Selects the branch in invoke. Values 0 to 28 match explicit cases. The value 29 and any
     * other value, negatives included, fall to the default branch, which shows the settings
     * privacy description text. The value never changes after construction.
     */
    public final int index;

    /**
     * No range check happens here. An out-of-range value is accepted and is only mapped to the
     * default branch when invoke runs.
     */
    public ComposableLambdaHolder(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be the active Composer. Any other type throws ClassCastException
        // before anything is drawn.
        Composer ci = (Composer) p1;
        // Packed change flags from the caller. A null value throws NullPointerException on
        // unboxing, and a non-Integer value throws ClassCastException.
        int changedc = ((Integer) p2).intValue();
        // Every case repeats the same shape: skip check, trace start, one emission, trace end,
        // return. Only the trace key, label, string resource, icon and flags differ, so a new
        // entry should copy that shape under an unused index.
        switch (this.index) {
            case 0:
                // These per-case locals hold exactly the values of ci and changedc, so each branch
                // reads like a standalone body.
                Composer c = ci;
                int changed = changedc;
                // Bit 0 of changed forces execution, and a low two-bit value of 2 means the caller
                // reports that nothing changed. Example: changed 2 gives (2 & 3) == 2, so the
                // composer gets false with flags 0 and may skip. Changed 3 gives 3 != 2, so it
                // gets true with flags 1 and the body runs. Changed 0 also gives true.
                if (!c.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Skipping jumps past the slots this group wrote on its last run, which leaves
                    // the Text it emitted before untouched instead of removing it.
                    c.skipToGroupEnd();
                } else {
                    // The trace calls run only while a trace is being recorded, so ordinary runs
                    // pay just for this check. The same check before the end call keeps start and
                    // end paired around the emission.
                    if (ComposerKt.isTraceInProgress()) {
                        // The integer key and label identify this body in trace output. Each case
                        // uses a different key, so events from different branches can be told
                        // apart when recorded.
                        ComposerKt.traceEventStart(600628895, changed, -1, "cn.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$600628895.<anonymous> (PrivacyVaultScreen.kt:143)");
                    }
                    // The string is resolved through the composer at composition time, so it
                    // follows the current configuration such as locale. The mask 262142 has bits 1
                    // to 17 set and bit 0 clear, so only the text is taken from the arguments and
                    // every later Text parameter gets Text's own default.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.privacy_vault_title, c, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                // Every branch returns this same shared object, so the result says nothing about
                // which branch ran or whether it was skipped.
                return xa.y.a;
            // Deselect-all icon for the vault. Case 10 draws an identical icon and label under its
            // own trace key, so the two remain separate composition groups.
            case 1:
                Composer c2 = ci;
                int changed2 = changedc;
                if (!c2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                    c2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1524741904, changed2, -1, "cn.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$-1524741904.<anonymous> (PrivacyVaultScreen.kt:683)");
                    }
                    // Mask 12 sets bits 2 and 3, so the modifier and tint use Icon's defaults.
                    // Changed 0 tells Icon nothing about its arguments, so Icon compares them
                    // itself. The resolved string becomes the accessibility description.
                    IconKt.Icon_ww6aTOc_2(DeselectKt.getDeselect(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.privacy_vault_deselect_all, c2, 0), null, 0L, c2, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Select-all icon, identical in content to case 11 but kept as a separate entry with
            // its own key.
            case 2:
                Composer c3 = ci;
                int changed3 = changedc;
                if (!c3.shouldExecute((changed3 & 3) != 2, changed3 & 1)) {
                    c3.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(577784391, changed3, -1, "cn.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$577784391.<anonymous> (PrivacyVaultScreen.kt:687)");
                    }
                    IconKt.Icon_ww6aTOc_2(SelectAllKt.getSelectAll(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.privacy_vault_select_all, c3, 0), null, 0L, c3, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Refresh icon whose description comes from the rescan string.
            case 3:
                Composer c4 = ci;
                int changed4 = changedc;
                if (!c4.shouldExecute((changed4 & 3) != 2, changed4 & 1)) {
                    c4.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-73604972, changed4, -1, "cn.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$-73604972.<anonymous> (PrivacyVaultScreen.kt:693)");
                    }
                    IconKt.Icon_ww6aTOc_2(RefreshKt.getRefresh(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.privacy_vault_rescan, c4, 0), null, 0L, c4, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Back arrow from the auto-mirrored set, which flips in right-to-left layouts. Cases
            // 9, 15, 16 and 23 draw the same arrow with the same action_back label.
            case 4:
                Composer c5 = ci;
                int changed5 = changedc;
                if (!c5.shouldExecute((changed5 & 3) != 2, changed5 & 1)) {
                    c5.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1873115329, changed5, -1, "cn.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$-1873115329.<anonymous> (PrivacyVaultScreen.kt:146)");
                    }
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.action_back, c5, 0), null, 0L, c5, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Label text for the vault password field.
            case 5:
                Composer c6 = ci;
                int changed6 = changedc;
                if (!c6.shouldExecute((changed6 & 3) != 2, changed6 & 1)) {
                    c6.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1366267846, changed6, -1, "cn.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$1366267846.<anonymous> (PrivacyVaultScreen.kt:184)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.privacy_vault_password_label, c6, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c6, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Title text for the restore prompt.
            case 6:
                Composer c7 = ci;
                int changed7 = changedc;
                if (!c7.shouldExecute((changed7 & 3) != 2, changed7 & 1)) {
                    c7.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1576961517, changed7, -1, "cn.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$1576961517.<anonymous> (PrivacyVaultScreen.kt:256)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.privacy_vault_restore_title, c7, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c7, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Title text for the delete confirmation prompt.
            case 7:
                Composer c8 = ci;
                int changed8 = changedc;
                if (!c8.shouldExecute((changed8 & 3) != 2, changed8 & 1)) {
                    c8.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1345852420, changed8, -1, "cn.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$1345852420.<anonymous> (PrivacyVaultScreen.kt:237)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.privacy_vault_confirm_delete_title, c8, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c8, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Close icon whose description uses the file browser's exit-selection string rather
            // than a vault string. Editing that shared resource therefore also changes this label.
            case 8:
                Composer c9 = ci;
                int changed9 = changedc;
                if (!c9.shouldExecute((changed9 & 3) != 2, changed9 & 1)) {
                    c9.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1899848558, changed9, -1, "cn.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$1899848558.<anonymous> (PrivacyVaultScreen.kt:301)");
                    }
                    IconKt.Icon_ww6aTOc_2(CloseKt.getClose(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.file_browser_exit_selection, c9, 0), null, 0L, c9, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Same back arrow and label as case 4, traced under a separate key.
            case 9:
                Composer c10 = ci;
                int changed10 = changedc;
                if (!c10.shouldExecute((changed10 & 3) != 2, changed10 & 1)) {
                    c10.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1720834569, changed10, -1, "cn.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$-1720834569.<anonymous> (PrivacyVaultScreen.kt:305)");
                    }
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.action_back, c10, 0), null, 0L, c10, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Same deselect-all icon as case 1.
            case 10:
                Composer c11 = ci;
                int changed11 = changedc;
                if (!c11.shouldExecute((changed11 & 3) != 2, changed11 & 1)) {
                    c11.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-320221110, changed11, -1, "cn.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$-320221110.<anonymous> (PrivacyVaultScreen.kt:313)");
                    }
                    IconKt.Icon_ww6aTOc_2(DeselectKt.getDeselect(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.privacy_vault_deselect_all, c11, 0), null, 0L, c11, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Same select-all icon as case 2.
            case 11:
                Composer c12 = ci;
                int changed12 = changedc;
                if (!c12.shouldExecute((changed12 & 3) != 2, changed12 & 1)) {
                    c12.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1865840863, changed12, -1, "cn.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$-1865840863.<anonymous> (PrivacyVaultScreen.kt:317)");
                    }
                    IconKt.Icon_ww6aTOc_2(SelectAllKt.getSelectAll(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.privacy_vault_select_all, c12, 0), null, 0L, c12, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Icons.Default refers to the same filled set as Icons.Filled, so this settings icon
            // matches the filled style of the neighbouring vault icons.
            case 12:
                Composer c13 = ci;
                int changed13 = changedc;
                if (!c13.shouldExecute((changed13 & 3) != 2, changed13 & 1)) {
                    c13.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1218909476, changed13, -1, "cn.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$-1218909476.<anonymous> (PrivacyVaultScreen.kt:322)");
                    }
                    IconKt.Icon_ww6aTOc_2(SettingsKt.getSettings(Icons.INSTANCE.getDefault()), StringResources_androidKt.stringResource(R.string.privacy_vault_password_settings, c13, 0), null, 0L, c13, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Document scanner icon from the outlined set. Among the outlined icons here, it is
            // the only one that carries a description.
            case 13:
                Composer c14 = ci;
                int changed14 = changedc;
                if (!c14.shouldExecute((changed14 & 3) != 2, changed14 & 1)) {
                    c14.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1868069967, changed14, -1, "cn.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$1868069967.<anonymous> (PrivacyVaultScreen.kt:336)");
                    }
                    IconKt.Icon_ww6aTOc_2(DocumentScannerKt.getDocumentScanner(Icons.Outlined.INSTANCE), StringResources_androidKt.stringResource(R.string.privacy_vault_scan, c14, 0), null, 0L, c14, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Title text for the reading companion picker.
            case 14:
                Composer c15 = ci;
                int changed15 = changedc;
                if (!c15.shouldExecute((changed15 & 3) != 2, changed15 & 1)) {
                    c15.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1375497090, changed15, -1, "cn.example.sustream.ui.screen.ComposableSingletons$ReadingCompanionPickerScreenKt.lambda$1375497090.<anonymous> (ReadingCompanionPickerScreen.kt:67)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.reading_companion_title, c15, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c15, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Back arrow for the picker, same content as case 4.
            case 15:
                Composer c16 = ci;
                int changed16 = changedc;
                if (!c16.shouldExecute((changed16 & 3) != 2, changed16 & 1)) {
                    c16.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1965519906, changed16, -1, "cn.example.sustream.ui.screen.ComposableSingletons$ReadingCompanionPickerScreenKt.lambda$1965519906.<anonymous> (ReadingCompanionPickerScreen.kt:70)");
                    }
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.action_back, c16, 0), null, 0L, c16, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Back arrow for the reading companion screen, same content as case 4.
            case 16:
                Composer c17 = ci;
                int changed17 = changedc;
                if (!c17.shouldExecute((changed17 & 3) != 2, changed17 & 1)) {
                    c17.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(445852113, changed17, -1, "cn.example.sustream.ui.screen.ComposableSingletons$ReadingCompanionScreenKt.lambda$445852113.<anonymous> (ReadingCompanionScreen.kt:128)");
                    }
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.action_back, c17, 0), null, 0L, c17, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Placeholder text shown in the reading companion input.
            case 17:
                Composer c18 = ci;
                int changed18 = changedc;
                if (!c18.shouldExecute((changed18 & 3) != 2, changed18 & 1)) {
                    c18.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-717599030, changed18, -1, "cn.example.sustream.ui.screen.ComposableSingletons$ReadingCompanionScreenKt.lambda$-717599030.<anonymous> (ReadingCompanionScreen.kt:694)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.reading_companion_input_placeholder, c18, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c18, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Summary tab label. Case 19 draws a summarize icon with matching sizing to case 21.
            case 18:
                Composer c19 = ci;
                int changed19 = changedc;
                if (!c19.shouldExecute((changed19 & 3) != 2, changed19 & 1)) {
                    c19.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1647348160, changed19, -1, "cn.example.sustream.ui.screen.ComposableSingletons$ReadingCompanionScreenKt.lambda$1647348160.<anonymous> (ReadingCompanionScreen.kt:320)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.reading_companion_tab_summary, c19, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c19, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Summarize icon with a null description, so accessibility services get no label for
            // it.
            case 19:
                Composer c20 = ci;
                int changed20 = changedc;
                if (!c20.shouldExecute((changed20 & 3) != 2, changed20 & 1)) {
                    c20.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1341713631, changed20, -1, "cn.example.sustream.ui.screen.ComposableSingletons$ReadingCompanionScreenKt.lambda$1341713631.<anonymous> (ReadingCompanionScreen.kt:322)");
                    }
                    // The modifier fixes the size at 18 dp, so mask 8 leaves only the tint
                    // defaulted. Changed 432 is 48 + 384, which sets the state bits of parameters
                    // 1 and 2 to 3. That marks the null description and the fixed modifier as
                    // static, so Icon need not compare them.
                    IconKt.Icon_ww6aTOc_2(SummarizeKt.getSummarize(Icons.Outlined.INSTANCE), null, SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(18)), 0L, c20, 432, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Question-and-answer tab label.
            case 20:
                Composer c21 = ci;
                int changed21 = changedc;
                if (!c21.shouldExecute((changed21 & 3) != 2, changed21 & 1)) {
                    c21.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2108954185, changed21, -1, "cn.example.sustream.ui.screen.ComposableSingletons$ReadingCompanionScreenKt.lambda$-2108954185.<anonymous> (ReadingCompanionScreen.kt:332)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.reading_companion_tab_qa, c21, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c21, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Question-answer icon with the same 18 dp size, null description and flags as case
            // 19.
            case 21:
                Composer c22 = ci;
                int changed22 = changedc;
                if (!c22.shouldExecute((changed22 & 3) != 2, changed22 & 1)) {
                    c22.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(529006870, changed22, -1, "cn.example.sustream.ui.screen.ComposableSingletons$ReadingCompanionScreenKt.lambda$529006870.<anonymous> (ReadingCompanionScreen.kt:334)");
                    }
                    IconKt.Icon_ww6aTOc_2(QuestionAnswerKt.getQuestionAnswer(Icons.Outlined.INSTANCE), null, SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(18)), 0L, c22, 432, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Title text for semantic search.
            case 22:
                Composer c23 = ci;
                int changed23 = changedc;
                if (!c23.shouldExecute((changed23 & 3) != 2, changed23 & 1)) {
                    c23.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-179242533, changed23, -1, "cn.example.sustream.ui.screen.ComposableSingletons$SemanticSearchScreenKt.lambda$-179242533.<anonymous> (SemanticSearchScreen.kt:104)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.semantic_search_title, c23, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c23, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Back arrow for semantic search, same content as case 4.
            case 23:
                Composer c24 = ci;
                int changed24 = changedc;
                if (!c24.shouldExecute((changed24 & 3) != 2, changed24 & 1)) {
                    c24.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-377748165, changed24, -1, "cn.example.sustream.ui.screen.ComposableSingletons$SemanticSearchScreenKt.lambda$-377748165.<anonymous> (SemanticSearchScreen.kt:107)");
                    }
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.action_back, c24, 0), null, 0L, c24, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Media tab label for semantic search.
            case 24:
                Composer c25 = ci;
                int changed25 = changedc;
                if (!c25.shouldExecute((changed25 & 3) != 2, changed25 & 1)) {
                    c25.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-316629573, changed25, -1, "cn.example.sustream.ui.screen.ComposableSingletons$SemanticSearchScreenKt.lambda$-316629573.<anonymous> (SemanticSearchScreen.kt:126)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.semantic_search_tab_media, c25, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c25, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Document tab label for semantic search.
            case 25:
                Composer c26 = ci;
                int changed26 = changedc;
                if (!c26.shouldExecute((changed26 & 3) != 2, changed26 & 1)) {
                    c26.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(305076452, changed26, -1, "cn.example.sustream.ui.screen.ComposableSingletons$SemanticSearchScreenKt.lambda$305076452.<anonymous> (SemanticSearchScreen.kt:131)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.semantic_search_tab_doc, c26, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c26, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Search icon drawn without a description.
            case 26:
                Composer c27 = ci;
                int changed27 = changedc;
                if (!c27.shouldExecute((changed27 & 3) != 2, changed27 & 1)) {
                    c27.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1185489394, changed27, -1, "cn.example.sustream.ui.screen.ComposableSingletons$SemanticSearchScreenKt.lambda$-1185489394.<anonymous> (SemanticSearchScreen.kt:330)");
                    }
                    // Changed 48 marks only the null description as static. Mask 12 defaults the
                    // modifier and tint, so this icon takes Icon's default size, unlike the 18 dp
                    // tab icons.
                    IconKt.Icon_ww6aTOc_2(SearchKt.getSearch(Icons.Filled.INSTANCE), null, null, 0L, c27, 48, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Clear icon whose description comes from the semantic search clear string.
            case 27:
                Composer c28 = ci;
                int changed28 = changedc;
                if (!c28.shouldExecute((changed28 & 3) != 2, changed28 & 1)) {
                    c28.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(846479432, changed28, -1, "cn.example.sustream.ui.screen.ComposableSingletons$SemanticSearchScreenKt.lambda$846479432.<anonymous> (SemanticSearchScreen.kt:334)");
                    }
                    IconKt.Icon_ww6aTOc_2(ClearKt.getClear(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.semantic_search_clear, c28, 0), null, 0L, c28, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Title text for the settings screen.
            case 28:
                Composer c29 = ci;
                int changed29 = changedc;
                if (!c29.shouldExecute((changed29 & 3) != 2, changed29 & 1)) {
                    c29.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1318691743, changed29, -1, "cn.example.sustream.ui.screen.ComposableSingletons$SettingsScreenKt.lambda$-1318691743.<anonymous> (SettingsScreen.kt:79)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.settings_title, c29, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c29, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return xa.y.a;
            // Catches index 29 and every value not matched above, so an out-of-range index still
            // renders this text instead of failing.
            default:
                Composer c30 = ci;
                int changed30 = changedc;
                if (!c30.shouldExecute((changed30 & 3) != 2, changed30 & 1)) {
                    c30.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2144531329, changed30, -1, "cn.example.sustream.ui.screen.ComposableSingletons$SettingsScreenKt.lambda$2144531329.<anonymous> (SettingsScreen.kt:204)");
                    }
                    // Same all-defaults Text call as the other text branches, with only the
                    // resource changed.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.settings_privacy_desc, c30, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c30, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                // Same shared return value as every other branch, whether the body ran or was
                // skipped.
                return xa.y.a;
        }
    }
}
