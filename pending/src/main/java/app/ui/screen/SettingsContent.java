/*
 * Emits one of three small composable bodies chosen by kind: a sort menu label, a browse page icon
 * button, or the password dialog's button row. The two Object fields are cast in invoke according
 * to kind, so the constructor and kind must agree. Every branch checks shouldExecute first and
 * wraps its work in an optional trace section. Each side of a flag test gets its own replace
 * group, so flipping flag between recompositions does not mix stored slots.
 */
package app.ui.screen;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import app.ui.PrivacyVaultViewModel;
import helpers.ComposeNodeHelper;

/**
 * Composable content selected by {@code kind}:
 *   kind 0: SortDropdownMenu item text, highlighted when {@code flag} is set
 *   kind 1: BrowsePage icon button
 *   any other kind: PasswordSettingsDialog button row; the first button is shown only when {@code flag} is set
 */
public final class SettingsContent implements mb.e_2 {
    /**
     * The String constructor always sets 0; the other constructor takes the kind from its caller.
     */
    public final int kind;
    /**
     * Read as a String for kind 0, a PrivacyVaultViewModel for kind 1 and a click action for other
     * kinds; any other type throws ClassCastException in invoke.
     */
    public final Object first;
    public final Object second;
    /**
     * For kind 1, picks between the remembered view model action and the caller's onCard action.
     */
    public final boolean flag;

    /**
     * Passing kind 0 here is allowed, but then first and second must both be Strings, because the
     * kind 0 branch casts them.
     */
    public SettingsContent(boolean flag, Object first, mb.a_2 second, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    public SettingsContent(String label, String value, boolean selected) {
        this.kind = 0;
        this.first = label;
        this.second = value;
        this.flag = selected;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                String label = (String) first;
                String value = (String) second;
                long color;
                Composer composer = (Composer) p1;
                int flags = (Integer) p2;
                if (composer.shouldExecute((flags & 3) != 2, flags & 0x00000001)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2139613202, flags, -1,
                                "com.example.sustream.ui.screen.SortDropdownMenu.<anonymous>.<anonymous>.<anonymous> (Dialogs.kt:266)");
                    }
                    // Only label2 is shown; label and value are used solely to build it.
                    String label2 = androidx.compose.foundation.f0_2.m(label, value);
                    // Each color lookup sits in its own replace group with a distinct key, so
                    // toggling selection swaps groups instead of reusing the other branch's slots.
                    if (flag) {
                        composer.startReplaceGroup(-1121042919);
                        color = MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getPrimary_0d7_KjU();
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1121040901);
                        color = MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOnSurface_0d7_KjU();
                        composer.endReplaceGroup();
                    }
                    TextKt.Text_Nvy7gAk(label2, null, color, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return xa.y.a;
            }
            case 1: {
                PrivacyVaultViewModel viewModel = (PrivacyVaultViewModel) first;
                mb.a_2 onCard = (mb.a_2) second;
                Composer composer = (Composer) p1;
                int flags = (Integer) p2;
                if (composer.shouldExecute((flags & 3) != 2, flags & 0x00000001)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(956913333, flags, -1, "com.example.sustream.ui.screen.BrowsePage.<anonymous>.<anonymous> (PrivacyVaultScreen.kt:299)");
                    }
                    // With flag set, the click action is remembered and rebuilt only when the view
                    // model instance changes (changedInstance compares identity); the other branch
                    // passes onCard straight through and remembers nothing.
                    if (flag) {
                        composer.startReplaceGroup(1707209453);
                        boolean changedInstance = composer.changedInstance(viewModel);
                        Object onClick = composer.rememberedValue();
                        boolean remember = changedInstance || onClick == Composer.Companion.getEmpty();
                        if (remember) {
                            onClick = new CategorySelectAction(viewModel, 4);
                            composer.updateRememberedValue(onClick);
                        }
                        // Both branches make the same IconButton call; only onClick and the icon
                        // lambda, lambdaM or lambdaN, differ.
                        IconButtonKt.IconButton((mb.a_2) onClick, null, false, null, null, null,
                                ComposableSingletons16.lambdaM, composer, 1572864, 62);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1707499396);
                        IconButtonKt.IconButton(onCard, null, false, null, null, null,
                                ComposableSingletons16.lambdaN, composer, 1572864, 62);
                        composer.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return xa.y.a;
            }
            default: {
                mb.a_2 onConfirm = (mb.a_2) first;
                mb.a_2 onDismiss = (mb.a_2) second;
                Composer composer = (Composer) p1;
                int flags = (Integer) p2;
                if (composer.shouldExecute((flags & 3) != 2, flags & 0x00000001)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(161736996, flags, -1, "com.example.sustream.ui.screen.PasswordSettingsDialog.<anonymous> (PrivacyVaultScreen.kt:478)");
                    }
                    Modifier.Companion companion = Modifier.Companion;
                    // Lays the buttons out in a row from the start edge, aligned to the top.
                    MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 0);
                    // The composite key hash is narrowed to an int with Long.hashCode before it is
                    // stored on the node.
                    int compositeKeyHashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    // Resolves any composed modifiers against this composer before they are set on
                    // the node.
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer, companion);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    mb.a_2 constructor = nodeCompanion.getConstructor();
                    // Stops through invalidApplier when no applier is attached, since no node can
                    // be created without one.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // On first composition a new layout node is made from the constructor; on
                    // later passes useNode keeps the existing one.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    // Measure policy, composition locals, key hash and modifier are written in
                    // this order before any child is emitted.
                    Composer nodeComposer = Updater.constructor_impl(composer);
                    ComposeNodeHelper.applyPolicyAndLocals(nodeCompanion, nodeComposer, measurePolicy, nodeComposer, localMap);
                    Updater.set_impl(nodeComposer, modifier, ComposeNodeHelper.applyKeyHash(nodeCompanion, nodeComposer, compositeKeyHashCode, nodeComposer));
                    RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
                    // When flag is false, an empty replace group is still opened and closed, so
                    // the dismiss button keeps the same slot position whether or not the confirm
                    // button is shown.
                    if (flag) {
                        composer.startReplaceGroup(-1538455688);
                        ButtonKt.TextButton(onConfirm, null, false, null, null, null, null, null, null,
                                ComposableSingletons16.lambdaT, composer, 805306368, 510);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1538238502);
                        composer.endReplaceGroup();
                    }
                    // The dismiss button is emitted regardless of flag, always after the optional
                    // confirm button.
                    ButtonKt.TextButton(onDismiss, null, false, null, null, null, null, null, null,
                            ComposableSingletons16.lambdaU, composer, 805306368, 510);
                    // Closes the row opened by startReusableNode; both buttons above become its
                    // children.
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return xa.y.a;
            }
        }
    }
}
