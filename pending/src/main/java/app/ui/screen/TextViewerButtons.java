/*
 * Two confirm-style text buttons for the text viewer, chosen by index: 0 or any other value. Each
 * branch runs only when the flags do not allow skipping. It caches a ResetDialogAction built from
 * the TextImportViewModel and pageState, using mode 0 for index 0 and mode 1 otherwise. It passes
 * that action to TextButton with ContentLambdas3.contentLambda1 or contentLambda2 as the label.
 */
package app.ui.screen;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import app.ui.TextImportViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextViewerButtons implements Function2 {
    public final int index;
    public final TextImportViewModel viewModel;
    /**
     * Only handed on to ResetDialogAction; it is not read here.
     */
    public final MutableState pageState;

    public TextViewerButtons(TextImportViewModel viewModel, MutableState pageState, int index) {
        this.index = index;
        this.viewModel = viewModel;
        this.pageState = pageState;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (index) {
            case 0: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                // Skipping is possible only when the flags' low two bits equal 2. For example,
                // flags 6 give 6 & 3 = 2, so the group may be skipped, while flags 0 give 0, so it
                // runs.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-996372430, intValue, -1,
                                "cn.dalvator.sustream.ui.screen.TextViewerScreen.<anonymous> (TextViewerScreen.kt:98)");
                    }
                    TextImportViewModel viewModel = this.viewModel;
                    // The action is rebuilt only on a new view-model instance or an empty slot.
                    // The button keeps the same click object across recompositions, even if
                    // pageState is a different object.
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object o2 = composer.rememberedValue();
                    if (changedInstance || o2 == Composer.Companion.getEmpty()) {
                        o2 = new ResetDialogAction(viewModel, pageState, 0);
                        composer.updateRememberedValue(o2);
                    }
                    ButtonKt.TextButton((Function0) o2, null, false, null, null, null, null, null, null, ContentLambdas3.contentLambda1,
                            composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Every index except 0 runs this branch, with mode 1 and contentLambda2.
            default: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1919539856, intValue, -1,
                                "cn.dalvator.sustream.ui.screen.TextViewerScreen.<anonymous> (TextViewerScreen.kt:106)");
                    }
                    TextImportViewModel viewModel = this.viewModel;
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object o2 = composer.rememberedValue();
                    if (changedInstance || o2 == Composer.Companion.getEmpty()) {
                        o2 = new ResetDialogAction(viewModel, pageState, 1);
                        composer.updateRememberedValue(o2);
                    }
                    ButtonKt.TextButton((Function0) o2, null, false, null, null, null, null, null, null, ContentLambdas3.contentLambda2,
                            composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
