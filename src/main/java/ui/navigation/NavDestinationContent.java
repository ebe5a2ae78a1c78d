/*
 * Supplies the body of three navigation destinations as one Function4, which navigation-compose
 * calls with the animated scope, the back stack entry, the Composer and the changed flags. The
 * constructor that was used fixes kind and decides which screen is drawn: 0 gives the cleaner
 * report screen, 1 the theme screen and 2 the permission guide. payload and extra hold that
 * constructor's inputs, and invoke casts them back to the types its kind expects. Each branch
 * keeps its objects in the Composer's remembered slots, launches its coroutine effects and hands
 * NavigateAction callbacks to the screen.
 */
package ui.navigation;

import android.content.Context;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.State;

import state.AppState;
import app.cleaner.CleanerHistoryRecorder;
import cn.dalvator.sustream.SuStreamApplication;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import androidx.navigation.NavHostController;
import androidx.navigation.NavBackStackEntry;
import apk.download.AppNetwork;
import storage.settings.FileBrowserPreferences;
import update.UpdateService;
import app.ui.BackgroundTaskCoroutine;
import app.ui.screen.CleanerReportScreen;
import app.ui.screen.PermissionGuideScreenKt;
import screen.ThemeScreenKt;
import app.ui.IndexResult;
import app.ui.CleanerViewModel;
import app.ui.StateViewModel;
import app.ui.ThemeViewModel;

public final class NavDestinationContent implements Function4 {
    /**
     * Only the three constructors set this, to 0, 1 or 2; invoke sends 0 and 1 to their own
     * branches and any other value to the permission guide.
     */
    public final int kind;
    public final NavHostController navController;
    /**
     * The Context for kinds 0 and 1, and for kind 2 the State that invoke reads as a Boolean.
     */
    public final Object extra;
    /**
     * The CleanerHistoryRecorder, ThemeViewModel or StateViewModel for kinds 0, 1 and 2, in that
     * order.
     */
    public final Object payload;

    /**
     * Kind 0: the recorder and the context are used only to build the CleanerViewModel on first
     * composition.
     */
    public NavDestinationContent(NavHostController contextHost, CleanerHistoryRecorder cleanerHistoryRecorder, Context context) {
        this.kind = 0;
        this.navController = contextHost;
        this.payload = cleanerHistoryRecorder;
        this.extra = context;
    }

    public NavDestinationContent(Context context, ThemeViewModel themeViewModel, NavHostController contextHost) {
        this.kind = 1;
        this.extra = context;
        this.payload = themeViewModel;
        this.navController = contextHost;
    }

    /**
     * Kind 2: the State must hold a Boolean, since invoke casts its value to one.
     */
    public NavDestinationContent(StateViewModel stateViewModel, NavHostController contextHost, State state) {
        this.kind = 2;
        this.payload = stateViewModel;
        this.navController = contextHost;
        this.extra = state;
    }

    /**
     * Called by navigation-compose on each composition of the destination with the animated scope,
     * the back stack entry, the Composer and the changed flags; every branch returns Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0: {
                CleanerHistoryRecorder cleanerHistoryRecorder = (CleanerHistoryRecorder) this.payload;
                Context context = (Context) this.extra;
                AnimatedContentScope composable = (AnimatedContentScope) obj;
                NavBackStackEntry it = (NavBackStackEntry) obj2;
                Composer composer = (Composer) obj3;
                int changed = (Integer) obj4;
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1637611589, changed, -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:831)");
                }
                // First slot: with no key, the view model is built only while the slot is empty,
                // which is the first composition after the destination enters. Recompositions
                // reuse it, but leaving composition drops it, so coming back builds a new model
                // with a fresh AppState.
                Object objB = composer.rememberedValue();
                Composer.Companion companion = Composer.Companion;
                if (objB == companion.getEmpty()) {
                    objB = new CleanerViewModel(cleanerHistoryRecorder, new AppState(context));
                    composer.updateRememberedValue(objB);
                }
                CleanerViewModel cleanerViewModel = (CleanerViewModel) objB;
                // changedInstance compares by identity and takes a slot of its own, so it must run
                // on every pass for the slots to line up.
                boolean zChanged = composer.changedInstance(cleanerViewModel);
                Object objB1 = composer.rememberedValue();
                if (zChanged || objB1 == companion.getEmpty()) {
                    objB1 = new BackgroundTaskCoroutine(cleanerViewModel, null, 7);
                    composer.updateRememberedValue(objB1);
                }
                Unit unit = Unit.INSTANCE;
                // Keyed on Unit, the effect starts once when the destination enters composition
                // and is cancelled when it leaves; a rebuilt block does not restart one that is
                // already running.
                EffectsKt.LaunchedEffect(unit, (Function2) objB1, composer, 6);
                // A plain | rather than || makes both checks run on every pass, which keeps the
                // slot count fixed.
                boolean zChanged2 = composer.changedInstance(cleanerViewModel) | composer.changedInstance(this.navController);
                NavHostController contextHost = this.navController;
                Object objB2 = composer.rememberedValue();
                if (zChanged2 || objB2 == companion.getEmpty()) {
                    // Each value the model's eventFlow emits pops one entry, so two emissions pop
                    // two entries.
                    objB2 = backOnEachEvent(cleanerViewModel.eventFlow, contextHost);
                    composer.updateRememberedValue(objB2);
                }
                // Runs alongside the first effect and stays suspended in collect until the flow
                // ends or the destination leaves composition.
                EffectsKt.LaunchedEffect(unit, (Function2) objB2, composer, 6);
                boolean zChanged3 = composer.changedInstance(this.navController);
                NavHostController contextHost2 = this.navController;
                Object objB3 = composer.rememberedValue();
                if (zChanged3 || objB3 == companion.getEmpty()) {
                    // Rebuilt only when a different controller instance arrives; the screen
                    // receives it as its single callback.
                    objB3 = new NavigateAction(contextHost2, 0);
                    composer.updateRememberedValue(objB3);
                }
                CleanerReportScreen.screen(cleanerViewModel, (Function0) objB3, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return unit;
            }
            case 1: {
                Context context2 = (Context) this.extra;
                ThemeViewModel themeViewModel = (ThemeViewModel) this.payload;
                AnimatedContentScope composable2 = (AnimatedContentScope) obj;
                NavBackStackEntry it2 = (NavBackStackEntry) obj2;
                Composer composer2 = (Composer) obj3;
                int changed2 = (Integer) obj4;
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1343998276, changed2, -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:855)");
                }
                // The application context must be a SuStreamApplication. settings, previewBuilder
                // and thumbnailRenderer are read from its container through getValue on every pass
                // and are not remembered here.
                SuStreamApplication suStreamApplication = (SuStreamApplication) context2.getApplicationContext();
                FileBrowserPreferences fileBrowserPreferences = (FileBrowserPreferences) suStreamApplication.getAppContainer().settings.getValue();
                UpdateService previewBuilder = (UpdateService) suStreamApplication.getAppContainer().previewBuilder.getValue();
                AppNetwork appNetwork = (AppNetwork) suStreamApplication.getAppContainer().thumbnailRenderer.getValue();
                NavHostController contextHost3 = this.navController;
                // Both callbacks depend only on the controller, so each is rebuilt only for a new
                // controller instance; they go to ThemeScreen in this order.
                boolean zChanged4 = composer2.changedInstance(contextHost3);
                Object objB4 = composer2.rememberedValue();
                if (zChanged4 || objB4 == Composer.Companion.getEmpty()) {
                    objB4 = new NavigateAction(contextHost3, 13);
                    composer2.updateRememberedValue(objB4);
                }
                Function0 function0 = (Function0) objB4;
                boolean zChanged5 = composer2.changedInstance(contextHost3);
                Object objB5 = composer2.rememberedValue();
                if (zChanged5 || objB5 == Composer.Companion.getEmpty()) {
                    objB5 = new NavigateAction(contextHost3, 14);
                    composer2.updateRememberedValue(objB5);
                }
                ThemeScreenKt.ThemeScreen(themeViewModel, fileBrowserPreferences, previewBuilder, appNetwork, function0, (Function0) objB5, composer2, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                AnimatedContentScope composable3 = (AnimatedContentScope) obj;
                NavBackStackEntry it3 = (NavBackStackEntry) obj2;
                Composer composer3 = (Composer) obj3;
                int iIntValue = (Integer) obj4;
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1950632883, iIntValue, -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:344)");
                }
                StateViewModel stateViewModel = (StateViewModel) this.payload;
                State state = (State) this.extra;
                PermissionGuideScreenKt.PermissionGuideScreen(stateViewModel, composer3, 0);
                Unit unit3 = Unit.INSTANCE;
                // When the State reads true, the StartupNavigator effect enters composition and
                // starts. If the State later reads false, its group is replaced and the running
                // effect is cancelled.
                if ((Boolean) state.getValue()) {
                    composer3.startReplaceGroup(-396563691);
                    NavHostController contextHost6 = this.navController;
                    boolean zChanged6 = composer3.changedInstance(contextHost6);
                    Object objB6 = composer3.rememberedValue();
                    if (zChanged6 || objB6 == Composer.Companion.getEmpty()) {
                        // Rebuilt only for a new controller; under the Unit key, a rebuild does
                        // not restart an effect that is already running.
                        objB6 = new StartupNavigator(contextHost6, null, 0);
                        composer3.updateRememberedValue(objB6);
                    }
                    EffectsKt.LaunchedEffect(unit3, (Function2) objB6, composer3, 6);
                    composer3.endReplaceGroup();
                } else {
                    // The false branch still opens and closes a group with its own key, so the two
                    // branches never share slot positions.
                    composer3.startReplaceGroup(-396348427);
                    composer3.endReplaceGroup();
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return unit3;
            }
        }
    }

    /** An effect that goes back each time the view model's flow asks the route to. */
    static Function2<Object, Object, Object> backOnEachEvent(kotlinx.coroutines.flow.Flow<?> events, NavHostController navController) {
        // The returned block has the compiled form of a suspend lambda, scope first and
        // continuation second, and it passes that continuation to collect so the collection
        // suspends inside the launching coroutine.
        return (scope, c) -> events.collect((value, cont) -> {
            navController.popBackStack();
            return Unit.INSTANCE;
        }, (kotlin.coroutines.Continuation) c);
    }
}
