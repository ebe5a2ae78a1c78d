/*
 * Draws the basic cleaner destination. On first composition it builds a VaultViewModel from a
 * CleanProcessor, the FileSystem, the app storage and the history recorder. It then launches a
 * background task on that model and shows BasicCleanerScreen with a NavigateAction callback.
 * navigation-compose calls invoke with the animated scope, the back stack entry, the Composer and
 * the changed flags.
 */
package ui.navigation;

import app.settings.AppSettings;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;

import app.clean.CleanProcessor;
import app.cleaner.CleanerHistoryRecorder;
import app.cleaner.SizeCalculator;
import app.documents.FileSystem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;
import app.ui.BackgroundTaskCoroutine;
import app.ui.screen.BasicCleanerScreenKt;
import app.ui.StartScan;
import app.ui.FileManagerViewModel;
import app.ui.VaultViewModel;

public final class NavEffectsContent implements Function4 {
    public final NavHostController navController;
    /**
     * Holds the FileManagerViewModel; its getAppStorage feeds both the CleanProcessor and the
     * VaultViewModel.
     */
    public final FileManagerViewModel appContainer;
    public final FileSystem repository;
    /**
     * The CleanerHistoryRecorder that is passed through to the VaultViewModel.
     */
    public final CleanerHistoryRecorder settings;

    public NavEffectsContent(NavHostController contextHost, FileManagerViewModel fileManagerViewModel, FileSystem fileSystem, CleanerHistoryRecorder cleanerHistoryRecorder) {
        this.navController = contextHost;
        this.appContainer = fileManagerViewModel;
        this.repository = fileSystem;
        this.settings = cleanerHistoryRecorder;
    }

    /**
     * navigation-compose calls this on each composition of the destination; the changed flags are
     * used only for the trace start.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        AnimatedContentScope composable = (AnimatedContentScope) obj;
        NavBackStackEntry it = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        int changed = (Integer) obj4;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2070129081, changed, -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:752)");
        }
        // Remembered slots are read back in call order. The view model, the effect block and the
        // back callback must keep this order, or each will read another's stored value.
        Object objB = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        if (objB == companion.getEmpty()) {
            SizeCalculator sizeCalculator = new SizeCalculator();
            // The processor's size function is bound to a SizeCalculator made fresh each time the
            // model is built; getAppStorage is called once here and again for the model.
            CleanProcessor cleanProcessor = new CleanProcessor(sizeCalculator::totalSize, this.appContainer.getAppStorage());
            AppSettings appStorage = this.appContainer.getAppStorage();
            FileSystem fileSystem = this.repository;
            CleanerHistoryRecorder cleanerHistoryRecorder = this.settings;
            // Built only while the slot is empty, so recompositions reuse the model; leaving
            // composition drops it, and a return builds a new one.
            objB = new VaultViewModel(cleanProcessor, fileSystem, appStorage, cleanerHistoryRecorder);
            composer.updateRememberedValue(objB);
        }
        VaultViewModel vaultViewModel = (VaultViewModel) objB;
        // A different model instance rebuilds the block, but under the Unit key a running effect
        // is not restarted.
        boolean zChanged = composer.changedInstance(vaultViewModel);
        Object objB1 = composer.rememberedValue();
        if (zChanged || objB1 == companion.getEmpty()) {
            // Starts the scan as the screen opens.
            objB1 = new BackgroundTaskCoroutine(vaultViewModel, null, 5);
            composer.updateRememberedValue(objB1);
        }
        Unit unit = Unit.INSTANCE;
        // Starts once when the destination enters composition and is cancelled when it leaves.
        EffectsKt.LaunchedEffect(unit, (Function2) objB1, composer, 6);
        boolean zChanged3 = composer.changedInstance(this.navController);
        NavHostController contextHost2 = this.navController;
        Object objB3 = composer.rememberedValue();
        if (zChanged3 || objB3 == companion.getEmpty()) {
            // Rebuilt only for a new controller instance; it is the screen's single callback.
            objB3 = new NavigateAction(contextHost2, 29);
            composer.updateRememberedValue(objB3);
        }
        BasicCleanerScreenKt.BasicCleanerScreen(vaultViewModel, (Function0) objB3, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return unit;
    }
}
