/*
 * Renders one cell of an indexed lazy grid. It looks up the vault file at the given index,
 * remembers two click actions keyed on their inputs, and passes the file, the flag and both
 * actions to the vault cell composable. The caller's flags are completed first by comparing the
 * scope and the index when the caller left them unknown.
 */
package app.ui.screen;

import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.List;

import app.ui.PrivacyVaultViewModel;
import app.ui.VaultFile;

public final class LazyGridItemContent implements mb.g_2 {
	public final boolean enabled;
	public final mb.c_2 onItemClick;
	public final PrivacyVaultViewModel selectionState;
	public final List items;

	public LazyGridItemContent(List list, boolean z, PrivacyVaultViewModel privacyVaultViewModel, mb.c_2 function1) {
		this.items = list;
		this.enabled = z;
		this.selectionState = privacyVaultViewModel;
		this.onItemClick = function1;
	}

	@Override
	public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
		List list = this.items;
		int intValue = ((Number) obj2).intValue();
		Composer composer = (Composer) obj3;
		int intValue2 = ((Number) obj4).intValue();
		int i = intValue2;
		// A zero under mask 6 means the caller gave no stability info for the scope, so the
		// composer compares it and records 4 if changed or 2 if the same. The index gets the same
		// treatment under mask 48, with 32 or 16.
		if ((intValue2 & 6) == 0) {
			i = intValue2 | (composer.changed((LazyGridItemScope) obj) ? 4 : 2);
		}
		if ((intValue2 & 48) == 0) {
			i |= composer.changed(intValue) ? 32 : 16;
		}
		// The body may skip only when the masked flags equal 146 = 128 + 16 + 2: scope same, index
		// same, bit 128 set and bit 0 clear.
		if (composer.shouldExecute((i & 147) != 146, i & 1)) {
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(-1942245546, i, -1, "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:576)");
			}
			// Can throw if the index falls outside the captured list, so the list has to match the
			// item count the grid was given.
			VaultFile vaultFile = (VaultFile) list.get(intValue);
			composer.startReplaceGroup(-2131674142);
			boolean z = this.enabled;
			boolean changed = composer.changed(z) | composer.changedInstance(this.selectionState);
			mb.c_2 function1 = this.onItemClick;
			// Index stability bits: compare the index again unless it is already known to be unchanged
			int indexFlags = i & 112 ^ 48;
			// Worked case, with bit 64 clear: index bits 16 give 16 ^ 48 = 32, which is not above
			// 32, and (i & 48) is not 32, so the index counts as unchanged. Bits 32 give 16, but
			// (i & 48) == 32 marks it changed.
			boolean z2 = changed | ((indexFlags > 32 && composer.changed(intValue)) || (i & 48) == 32) | composer.changed(function1) | composer.changedInstance(vaultFile);
			// The two rememberedValue reads take consecutive slots, so they must stay in this
			// order and both must run every time this group executes.
			Object rememberedValue = composer.rememberedValue();
			if (z2 || rememberedValue == Composer.Companion_2.getEmpty()) {
				// Rebuilt when the flag, view model, index, callback or file changed, or on first
				// composition when the slot is empty; otherwise the earlier instance is reused.
				rememberedValue = new ModelFileAction(this.enabled, this.selectionState, intValue, this.onItemClick, vaultFile);
				composer.updateRememberedValue(rememberedValue);
			}
			PrivacyVaultViewModel privacyVaultViewModel = this.selectionState;
			boolean changed2 = composer.changed(z) | composer.changedInstance(privacyVaultViewModel) | ((indexFlags > 32 && composer.changed(intValue)) || (i & 48) == 32);
			Object rememberedValue2 = composer.rememberedValue();
			if (changed2 || rememberedValue2 == Composer.Companion_2.getEmpty()) {
				// Depends only on the flag, the view model and the index; it sends a toggle for
				// this index only while the flag is false.
				rememberedValue2 = new ConditionalDispatchAction(z, privacyVaultViewModel, intValue);
				composer.updateRememberedValue(rememberedValue2);
			}
			PrivacyVaultScreenKt.vaultFileCell(vaultFile, z, (mb.a_2) rememberedValue, (mb.a_2) rememberedValue2, composer, 0);
			composer.endReplaceGroup();
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		} else {
			composer.skipToGroupEnd();
		}
		return xa.y.a;
	}
}
