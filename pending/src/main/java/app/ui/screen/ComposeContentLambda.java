/*
 * Supplies composable content for many small UI slots from one Function2 class: the index fixed at
 * construction picks a branch, and each call receives the Composer and the changed flags. Most
 * branches emit a TextButton whose click handler is remembered once and built over the shared
 * MutableState, and whose label comes from a prebuilt content lambda. Branch 1 emits an IconButton
 * whose content is a nested instance with index 2 over the same state, so the icon and its label
 * follow that Boolean. Branches 7 and 8 read a UiState to show version-check text and a spinner.
 */
package app.ui.screen;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.VisibilityKt;
import androidx.compose.material.icons.filled.VisibilityOffKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import cn.dalvator.sustream.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    /**
     * Selects the branch in invoke; 0 to 11 each have a case, and every other value, negatives
     * included, runs the default branch, which builds a ResetFlagAction with selector 3.
     */
    public final int index;
    /**
     * Shared with whatever the chosen branch builds or reads. Its value type must suit the index:
     * branch 2 (and branch 1, which passes it on) casts it to Boolean, and branches 7 and 8 cast
     * it to UiState, so a mismatch fails with ClassCastException during composition.
     */
    public final MutableState state;

    public ComposeContentLambda(MutableState mutableState, int index) {
        this.index = index;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object p0, Object changedArg) {
        Unit unit3 = Unit.INSTANCE;
        MutableState state = this.state;
        switch (this.index) {
            case 0: {
                Composer composer = (Composer) p0;
                int changed = (Integer) changedArg;
                // Gives the composer whether the low two bits of changed differ from 2, plus the
                // lowest bit; when it answers false, the else path calls skipToGroupEnd and the
                // content drawn last time is kept.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Start and end are guarded by the same check, so each trace event opened here
                    // is closed before the branch returns.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1591214179, changed, -1, "com.example.sustream.ui.screen.AgentPanelContent.<anonymous> (AgentPanel.kt:333)");
                    }
                    // The click handler lives in the composition slot: on first composition the
                    // slot holds the Empty marker, so a handler is built and stored, and later
                    // recompositions reuse that same object instead of giving the button a new
                    // one. Nothing keys this on state, so the handler keeps the MutableState seen
                    // at first composition.
                    Object onClick = composer.rememberedValue();
                    if (onClick == Composer.Companion.getEmpty()) {
                        onClick = new androidx.compose.foundation.text.contextmenu.provider.c_2(state, 8);
                        composer.updateRememberedValue(onClick);
                    }
                    // The label is the prebuilt ScreenLambdas.lambdaC; the other parameters are
                    // passed as null or false, and the two trailing integers carry the call's
                    // flags.
                    ButtonKt.TextButton((Function0) onClick, null, false, null, null, null, null, null, null, ScreenLambdas.lambdaC, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping still has to consume this group so the composer's position stays
                    // aligned with the previous output.
                    composer.skipToGroupEnd();
                }
                return unit3;
            }
            case 1: {
                Composer composer = (Composer) p0;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(691496231, changed, -1, "com.example.sustream.ui.screen.AgentSettingsScreen.<anonymous>.<anonymous>.<anonymous> (AgentSettingsScreen.kt:243)");
                    }
                    Object onClick = composer.rememberedValue();
                    if (onClick == Composer.Companion.getEmpty()) {
                        onClick = new androidx.compose.foundation.text.contextmenu.provider.c_2(state, 10);
                        composer.updateRememberedValue(onClick);
                    }
                    // The content is remembered under -1555412151, the same key branch 2 uses for
                    // its trace event, and wraps a new instance with index 2 over this state; the
                    // handler built above and the nested icon therefore share one MutableState.
                    IconButtonKt.IconButton((Function0) onClick, null, false, null, null, null,
                            ComposableLambdaKt.rememberComposableLambda(-1555412151, true, new ComposeContentLambda(state, 2), composer, 54),
                            composer, 1572870, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit3;
            }
            case 2: {
                Composer composer = (Composer) p0;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1555412151, changed, -1, "com.example.sustream.ui.screen.AgentSettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AgentSettingsScreen.kt:244)");
                    }
                    // True selects the Visibility icon and false selects VisibilityOff.
                    ImageVector imageVector = ((Boolean) state.getValue()).booleanValue()
                            ? VisibilityKt.getVisibility(Icons.Filled.INSTANCE)
                            : VisibilityOffKt.getVisibilityOff(Icons.Filled.INSTANCE);
                    int groupKey;
                    int labelRes;
                    // The state is read again to choose the label: true gives the hide string and
                    // false the show string, each paired with its own group key, and both go to
                    // a_2.m together with the composer.
                    if ((Boolean) state.getValue()) {
                        groupKey = -102451075;
                        labelRes = R.string.agent_settings_api_key_hide;
                    } else {
                        groupKey = -102449219;
                        labelRes = R.string.agent_settings_api_key_show;
                    }
                    // The value returned by a_2.m fills Icon's second argument, the content
                    // description, so the description always names the action matching the icon
                    // shown.
                    IconKt.Icon_ww6aTOc_2(imageVector, androidx.compose.ui.focus.a_2.m(composer, groupKey, labelRes, composer, 0), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit3;
            }
            case 3: {
                Composer composer = (Composer) p0;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1790878536, changed, -1, "com.example.sustream.ui.screen.ImageViewerScreen.<anonymous> (ImageViewerScreen.kt:127)");
                    }
                    Object onClick = composer.rememberedValue();
                    if (onClick == Composer.Companion.getEmpty()) {
                        // Same remembered-handler pattern as branch 0, but the handler is a
                        // StateSetter over the state with selector 9 and the label is
                        // ComposableSingletons3.lambda2.
                        onClick = new StateSetter(state, 9);
                        composer.updateRememberedValue(onClick);
                    }
                    ButtonKt.TextButton((Function0) onClick, null, false, null, null, null, null, null, null, ComposableSingletons3.lambda2, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit3;
            }
            case 4: {
                Composer composer = (Composer) p0;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-100728446, changed, -1, "com.example.sustream.ui.screen.BrowsePage.<anonymous> (PrivacyVaultScreen.kt:246)");
                    }
                    Object onClick = composer.rememberedValue();
                    if (onClick == Composer.Companion.getEmpty()) {
                        // Handler is a StateSetter with selector 20; the label is
                        // PageLambdas.lambdaH.
                        onClick = new StateSetter(state, 20);
                        composer.updateRememberedValue(onClick);
                    }
                    ButtonKt.TextButton((Function0) onClick, null, false, null, null, null, null, null, null, PageLambdas.lambdaH, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit3;
            }
            case 5: {
                Composer composer = (Composer) p0;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1312814101, changed, -1, "com.example.sustream.ui.screen.BrowsePage.<anonymous> (PrivacyVaultScreen.kt:271)");
                    }
                    Object onClick = composer.rememberedValue();
                    if (onClick == Composer.Companion.getEmpty()) {
                        // Handler is a StateSetter with selector 18; the label is
                        // PageLambdas.lambdaK.
                        onClick = new StateSetter(state, 18);
                        composer.updateRememberedValue(onClick);
                    }
                    ButtonKt.TextButton((Function0) onClick, null, false, null, null, null, null, null, null, PageLambdas.lambdaK, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit3;
            }
            case 6: {
                Composer composer = (Composer) p0;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(491359784, changed, -1, "com.example.sustream.ui.screen.ScanPage.<anonymous> (PrivacyVaultScreen.kt:665)");
                    }
                    Object onClick = composer.rememberedValue();
                    if (onClick == Composer.Companion.getEmpty()) {
                        // Handler is a StateSetter with selector 15; the label is
                        // PageLambdas.lambdaAa.
                        onClick = new StateSetter(state, 15);
                        composer.updateRememberedValue(onClick);
                    }
                    ButtonKt.TextButton((Function0) onClick, null, false, null, null, null, null, null, null, PageLambdas.lambdaAa, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit3;
            }
            case 7: {
                Composer composer = (Composer) p0;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-592456770, changed, -1, "com.example.sustream.ui.screen.SettingsScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:159)");
                    }
                    // The UiState is read once into state10, so every instanceof test below sees
                    // the same value within this pass.
                    UiState state10 = (UiState) state.getValue();
                    if (state10 instanceof IdleState) {
                        // Each state type opens a replace group with its own key, so when the
                        // state changes type the old text's group is replaced rather than reused;
                        // every start is matched by endReplaceGroup before its branch ends.
                        composer.startReplaceGroup(1879698383);
                        // The idle text formats the fixed version string written here into the
                        // current-version resource.
                        TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.settings_version_current,
                                new Object[]{"1.1.2"}, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null,
                                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                        composer.endReplaceGroup();
                    } else if (state10 instanceof DefaultSingleton) {
                        composer.startReplaceGroup(1879702966);
                        TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.settings_version_checking,
                                composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                                0, null, null, composer, 0, 0, 262142);
                        composer.endReplaceGroup();
                    } else if (state10 instanceof UpdateIdle) {
                        composer.startReplaceGroup(1879706776);
                        TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.settings_version_up_to_date,
                                composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                                0, null, null, composer, 0, 0, 262142);
                        composer.endReplaceGroup();
                    } else if (state10 instanceof UpdateAvailable) {
                        composer.startReplaceGroup(1879710886);
                        // The version field of the UpdateAvailable state is the single format
                        // argument of the new-version string.
                        TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.settings_version_new_found,
                                new Object[]{((UpdateAvailable) state10).version}, composer, 0), null, 0L, null, 0L, null, null, null,
                                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                        composer.endReplaceGroup();
                    } else if (state10 instanceof DownloadProgress) {
                        composer.startReplaceGroup(1879715305);
                        // progress is boxed into the format array; a DownloadProgress with
                        // progress 40 fills the placeholder with 40.
                        TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.settings_version_downloading,
                                new Object[]{Integer.valueOf(((DownloadProgress) state10).progress)}, composer, 0), null, 0L, null, 0L,
                                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                                262142);
                        composer.endReplaceGroup();
                    } else if (state10 instanceof DownloadFailed) {
                        composer.startReplaceGroup(1879719916);
                        // DownloadFailed and ErrorState both pass their message field as the
                        // format argument, but into different strings.
                        TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.settings_version_download_failed,
                                new Object[]{((DownloadFailed) state10).message}, composer, 0), null, 0L, null, 0L, null, null, null,
                                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                        composer.endReplaceGroup();
                    } else {
                        if (!(state10 instanceof ErrorState)) {
                            // Any UiState outside the seven handled types ends by throwing what
                            // f0_2.s returns for the composer and the outer key, so a new UiState
                            // subtype needs its own branch above.
                            throw androidx.compose.foundation.f0_2.s(composer, 1879696238);
                        }
                        composer.startReplaceGroup(1879724329);
                        TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.settings_version_check_failed,
                                new Object[]{((ErrorState) state10).message}, composer, 0), null, 0L, null, 0L, null, null, null,
                                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                        composer.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit3;
            }
            case 8: {
                Composer composer = (Composer) p0;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(414612988, changed, -1, "com.example.sustream.ui.screen.SettingsScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:170)");
                    }
                    // A spinner is shown only while checking or downloading
                    if (!((UiState) state.getValue() instanceof DefaultSingleton) && !((UiState) state.getValue() instanceof DownloadProgress)) {
                        // The hidden case still opens and closes an empty group under its own key,
                        // keeping the group structure in step with the spinner branch.
                        composer.startReplaceGroup(-590144986);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-590254540);
                        // The spinner is fixed at 24 dp; Dp.constructor_impl wraps the raw 24 as a
                        // dp value.
                        ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(Modifier.Companion,
                                Dp.constructor_impl(24)), 0L, 0.0F, 0L, 0, 0.0F, composer, 6, 62);
                        composer.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit3;
            }
            case 9: {
                Composer composer = (Composer) p0;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(526680882, changed, -1, "com.example.sustream.ui.screen.SettingsScreen.<anonymous> (SettingsScreen.kt:252)");
                    }
                    Object onClick = composer.rememberedValue();
                    if (onClick == Composer.Companion.getEmpty()) {
                        // Handler is a StateSetter with selector 23; the label is
                        // ComposableLambdaRegistry.lambdaEleven.
                        onClick = new StateSetter(state, 23);
                        composer.updateRememberedValue(onClick);
                    }
                    ButtonKt.TextButton((Function0) onClick, null, false, null, null, null, null, null, null, ComposableLambdaRegistry.lambdaEleven, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit3;
            }
            case 10: {
                Composer composer = (Composer) p0;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1621468776, changed, -1, "com.example.sustream.ui.screen.SmartCleanScreen.<anonymous> (SmartCleanScreen.kt:177)");
                    }
                    Object onClick = composer.rememberedValue();
                    if (onClick == Composer.Companion.getEmpty()) {
                        // Handler is a StateSetter with selector 29; the label is
                        // CleanIcons.lambdaB.
                        onClick = new StateSetter(state, 29);
                        composer.updateRememberedValue(onClick);
                    }
                    ButtonKt.TextButton((Function0) onClick, null, false, null, null, null, null, null, null, CleanIcons.lambdaB, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit3;
            }
            case 11: {
                Composer composer = (Composer) p0;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1413945915, changed, -1, "com.example.sustream.ui.screen.TrashScreen.<anonymous>.<anonymous> (TrashScreen.kt:183)");
                    }
                    Object onClick = composer.rememberedValue();
                    if (onClick == Composer.Companion.getEmpty()) {
                        // This branch and the default build a ResetFlagAction instead of a
                        // StateSetter, with selectors 2 and 3 and labels companionLambda7 and
                        // companionLambda4 respectively.
                        onClick = new ResetFlagAction(state, 2);
                        composer.updateRememberedValue(onClick);
                    }
                    ButtonKt.TextButton((Function0) onClick, null, false, null, null, null, null, null, null, CompanionComposables.companionLambda7, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit3;
            }
            // Catches every index without its own case, so constructing with 12 or -1 lands here.
            default: {
                Composer composer = (Composer) p0;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1771845030, changed, -1, "com.example.sustream.ui.screen.TrashScreen.<anonymous> (TrashScreen.kt:161)");
                    }
                    Object onClick = composer.rememberedValue();
                    if (onClick == Composer.Companion.getEmpty()) {
                        onClick = new ResetFlagAction(state, 3);
                        composer.updateRememberedValue(onClick);
                    }
                    ButtonKt.TextButton((Function0) onClick, null, false, null, null, null, null, null, null, CompanionComposables.companionLambda4, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit3;
            }
        }
    }
}
