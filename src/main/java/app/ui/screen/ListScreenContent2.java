/*
 * Restart callback that re-invokes CleanerReportScreen.storageTrendCard with the captured list and
 * the Composer from the first argument. It passes the saved flags with their low bit set. Kind 0,
 * kind 1 and any other kind all make the same call, so kind does not change what is drawn.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.List;

/** 存储趋势卡片的重组回调。 */
public final class ListScreenContent2 implements Function2 {
	public final int kind;
	public final List items;
	public final int changed;

	/**
	 * Parameter order is list, changed flags, kind; each field is assigned from the matching
	 * position.
	 */
	public ListScreenContent2(List list, int i, int i2) {
		this.kind = i2;
		this.items = list;
		this.changed = i;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.kind) {
			case 0:
				((Integer) obj2).intValue();
				int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
				CleanerReportScreen.storageTrendCard(items, (Composer) obj, updateChangedFlags);
				return Unit.INSTANCE;
			case 1:
				((Integer) obj2).intValue();
				int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
				CleanerReportScreen.storageTrendCard(items, (Composer) obj, updateChangedFlags2);
				return Unit.INSTANCE;
			default:
				((Integer) obj2).intValue();
				int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
				CleanerReportScreen.storageTrendCard(items, (Composer) obj, updateChangedFlags3);
				return Unit.INSTANCE;
		}
	}
}
