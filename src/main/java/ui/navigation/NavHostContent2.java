/*
 * Builds the composable body of one navigation destination. It reads an encoded root path and
 * label from a back-stack entry, decodes them and, once the readiness state is true, shows the
 * file browser opened at that root. Before readiness it only launches a startup effect that holds
 * the navigator, and if either argument is missing it draws nothing. The ten constructor values
 * are captured once and shared by every recomposition. Each callback built from them is cached in
 * the composer's slots and rebuilt only when a captured input changes, so the remember steps must
 * run in the same order on every pass because slots are matched by position.
 */
package ui.navigation;

import android.os.BaseBundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.clean.FileOpener;
import app.clipboard.ClipboardViewModel;
import app.documents.FileSystem;
import app.ui.FileManagerViewModel;
import app.ui.PrivacyVaultViewModel;
import app.ui.TabStore;
import app.ui.screen.FileBrowserScreenKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import java.net.URLDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Implementing Function4 lets this object stand where a four-argument content lambda is expected,
 * so invoke casts its untyped arguments itself.
 */
public final class NavHostContent2 implements Function4 {
    public final NavHostController navigator;
    public final FileManagerViewModel viewModel;
    public final PrivacyVaultViewModel screenState;
    public final TabStore scaffoldState;
    public final FileSystem fileRepository;
    public final FileOpener accessPolicy;
    /**
     * Never read here; it is handed to RouteAction, which shows it as the error text when an
     * external open fails.
     */
    public final String filePath;
    /**
     * Clipboard view model, given both to the list content lambda and to FileBrowserScreen.
     */
    public final ClipboardViewModel scope;
    /**
     * Read on every composition; its Boolean value chooses between the startup effect and the
     * browser.
     */
    public final State isReady;
    /**
     * Not read here; it only flows into the list content lambda.
     */
    public final State isLoading;

    public NavHostContent2(NavHostController contextHost, FileManagerViewModel fileManagerViewModel, PrivacyVaultViewModel privacyVaultViewModel, TabStore tabStore, FileSystem fileSystem, FileOpener fileOpener, String str, ClipboardViewModel clipboardViewModel, State state, State state2) {
        this.navigator = contextHost;
        this.viewModel = fileManagerViewModel;
        this.screenState = privacyVaultViewModel;
        this.scaffoldState = tabStore;
        this.fileRepository = fileSystem;
        this.accessPolicy = fileOpener;
        this.filePath = str;
        this.scope = clipboardViewModel;
        this.isReady = state;
        this.isLoading = state2;
    }

    /**
     * The first argument is never read. The second is the back-stack entry, the third the
     * composer, and the fourth the changed-flags integer, which is used only for tracing. Every
     * path returns Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        try {
            Composer composer;
            NavBackStackEntry it = (NavBackStackEntry) obj2;
            Composer composer2 = (Composer) obj3;
            int intValue = ((Number) obj4).intValue();
            // Trace start and end stay paired: each return below ends the trace whenever one was
            // started here.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-303088187, intValue, -1, "cn.example.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:484)");
            }
            // A null bundle and a missing key both give null. A missing path or label skips to the
            // trace end at the bottom, and nothing is drawn.
            BaseBundle arguments = it.getArguments();
            String string = arguments == null ? null : arguments.getString("rootPath");
            if (string != null) {
                BaseBundle arguments2 = it.getArguments();
                String string2 = arguments2 == null ? null : arguments2.getString("rootLabel");
                if (string2 != null) {
                    // Reverses URL encoding, so "%2Fsdcard%2FMy+Docs" becomes "/sdcard/My Docs"
                    // because '+' decodes to a space. A malformed percent escape throws
                    // IllegalArgumentException, which the catch below rethrows.
                    String decode = URLDecoder.decode(string, "UTF-8");
                    String decode2 = URLDecoder.decode(string2, "UTF-8");
                    // Unboxing assumes the state holds a non-null Boolean; a null value would
                    // throw here.
                    boolean isReady = ((Boolean) this.isReady.getValue()).booleanValue();
                    // Until ready, only the startup effect runs
                    if (!isReady) {
                        // The two branches use different group keys, which keeps their remembered
                        // slots apart. Switching from not ready to ready therefore never reuses
                        // the startup effect's slot for the browser's callbacks.
                        composer2.startReplaceGroup(-1278487173);
                        boolean changedInstance = composer2.changedInstance(this.navigator);
                        Object rememberedValue = composer2.rememberedValue();
                        // Rebuilt only when the navigator instance changes. The Unit key below
                        // starts the effect once when this branch enters composition and does not
                        // restart it on later recompositions.
                        if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                            rememberedValue = new StartupNavigator(this.navigator, null, 2);
                            composer2.updateRememberedValue(rememberedValue);
                        }
                        EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) rememberedValue, composer2, 6);
                        composer2.endReplaceGroup();
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                            return Unit.INSTANCE;
                        }
                        return Unit.INSTANCE;
                    }
                    // This empty group gives the ready branch a group structure distinct from the
                    // startup branch.
                    composer2.startReplaceGroup(-1278239235);
                    composer2.endReplaceGroup();
                    FileManagerViewModel fileManagerViewModel = this.viewModel;
                    // The non-short-circuit | runs every changed call, and each call consumes its
                    // own comparison slot. With || a skipped call would shift the slots that later
                    // checks read.
                    boolean changedInstance2 = composer2.changedInstance(fileManagerViewModel) | composer2.changed(decode) | composer2.changed(decode2);

                    Object rememberedValue2 = composer2.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        // Opens the root with its label.
                        rememberedValue2 = (Function2) (scope, continuation) -> {
                            fileManagerViewModel.navigateTo(decode, decode2);
                            return Unit.INSTANCE;
                        };
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    // Keyed on the decoded path and label, so opening another root restarts the
                    // effect and calls navigateTo again, while an unchanged pair does not repeat
                    // the call.
                    EffectsKt.LaunchedEffect(decode, decode2, (Function2) rememberedValue2, composer2, 0);
                    FileManagerViewModel viewModel = this.viewModel;
                    PrivacyVaultViewModel screenState = this.screenState;
                    boolean changedInstance3 = composer2.changedInstance(screenState) | composer2.changedInstance(viewModel);

                    Object rememberedValue3 = composer2.rememberedValue();
                    if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        // The vault's messages show in the browser.
                        NavigatorCollectJob collectJob = new NavigatorCollectJob(screenState, viewModel, 1);
                        rememberedValue3 = (Function2) (scope, continuation) -> collectJob.run((kotlin.coroutines.Continuation) continuation);
                        composer2.updateRememberedValue(rememberedValue3);
                    }
                    // With a Unit key the collect job starts once, and it is cancelled when this
                    // content leaves composition.
                    EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) rememberedValue3, composer2, 6);
                    NavHostController navigator = this.navigator;
                    boolean changedInstance4 = composer2.changedInstance(navigator);

                    Object rememberedValue4 = composer2.rememberedValue();
                    if (changedInstance4 || rememberedValue4 == Composer.Companion.getEmpty()) {
                        // Action 17 pops the back stack, so the browser's back callback returns to
                        // the previous destination.
                        rememberedValue4 = new NavigateAction(navigator, 17);
                        composer2.updateRememberedValue(rememberedValue4);
                    }
                    Function0 onBack = (Function0) rememberedValue4;
                    NavHostController navigator2 = this.navigator;
                    FileSystem fileRepository = this.fileRepository;
                    FileOpener accessPolicy = this.accessPolicy;
                    FileManagerViewModel viewModel2 = this.viewModel;
                    String filePath = this.filePath;
                    boolean changedInstance5 = composer2.changedInstance(navigator2);
                    // The navigator check is stored first and then or-ed with the rest. The order
                    // of the changed calls must stay fixed for the slot reason given above.
                    boolean changedInstance6 = composer2.changedInstance(fileRepository) | changedInstance5 | composer2.changedInstance(accessPolicy) | composer2.changedInstance(viewModel2) | composer2.changed(filePath);

                    Object rememberedValue5 = composer2.rememberedValue();
                    if (changedInstance6 || rememberedValue5 == Composer.Companion.getEmpty()) {
                        // Action 3 expects a VFileItem, so the browser must call this with file
                        // items; any other argument type throws ClassCastException.
                        rememberedValue5 = new RouteAction(navigator2, fileRepository, accessPolicy, viewModel2, filePath, 3);
                        composer2.updateRememberedValue(rememberedValue5);
                    }
                    Function1 onOpenFileWithRoute = (Function1) rememberedValue5;
                    // Remembered under a fixed key, so the lambda keeps one identity across
                    // recompositions while capturing the clipboard model, the file manager model
                    // and the loading state.
                    Function2 SimilarImageResultsScreen = (Function2) ComposableLambdaKt.rememberComposableLambda(-1984997586, true, new NavListContent(this.scope, this.viewModel, this.isLoading, 0), composer2, 54);
                    FileManagerViewModel viewModel3 = this.viewModel;
                    ClipboardViewModel clipboardVM = this.scope;
                    composer = composer2;
                    PrivacyVaultViewModel screenState2 = this.screenState;
                    boolean changedInstance7 = composer.changedInstance(screenState2);
                    Object rememberedValue6 = composer.rememberedValue();
                    if (changedInstance7 || rememberedValue6 == Composer.Companion.getEmpty()) {
                        // Keyed only on the vault view model. Handler 0 receives whatever the
                        // browser submits.
                        rememberedValue6 = new SelectionHandler(screenState2, 0);
                        composer.updateRememberedValue(rememberedValue6);
                    }
                    Function1 onSubmitCallback = (Function1) rememberedValue6;
                    // Only the browser is composed in the ready branch, and the two nulls are
                    // passed for parameters that this destination leaves unset.
                    FileBrowserScreenKt.FileBrowserScreen(viewModel3, this.scaffoldState, onBack, onOpenFileWithRoute, SimilarImageResultsScreen, clipboardVM, null, null, onSubmitCallback, composer, 24576, 192);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
            }
            // Reached when the path or the label is absent; the trace still ends here so that
            // start and end stay balanced.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any failure leaves with its original type and no wrapper, including the checked
            // UnsupportedEncodingException that URLDecoder.decode declares.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so invoke needs no throws clause.
        // Erasure makes the cast a no-op at run time, so the original Throwable is thrown
        // unchanged, and the return type exists only so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
