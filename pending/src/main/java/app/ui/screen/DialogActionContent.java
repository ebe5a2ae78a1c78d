/*
 * Builds the confirm button of one of five dialogs inside a composition, chosen by kind. Every
 * branch follows the same steps: it skips when inputs are unchanged, opens a trace section only
 * while tracing is on, and remembers a SaveFileAction built from the callback and both state
 * holders. That action becomes the onClick of a Material3 Button or TextButton with a fixed label
 * lambda, and the trace is then closed. The branches differ only in trace key, action kind, button
 * type and label lambda.
 */
package app.ui.screen;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

/**
 * Composable content that shows a dialog's confirm button. {@code kind} selects the dialog:
 *   kind 0: AgentPanelContent
 *   kind 1: CompressDialog
 *   kind 2: CreateFolderDialog
 *   kind 3: RenameDialog
 *   any other kind: CreateFileDialog
 */
public final class DialogActionContent implements mb.e_2 {
    /**
     * Selects the branch in invoke and, through it, the kind handed to SaveFileAction; for example
     * kind 3 here becomes action kind 2.
     */
    public final int kind;
    /**
     * Only this reference is checked with composer.changed, so a new callback instance is what
     * rebuilds a remembered action.
     */
    public final mb.c_2 callback;
    /**
     * Both state holders go to SaveFileAction unchanged but are never checked for changes, so
     * swapping either instance alone keeps the previously remembered action.
     */
    public final MutableState nameState;
    public final MutableState flagState;

    public DialogActionContent(mb.c_2 callback, MutableState nameState, MutableState flagState, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.nameState = nameState;
        this.flagState = flagState;
    }

    /**
     * In every branch p1 is cast to Composer and p2 unboxed to int, so other argument types throw
     * ClassCastException and a null p2 throws NullPointerException.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p1;
                int flags = (Integer) p2;
                // shouldExecute is false only when the low two bits equal 2 (nothing changed) and
                // the force bit is clear; the body is then replaced by skipToGroupEnd.
                if (composer.shouldExecute((flags & 3) != 2, flags & 0x00000001)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // The matching traceEventEnd after the button uses the same
                        // isTraceInProgress check, so a section is only closed when one was
                        // opened.
                        ComposerKt.traceEventStart(-1790258230, flags, -1, "com.example.sustream.ui.screen.AgentPanelContent.<anonymous> (AgentPanel.kt:350)");
                    }
                    mb.c_2 callback = this.callback;
                    boolean changed = composer.changed(callback);
                    Object object = composer.rememberedValue();
                    // A new action is built on first composition, when the slot still holds the
                    // empty marker, or when the callback changed; otherwise the stored instance is
                    // reused, so onClick keeps its identity across recompositions.
                    if (changed || object == Composer.Companion.getEmpty()) {
                        object = new SaveFileAction(callback, nameState, flagState, 1);
                        composer.updateRememberedValue(object);
                    }
                    // Unlike the other four branches, this one uses the filled Button, with its
                    // label from ScreenLambdas.lambdaF.
                    ButtonKt.Button((mb.a_2) object, null, false, null, null, null, null, null, null,
                            ScreenLambdas.lambdaF, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Moves past the rest of the current group so the earlier output is kept and
                    // slot positions stay aligned.
                    composer.skipToGroupEnd();
                }
                return xa.y.a;
            }
            case 1: {
                Composer composer = (Composer) p1;
                int flags = (Integer) p2;
                if (composer.shouldExecute((flags & 3) != 2, flags & 0x00000001)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(50621818, flags, -1, "com.example.sustream.ui.screen.CompressDialog.<anonymous> (Dialogs.kt:391)");
                    }
                    mb.c_2 callback = this.callback;
                    boolean changed = composer.changed(callback);
                    Object object = composer.rememberedValue();
                    if (changed || object == Composer.Companion.getEmpty()) {
                        // Kind 1 maps to action kind 3.
                        object = new SaveFileAction(callback, nameState, flagState, 3);
                        composer.updateRememberedValue(object);
                    }
                    ButtonKt.TextButton((mb.a_2) object, null, false, null, null, null, null, null, null,
                            ComposableSingletons6.lambdaS, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return xa.y.a;
            }
            case 2: {
                Composer composer = (Composer) p1;
                int flags = (Integer) p2;
                if (composer.shouldExecute((flags & 3) != 2, flags & 0x00000001)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-875169337, flags, -1, "com.example.sustream.ui.screen.CreateFolderDialog.<anonymous> (Dialogs.kt:166)");
                    }
                    mb.c_2 callback = this.callback;
                    boolean changed = composer.changed(callback);
                    Object object = composer.rememberedValue();
                    if (changed || object == Composer.Companion.getEmpty()) {
                        // Kind 2 maps to action kind 4.
                        object = new SaveFileAction(callback, nameState, flagState, 4);
                        composer.updateRememberedValue(object);
                    }
                    ButtonKt.TextButton((mb.a_2) object, null, false, null, null, null, null, null, null,
                            ComposableSingletons6.lambdaI, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return xa.y.a;
            }
            case 3: {
                Composer composer = (Composer) p1;
                int flags = (Integer) p2;
                if (composer.shouldExecute((flags & 3) != 2, flags & 0x00000001)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1834661162, flags, -1, "com.example.sustream.ui.screen.RenameDialog.<anonymous> (Dialogs.kt:113)");
                    }
                    mb.c_2 callback = this.callback;
                    boolean changed = composer.changed(callback);
                    Object object = composer.rememberedValue();
                    if (changed || object == Composer.Companion.getEmpty()) {
                        // Kind 3 maps to action kind 2, so action kind numbers do not follow the
                        // dialog kind order.
                        object = new SaveFileAction(callback, nameState, flagState, 2);
                        composer.updateRememberedValue(object);
                    }
                    ButtonKt.TextButton((mb.a_2) object, null, false, null, null, null, null, null, null,
                            ComposableSingletons6.lambdaD, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return xa.y.a;
            }
            // Any kind outside 0 to 3, negative values included, lands here and uses action kind
            // 5.
            default: {
                Composer composer = (Composer) p1;
                int flags = (Integer) p2;
                if (composer.shouldExecute((flags & 3) != 2, flags & 0x00000001)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-424394247, flags, -1, "com.example.sustream.ui.screen.CreateFileDialog.<anonymous> (Dialogs.kt:214)");
                    }
                    mb.c_2 callback = this.callback;
                    boolean changed = composer.changed(callback);
                    Object object = composer.rememberedValue();
                    if (changed || object == Composer.Companion.getEmpty()) {
                        object = new SaveFileAction(callback, nameState, flagState, 5);
                        composer.updateRememberedValue(object);
                    }
                    ButtonKt.TextButton((mb.a_2) object, null, false, null, null, null, null, null, null,
                            ComposableSingletons6.lambdaN, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return xa.y.a;
            }
        }
    }
}
