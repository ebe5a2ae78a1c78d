/*
 * Turns a no-argument call into one selection event sent to the clustering view model's
 * handleEvent. Kind 0 sends select-all, 1 sends clear, 2 sends invert, and any other value also
 * sends clear. Each call sends exactly one singleton event and returns the shared unit value.
 */
package app.ui.screen;

import app.ui.ClearSelectionEvent;
import app.ui.InvertSelectionEvent;
import app.ui.SelectAllEvent;
import app.ui.SmartClusteringViewModel;

public final class SelectionDispatcher implements mb.a_2 {
	public final int kind;
	public final SmartClusteringViewModel handler;

	public SelectionDispatcher(SmartClusteringViewModel smartClusteringViewModel, int i) {
		this.kind = i;
		this.handler = smartClusteringViewModel;
	}

	@Override
	public final Object invoke() {
		int i = this.kind;
		SmartClusteringViewModel smartClusteringViewModel = this.handler;
		switch (i) {
			case 0:
				smartClusteringViewModel.handleEvent(SelectAllEvent.INSTANCE);
				return xa.y.a;
			case 1:
				smartClusteringViewModel.handleEvent(ClearSelectionEvent.INSTANCE);
				return xa.y.a;
			case 2:
				smartClusteringViewModel.handleEvent(InvertSelectionEvent.INSTANCE);
				return xa.y.a;
			default:
				smartClusteringViewModel.handleEvent(ClearSelectionEvent.INSTANCE);
				return xa.y.a;
		}
	}
}
