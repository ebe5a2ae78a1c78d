/*
 * Clears the text state to an empty string and resets the selection. Kind 0 stores -1 and any
 * other kind stores false, so the selected state holds an Integer or a Boolean depending on which
 * kind built the action.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** 重置输入状态的操作。 */
public final class ResetStateAction2 implements Function0 {
	public final int kind;
	public final MutableState selectedState;
	public final MutableState textState;

	public ResetStateAction2(MutableState mutableState, MutableState mutableState2, int i) {
		this.kind = i;
		this.selectedState = mutableState;
		this.textState = mutableState2;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				selectedState.setValue(-1);
				textState.setValue("");
				return Unit.INSTANCE;
			default:
				selectedState.setValue(false);
				textState.setValue("");
				return Unit.INSTANCE;
		}
	}
}
