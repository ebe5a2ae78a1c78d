/*
 * Draws one of three icon buttons inside a row, chosen from the enabled flag and the current UI
 * state. When enabled, index is compared with the number of vault files in countState. If they are
 * equal, the button runs CategorySelectAction case 5 and shows allSelectedButtonContent. Otherwise
 * it runs case 6 and shows notAllSelectedButtonContent. When disabled, the button runs a
 * StateSetter on selectedState. Each click action is remembered in the composer so it is not
 * rebuilt on every recomposition.
 */
package app.ui.screen;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.ui.PrivacyVaultUiState;
import app.ui.PrivacyVaultViewModel;

public final class RowIconButtonContent implements mb.f_2 {

    public final boolean enabled;
    public final int index;
    public final PrivacyVaultViewModel item;
    public final State countState;
    public final MutableState selectedState;

    public RowIconButtonContent(boolean enabled, int i, PrivacyVaultViewModel viewModel, State countState, MutableState mutableState) {
        this.enabled = enabled;
        this.index = i;
        this.item = viewModel;
        this.countState = countState;
        this.selectedState = mutableState;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        RowScope $receiver = (RowScope) p0;
        Composer $composer = (Composer) p1;
        // The changed mask arrives boxed as the third argument. Unboxing throws if it is null.
        int $changed = (Integer) p2;
        $receiver.getClass();
        // Only bits 0 and 4 are tested (17 is binary 10001). The body may skip only when bit 4 is
        // set and bit 0 is clear, that is, when the masked value is 16.
        if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1982484514, $changed, -1, "example.app.ui.screen.BrowsePage.<anonymous>.<anonymous> (PrivacyVaultScreen.kt:310)");
            }
            if (enabled) {
                // Each branch opens a replace group with its own key, so remembered click actions
                // in one branch are never read back in another.
                $composer.startReplaceGroup(-100806501);

                PrivacyVaultViewModel vm;
                // Reads countState on every run, so changing the file count switches branches. For
                // example, index 3 with three vault files selects the first branch; index 2
                // selects the second.
                if (index == ((PrivacyVaultUiState) countState.getValue()).vaultFiles.size()) {
                    {
                        $composer.startReplaceGroup(-100747632);
                        PrivacyVaultViewModel key$iv$iv = item;
                        boolean fileItemCount = $composer.changedInstance(key$iv$iv);
                        Object it$iv$iv = $composer.rememberedValue();
                        // The action is rebuilt when the view model instance changes or nothing
                        // has been remembered yet. Otherwise the stored action is reused.
                        if (fileItemCount || it$iv$iv == Composer.Companion_2.getEmpty()) {
                            vm = item;
                            it$iv$iv = new CategorySelectAction(vm, 5);
                            $composer.updateRememberedValue(it$iv$iv);
                        }
                        IconButtonKt.IconButton((mb.a_2) it$iv$iv, null, false, null, null, null, PageLambdas.allSelectedButtonContent, $composer, 1572864, 62);
                        $composer.endReplaceGroup();
                    }
                } else {
                    {
                        $composer.startReplaceGroup(-100436237);
                        PrivacyVaultViewModel key$iv$iv2 = item;
                        boolean fileItemCount2 = $composer.changedInstance(key$iv$iv2);
                        Object it$iv$iv2 = $composer.rememberedValue();
                        // Uses the same rebuild rule as the first branch, but builds
                        // CategorySelectAction case 6.
                        if (fileItemCount2 || it$iv$iv2 == Composer.Companion_2.getEmpty()) {
                            vm = item;
                            it$iv$iv2 = new CategorySelectAction(vm, 6);
                            $composer.updateRememberedValue(it$iv$iv2);
                        }
                        IconButtonKt.IconButton((mb.a_2) it$iv$iv2, null, false, null, null, null, PageLambdas.notAllSelectedButtonContent, $composer, 1572864, 62);
                        $composer.endReplaceGroup();
                    }
                }

                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-100107141);
                Object value$iv$iv = $composer.rememberedValue();
                // This action is created only when nothing is remembered yet; no changedInstance
                // check is done here. The StateSetter built on the first run stays in use on later
                // recompositions.
                if (value$iv$iv == Composer.Companion_2.getEmpty()) {
                    value$iv$iv = new StateSetter(selectedState, 21);
                    $composer.updateRememberedValue(value$iv$iv);
                }
                IconButtonKt.IconButton((mb.a_2) value$iv$iv, null, false, null, null, null, PageLambdas.selectionOffButtonContent, $composer, 1572870, 62);
                $composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return xa.y.a;
    }
}
