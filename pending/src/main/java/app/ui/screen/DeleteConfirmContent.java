/*
 * One two-argument function serves two unrelated callers, chosen by kind. With kind 0 it is a
 * composable body: it emits a Column layout node by hand (measure policy, node creation or reuse,
 * property updates), then a count message, an 8 dp spacer and one bulleted text line per file
 * name, and closes the node. With any other kind it takes two int indices into the same list,
 * reads two float arrays and returns a number derived from them. The list is kept by reference, as
 * passed to the constructor.
 */
package app.ui.screen;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

import cn.dalvator.sustream.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import util.ComposeNodeHelper;

/** Kind 0 renders the delete confirmation body; other kinds return the cosine distance of two embeddings. */
public final class DeleteConfirmContent implements Function2 {
    /**
     * Element type depends on kind: String names for kind 0, float[] arrays otherwise; invoke
     * casts each element it reads, so a mismatched element throws ClassCastException.
     */
    public final ArrayList items;

    public final int kind;

    public DeleteConfirmContent(ArrayList files, int kind) {
        this.kind = kind;
        this.items = files;
    }

    @Override
    public final Object invoke(Object v1, Object v2) {
        int kind = this.kind;
        List files = this.items;
        switch (kind) {
            case 0:
                Composer composer = (Composer) v1;
                int flags = ((Integer) v2).intValue();

                // The body runs unless the two lowest flag bits equal 2; in that case the composer
                // decides, and if it skips, skipToGroupEnd keeps what was emitted last time.
                if (composer.shouldExecute((flags & 0b0000_0011) != 0b0000_0010, flags & 0b0000_0001)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1885864976, flags, -1, "com.example.sustream.ui.screen.DeleteConfirmDialog.<anonymous> (Dialogs.kt:48)");
                    }

                    Modifier.Companion companion = Modifier.Companion_2;
                    Arrangement arrangement = Arrangement.INSTANCE;
                    Arrangement.Vertical arrangeVertical = arrangement.getTop();
                    Alignment.Companion alignment = Alignment.Companion_2;
                    Alignment.Horizontal alignHorizontal = alignment.getStart();
                    Composer policyComposer = (Composer)composer;
                    int policyChanged = 0;
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(arrangeVertical, alignHorizontal, policyComposer, policyChanged);
                    Composer composer2 = (Composer)composer;
                    // Compose reports the composite key as a long; Long.hashCode folds it into the
                    // int passed on to the node setter.
                    int keyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer2, 0));
                    CompositionLocalMap currentCompositionLocalMap1 = composer2.getCurrentCompositionLocalMap();
                    Modifier modifier = ComposedModifierKt.materializeModifier(policyComposer, companion);
                    ComposeUiNode.Companion composeUiNode = ComposeUiNode.Companion_2;
                    Function0 nodeConstructor = composeUiNode.getConstructor();
                    Applier applier = composer2.getApplier();

                    if (applier == null) {
                        ComposablesKt.invalidApplier();
                    }

                    // Opens the node that endNode closes at the end of this branch; every child
                    // emitted in between becomes a child of this Column.
                    composer2.startReusableNode();

                    // On first composition the node is constructed; on recomposition the existing
                    // node is reused and only its properties are updated below.
                    if (composer2.getInserting()) {
                        composer2.createNode(nodeConstructor);
                    } else {
                        composer2.useNode();
                    }

                    Composer composer3 = Updater.constructor_impl(composer2);

                    // Measure policy, composition locals, key hash and modifier are all written to
                    // the node before any child is emitted, through the Updater wrapper around
                    // composer2.
                    ComposeNodeHelper.setMeasurePolicyAndLocals(composeUiNode, composer3, measurePolicy, composer3, currentCompositionLocalMap1);
                    Updater.set_impl(composer3, modifier,
                            ComposeNodeHelper.setKeyHashAndGetModifierSetter(composeUiNode, composer3, keyHash, composer3));

                    ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;

                    // The count argument is the size of the full list, so with 12 files the
                    // message is formatted with 12.
                    String text = StringResources_androidKt.stringResource(R.string.dialog_confirm_delete_message, new Object[]{Integer.valueOf(files.size())}, composer, 0);
                    TextKt.Text_Nvy7gAk(text, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x3FFFE);

                    SpacerKt.Spacer(SizeKt.height_3ABfNKs(companion, Dp.constructor_impl(8)), composer, 0b0000_0110);

                    // Only the first five names are listed, followed by a "more" line
                    if (files.size() > 5) {
                        // The two branches use different replace-group keys so the composer can
                        // tell which one ran last time. The more string is formatted with the full
                        // count, so 8 files still pass 8, not the 3 left out.
                        composer.startReplaceGroup(546226665);
                        Object[] objects = new Object[1];
                        List list2 = ya.r_2.e0(files, 5);
                        objects[0] = Integer.valueOf(files.size());
                        // Only the local variable is replaced; the items field keeps the full list
                        // for later compositions.
                        files = ya.r_2.R(list2,
                                StringResources_androidKt.stringResource(R.string.dialog_confirm_delete_more, objects, composer, 0));
                        composer.endReplaceGroup();
                    }else {
                        composer.startReplaceGroup(546356183);
                        composer.endReplaceGroup();
                    }

                    // One group wraps the whole loop, so a change in the number of lines stays
                    // inside it.
                    composer.startReplaceGroup(-2060582842);

                    for(Object file : files) {
                        String bulletedName = ComposeNodeHelper.prefixLine("\u2022 ", (String) file);
                        // Typography and colour scheme are read inside the loop, once per line.
                        TextStyle bodySmall = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getBodySmall();
                        TextKt.Text_Nvy7gAk(bulletedName,
                                null,
                                MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOnSurfaceVariant_0d7_KjU(),
                                null, 0L, null, null, null, 0L,
                                null,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                null,
                                bodySmall,
                                composer, 0, 0b0000_0000, 0x1FFFA);
                    }

                    composer.endReplaceGroup();
                    // Closes the node opened by startReusableNode; leaving it out would leave the
                    // composer's node stack unbalanced.
                    composer.endNode();

                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();

                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Both arguments are boxed int indices into items, so an index outside 0..size-1
                // throws IndexOutOfBoundsException from ArrayList.get.
                int h1 = ((Integer) v1).intValue();
                int h2 = ((Integer) v2).intValue();
                float[] emb1 = (float[]) files.get(h1);
                float[] emb2 = (float[]) files.get(h2);
                // These calls throw NullPointerException early when a stored array is null, before
                // the arrays reach ya.d0.c.
                emb1.getClass();
                emb2.getClass();
                // Returns 1.0F minus what ya.d0.c gives for the pair, boxed as a Float.
                return 1.0F - ya.d0.c(emb1, emb2);
        }
    }
}
