/*
 * Emits one of four composable bodies chosen by kind, and each one hands the stored action to a
 * button as its click handler. Kind 0 and the default branch build a padded column of texts and a
 * Button. Kinds 1 and 2 emit a single IconButton. Every branch first asks the composer whether to
 * execute, and otherwise skips to the group end. Trace start and end calls wrap the body only
 * while tracing is active. The column branches open a reusable layout node and must close it with
 * endNode.
 */
package app.ui.screen;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.AutoAwesomeKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

import app.util.ComposeNodeHelper;
import cn.dalvator.sustream.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * 引导说明内容的 ComposableLambda.
 * kind: 0=ConfigGuideCard, 1=TabBar, 2=HomeScreen, 3=CompanionConfigGuide
 */
public final class GuideContent implements Function3 {
	/**
	 * Click callback handed to the Button or IconButton in every branch; it is never invoked here.
	 */
	public final Function0 action;
	/**
	 * Selects the branch in invoke: 0, 1 and 2 have their own cases, and any other value, 3
	 * included, takes the default column branch.
	 */
	public final int kind;

	public GuideContent(int kind, Function0 action) {
		this.kind = kind;
		this.action = action;
	}

	/**
	 * Arguments arrive untyped. arg1 is the scope: ColumnScope for kind 0 and the default branch,
	 * LazyItemScope for kind 1, RowScope for kind 2. arg2 is the Composer and arg3 the boxed
	 * changed flags. A mismatched type throws ClassCastException. The method always returns Unit.
	 */
	@Override
	public final Object invoke(Object arg1, Object arg2, Object arg3) {
		Unit result = Unit.INSTANCE;
		switch (kind) {
			case 0: {
				ColumnScope ColumnScope = (ColumnScope) arg1;
				Composer $composer = (Composer) arg2;
				int $changed = (Integer) arg3;
				// Masks the flags with 0x11 and compares the result with 16. For example, changed
				// 16 gives 16 and false, changed 17 gives 17 and true, and changed 0 gives 0 and
				// true.
				boolean i = ($changed & 0x11) != 16;
				// Calling getClass on a null scope throws NullPointerException, so a null scope
				// fails here before anything is emitted.
				ColumnScope.getClass();
				// Runs the body only when the composer agrees, based on the masked flag and the
				// low bit. Otherwise skipToGroupEnd leaves the previously composed group in place.
				if ($composer.shouldExecute(i, $changed & 1)) {
					int $dirty = $changed;
					// Trace calls come in pairs: traceEventStart here and traceEventEnd after the
					// body, each made only when isTraceInProgress is true at that check.
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventStart(84598710, $dirty, -1,
								"com.example.reader.ui.screen.ConfigGuideCard.<anonymous> (AgentPanel.kt:490)");
					}
					// Applies 16 dp of padding on all sides. This modifier goes through
					// materializeModifier below, not into the measure policy.
					Modifier pad = PaddingKt.padding_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(16));
					Alignment.Horizontal hor = Alignment.Companion_2.getStart();
					Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
					int i4 = 0;
					// Column policy with top arrangement and start alignment; it reaches the node
					// through initNodeLocals.
					MeasurePolicy md = ColumnKt.columnMeasurePolicy(top, hor, $composer, 0);
					// Folds the long composite key hash to an int with Long.hashCode;
					// compositeKeySetter later stores it on the node.
					int hashKey = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer, 0));
					CompositionLocalMap comps = $composer.getCurrentCompositionLocalMap();
					Modifier mapped = ComposedModifierKt.materializeModifier($composer, pad);
					ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion_2;
					Function0 factory = nodeCompanion.getConstructor();
					// Calls invalidApplier when the composer has no applier, before any node is
					// started.
					if ($composer.getApplier() == null) {
						ComposablesKt.invalidApplier();
					}
					// startReusableNode opens the node group. On first insertion createNode builds
					// a fresh node; otherwise useNode takes the existing one. The group stays open
					// until endNode, so everything emitted in between is placed inside this
					// column.
					$composer.startReusableNode();
					if ($composer.getInserting()) {
						$composer.createNode(factory);
					} else {
						$composer.useNode();
					}
					// The Updater wraps the same composer. The measure policy, composition locals,
					// materialised modifier and key hash are written to the node in that order,
					// before any child is emitted.
					Composer cc = Updater.constructor_impl($composer);
					ComposeNodeHelper.initNodeLocals(nodeCompanion, cc, md, cc, comps);
					Updater.set_impl(cc, mapped,
							ComposeNodeHelper.compositeKeySetter(nodeCompanion, cc, hashKey, cc));
					ColumnScope column = ColumnScopeInstance.INSTANCE;
					// The title uses titleMedium and the description bodyMedium. Both use
					// onPrimaryContainer as text colour, read from MaterialTheme on each
					// composition.
					String titleStr = StringResources_androidKt.stringResource(R.string.agent_panel_config_title,
							$composer, 0);
					MaterialTheme materialTheme = MaterialTheme.INSTANCE;
					int materialTheme2 = MaterialTheme.$stable;
					TextStyle titleStyle = materialTheme.getTypography($composer, materialTheme2).getTitleMedium();
					Modifier modifier = null;
					long col = materialTheme.getColorScheme($composer, materialTheme2).getOnPrimaryContainer_0d7_KjU();
					TextKt.Text_Nvy7gAk(titleStr, modifier, col, null, 0L, null, null, null, 0L, null, null, 0L,
							0, false, 0, 0, null, titleStyle, $composer, 0, 0, 131066);
					androidx.compose.ui.focus.a_2.u(4, Modifier.Companion_2, $composer, 6);
					String descStr = StringResources_androidKt.stringResource(R.string.agent_panel_config_desc,
							$composer, i4);
					TextStyle style2 = materialTheme.getTypography($composer, materialTheme2).getBodyMedium();
					long col2 = materialTheme.getColorScheme($composer, materialTheme2).getOnPrimaryContainer_0d7_KjU();
					TextKt.Text_Nvy7gAk(descStr, null, col2, null, 0L, null, null, null, 0L, null, null, 0L,
							0, false, 0, 0, null, style2, $composer, 0, 0, 131066);
					androidx.compose.ui.focus.a_2.u(12, Modifier.Companion_2, $composer, 6);
					// The stored action becomes the Button's onClick and ScreenLambdas.lambdaK its
					// content; the other Button arguments are left null or false.
					Function0 onClick = action;
					Modifier modifier2 = null;
					boolean enabled = false;
					Shape shape = null;
					ButtonColors colors = null;
					ButtonElevation elevation = null;
					BorderStroke border2 = null;
					PaddingValues contentPadding = null;
					MutableInteractionSource mis = null;
					Composer $composer2 = $composer;
					ComposableLambda lambdaK = ScreenLambdas.lambdaK;
					ButtonKt.Button(onClick, modifier2, enabled, shape, colors, elevation, border2, contentPadding, mis,
							lambdaK, $composer2, 805306368, 510);
					// Closes the node opened by startReusableNode. It comes after the Button, so
					// the Button lands inside the column, and it keeps the node group balanced.
					$composer.endNode();
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventEnd();
					}
				} else {
					// Skip path: nothing is emitted and no trace event is started.
					$composer.skipToGroupEnd();
				}
				return result;
			}
			case 1: {
				LazyItemScope LazyItemScope = (LazyItemScope) arg1;
				Composer $composer2 = (Composer) arg2;
				int $changed2 = (Integer) arg3;
				// Uses the same skip test as kind 0, applied to kind 1's flags.
				boolean i5 = ($changed2 & 0x11) != 16;
				LazyItemScope.getClass();
				if ($composer2.shouldExecute(i5, $changed2 & 1)) {
					int $dirty2 = $changed2;
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventStart(-435898345, $dirty2, -1,
								"com.example.reader.ui.screen.TabBar.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FileBrowserScreen.kt:693)");
					}
					// Kind 1 opens no layout node of its own. It emits one IconButton fixed at 32
					// dp square, with the action as onClick and ComposableSingletons.lambda12 as
					// its content.
					Modifier size3 = SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(32));
					Function0 onClick2 = action;
					Modifier modifier3 = size3;
					boolean z = false;
					IconButtonColors colors2 = null;
					MutableInteractionSource mis2 = null;
					Shape shape2 = null;
					ComposableLambda content = ComposableSingletons.lambda12;
					IconButtonKt.IconButton(onClick2, modifier3, z, colors2, mis2, shape2, content, $composer2, 1572912, 60);
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventEnd();
					}
				} else {
					$composer2.skipToGroupEnd();
				}
				return result;
			}
			case 2: {
				RowScope RowScope = (RowScope) arg1;
				Composer $composer3 = (Composer) arg2;
				int $changed3 = (Integer) arg3;
				boolean i7 = ($changed3 & 0x11) != 16;
				RowScope.getClass();
				if ($composer3.shouldExecute(i7, $changed3 & 1)) {
					int $dirty3 = $changed3;
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventStart(58464540, $dirty3, -1,
								"com.example.reader.ui.screen.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:279)");
					}
					// Same as kind 1 but with no size modifier, and with
					// ComposableSingletons2.tertiaryLambda as the content.
					Function0 onClick3 = action;
					Modifier modifier4 = null;
					boolean z2 = false;
					IconButtonColors colors3 = null;
					MutableInteractionSource mis3 = null;
					Shape shape3 = null;
					ComposableLambda tertiaryLambda = ComposableSingletons2.tertiaryLambda;
					IconButtonKt.IconButton(onClick3, modifier4, z2, colors3, mis3, shape3, tertiaryLambda, $composer3, 1572864, 62);
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventEnd();
					}
				} else {
					$composer3.skipToGroupEnd();
				}
				return result;
			}
			default: {
				ColumnScope ColumnScope2 = (ColumnScope) arg1;
				Composer $composer4 = (Composer) arg2;
				int $changed4 = (Integer) arg3;
				boolean i10 = ($changed4 & 0x11) != 16;
				ColumnScope2.getClass();
				if ($composer4.shouldExecute(i10, $changed4 & 1)) {
					int $dirty4 = $changed4;
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventStart(-2046970497, $dirty4, -1,
								"com.example.reader.ui.screen.CompanionConfigGuide.<anonymous>.<anonymous> (ReadingCompanionScreen.kt:273)");
					}
					// The default branch builds a column padded 24 dp and centred horizontally.
					// The spacedBy arrangement puts 12 dp between its children.
					Modifier pad2 = PaddingKt.padding_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(24));
					int i11 = 48;
					Alignment.Horizontal hor2 = Alignment.Companion_2.getCenterHorizontally();
					Arrangement.Vertical spacedBy = Arrangement.INSTANCE.spacedBy_0680j_4(Dp.constructor_impl(12));
					int i13 = 0;
					// Builds the column policy from the spaced arrangement and centre alignment.
					// Node creation below follows the same open, write, close order as kind 0.
					MeasurePolicy md2 = ColumnKt.columnMeasurePolicy(spacedBy, hor2, $composer4, 54);
					int hashKey2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer4, 0));
					CompositionLocalMap comps2 = $composer4.getCurrentCompositionLocalMap();
					Modifier mapped2 = ComposedModifierKt.materializeModifier($composer4, pad2);
					ComposeUiNode.Companion nodeCompanion2 = ComposeUiNode.Companion_2;
					Function0 factory2 = nodeCompanion2.getConstructor();
					if ($composer4.getApplier() == null) {
						ComposablesKt.invalidApplier();
					}
					$composer4.startReusableNode();
					if ($composer4.getInserting()) {
						$composer4.createNode(factory2);
					} else {
						$composer4.useNode();
					}
					Composer cc2 = Updater.constructor_impl($composer4);
					ComposeNodeHelper.initNodeLocals(nodeCompanion2, cc2, md2, cc2, comps2);
					Updater.set_impl(cc2, mapped2,
							ComposeNodeHelper.compositeKeySetter(nodeCompanion2, cc2, hashKey2, cc2));
					ColumnScope column2 = ColumnScopeInstance.INSTANCE;
					// Draws the outlined AutoAwesome icon at i11 = 48 dp in onPrimaryContainer
					// colour, with a null content description. It is followed by title and
					// description texts styled as in kind 0.
					ImageVector imageVector = AutoAwesomeKt.getAutoAwesome(Icons.Outlined.INSTANCE);
					MaterialTheme materialTheme3 = MaterialTheme.INSTANCE;
					int materialTheme4 = MaterialTheme.$stable;
					long id2 = materialTheme3.getColorScheme($composer4, materialTheme4).getOnPrimaryContainer_0d7_KjU();
					Modifier size4 = SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(i11));
					Composer $composer5 = $composer4;
					IconKt.Icon_ww6aTOc_2(imageVector, null, size4, id2, $composer5, 432, 0);
					String titleStr2 = StringResources_androidKt.stringResource(R.string.reading_companion_config_title, $composer5, 0);
					TextStyle titleStyle2 = materialTheme3.getTypography($composer5, materialTheme4).getTitleMedium();
					Modifier modifier5 = null;
					long col3 = materialTheme3.getColorScheme($composer5, materialTheme4).getOnPrimaryContainer_0d7_KjU();
					TextKt.Text_Nvy7gAk(titleStr2, modifier5, col3, null, 0L, null, null, null, 0L, null, null, 0L,
							0, false, 0, 0, null, titleStyle2, $composer5, 0, 0, 131066);
					String descStr2 = StringResources_androidKt.stringResource(R.string.reading_companion_config_desc, $composer5, i13);
					TextStyle style3 = materialTheme3.getTypography($composer5, materialTheme4).getBodyMedium();
					long col4 = materialTheme3.getColorScheme($composer5, materialTheme4).getOnPrimaryContainer_0d7_KjU();
					TextKt.Text_Nvy7gAk(descStr2, null, col4, null, 0L, null, null, null, 0L, null, null, 0L,
							0, false, 0, 0, null, style3, $composer5, 0, 0, 131066);
					androidx.compose.ui.focus.a_2.u(4, Modifier.Companion_2, $composer5, 6);
					Function0 onClick4 = action;
					Modifier modifier6 = null;
					boolean z3 = false;
					Shape shape4 = null;
					ButtonColors colors4 = null;
					ButtonElevation elevation2 = null;
					BorderStroke border3 = null;
					PaddingValues contentPadding2 = null;
					MutableInteractionSource mis4 = null;
					// The Button content here is MenuComposables.selectionToolbarItem; onClick is
					// the same stored action.
					ComposableLambda selectionToolbarItem = MenuComposables.selectionToolbarItem;
					ButtonKt.Button(onClick4, modifier6, z3, shape4, colors4, elevation2, border3, contentPadding2, mis4,
							selectionToolbarItem, $composer5, 805306368, 510);
					// Pairs with startReusableNode above and must stay after the Button so the
					// Button is emitted inside the column.
					$composer4.endNode();
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventEnd();
					}
				} else {
					$composer4.skipToGroupEnd();
				}
				return result;
			}
		}
	}
}
