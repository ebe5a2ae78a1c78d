/*
 * Stores the full argument list of one of two composable screen calls so the Compose runtime can
 * replay it: kind 0 replays FileBrowserScreen and kind 1 replays ContentScreen. Each constructor
 * fixes the kind and packs its arguments into shared untyped slots. invoke casts each slot back to
 * the type that kind stored and calls the screen with the current composer. The slot-to-parameter
 * mapping differs per kind, so a change to either constructor must be mirrored in the matching
 * branch of invoke.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import app.ui.ClipboardViewModel;
import app.ui.FileManagerViewModel;
import app.ui.TabStore;
import app.ui.content.ContentScreenKt;
import app.view.layout.ContextHost;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DeferredComposable implements Function2 {
    public final Function1 callbackB;
    public final Function1 callbackC;
    public final Function1 callbackD;
    public final int changedFlags;
    public final int defaultFlags;
    public final int kind;
    /**
     * Holds a ClipboardViewModel for kind 0 but the ninth ContentScreen callback for kind 1; read
     * it only under the matching kind.
     */
    public final Object sixth;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Holds the second Function2 for kind 0 and the Function1 passed eighth to ContentScreen for
     * kind 1.
     */
    public final Function fifth;

    public DeferredComposable(ContextHost obj, String obj2, Modifier obj3, Alignment obj4, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function1 function15, int i, int i2) {
        this.kind = 1;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.callbackB = function1;
        this.callbackC = function12;
        this.callbackD = function13;
        this.fifth = function14;
        this.sixth = function15;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    /**
     * The runtime passes the composer and an Integer; the Integer is only cast-checked and its
     * value is never used.
     */
    public final Object invoke(Object obj, Object obj2) {
        int i;
        Composer composer;
        switch (this.kind) {
            case 0:
                FileManagerViewModel fileManagerViewModel = (FileManagerViewModel) this.first;
                TabStore tabStore = (TabStore) this.second;
                Function0 function0 = (Function0) this.third;
                Function2 function2 = (Function2) this.fourth;
                ClipboardViewModel clipboardViewModel = (ClipboardViewModel) this.sixth;
                Function2 function22 = (Function2) this.fifth;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Setting bit 0 forces the replayed call to run instead of skipping; the result
                // then goes through the runtime's updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int i2 = this.defaultFlags;
                // Arguments go back in the kind-0 constructor's order: callbackB fourth, the
                // fourth slot fifth, the sixth slot (the clipboard model) sixth and the fifth slot
                // seventh.
                FileBrowserScreenKt.FileBrowserScreen(fileManagerViewModel, tabStore, function0, this.callbackB, function2, clipboardViewModel, function22, this.callbackC, this.callbackD, composer2, updateChangedFlags, i2);
                return Unit.INSTANCE;
            default:
                ContextHost contextHost = (ContextHost) this.first;
                String str = (String) this.second;
                Modifier modifier = (Modifier) this.third;
                Alignment alignment = (Alignment) this.fourth;
                Function1 function1 = (Function1) this.fifth;
                Function1 function12 = (Function1) this.sixth;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // As in kind 0, the default flags are passed unchanged.
                int i3 = this.defaultFlags;
                Function1 function13 = this.callbackB;
                Function1 function14 = this.callbackC;
                Function1 function15 = this.callbackD;
                composer = composer3;
                i = i3;
                int i4 = updateChangedFlags2;
                // The three callback fields fill positions five to seven, then the fifth and sixth
                // slots fill eight and nine, matching the kind-1 constructor.
                ContentScreenKt.ContentScreen(contextHost, str, modifier, alignment, function13, function14, function15, function1, function12, composer, i4, i);
                return Unit.INSTANCE;
        }
    }

    /**
     * The ClipboardViewModel goes into sixth and the second Function2 into fifth, and invoke reads
     * them back in that crossed order.
     */
    public DeferredComposable(FileManagerViewModel fileManagerViewModel, TabStore tabStore, Function0 function0, Function1 function1, Function2 function2, ClipboardViewModel clipboardViewModel, Function2 function22, Function1 function12, Function1 function13, int i, int i2) {
        this.kind = 0;
        this.first = fileManagerViewModel;
        this.second = tabStore;
        this.third = function0;
        this.callbackB = function1;
        this.fourth = function2;
        this.sixth = clipboardViewModel;
        this.fifth = function22;
        this.callbackC = function12;
        this.callbackD = function13;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }
}
