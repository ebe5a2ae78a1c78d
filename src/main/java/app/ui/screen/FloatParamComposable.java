/*
 * Restart callback that re-invokes SemanticSearchComposables.ModelDownloadProgress with the
 * captured float. It passes the saved flags with their low bit set; the second argument is only
 * unboxed.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** 模型下载进度卡片的重组回调。 */
public final class FloatParamComposable implements Function2 {
	public final float size;
	public final int changed;

	public FloatParamComposable(float f, int i) {
		this.size = f;
		this.changed = i;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		((Integer) obj2).intValue();
		int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
		SemanticSearchComposables.ModelDownloadProgress(this.size, (Composer) obj, updateChangedFlags);
		return Unit.INSTANCE;
	}
}
