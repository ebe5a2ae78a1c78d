/*
 * Supplies three small composable bodies that differ by kind and by the captured selected flag.
 * Kind 0 draws a 20 dp checkbox icon for a tree row, kind 1 draws placeholder text for a message
 * input bar, and any other kind draws a password dialog title. Each body follows the same steps:
 * it decides from the incoming flags whether to run or skip, opens a trace section when tracing is
 * active, emits its content and closes the trace.
 */
package app.ui2;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CheckBoxKt;
import androidx.compose.material.icons.filled.CheckBoxOutlineBlankKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import cn.dalvator.sustream.R;

import xa.y;

public final class PickerLabelContent implements mb.e_2 {
    public final int kind;
    public final boolean selected;

    public PickerLabelContent(boolean z, int i) {
        this.kind = i;
        this.selected = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        y unit = y.a;
        boolean z = this.selected;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // shouldExecute receives whether the low two bits of the flags differ from 2, plus
                // the lowest bit. With flags 2 the first argument is false and the composer may
                // skip the body, while flags 0 or 3 make the first argument true.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Trace start and end are both guarded by isTraceInProgress, so when
                        // tracing is off neither call is made and the two stay paired.
                        ComposerKt.traceEventStart(-872272918, intValue, -1, "cn.dalvator.sustream.ui.component.TreeNodeRow.<anonymous>.<anonymous> (FileTreePicker.kt:416)");
                    }
                    Icons.Filled filled = Icons.INSTANCE.getDefault();
                    // A selected row shows the filled checkbox and an unselected row the outline.
                    // The description resource flips with it: selected pairs with
                    // file_tree_picker_deselect, unselected with file_tree_picker_select.
                    ImageVector icon = z ? CheckBoxKt.getCheckBox(filled) : CheckBoxOutlineBlankKt.getCheckBoxOutlineBlank(filled);
                    String description = androidx.compose.ui.focus.a_2.m(composer, z ? -735645188 : -735643398, z ? R.string.file_tree_picker_deselect : R.string.file_tree_picker_select, composer, 0);
                    long tint;
                    // The two tint branches sit in replace groups with different keys, so the
                    // composer keeps them as distinct groups when the selected flag changes.
                    // Selected uses the primary colour, unselected onSurfaceVariant.
                    if (z) {
                        composer.startReplaceGroup(-1330015577);
                        tint = MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getPrimary_0d7_KjU();
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1329928994);
                        tint = MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOnSurfaceVariant_0d7_KjU();
                        composer.endReplaceGroup();
                    }
                    IconKt.Icon_ww6aTOc_2(icon, description, SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(20)), tint, composer, 384, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping jumps past this group's stored content without re-running it.
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1979936571, intValue2, -1, "cn.dalvator.sustream.ui.screen.MessageInputBar.<anonymous>.<anonymous>.<anonymous> (AgentPanel.kt:1290)");
                    }
                    // The condition is inverted compared with the other kinds: false selects
                    // agent_panel_placeholder_unconfigured and true selects
                    // agent_panel_placeholder. The text uses the bodyMedium style of the current
                    // typography.
                    TextKt.Text_Nvy7gAk(androidx.compose.ui.focus.a_2.m(composer2, !z ? -48530270 : -48528139, !z ? R.string.agent_panel_placeholder_unconfigured : R.string.agent_panel_placeholder, composer2, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer2, MaterialTheme.$stable).getBodyMedium(), composer2, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (composer3.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(547599398, intValue3, -1, "cn.dalvator.sustream.ui.screen.PasswordSettingsDialog.<anonymous> (PrivacyVaultScreen.kt:427)");
                    }
                    // True picks privacy_vault_change_password and false picks
                    // privacy_vault_set_password. Unlike kind 1, no text style is passed.
                    TextKt.Text_Nvy7gAk(androidx.compose.ui.focus.a_2.m(composer3, z ? -2037955108 : -2037953191, z ? R.string.privacy_vault_change_password : R.string.privacy_vault_set_password, composer3, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 262142);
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
