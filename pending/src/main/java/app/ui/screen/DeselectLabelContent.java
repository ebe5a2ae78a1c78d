/*
 * Draws a compact row label as the body of a row-scoped composable lambda: a filled remove-done
 * icon at 16dp, a 4dp spacer, and a text that embeds the captured count. The composer decides from
 * the flags whether to draw it again or skip and keep the earlier output.
 */
package app.ui.screen;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RemoveDoneKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import cn.dalvator.sustream.R;

public final class DeselectLabelContent implements mb.f_2 {
	/**
	 * Fixed per instance and inserted through the deselect string's format arguments, so the shown
	 * number changes only when a new instance is built.
	 */
	public final int count;

	public DeselectLabelContent(int i) {
		this.count = i;
	}

	@Override
	public final Object invoke(Object obj, Object obj2, Object obj3) {
		Composer composer = (Composer) obj2;
		int intValue = ((Integer) obj3).intValue();
		((RowScope) obj).getClass();
		// Skippable only when (intValue & 17) == 16. For example, flags 18 may skip, while 17,
		// with bit 0 set, passes true.
		if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(2022626925, intValue, -1, "cn.dalvator.sustream.ui.screen.GroupBatchActions.<anonymous>.<anonymous> (SimilarImageScreen.kt:732)");
			}
			ImageVector removeDone = RemoveDoneKt.getRemoveDone(Icons.Filled.INSTANCE);
			Modifier.Companion companion = Modifier.Companion_2;
			IconKt.Icon_ww6aTOc_2(removeDone, null, SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(16)), 0L, composer, 432, 8);
			SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, Dp.constructor_impl(4)), composer, 6);
			// Applies the theme's labelSmall style, read from the current composer; it is the only
			// text in these labels given an explicit style.
			TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.similar_image_group_deselect, new Object[]{Integer.valueOf(this.count)}, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall(), composer, 0, 0, 131070);
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		} else {
			composer.skipToGroupEnd();
		}
		return xa.y.a;
	}
}
