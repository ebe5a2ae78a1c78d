/*
 * Click action for one vault file row. When $useToggle is set, it sends ToggleVaultFile with the
 * int $file to the PrivacyVaultViewModel. Otherwise it passes the absolute path of $f's file to
 * $onPathSelected, and the view model is not touched.
 */
package app.ui.screen;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.ui.PrivacyVaultViewModel;
import app.ui.ToggleVaultFile;
import app.ui.VaultFile;

public final class ModelFileAction implements Function0 {
    public final Function1 $onPathSelected;
    public final VaultFile $f;
    public final int $file;
    public final PrivacyVaultViewModel $sink;
    public final boolean $useToggle;

    public ModelFileAction(boolean z, PrivacyVaultViewModel privacyVaultViewModel, int i, Function1 function1, VaultFile vaultFile) {
        this.$useToggle = z;
        this.$sink = privacyVaultViewModel;
        this.$file = i;
        this.$onPathSelected = function1;
        this.$f = vaultFile;
    }

    @Override
    public final Object invoke() {
        if (this.$useToggle) {
            this.$sink.handleEvent(new ToggleVaultFile(this.$file));
        } else {
            String absolutePath = this.$f.getFile().getAbsolutePath();
            // getClass throws on a null path before the callback runs.
            absolutePath.getClass();
            this.$onPathSelected.invoke(absolutePath);
        }
        return kotlin.Unit.INSTANCE;
    }
}
