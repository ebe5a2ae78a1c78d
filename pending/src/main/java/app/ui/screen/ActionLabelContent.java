/*
 * Draws the content of a row for one of four actions picked by kind, with a busy look or an idle
 * look chosen by the loading flag fixed at construction. invoke is the composable body: it takes
 * the row scope, the composer and the changed flags, asks the composer whether to run or skip, and
 * wraps each state in its own replace group. When loading changes, that group's subtree is swapped
 * instead of reusing the other state's slots.
 */
package app.ui.screen;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CleaningServicesKt;
import androidx.compose.material.icons.filled.DeleteKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import cn.dalvator.sustream.R;

/**
 * Acts as a three-argument function taking the row scope, the composer and the boxed int flags, in
 * that order; every branch returns the shared unit value.
 */
public final class ActionLabelContent implements mb.f_2 {
	/**
	 * Picks what is drawn: 0 uses the paywall strings, 1 the activation string, 2 the
	 * similar-image delete strings, and any other value the smart-clean strings.
	 */
	public final int kind;
	/**
	 * Read on each invoke but final, so showing the other state needs a new instance built with
	 * the opposite flag.
	 */
	public final boolean loading;

	public ActionLabelContent(boolean z, int i) {
		this.kind = i;
		this.loading = z;
	}

	@Override
	public final Object invoke(Object obj, Object obj2, Object obj3) {
		int i = this.kind;
		xa.y unit = xa.y.a;
		// Starts true and is cleared only when the masked flags equal 16; only one case runs per
		// call, so the cases can share it.
		boolean z = true;
		boolean z2 = this.loading;
		switch (i) {
			case 0:
				Composer composer = (Composer) obj2;
				int intValue = ((Integer) obj3).intValue();
				((RowScope) obj).getClass();
				// Both conditions must hold to clear z: bit 0 clear and bit 4 set. Flags 16 or 18
				// mask to 16 and make the body skippable, while 17 or 0 keep z true.
				if ((intValue & 17) == 16) {
					z = false;
				}
				// When this returns false, skipToGroupEnd keeps what was composed before; bit 0 of
				// the flags is passed as the second argument.
				if (composer.shouldExecute(z, intValue & 1)) {
					// Trace start and end run only while a trace is active and are paired around
					// the drawn content, so any new branch must stay between them.
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventStart(-1844872451, intValue, -1, "cn.dalvator.sustream.ui.screen.ActivationCodeSection.<anonymous>.<anonymous> (PaywallScreen.kt:353)");
					}
					if (z2) {
						// Each state has its own group key and closes its group before the trace
						// end, so flipping loading replaces the group's content rather than
						// reusing slots laid out by the other state.
						composer.startReplaceGroup(2101340806);
						Modifier.Companion modifier = Modifier.Companion_2;
						// An 18dp spinner with a 2dp stroke, colored with the theme's onPrimary
						// read through the current composer.
						ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(modifier, Dp.constructor_impl(18)), MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOnPrimary_0d7_KjU(), Dp.constructor_impl(2), 0L, 0, 0.0F, composer, 390, 56);
						androidx.compose.foundation.f0_2.v(8, modifier, composer, 6);
						// In this kind the busy text replaces the idle text; kind 1 instead draws
						// one text in both states.
						TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.paywall_paying, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
						composer.endReplaceGroup();
					} else {
						composer.startReplaceGroup(2101686735);
						TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.paywall_alipay_purchase, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
						composer.endReplaceGroup();
					}
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventEnd();
					}
				} else {
					composer.skipToGroupEnd();
				}
				return unit;
			case 1:
				Composer composer2 = (Composer) obj2;
				int intValue2 = ((Integer) obj3).intValue();
				((RowScope) obj).getClass();
				if ((intValue2 & 17) == 16) {
					z = false;
				}
				if (composer2.shouldExecute(z, intValue2 & 1)) {
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventStart(-682201377, intValue2, -1, "cn.dalvator.sustream.ui.screen.ActivationCodeSection.<anonymous>.<anonymous> (PaywallScreen.kt:404)");
					}
					// Here only the spinner and its 8dp spacer depend on loading; the activation
					// text below is drawn in both states.
					if (z2) {
						composer2.startReplaceGroup(324063511);
						Modifier.Companion modifier2 = Modifier.Companion_2;
						// Uses onSecondaryContainer for the spinner, where kind 0 uses onPrimary.
						ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(modifier2, Dp.constructor_impl(18)), MaterialTheme.INSTANCE.getColorScheme(composer2, MaterialTheme.$stable).getOnSecondaryContainer_0d7_KjU(), Dp.constructor_impl(2), 0L, 0, 0.0F, composer2, 390, 56);
						SpacerKt.Spacer(SizeKt.width_3ABfNKs(modifier2, Dp.constructor_impl(8)), composer2, 6);
						composer2.endReplaceGroup();
					} else {
						// This empty group keeps a distinct key for the idle state, so each state
						// still owns one group and the text after it sits in the same place in
						// both cases.
						composer2.startReplaceGroup(324351811);
						composer2.endReplaceGroup();
					}
					TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.paywall_activate, composer2, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventEnd();
					}
				} else {
					composer2.skipToGroupEnd();
				}
				return unit;
			case 2:
				Composer composer3 = (Composer) obj2;
				int intValue3 = ((Integer) obj3).intValue();
				((RowScope) obj).getClass();
				if ((intValue3 & 17) == 16) {
					z = false;
				}
				if (composer3.shouldExecute(z, intValue3 & 1)) {
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventStart(-1212623487, intValue3, -1, "cn.dalvator.sustream.ui.screen.BottomDeleteBar.<anonymous>.<anonymous>.<anonymous> (SimilarImageScreen.kt:979)");
					}
					if (z2) {
						composer3.startReplaceGroup(-296330849);
						Modifier.Companion modifier3 = Modifier.Companion_2;
						// A smaller 16dp spinner; 0L is passed where kinds 0 and 1 pass a theme
						// color.
						ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(modifier3, Dp.constructor_impl(16)), 0L, Dp.constructor_impl(2), 0L, 0, 0.0F, composer3, 390, 58);
						androidx.compose.foundation.f0_2.v(8, modifier3, composer3, 6);
						TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.similar_image_deleting, composer3, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 262142);
						composer3.endReplaceGroup();
					} else {
						composer3.startReplaceGroup(-296007209);
						// The idle state draws a filled delete icon at 18dp with a null content
						// description, then calls the same helper as the busy branch with 4
						// instead of 8.
						ImageVector delete = DeleteKt.getDelete(Icons.Filled.INSTANCE);
						Modifier.Companion modifier3 = Modifier.Companion_2;
						IconKt.Icon_ww6aTOc_2(delete, null, SizeKt.size_3ABfNKs(modifier3, Dp.constructor_impl(18)), 0L, composer3, 432, 8);
						androidx.compose.foundation.f0_2.v(4, modifier3, composer3, 6);
						TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.similar_image_delete_selected, composer3, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 262142);
						composer3.endReplaceGroup();
					}
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventEnd();
					}
				} else {
					composer3.skipToGroupEnd();
				}
				return unit;
			// Covers kind 3 and every other value, negatives included; it mirrors kind 2 but uses
			// the cleaning-services icon and the smart-clean strings.
			default:
				Composer composer4 = (Composer) obj2;
				int intValue4 = ((Integer) obj3).intValue();
				((RowScope) obj).getClass();
				if ((intValue4 & 17) == 16) {
					z = false;
				}
				if (composer4.shouldExecute(z, intValue4 & 1)) {
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventStart(2037085125, intValue4, -1, "cn.dalvator.sustream.ui.screen.BottomExecuteBar.<anonymous>.<anonymous>.<anonymous> (SmartCleanScreen.kt:823)");
					}
					if (z2) {
						composer4.startReplaceGroup(-1084888932);
						Modifier.Companion modifier4 = Modifier.Companion_2;
						ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(modifier4, Dp.constructor_impl(16)), 0L, Dp.constructor_impl(2), 0L, 0, 0.0F, composer4, 390, 58);
						androidx.compose.foundation.f0_2.v(8, modifier4, composer4, 6);
						TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.smart_clean_executing, composer4, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 262142);
						composer4.endReplaceGroup();
					} else {
						composer4.startReplaceGroup(-1084563339);
						ImageVector cleaningServices = CleaningServicesKt.getCleaningServices(Icons.Filled.INSTANCE);
						Modifier.Companion modifier4 = Modifier.Companion_2;
						IconKt.Icon_ww6aTOc_2(cleaningServices, null, SizeKt.size_3ABfNKs(modifier4, Dp.constructor_impl(18)), 0L, composer4, 432, 8);
						androidx.compose.foundation.f0_2.v(4, modifier4, composer4, 6);
						TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.smart_clean_execute, composer4, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 262142);
						composer4.endReplaceGroup();
					}
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventEnd();
					}
				} else {
					composer4.skipToGroupEnd();
				}
				return unit;
		}
	}
}
