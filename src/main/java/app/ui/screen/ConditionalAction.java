/*
 * Back-handling callback. It asks the FileExplorerViewModel to navigate back and invokes the
 * fallback action only when navigateBack returns false.
 */
package app.ui.screen;

import app.ui.FileExplorerViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** 若 condition 未处理返回，则执行 action。 */
public final class ConditionalAction implements Function0<Unit> {
	public final int kind;
	public final FileExplorerViewModel condition;
	public final Function0 action;

	public ConditionalAction(FileExplorerViewModel fileExplorerViewModel,
			Function0 function0, int i) {
		this.kind = i;
		condition = fileExplorerViewModel;
		this.action = function0;
	}

	@Override
	public final Unit invoke() {
		// A true result returns right away without invoking action.
		if (condition.navigateBack()) {
			return Unit.INSTANCE;
		}
		action.invoke();
		return Unit.INSTANCE;
	}
}
