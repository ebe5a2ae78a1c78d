/*
 * Draws a SnackbarHost bound to the captured SnackbarHostState as composable content, and kind
 * chooses only the trace key and label that get reported. All eight branches run the same steps:
 * ask the composer whether the body must run, open a trace event if tracing is active, draw the
 * host and close the event, or else skip the group. Changing how the host is drawn therefore means
 * editing every branch.
 */
package app.ui.screen;

import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class SnackbarHostContent implements mb.e_2 {
    /**
     * Held by reference, so every invocation draws the host against this one state object.
     */
    public final SnackbarHostState hostState;
    /**
     * Fixed at construction; kinds 0 to 6 each have their own branch, and any other value uses the
     * last one.
     */
    public final int kind;

    public SnackbarHostContent(SnackbarHostState snackbarHostState, int i) {
        this.kind = i;
        this.hostState = snackbarHostState;
    }

    @Override
    public final Object invoke(Object composerArg, Object obj) {
        Composer composer = (Composer) composerArg;
        // The second argument carries the changed bits; its low two bits and its lowest bit feed
        // the execution check below.
        int intValue = ((Integer) obj).intValue();
        switch (this.kind) {
            case 0:
                // The first argument is false only when the low two bits equal 2. For example,
                // changed 6 gives 6 & 3 = 2 and so false, while changed 5 gives 1 and so true; bit
                // 0 is passed as the second argument.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // An event is started only while tracing is active, and the matching end below
                    // checks the same condition on its own.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(777810988, intValue, -1, "com.example.sustream.ui.screen.AgentSettingsScreen.<anonymous> (AgentSettingsScreen.kt:111)");
                    }
                    // This call is identical in every branch: only the host state differs by
                    // instance, and the null slots and trailing ints are the same.
                    SnackbarHostKt.SnackbarHost(this.hostState, null, null, composer, 6, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        // Closes the event opened above; the tracing check is read again here
                        // rather than remembered from the start.
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When the body is not run, skipToGroupEnd moves the composer past this group
                    // so its position stays consistent with the previous composition.
                    composer.skipToGroupEnd();
                }
                return xa.y.a;
            case 1:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(81195342, intValue, -1, "com.example.sustream.ui.screen.ArchiveViewerScreen.<anonymous> (ArchiveViewerScreen.kt:142)");
                    }
                    SnackbarHostKt.SnackbarHost(this.hostState, null, null, composer, 6, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return xa.y.a;
            case 2:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2116093454, intValue, -1, "com.example.sustream.ui.screen.CategoryScreen.<anonymous> (CategoryScreen.kt:191)");
                    }
                    SnackbarHostKt.SnackbarHost(this.hostState, null, null, composer, 6, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return xa.y.a;
            case 3:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1311800143, intValue, -1, "com.example.sustream.ui.screen.FileBrowserScreen.<anonymous> (FileBrowserScreen.kt:337)");
                    }
                    SnackbarHostKt.SnackbarHost(this.hostState, null, null, composer, 6, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return xa.y.a;
            case 4:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-839425124, intValue, -1, "com.example.sustream.ui.screen.PaywallScreen.<anonymous> (PaywallScreen.kt:156)");
                    }
                    SnackbarHostKt.SnackbarHost(this.hostState, null, null, composer, 6, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return xa.y.a;
            case 5:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1002139799, intValue, -1, "com.example.sustream.ui.screen.SimilarImageScreen.<anonymous> (SimilarImageScreen.kt:176)");
                    }
                    SnackbarHostKt.SnackbarHost(this.hostState, null, null, composer, 6, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return xa.y.a;
            case 6:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1595321939, intValue, -1, "com.example.sustream.ui.screen.SmartCleanScreen.<anonymous> (SmartCleanScreen.kt:217)");
                    }
                    SnackbarHostKt.SnackbarHost(this.hostState, null, null, composer, 6, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return xa.y.a;
            // Any kind other than 0 to 6, including negative values, reports this last trace key
            // and label.
            default:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(904734735, intValue, -1, "com.example.sustream.ui.screen.TrashScreen.<anonymous> (TrashScreen.kt:113)");
                    }
                    SnackbarHostKt.SnackbarHost(this.hostState, null, null, composer, 6, 6);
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
