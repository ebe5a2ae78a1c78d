/*
 * Toggles the vault file at the captured index through the view model, but only while the captured
 * flag is false; when the flag is true, the call does nothing and just returns Unit.
 */
package app.ui.screen;

import app.ui.PrivacyVaultViewModel;
import app.ui.ToggleVaultFile;

public final class ConditionalDispatchAction implements kotlin.jvm.functions.Function0 {
	public final boolean enabled;
	public final int index;
	public final PrivacyVaultViewModel sink;

	public ConditionalDispatchAction(boolean z, PrivacyVaultViewModel privacyVaultViewModel, int i) {
		this.enabled = z;
		this.sink = privacyVaultViewModel;
		this.index = i;
	}

	@Override
	public final Object invoke() {
		if (!this.enabled) {
			this.sink.handleEvent(new ToggleVaultFile(this.index));
		}
		return kotlin.Unit.INSTANCE;
	}
}
