/*
 * Renders one fixed piece of screen UI as a Compose lambda that takes a Composer and an Integer of
 * changed bits, choosing the content by the index given at construction. The single invoke method
 * switches on that index into 29 numbered bodies plus a default. Each body casts its two
 * arguments, asks the composer whether it may skip, wraps its work in optional trace events and
 * then breaks to one shared return of Unit. Most bodies emit one Text from a string resource or
 * one Icon. The bodies for indices 8, 20 and 22 build a Row layout node by hand, following a fixed
 * order: open the node, write its properties, emit the children, then call endNode.
 */
package app.ui.screen;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material.icons.filled.AutoAwesomeKt;
import androidx.compose.material.icons.filled.CheckCircleKt;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material.icons.filled.DeleteSweepKt;
import androidx.compose.material.icons.filled.EditKt;
import androidx.compose.material.icons.filled.FolderKt;
import androidx.compose.material.icons.filled.HubKt;
import androidx.compose.material.icons.filled.PhotoLibraryKt;
import androidx.compose.material.icons.filled.WarningKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import cn.dalvator.sustream.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import layout.ComposeNodeHelper;

/**
 * Shared composable lambda bodies of several screens; {@link #index} selects which body runs.
 */
public final class ContentLambdaFactoryA implements Function2<Object, Object, Object> {
    /**
     * Selects the body of invoke. It is set once in the constructor and never reassigned, so one
     * instance emits the same content on every recomposition. Values 0 to 28 each have their own
     * case. Any other value, negative ones included, falls through to the default body, which
     * shows the trash clear-all icon.
     */
    public final int index;

    /**
     * Stores the selector without a range check. An out-of-range value is not rejected here; it is
     * routed to the default branch when invoke runs.
     */
    public ContentLambdaFactoryA(int i) {
        this.index = i;
    }

    /**
     * The runtime passes the current Composer as the first argument and the changed-bits Integer
     * as the second. Every branch casts both without a type check, so arguments of other types
     * throw ClassCastException. A null second argument throws NullPointerException when it is
     * unboxed.
     */
    @Override
    public final Object invoke(Object obj, Object changedObj) {
        // The index is copied to a local once per call, and the switch below reads only that
        // local.
        final int i = this.index;
        // Held before the switch so that every branch can break out to the single return of this
        // Unit at the end.
        final Unit unitA = Unit.INSTANCE;
        // Each branch repeats the same skip-and-trace frame; only the emitted content differs.
        // Branches 0 to 7 read settings_ strings, 8 to 16 read similar_image_ strings, 17 to 21
        // read smart_clean_ strings, 22 and 23 read smart_clustering_ strings, 24 to 27 read
        // text_viewer_ strings, and 28 and the default cover the trash screen. The shared
        // action_back icon also appears in several groups.
        switch (i) {
            case 0: {
                // All emission, skipping and node handling in this branch goes through this
                // Composer, so it must be the composer of the group being composed.
                Composer composer = (Composer) obj;
                // Unboxes the changed bits, which tell the body whether its inputs differ from the
                // previous composition. Only the two lowest bits are read below.
                int intValue = (Integer) changedObj;
                // Worked example: with changed 2, (2 & 3) == 2 makes the first argument false and
                // 2 & 1 gives 0, so the composer may skip. With changed 1, 1 != 2 is true and the
                // force bit is 1, so the body runs. When the low two bits are 0, 1 or 3, the first
                // argument is true.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Tracing is checked before the call, so the key and description string are
                    // handed over only while a trace is recording. The closing traceEventEnd is
                    // guarded by the same check, which keeps start and end paired.
                    if (ComposerKt.isTraceInProgress()) {
                        // The integer key and the text are used only as trace labels; nothing else
                        // in the branch reads them.
                        ComposerKt.traceEventStart(453096304, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SettingsScreenKt.lambda$453096304.<anonymous> (SettingsScreen.kt:217)");
                    }
                    // This Text supplies only the string. The final defaults mask 262142 has bit 0
                    // as its only clear bit, so every later parameter takes its default, such as
                    // the 0L color and the null style.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.settings_update_dialog_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    // Checked again rather than cached. If tracing stopped while the body ran, no
                    // end event is sent.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // On the skip path the composer moves past this group's stored slots, so the
                    // Text emitted earlier is left as it was and no new content is read.
                    composer.skipToGroupEnd();
                }
                // Every branch uses break rather than return, so all paths reach the single Unit
                // return after the switch.
                break;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(631388097, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SettingsScreenKt.lambda$631388097.<anonymous> (SettingsScreen.kt:82)");
                    }
                    // Draws the back arrow from the auto-mirrored filled set, so it flips in
                    // right-to-left layouts, with the action_back string as its content
                    // description. The last argument 12 sets both defaults bits, 4 and 8, for
                    // modifier and tint, matching the null and 0L passed for them.
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.action_back, composer, 0), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 2: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(454522908, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SettingsScreenKt.lambda$454522908.<anonymous> (SettingsScreen.kt:129)");
                    }
                    // Same defaults-only Text as branch 0; only the resource differs, here
                    // settings_doc_search_title.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.settings_doc_search_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 3: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(855283641, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SettingsScreenKt.lambda$855283641.<anonymous> (SettingsScreen.kt:130)");
                    }
                    // Description text for the setting whose title is branch 2. The two are
                    // separate bodies, selected by index 2 and index 3.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.settings_doc_search_desc, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 4: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-391559931, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SettingsScreenKt.lambda$-391559931.<anonymous> (SettingsScreen.kt:142)");
                    }
                    // Branches 4 and 5 repeat the title-and-description pair of branches 2 and 3,
                    // this time for the settings_agent_ strings.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.settings_agent_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 5: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1807552158, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SettingsScreenKt.lambda$-1807552158.<anonymous> (SettingsScreen.kt:143)");
                    }
                    // Agent description text, with every parameter except the string left at its
                    // default.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.settings_agent_desc, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 6: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(44422241, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SettingsScreenKt.lambda$44422241.<anonymous> (SettingsScreen.kt:157)");
                    }
                    // Label from settings_check_update. Its shape is identical to the other
                    // settings text branches, so a styling change has to be repeated in each one.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.settings_check_update, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 7: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-734443740, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SettingsScreenKt.lambda$-734443740.<anonymous> (SettingsScreen.kt:203)");
                    }
                    // Privacy section title. Like every plain Text branch it passes 0, 0 as the
                    // changed arguments, with no stable bits set.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.settings_privacy_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 8: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                // Branches 8, 20 and 22 are the only ones that build a layout node themselves; the
                // other branches call a single Icon or Text.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2031901283, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SimilarImageScreenKt.lambda$-2031901283.<anonymous> (SimilarImageScreen.kt:156)");
                    }
                    // Row with an icon, a spacer and the title text
                    Alignment.Vertical centerVertically = Alignment.Companion_2.getCenterVertically();
                    // The bare Modifier companion serves both as the Row's own modifier below and
                    // as the modifier argument passed to v between the two children.
                    Modifier.Companion companion = Modifier.Companion_2;
                    // Measure policy for the Row: children placed from the start edge and centred
                    // vertically. The 48 is the changed-bits argument for these two inputs.
                    MeasurePolicy measurePolicyRowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                    // Folds the 64-bit composite key hash of this position into an int with
                    // Long.hashCode, which XORs the upper and lower 32 bits, before it is written
                    // to the node.
                    int currentCompositeKeyHashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    // Captures the composition locals in scope at this point so they can be
                    // written onto the new node together with the measure policy.
                    CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                    // Resolves any composed modifier elements against this composer before the
                    // result is stored on the node. With the plain companion there are no elements
                    // to resolve.
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer, companion);
                    ComposeUiNode.Companion companion2 = ComposeUiNode.Companion_2;
                    // Factory that the composer calls to build the layout node, used only on the
                    // inserting path below.
                    Function0<ComposeUiNode> constructor = companion2.getConstructor();
                    // A null applier means there is no UI tree to attach the node to.
                    // invalidApplier is called here to report that before any node work starts.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // Opens the node group. Every path through this branch then reaches endNode,
                    // which keeps the composer's group nesting balanced.
                    composer.startReusableNode();
                    // On first composition the node is built from the constructor factory. On
                    // later compositions useNode picks up the existing node, so the node is kept
                    // across recompositions and not rebuilt.
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    // Wraps the composer for writing node properties. Updater writes compare with
                    // the stored value, so an unchanged policy, locals map or modifier is not
                    // written again.
                    Composer nodeComposer = Updater.constructor_impl(composer);
                    // Hands the measure policy and the captured locals map to setPolicyAndLocals.
                    // This runs while the node just opened is current and before any child is
                    // emitted.
                    ComposeNodeHelper.setPolicyAndLocals(companion2, nodeComposer, measurePolicyRowMeasurePolicy, nodeComposer, currentCompositionLocalMap);
                    // The key hash goes through applyKeyHash first, and its result is passed with
                    // the materialized modifier into Updater.set_impl, so the modifier write comes
                    // last among the node properties.
                    Updater.set_impl(nodeComposer, modifier, ComposeNodeHelper.applyKeyHash(companion2, nodeComposer, currentCompositeKeyHashCode, nodeComposer));
                    RowScopeInstance instance = RowScopeInstance.INSTANCE;
                    // First child: the photo library icon tinted with the theme's primary color,
                    // with no content description. Defaults mask 4 leaves only the modifier
                    // defaulted, because a real tint is passed.
                    IconKt.Icon_ww6aTOc_2(PhotoLibraryKt.getPhotoLibrary(Icons.Filled.INSTANCE), null, null, MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getPrimary_0d7_KjU(), composer, 48, 4);
                    // Called between icon and text with the value 8, the same bare modifier and 6.
                    androidx.compose.foundation.f0_2.v(8, companion, composer, 6);
                    // Last child: the similar_image_title text, with all parameters but the string
                    // left at their defaults.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.similar_image_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    // Closes the node opened by startReusableNode. It must follow all three
                    // children so that they are attached to this Row and not to the parent.
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 9: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-918899284, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SimilarImageScreenKt.lambda$-918899284.<anonymous> (SimilarImageScreen.kt:571)");
                    }
                    // Filter label for screenshots, using the same defaults-only Text shape as the
                    // other similar-image filter labels.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.similar_image_filter_screenshot, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 10: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1334226101, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SimilarImageScreenKt.lambda$-1334226101.<anonymous> (SimilarImageScreen.kt:576)");
                    }
                    // Label for the high-confidence filter. Branches 9, 10 and 16 differ only in
                    // the resource they read.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.similar_image_filter_high_confidence, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 11: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1368268186, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SimilarImageScreenKt.lambda$1368268186.<anonymous> (SimilarImageScreen.kt:595)");
                    }
                    // Folder icon with no description and an 18 dp size modifier, with tint left
                    // as 0L. Defaults mask 8 marks only the tint bit; it mirrors branch 18, where
                    // the tint is passed and only the modifier bit 4 is set.
                    IconKt.Icon_ww6aTOc_2(FolderKt.getFolder(Icons.Filled.INSTANCE), null, SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(18)), 0L, composer, 432, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 12: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1477994358, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SimilarImageScreenKt.lambda$1477994358.<anonymous> (SimilarImageScreen.kt:617)");
                    }
                    // Unlike the other Text branches, this one passes the onSurfaceVariant theme
                    // color as the third argument. Its mask 262138 is 262142 minus 4, which clears
                    // that color's default bit so the passed color is used.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.similar_image_no_directory, composer, 0), null, MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOnSurfaceVariant_0d7_KjU(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 13: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(252786655, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SimilarImageScreenKt.lambda$252786655.<anonymous> (SimilarImageScreen.kt:937)");
                    }
                    // The vector, description and color are read into locals first, in the same
                    // order as they are then passed to Icon.
                    ImageVector checkCircle = CheckCircleKt.getCheckCircle(Icons.Filled.INSTANCE);
                    String stringResource = StringResources_androidKt.stringResource(R.string.similar_image_set_keep, composer, 0);
                    // Read from MaterialTheme through the composer, so a theme change picked up at
                    // recomposition gives a new tint.
                    long outline_0d7_KjU = MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOutline_0d7_KjU();
                    // Check icon, 20 dp, with the outline tint and the similar_image_set_keep
                    // description. Both modifier and tint are supplied, so the defaults mask is 0.
                    IconKt.Icon_ww6aTOc_2(checkCircle, stringResource, SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(20)), outline_0d7_KjU, composer, 384, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 14: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-210678211, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SimilarImageScreenKt.lambda$-210678211.<anonymous> (SimilarImageScreen.kt:168)");
                    }
                    // Same back icon and arguments as branch 1, reached here through index 14.
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.action_back, composer, 0), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 15: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1516509108, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SimilarImageScreenKt.lambda$-1516509108.<anonymous> (SimilarImageScreen.kt:370)");
                    }
                    // Close icon tinted with inverseOnSurface and described by
                    // similar_image_close. Defaults mask 4 leaves only the modifier at its
                    // default.
                    IconKt.Icon_ww6aTOc_2(CloseKt.getClose(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.similar_image_close, composer, 0), null, MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getInverseOnSurface_0d7_KjU(), composer, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 16: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-479152381, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SimilarImageScreenKt.lambda$-479152381.<anonymous> (SimilarImageScreen.kt:566)");
                    }
                    // Near-duplicate filter label, the third of the similar-image filter texts.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.similar_image_filter_near_duplicate, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 17: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-640494756, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SmartCleanScreenKt.lambda$-640494756.<anonymous> (SmartCleanScreen.kt:942)");
                    }
                    // Same shape as branch 15, but the content description comes from
                    // smart_clean_close.
                    IconKt.Icon_ww6aTOc_2(CloseKt.getClose(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.smart_clean_close, composer, 0), null, MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getInverseOnSurface_0d7_KjU(), composer, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 18: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(918872937, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SmartCleanScreenKt.lambda$918872937.<anonymous> (SmartCleanScreen.kt:150)");
                    }
                    // Warning icon in the theme's error color with no description. Its arguments
                    // have the same shape as the row icons of branches 8, 20 and 22, including
                    // changed 48 and mask 4.
                    IconKt.Icon_ww6aTOc_2(WarningKt.getWarning(Icons.Filled.INSTANCE), null, null, MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getError_0d7_KjU(), composer, 48, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 19: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(216277098, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SmartCleanScreenKt.lambda$216277098.<anonymous> (SmartCleanScreen.kt:156)");
                    }
                    // Title text from smart_clean_confirm_title, using all defaults.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.smart_clean_confirm_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 20: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Branch 20 is the second hand-built Row. Apart from its icon and title
                        // resource it repeats branch 8 step for step, so any change to the
                        // node-building order must be made in all three copies.
                        ComposerKt.traceEventStart(-1049563047, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SmartCleanScreenKt.lambda$-1049563047.<anonymous> (SmartCleanScreen.kt:197)");
                    }
                    // Row with an icon, a spacer and the title text
                    Alignment.Vertical centerVertically2 = Alignment.Companion_2.getCenterVertically();
                    Modifier.Companion companion3 = Modifier.Companion_2;
                    // Same start-aligned, vertically centred policy as branch 8. The numbered
                    // local names only keep the three copies apart.
                    MeasurePolicy measurePolicyRowMeasurePolicy2 = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically2, composer, 48);
                    int currentCompositeKeyHashCode2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap2 = composer.getCurrentCompositionLocalMap();
                    Modifier modifier2 = ComposedModifierKt.materializeModifier(composer, companion3);
                    ComposeUiNode.Companion companion4 = ComposeUiNode.Companion_2;
                    Function0<ComposeUiNode> constructor2 = companion4.getConstructor();
                    // Same applier check as branch 8, made before startReusableNode so that no
                    // group is opened against a missing tree.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    // Creates the node on first composition and reuses it afterwards, as in branch
                    // 8.
                    if (composer.getInserting()) {
                        composer.createNode(constructor2);
                    } else {
                        composer.useNode();
                    }
                    Composer nodeComposer2 = Updater.constructor_impl(composer);
                    // Policy and locals are written before the children, in the same order as the
                    // other two Row branches.
                    ComposeNodeHelper.setPolicyAndLocals(companion4, nodeComposer2, measurePolicyRowMeasurePolicy2, nodeComposer2, currentCompositionLocalMap2);
                    Updater.set_impl(nodeComposer2, modifier2, ComposeNodeHelper.applyKeyHash(companion4, nodeComposer2, currentCompositeKeyHashCode2, nodeComposer2));
                    RowScopeInstance instance2 = RowScopeInstance.INSTANCE;
                    // Auto-awesome icon in the primary color as the first child, with defaults
                    // mask 4 as in branch 8.
                    IconKt.Icon_ww6aTOc_2(AutoAwesomeKt.getAutoAwesome(Icons.Filled.INSTANCE), null, null, MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getPrimary_0d7_KjU(), composer, 48, 4);
                    // Called with the same 8, the bare modifier and 6 as in the other rows.
                    androidx.compose.foundation.f0_2.v(8, companion3, composer, 6);
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.smart_clean_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    // Closes this Row after its three children, balancing startReusableNode.
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 21: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1740196089, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SmartCleanScreenKt.lambda$1740196089.<anonymous> (SmartCleanScreen.kt:209)");
                    }
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.action_back, composer, 0), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 22: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Third hand-built Row, with the hub icon and the smart_clustering_title
                        // text.
                        ComposerKt.traceEventStart(2074885748, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SmartClusteringScreenKt.lambda$2074885748.<anonymous> (SmartClusteringScreen.kt:91)");
                    }
                    // Row with an icon, a spacer and the title text
                    Alignment.Vertical centerVertically3 = Alignment.Companion_2.getCenterVertically();
                    Modifier.Companion companion5 = Modifier.Companion_2;
                    // Measure policy identical to branches 8 and 20.
                    MeasurePolicy measurePolicyRowMeasurePolicy3 = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically3, composer, 48);
                    int currentCompositeKeyHashCode3 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap3 = composer.getCurrentCompositionLocalMap();
                    Modifier modifier3 = ComposedModifierKt.materializeModifier(composer, companion5);
                    ComposeUiNode.Companion companion6 = ComposeUiNode.Companion_2;
                    Function0<ComposeUiNode> constructor3 = companion6.getConstructor();
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    // Creates the node on the inserting path and reuses the existing one
                    // otherwise.
                    if (composer.getInserting()) {
                        composer.createNode(constructor3);
                    } else {
                        composer.useNode();
                    }
                    Composer nodeComposer3 = Updater.constructor_impl(composer);
                    ComposeNodeHelper.setPolicyAndLocals(companion6, nodeComposer3, measurePolicyRowMeasurePolicy3, nodeComposer3, currentCompositionLocalMap3);
                    // Modifier and key hash are written as in the other rows, after the policy and
                    // locals.
                    Updater.set_impl(nodeComposer3, modifier3, ComposeNodeHelper.applyKeyHash(companion6, nodeComposer3, currentCompositeKeyHashCode3, nodeComposer3));
                    RowScopeInstance instance3 = RowScopeInstance.INSTANCE;
                    // Hub icon tinted with the primary color, with no description.
                    IconKt.Icon_ww6aTOc_2(HubKt.getHub(Icons.Filled.INSTANCE), null, null, MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getPrimary_0d7_KjU(), composer, 48, 4);
                    androidx.compose.foundation.f0_2.v(8, companion5, composer, 6);
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.smart_clustering_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    // Ends the node opened for this Row once the icon, the v call and the title
                    // have been emitted.
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 23: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1680633388, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$SmartClusteringScreenKt.lambda$-1680633388.<anonymous> (SmartClusteringScreen.kt:103)");
                    }
                    // Back icon for the clustering group, identical to branches 1, 14, 21, 26 and
                    // 28.
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.action_back, composer, 0), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 24: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1452260014, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$TextViewerScreenKt.lambda$1452260014.<anonymous> (TextViewerScreen.kt:95)");
                    }
                    // Title from text_viewer_unsaved_title; branch 25 supplies the matching
                    // message.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.text_viewer_unsaved_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 25: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1156807347, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$TextViewerScreenKt.lambda$-1156807347.<anonymous> (TextViewerScreen.kt:96)");
                    }
                    // Message text from text_viewer_unsaved_message, with all defaults like its
                    // title in branch 24.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.text_viewer_unsaved_message, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 26: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1457326977, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$TextViewerScreenKt.lambda$-1457326977.<anonymous> (TextViewerScreen.kt:150)");
                    }
                    // Back arrow for the text viewer group with the action_back description.
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.action_back, composer, 0), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 27: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1246131894, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$TextViewerScreenKt.lambda$1246131894.<anonymous> (TextViewerScreen.kt:172)");
                    }
                    // Edit icon described by text_viewer_editing, with defaults mask 12 as for the
                    // back icons, so modifier and tint are both defaulted.
                    IconKt.Icon_ww6aTOc_2(EditKt.getEdit(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.text_viewer_editing, composer, 0), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 28: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1784499881, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$TrashScreenKt.lambda$1784499881.<anonymous> (TrashScreen.kt:98)");
                    }
                    // Back arrow for the trash group, index 28.
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.action_back, composer, 0), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            // Reached by any index other than 0 to 28, not only by 29.
            default: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) changedObj;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2098927625, intValue, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$TrashScreenKt.lambda$-2098927625.<anonymous> (TrashScreen.kt:104)");
                    }
                    // DeleteSweep is taken from Icons.Default, which is the Filled set, and
                    // described by trash_clear_all. Defaults mask 12 leaves both modifier and tint
                    // at their defaults.
                    IconKt.Icon_ww6aTOc_2(DeleteSweepKt.getDeleteSweep(Icons.INSTANCE.getDefault()), StringResources_androidKt.stringResource(R.string.trash_clear_all, composer, 0), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
        }
        // Every branch ends here, so invoke returns Unit whatever the index and whether or not the
        // body was skipped.
        return unitA;
    }
}
