/*
 * Handles a file-item callback for the file manager. A directory sends a reset to the view model,
 * sets the captured state to false and navigates to the directory's absolute path; any other item
 * goes to the fallback function. Both kinds run identical steps, so the kind value does not change
 * the result.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

import app.clean.VFileItem;
import app.ui.FileManagerViewModel;
import app.ui.NavigateTo;
import app.ui.ResetCommand;

public final class StateToggleHandler implements kotlin.jvm.functions.Function1 {
	public final int kind;
	public final MutableState pending;
	public final FileManagerViewModel events;
	public final kotlin.jvm.functions.Function1 onFallback;

	public StateToggleHandler(FileManagerViewModel fileManagerViewModel, kotlin.jvm.functions.Function1 function1, MutableState mutableState, int i) {
		this.kind = i;
		this.events = fileManagerViewModel;
		this.onFallback = function1;
		this.pending = mutableState;
	}

	@Override
	public final Object invoke(Object obj) {
		int i = this.kind;
		VFileItem vFileItem = (VFileItem) obj;
		FileManagerViewModel fileManagerViewModel = this.events;
		switch (i) {
			case 0:
				// The steps run in order: reset, then state set to false, then NavigateTo, so the
				// reset reaches the view model before the new path does. The argument must be a
				// VFileItem or the cast above throws.
				if (vFileItem.isDirectory) {
					fileManagerViewModel.handleAction(ResetCommand.INSTANCE);
					MutableState mutableState = this.pending;
					mutableState.setValue(Boolean.FALSE);
					fileManagerViewModel.handleAction(new NavigateTo(vFileItem.absolutePath));
				} else {
					this.onFallback.invoke(vFileItem);
				}
				return kotlin.Unit.INSTANCE;
			default:
				if (vFileItem.isDirectory) {
					fileManagerViewModel.handleAction(ResetCommand.INSTANCE);
					MutableState mutableState2 = this.pending;
					mutableState2.setValue(Boolean.FALSE);
					fileManagerViewModel.handleAction(new NavigateTo(vFileItem.absolutePath));
				} else {
					this.onFallback.invoke(vFileItem);
				}
				return kotlin.Unit.INSTANCE;
		}
	}
}
