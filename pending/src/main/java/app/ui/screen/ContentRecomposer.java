/*
 * Re-runs the thumbnail item composable with the state, spacing and callback captured at
 * construction when the composer calls it. It receives the composer and an int it ignores, and
 * rebuilds the flags from the stored ones.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import clustering.SimilarityMemberResult;

public final class ContentRecomposer implements mb.e_2 {
	public final int changedFlags;
	public final mb.a_2 content;
	public final float spacing;
	public final SimilarityMemberResult state;

	public ContentRecomposer(SimilarityMemberResult similarityMemberResult, float f, mb.a_2 function0, int i) {
		this.state = similarityMemberResult;
		this.spacing = f;
		this.content = function0;
		this.changedFlags = i;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer) obj;
		((Integer) obj2).intValue();
		// Bit 0 is ORed in before updateChangedFlags; it is the same bit the row bodies in this
		// package pass to shouldExecute as its second argument.
		int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
		SimilarImageScreenKt.ThumbnailItem(this.state, this.spacing, this.content, composer, updateChangedFlags);
		return xa.y.a;
	}
}
