/*
 * Restarts one of two composables from PrivacyVaultScreenKt with the captured view model and
 * callback. Kind 0 calls passwordLockScreen and any other kind calls scanPage. The Composer
 * arrives as the first invoke argument. The boxed int in the second argument is unboxed and then
 * ignored. The saved flags get their low bit set before they go through updateChangedFlags.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.PrivacyVaultViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** 按 kind 重组 passwordLockScreen 或 scanPage。 */
public final class DualModeComposable implements Function2 {
	public final int kind;
	public final PrivacyVaultViewModel state;
	public final Function0 content;
	public final int changed;

	/**
	 * Parameter order differs from field order: the third parameter is the changed flags and the
	 * fourth is the kind.
	 */
	public DualModeComposable(PrivacyVaultViewModel privacyVaultViewModel, Function0 function0,
			int i, int i2) {
		this.kind = i2;
		this.state = privacyVaultViewModel;
		this.content = function0;
		this.changed = i;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.kind) {
			case 0:
				((Integer) obj2).intValue();
				int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
				PrivacyVaultScreenKt.passwordLockScreen(state, content, (Composer) obj, updateChangedFlags);
				return Unit.INSTANCE;
			default:
				((Integer) obj2).intValue();
				int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
				PrivacyVaultScreenKt.scanPage(state, content, (Composer) obj, updateChangedFlags2);
				return Unit.INSTANCE;
		}
	}
}
