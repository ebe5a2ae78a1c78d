/*
 * Renders the EPUB viewer screen for one back-stack entry. It reads the "path" argument,
 * URL-decodes it, and builds or reuses remembered objects in a fixed slot order: a DetailViewModel
 * made from the application container and database, two effect lambdas started with
 * LaunchedEffect, and three callbacks handed to EpubViewerScreen. Each remembered object is
 * rebuilt only when the inputs checked for it change, so ordinary recompositions keep the same
 * instances.
 */
package ui.navigation;

import android.content.Context;
import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;

import agent.AgentConfigStore;
import agent.ApiClient;
import app.clean.FileOpener;
import app.documents.FileSystem;
import app.factory.MediaComponents;
import app.ui.BackgroundTaskCoroutine;
import app.ui.DetailViewModel;
import app.ui.FileManagerViewModel;
import app.ui.ImportCompanionEpub;
import app.ui.ReaderViewModel;
import app.ui.screen.EpubViewerScreenKt;
import androidx.navigation.NavHostController;

import cn.dalvator.sustream.SuStreamApplication;
import cn.dalvator.sustream.data.transfer.SuStreamDatabase;

import java.net.URLDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class SuStreamNavHostContent implements Function4 {
    public final FileManagerViewModel appState;
    public final Context context;
    public final FileSystem dataSource;
    public final NavHostController navController;
    /**
     * This constructor-supplied path is separate from the decoded route argument; both reach
     * PinEntryAction.
     */
    public final String path;
    public final ReaderViewModel repository;
    public final FileOpener settings;

    public SuStreamNavHostContent(Context context, NavHostController contextHost, ReaderViewModel readerViewModel, FileSystem fileSystem, FileOpener fileOpener, FileManagerViewModel appViewModel, String path) {
        this.context = context;
        this.navController = contextHost;
        this.repository = readerViewModel;
        this.dataSource = fileSystem;
        this.settings = fileOpener;
        this.appState = appViewModel;
        this.path = path;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Everything is caught and rethrown unchanged, because URLDecoder.decode with a charset
        // name declares the checked UnsupportedEncodingException, which invoke cannot declare.
        try {
            AnimatedContentScope scope = (AnimatedContentScope) obj;
            androidx.navigation.NavBackStackEntry backStackEntry = (androidx.navigation.NavBackStackEntry) obj2;
            Composer composer = (Composer) obj3;
            // Unboxing the changed flags assumes a non-null Integer; a null would raise a
            // NullPointerException.
            int changedFlags = (Integer) obj4;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(871365065, changedFlags, -1, "cn.devname.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:610)");
            }
            BaseBundle bundle = backStackEntry.getArguments();
            String string;
            // Without arguments or a "path" string nothing is composed, and only the open trace is
            // closed.
            if (bundle != null && (string = bundle.getString("path")) != null) {
                // Percent escapes and plus signs are decoded, so "my%2Fbook+1.epub" becomes
                // "my/book 1.epub".
                String decode = URLDecoder.decode(string, "UTF-8");
                Context context = this.context;
                Context applicationContext = context.getApplicationContext();
                // The cast requires the application context to be a SuStreamApplication; any other
                // class raises ClassCastException.
                SuStreamApplication application = (SuStreamApplication) applicationContext;
                MediaComponents data = application.getAppContainer();
                // This slot has no keys, so the DetailViewModel is created on the first
                // composition only and kept through later recompositions.
                Object rememberedValue = composer.rememberedValue();
                Composer.Companion companion = Composer.Companion;
                if (rememberedValue == companion.getEmpty()) {
                    rememberedValue = new DetailViewModel(application, (AgentConfigStore) data.downloadQueue.getValue(), (ApiClient) data.syncState.getValue(), SuStreamDatabase.Companion.getInstance(context).bookSummaryDao());
                    composer.updateRememberedValue(rememberedValue);
                }
                DetailViewModel detailViewModel = (DetailViewModel) rememberedValue;
                // The non-short-circuit | makes every changed call run on each composition, which
                // keeps the composer's slot sequence the same from pass to pass.
                boolean changedInstance = composer.changedInstance(detailViewModel) | composer.changed(decode);
                Object rememberedValue2 = composer.rememberedValue();
                if (changedInstance || rememberedValue2 == companion.getEmpty()) {
                    rememberedValue2 = new ImportCompanionEpub(detailViewModel, decode, null, 1);
                    composer.updateRememberedValue(rememberedValue2);
                }
                // Keyed on the decoded path, the import effect is cancelled and restarted only
                // when the path changes.
                EffectsKt.LaunchedEffect(decode, (Function2) rememberedValue2, composer, 0);
                NavHostController contextHost = this.navController;
                androidx.navigation.NavBackStackEntry currentBackStackEntry = contextHost.getCurrentBackStackEntry();
                boolean changedInstance2 = composer.changedInstance(detailViewModel);
                Object rememberedValue3 = composer.rememberedValue();
                if (changedInstance2 || rememberedValue3 == companion.getEmpty()) {
                    rememberedValue3 = new BackgroundTaskCoroutine(detailViewModel, null, 2);
                    composer.updateRememberedValue(rememberedValue3);
                }
                // Keyed on the entry on top of the back stack at composition time, so this effect
                // restarts whenever that entry changes.
                EffectsKt.LaunchedEffect(currentBackStackEntry, (Function2) rememberedValue3, composer, 0);
                boolean changedInstance3 = composer.changedInstance(contextHost);
                Object rememberedValue4 = composer.rememberedValue();
                if (changedInstance3 || rememberedValue4 == companion.getEmpty()) {
                    // Depends only on the controller instance, so it is rebuilt only when a
                    // different NavHostController arrives.
                    rememberedValue4 = new NavigateAction(contextHost, 19);
                    composer.updateRememberedValue(rememberedValue4);
                }
                Function0 function0 = (Function0) rememberedValue4;
                FileSystem fileSystem = this.dataSource;
                boolean changed = composer.changedInstance(fileSystem) | composer.changed(decode);
                FileOpener fileOpener = this.settings;
                boolean changedInstance4 = changed | composer.changedInstance(fileOpener);
                FileManagerViewModel fileManagerViewModel = this.appState;
                boolean changedInstance5 = changedInstance4 | composer.changedInstance(fileManagerViewModel);
                String path = this.path;
                // PinEntryAction captures six inputs, and a change in any of them rebuilds it;
                // otherwise the remembered instance is reused.
                boolean changed2 = changedInstance5 | composer.changed(path) | composer.changedInstance(contextHost);
                Object rememberedValue5 = composer.rememberedValue();
                if (changed2 || rememberedValue5 == companion.getEmpty()) {
                    rememberedValue5 = new PinEntryAction(fileSystem, decode, fileOpener, fileManagerViewModel, path, contextHost, 1);
                    composer.updateRememberedValue(rememberedValue5);
                }
                Function0 function02 = (Function0) rememberedValue5;
                boolean changedInstance6 = composer.changedInstance(contextHost);
                Object rememberedValue6 = composer.rememberedValue();
                if (changedInstance6 || rememberedValue6 == companion.getEmpty()) {
                    rememberedValue6 = new NavigateAction(contextHost, 20);
                    composer.updateRememberedValue(rememberedValue6);
                }
                // The trailing 0 passes no changed flags, so EpubViewerScreen compares its
                // arguments itself.
                EpubViewerScreenKt.EpubViewerScreen(this.repository, decode, function0, function02, detailViewModel, (Function0) rememberedValue6, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // The Throwable comes back out unwrapped, so callers see the original exception type.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as from URLDecoder) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so this throws the original Throwable as is and never returns;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
