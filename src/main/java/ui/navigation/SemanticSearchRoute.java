/*
 * Draws the semantic search destination. On entry it builds a permission launcher and runs a
 * one-off task that receives the context, the search view model and that launcher. It collects the
 * doc-search setting from the app settings and passes it to SemanticSearchScreen. Along with it go
 * navigation, open and share callbacks, each remembered against the values it captures.
 */
package ui.navigation;

import android.content.Context;
import android.content.Intent;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.SnapshotStateKt;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import app.clean.FileOpener;
import app.documents.FileSystem;
import app.factory.MediaComponents;
import app.ui.DocIndexViewModel;
import app.ui.FileManagerViewModel;
import app.ui.SearchViewModel;
import app.ui.SuspendTask;
import app.ui.screen.SemanticSearchComposables;

import cn.dalvator.sustream.SuStreamApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import java.io.File;

import storage.settings.FileBrowserPreferences;

public final class SemanticSearchRoute implements Function4 {
    public final Context context;
    public final SearchViewModel filesViewModel;
    public final DocIndexViewModel docIndexViewModel;
    public final NavHostController navController;
    public final FileSystem fileSystem;
    public final FileOpener fileOpener;
    public final FileManagerViewModel fileManagerViewModel;
    public final String str;

    public SemanticSearchRoute(Context context, SearchViewModel filesViewModel, DocIndexViewModel docIndexViewModel, NavHostController navController, FileSystem fileSystem, FileOpener fileOpener, FileManagerViewModel fileManagerViewModel, String str) {
        this.context = context;
        this.filesViewModel = filesViewModel;
        this.docIndexViewModel = docIndexViewModel;
        this.navController = navController;
        this.fileSystem = fileSystem;
        this.fileOpener = fileOpener;
        this.fileManagerViewModel = fileManagerViewModel;
        this.str = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        AnimatedContentScope animatedContentScope = (AnimatedContentScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        Composer composer3 = (Composer) obj3;
        int changed = (Integer) obj4;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-463158337, changed, -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:915)");
        }
        Context context = this.context;
        Context applicationContext = context.getApplicationContext();
        // The cast needs the application context to be the app's Application subclass; the
        // container's settings supply the doc-search flag below.
        MediaComponents appContainer = ((SuStreamApplication) applicationContext).getAppContainer();
        // The permission requested is not fixed here; the launcher built from this contract is
        // handed to SuspendTask.
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        SearchViewModel filesViewModel = this.filesViewModel;
        boolean changedInstance = composer3.changedInstance(filesViewModel);
        Object rememberedValue = composer3.rememberedValue();
        // Rebuilt only for a different view model, since the callback captures it.
        if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
            // Whatever the answer, the view model starts following the index work.
            rememberedValue = (Function1<Boolean, Unit>) granted -> {
                filesViewModel.startObserving();
                return Unit.INSTANCE;
            };
            composer3.updateRememberedValue(rememberedValue);
        }
        // The launcher is registered with the activity result registry, which delivers the answer
        // to the callback above.
        ManagedActivityResultLauncher launcher = ActivityResultRegistryKt.rememberLauncherForActivityResult(contract, (Function1) rememberedValue, composer3, 0);
        boolean changedInstance2 = composer3.changedInstance(context) | composer3.changedInstance(filesViewModel) | composer3.changedInstance(launcher);
        Object rememberedValue2 = composer3.rememberedValue();
        if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
            // Rebuilt when the context, view model or launcher changes, though the effect below
            // does not restart for it.
            rememberedValue2 = new SuspendTask(context, filesViewModel, launcher, null, 6);
            composer3.updateRememberedValue(rememberedValue2);
        }
        Unit unit = Unit.INSTANCE;
        // Keyed on Unit, which never changes, so the task starts once when the destination enters
        // composition. It is not restarted on recomposition, even when a new launcher rebuilds the
        // remembered task.
        EffectsKt.LaunchedEffect(unit, (Function2) rememberedValue2, composer3, 6);
        // Until the settings flow emits, the screen sees false, so doc search starts disabled.
        boolean docSearchEnabled = (Boolean) SnapshotStateKt.collectAsState(((FileBrowserPreferences) appContainer.appSettings.getValue()).docSearchEnabledFlow, Boolean.FALSE, null, composer3, 48, 2).getValue();
        NavHostController navController = this.navController;
        boolean changedInstance3 = composer3.changedInstance(navController);
        Object rememberedValue4 = composer3.rememberedValue();
        // The navigation callbacks depend only on the controller and are rebuilt only when it
        // changes.
        if (changedInstance3 || rememberedValue4 == Composer.Companion.getEmpty()) {
            rememberedValue4 = new NavigateAction(navController, 27);
            composer3.updateRememberedValue(rememberedValue4);
        }
        Function0 function0 = (Function0) rememberedValue4;
        boolean changedInstance4 = composer3.changedInstance(navController);
        Object rememberedValue5 = composer3.rememberedValue();
        if (changedInstance4 || rememberedValue5 == Composer.Companion.getEmpty()) {
            rememberedValue5 = new RouteLauncher(navController, 3);
            composer3.updateRememberedValue(rememberedValue5);
        }
        Function1 function1 = (Function1) rememberedValue5;
        // The open-file action captures the controller, file system, opener, file manager view
        // model and str, so any of them changing rebuilds it.
        boolean changedInstance5 = composer3.changedInstance(navController) | composer3.changedInstance(this.fileSystem) | composer3.changedInstance(this.fileOpener) | composer3.changedInstance(this.fileManagerViewModel) | composer3.changed(this.str);
        Object rememberedValue6 = composer3.rememberedValue();
        if (changedInstance5 || rememberedValue6 == Composer.Companion.getEmpty()) {
            rememberedValue6 = new RouteAction(navController, this.fileSystem, this.fileOpener, this.fileManagerViewModel, this.str, 5);
            composer3.updateRememberedValue(rememberedValue6);
        }
        Function1 function12 = (Function1) rememberedValue6;
        boolean changedInstance6 = composer3.changedInstance(navController);
        Object rememberedValue7 = composer3.rememberedValue();
        if (changedInstance6 || rememberedValue7 == Composer.Companion.getEmpty()) {
            rememberedValue7 = new RouteLauncher(navController, 4);
            composer3.updateRememberedValue(rememberedValue7);
        }
        Function1 function13 = (Function1) rememberedValue7;
        boolean changedInstance7 = composer3.changedInstance(this.fileManagerViewModel) | composer3.changedInstance(context);
        Object rememberedValue8 = composer3.rememberedValue();
        if (changedInstance7 || rememberedValue8 == Composer.Companion.getEmpty()) {
            // Shares the document through the app's file provider.
            rememberedValue8 = (Function1<String, Unit>) path -> {
                // ACTION_SEND with a wildcard type leaves any receiver free to accept.
                // getUriForFile throws IllegalArgumentException for a path outside the provider's
                // configured roots. Its authority, the package name plus ".fileprovider", must
                // equal the provider's declared one. The read grant lets the chosen app open the
                // content URI.
                Intent send = new Intent(Intent.ACTION_SEND).setType("*/*")
                        .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an activity;
                // the chooser gets no title.
                context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return Unit.INSTANCE;
            };
            composer3.updateRememberedValue(rememberedValue8);
        }
        // Callbacks follow the screen's parameter order: NavigateAction, RouteLauncher 3,
        // RouteAction, RouteLauncher 4, then share. Swapping two of the same function type still
        // compiles but wires the wrong action.
        SemanticSearchComposables.SemanticSearchScreen(filesViewModel, docSearchEnabled, this.docIndexViewModel, function0, function1, function12, function13, (Function1) rememberedValue8, composer3, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return unit;
    }
}
