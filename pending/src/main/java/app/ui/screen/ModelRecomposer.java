/*
 * Re-runs one of two file-result composables with the captured model and callback when the
 * composer calls it. Kind 0 re-invokes the media preview dialog, and any other kind the file
 * result card. In both cases the stored flags get bit 0 ORed in before updateChangedFlags.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.chat.FileResultItem;

public final class ModelRecomposer implements mb.e_2 {
	public final int changedFlags;
	public final int kind;
	public final mb.a_2 content;
	public final FileResultItem model;

	public ModelRecomposer(FileResultItem fileResultItem, mb.a_2 function0, int i, int i2) {
		this.kind = i2;
		this.model = fileResultItem;
		this.content = function0;
		this.changedFlags = i;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		int i = this.kind;
		Composer composer = (Composer) obj;
		Integer num = (Integer) obj2;
		switch (i) {
			case 0:
				// getClass only checks that the boxed int is non-null; its value is not used,
				// because the flags come from the stored field.
				num.getClass();
				int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
				AgentPanelKt.MediaPreviewDialog(this.model, this.content, composer, updateChangedFlags);
				return xa.y.a;
			default:
				num.intValue();
				int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
				AgentPanelKt.FileResultCard(this.model, this.content, composer, updateChangedFlags2);
				return xa.y.a;
		}
	}
}
