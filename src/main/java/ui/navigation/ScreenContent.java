/*
 * Renders the home route of the navigation host as a four-argument composable that receives the
 * animated-content scope, the back stack entry, the Composer and change flags, and returns Unit.
 * While the loading State reads false, it only launches a startup effect built from the navigator.
 * Once the State reads true, it starts one-time background work and remembers a set of callbacks,
 * each keyed on the objects it captures. It then hands those callbacks, with the item list, pager
 * config and clipboard model, to HomeScreen. Each remembered value is read from the Composer in a
 * fixed order, so adding, removing or reordering a remember step shifts the slots that later steps
 * read.
 */
package ui.navigation;

import android.content.Context;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import app.clean.FileOpener;
import app.clipboard.ClipboardViewModel;
import app.documents.FileSystem;
import app.coroutines.BackgroundTaskLambda;
import app.ui.BackgroundTaskCoroutine;
import app.ui.AgentViewModel;
import app.ui.FileManagerViewModel;
import app.ui.PrivacyVaultViewModel;
import app.ui.TabStore;
import app.ui.screen.AppInfoCache;
import app.ui.screen.HomeScreenKt;

import cn.dalvator.sustream.SuStreamApplication;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import storage.settings.ClusterAction;
import storage.settings.FileBrowserPreferences;

import java.net.URLEncoder;
import java.util.List;

/**
 * The home destination (kind 0). Its pager pages (once kind 1 here) are composed by HomeScreen.kt
 * itself. The fields' names do not describe what they hold; the casts at the top of case 0 give
 * the mapping.
 */
public final class ScreenContent implements Function4 {
  /**
   * Set to 0 by the only constructor; invoke switches on it, but the switch has only a default
   * branch, so every value runs the same body.
   */
  public final int kind;
  public final Object owner;
  public final Object onRefresh;
  public final Object isLoadingState;
  public final Object onDismiss;
  public final Object selectedAction;
  public final Object onOpenDetail;
  public final ClipboardViewModel colorScheme;
  public final Object pagerState;
  public final TabStore pagerConfig;
  public final Object onSelect;
  public final Object onOpen;
  public final List items;
  public final Object sections;
  public final Object onAction;
  public final FileManagerViewModel playlist;
  public final Object extraItems;

  /**
   * Each argument goes into a field whose name is unrelated to it. invoke casts the Object-typed
   * fields back, so storing a different type here fails there with ClassCastException, not at
   * construction.
   */
  public ScreenContent(NavHostController navigator, PrivacyVaultViewModel store, FileManagerViewModel shared, List entries, TabStore pagerConfig, FileSystem settings, FileOpener repository, String query, State expandedState, SuStreamApplication application, FileBrowserPreferences preferences, ClipboardViewModel clipboard, AgentViewModel agentViewModel, State loadingState, State sectionsState, MutableState selectedState) {

    super();
    this.kind = 0;

    this.owner = navigator;
    this.pagerState = store;
    this.playlist = shared;
    this.items = entries;
    this.pagerConfig = pagerConfig;
    this.onSelect = settings;
    this.selectedAction = repository;
    this.onRefresh = query;
    this.onOpen = expandedState;
    this.onDismiss = application;
    this.onAction = preferences;
    this.colorScheme = clipboard;
    this.onOpenDetail = agentViewModel;
    this.isLoadingState = loadingState;
    this.sections = sectionsState;
    this.extraItems = selectedState;
  }

  @Override
  public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
    switch (this.kind) {
      default:
         {
            NavHostController navigator = (NavHostController) (this.owner);
            PrivacyVaultViewModel store = (PrivacyVaultViewModel) (this.pagerState);
            FileSystem settings = (FileSystem) (this.onSelect);
            FileOpener repository = (FileOpener) (this.selectedAction);
            String query = (String) (this.onRefresh);
            State expandedState = (State) (this.onOpen);
            SuStreamApplication application = (SuStreamApplication) (this.onDismiss);
            FileBrowserPreferences preferences = (FileBrowserPreferences) (this.onAction);
            AgentViewModel agentViewModel = (AgentViewModel) (this.onOpenDetail);
            State loadingState = (State) (this.isLoadingState);
            State sectionsState = (State) (this.sections);
            MutableState selectedState = (MutableState) (this.extraItems);
            AnimatedContentScope animatedContentScope = (AnimatedContentScope) (p0);
            NavBackStackEntry backStackEntry = (NavBackStackEntry) (p1);
            Composer composer = (Composer) (p2);
            // flags is used only by the trace start call below.
            int flags = (Integer) (p3);
            // getClass() is called only for its NullPointerException: a null scope or back stack
            // entry stops the body before any group is opened.
            animatedContentScope.getClass();

            backStackEntry.getClass();
            // Tracing is paired. Each path that returns after this start calls traceEventEnd while
            // tracing is in progress, and both branches below do so before the shared return.
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-596701500, flags, -1, "com.example.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:358)");
            }
            // Reading the State's value during composition subscribes this body to it, so when
            // loading turns true the body recomposes and takes the else branch. A null value would
            // fail the unboxing.
            boolean loaded = (Boolean) (loadingState.getValue());
            Unit unit = Unit.INSTANCE;

            if (!loaded) {
               // The two branches open replace groups with different keys, so values remembered in
               // one are not reused by the other when loaded changes.
               composer.startReplaceGroup(535326108);

               boolean navigatorChanged = composer.changedInstance(navigator);
               Object effect = composer.rememberedValue();
               // The startup effect is rebuilt only when a different navigator instance arrives or
               // the slot is still empty. LaunchedEffect keyed on Unit starts it once when this
               // branch enters the composition and does not restart it on recomposition.
               if (navigatorChanged || effect == Composer.Companion.getEmpty()) {
                  effect = new StartupNavigator(navigator, null, 1);
                  composer.updateRememberedValue(effect);
               }
               EffectsKt.LaunchedEffect(unit, (Function2) effect, composer, 6);

               composer.endReplaceGroup();
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            } else {
               composer.startReplaceGroup(535574046);

               // This group is closed at once, so the remembered values after it are stored in the
               // enclosing group, not inside it.
               composer.endReplaceGroup();

               // The Android Context from the composition locals keys the background task below.
               Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());

               Object rememberedScope = composer.rememberedValue();
               Composer.Companion companion = Composer.Companion;
               // The scope has no keys, so it is created once and reused on each recomposition. It
               // is cancelled when this call leaves the composition, which also cancels any
               // favourite saves still running on it.
               if (rememberedScope == companion.getEmpty()) {
                  rememberedScope = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
                  composer.updateRememberedValue(rememberedScope);
               }
               CoroutineScope coroutineScope = (CoroutineScope) rememberedScope;
               boolean contextChanged = composer.changedInstance(context);

               Object backgroundTask = composer.rememberedValue();
               if (contextChanged || backgroundTask == companion.getEmpty()) {
                  // The installed apps' lookup is built once, off the main thread (AppInfoCache
                  // keeps it).
                  backgroundTask = new BackgroundTaskLambda(context, null, 12);
                  composer.updateRememberedValue(backgroundTask);
               }
               EffectsKt.LaunchedEffect(unit, (Function2) backgroundTask, composer, 6);

               boolean storeChanged = composer.changedInstance(store);

               FileManagerViewModel shared = this.playlist;
               // The collecting lambda is recreated when either the PrivacyVaultViewModel kept in
               // pagerState or the shared FileManagerViewModel changes instance. Each run builds a
               // new NavigatorCollectJob around the current pair and runs it with the effect's
               // continuation, ignoring the scope argument.
               boolean agentEventChanged = storeChanged | composer.changedInstance(shared);
               Object agentEvent = composer.rememberedValue();
               if (agentEventChanged || agentEvent == companion.getEmpty()) {
                  agentEvent = (Function2<Object, Object, Object>) (scope, c) -> new NavigatorCollectJob(store, shared, 0).run((Continuation) c);
                  composer.updateRememberedValue(agentEvent);
               }
               EffectsKt.LaunchedEffect(unit, (Function2) agentEvent, composer, 6);

               // This remember and the next are keyed only on the navigator, so their instances
               // survive recomposition until a different NavHostController is passed in.
               boolean mimeTypesChanged = composer.changedInstance(navigator);
               Object mimeTypes = composer.rememberedValue();
               if (mimeTypesChanged || mimeTypes == companion.getEmpty()) {
                  mimeTypes = new RouteLauncher(navigator, 2);
                  composer.updateRememberedValue(mimeTypes);
               }
               Function1 mimeTypesAction = (Function1) mimeTypes;

               boolean filePlanChanged = composer.changedInstance(navigator);
               Object filePlan = composer.rememberedValue();
               if (filePlanChanged || filePlan == companion.getEmpty()) {
                  filePlan = new NavigateAction(navigator, 26);
                  composer.updateRememberedValue(filePlan);
               }
               Function0 filePlanAction = (Function0) filePlan;

               // The RouteAction captures the navigator, file system, opener, shared view model
               // and query, so all five are keys. query is compared by equality with changed; the
               // others are compared by instance.
               boolean scanChanged = composer.changedInstance(navigator) | composer.changedInstance(settings)
                     | composer.changedInstance(repository) | composer.changedInstance(shared) | composer.changed(query);
               Object scan = composer.rememberedValue();
               if (scanChanged || scan == companion.getEmpty()) {
                  RouteAction scanState = new RouteAction(navigator, settings, repository, shared, query, 4);
                  composer.updateRememberedValue(scanState);
                  scan = scanState;
               }
               Function1 scanAction = (Function1) scan;

               // changed(expandedState) compares the State object, not its value. The lambda reads
               // the value when it is called, so a Pro unlock takes effect on the next tap without
               // rebuilding the lambda.
               boolean applicationChanged = composer.changed(expandedState) | composer.changedInstance(navigator) | composer.changedInstance(application);
               Object applicationLambda = composer.rememberedValue();
               if (applicationChanged || applicationLambda == companion.getEmpty()) {
                  // A Pro feature opens only while Pro is unlocked (the two that need the image
                  // model also check it), else the paywall for it; the others open at once.
                  applicationLambda = (Function1<String, Unit>) feature -> {
                     String key = NavHostKt.toFeatureKey(feature);
                     if (key == null) {
                        navigator.navigate(feature);
                     } else if (!(Boolean) expandedState.getValue()) {
                        // URL-encoding keeps the feature a single route segment: a '/' in the name
                        // is sent as %2F, so it does not split into extra path parts.
                        navigator.navigate("paywall/" + URLEncoder.encode(feature));
                     } else if (key.equals("similar_images") || key.equals("smart_clean")) {
                        // The last argument selects the gate's variant: 0 for similar_images and 1
                        // for smart_clean.
                        new PremiumGateAction(navigator, application, expandedState, key.equals("similar_images") ? 0 : 1).invoke();
                     } else {
                        navigator.navigate(key);
                     }
                     return Unit.INSTANCE;
                  };
                  composer.updateRememberedValue(applicationLambda);
               }
               Function1 applicationAction = (Function1) applicationLambda;

               boolean preferencesChanged = composer.changedInstance(coroutineScope) | composer.changedInstance(settings)
                     | composer.changedInstance(preferences);
               Object preferencesLambda = composer.rememberedValue();
               if (preferencesChanged || preferencesLambda == companion.getEmpty()) {
                  // Saves the file or folder among the favourites.
                  Function1<String, Unit> preferencesTask = path -> {
                     // The File is used only for its name and isDirectory, both read inside the
                     // coroutine. For /sdcard/Music/a.mp3 the favourite gets the name a.mp3 and
                     // false; a path that does not exist also gives false. The callback returns
                     // before the save runs.
                     java.io.File detail = new java.io.File(path);
                     BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                           (s2, c) -> preferences.addFavorite(new ClusterAction(path, detail.getName(), detail.isDirectory()), (Continuation) c));
                     return Unit.INSTANCE;
                  };
                  composer.updateRememberedValue(preferencesTask);
                  preferencesLambda = preferencesTask;
               }
               Function1 preferencesAction = (Function1) preferencesLambda;

               boolean assistantChanged = composer.changedInstance(store);
               Object assistantDone = composer.rememberedValue();
               if (assistantChanged || assistantDone == companion.getEmpty()) {
                  assistantDone = new SelectionHandler(store, 1);
                  composer.updateRememberedValue(assistantDone);
               }
               Function1 assistantDoneAction = (Function1) assistantDone;

               ClipboardViewModel clipboard = this.colorScheme;
               // rememberComposableLambda keeps one instance across recompositions and updates its
               // block, so HomeScreen receives the same Function2 while clipboard, shared and
               // sectionsState come from the latest block.
               ComposableLambda clipboardContent = ComposableLambdaKt.rememberComposableLambda(-191959213, true,
                     new NavListContent(clipboard, shared, sectionsState, 1), composer, 54);

               boolean errorChanged = composer.changed(expandedState) | composer.changedInstance(navigator) | composer.changedInstance(application);
               Object errorResult = composer.rememberedValue();
               if (errorChanged || errorResult == companion.getEmpty()) {
                  // Built from the same navigator, application and Pro State as the feature
                  // callback, plus the selected MutableState.
                  errorResult = new PaywallCheckAction(navigator, application, expandedState, selectedState, 1);
                  composer.updateRememberedValue(errorResult);
               }
               Function0 errorAction = (Function0) errorResult;

               // Each callback passed here is a remembered instance, so recompositions hand
               // HomeScreen the same objects until one of that callback's keys changes.
               HomeScreenKt.HomeScreen(this.items, shared, this.pagerConfig, mimeTypesAction, filePlanAction, scanAction, applicationAction,
                     preferencesAction, assistantDoneAction, clipboard, (Function2) clipboardContent, errorAction, composer, 0, 6);

               // The current entry is read during composition and keys the last effect. Whenever
               // it differs from the previous composition's entry, including when it becomes null,
               // the running BackgroundTaskCoroutine is cancelled and a new one is launched.
               NavBackStackEntry currentEntry = navigator.getCurrentBackStackEntry();
               boolean agentChanged = composer.changedInstance(agentViewModel);
               Object agentTask = composer.rememberedValue();
               if (agentChanged || agentTask == companion.getEmpty()) {
                  agentTask = new BackgroundTaskCoroutine(agentViewModel, null, 3);
                  composer.updateRememberedValue(agentTask);
               }
               EffectsKt.LaunchedEffect(currentEntry, (Function2) agentTask, composer, 0);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            }

            return unit;
         }
    }
  }
}
