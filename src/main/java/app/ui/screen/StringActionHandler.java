/*
 * Handles a string with one of three view model actions chosen by kind, then sets the shared
 * mutable state to false. Kind 0 creates a folder, kind 1 creates a text/plain file, and any other
 * kind launches OpenBookCoroutine in the view model's scope.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

import app.ui.CreateFileAction;
import app.ui.CreateFolder;
import app.ui.FileManagerViewModel;
import app.ui.OpenBookCoroutine;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Objects;

public final class StringActionHandler implements Function1 {
    public final int kind;
    public final FileManagerViewModel viewModel;
    /**
     * Set to false after every action that is dispatched. A null input throws before any action
     * and leaves it unchanged.
     */
    public final MutableState loading;

    public StringActionHandler(FileManagerViewModel fileManagerViewModel, MutableState mutableState, int i) {
        this.kind = i;
        this.viewModel = fileManagerViewModel;
        this.loading = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                Objects.requireNonNull(str);
                this.viewModel.handleAction(new CreateFolder(str));
                this.loading.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                String str2 = (String) obj;
                Objects.requireNonNull(str2);
                this.viewModel.handleAction(new CreateFileAction(str2, "text/plain"));
                this.loading.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                String str3 = (String) obj;
                Objects.requireNonNull(str3);
                FileManagerViewModel fileManagerViewModel = this.viewModel;
                fileManagerViewModel.getClass();
                // launch returns once the coroutine is scheduled, so the state below turns false
                // before that coroutine has finished.
                BuildersKt.launch(ViewModelKt.getViewModelScope(fileManagerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new OpenBookCoroutine(0, fileManagerViewModel, str3).run((kotlin.coroutines.Continuation) continuation));
                this.loading.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
