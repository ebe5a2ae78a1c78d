package ui.navigation;

import app.coroutines.BackgroundTaskLambda;

import android.content.Context;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.unit.Dp;

import app.clean.FileOpener;
import app.clipboard.ClipboardViewModel;
import app.documents.FileSystem;
import app.ui.AgentViewModel;
import app.ui.BackgroundTaskCoroutine;
import app.ui.FileManagerViewModel;
import app.ui.PrivacyVaultViewModel;
import app.ui.TabStore;
import app.ui.screen.FileBrowserScreenKt;
import app.ui.screen.HomeScreenDimens;
import app.ui.screen.HomeScreenKt;
import app.ui.screen.HomeTabRow;
import app.ui.screen.PagerScrollLauncher;
import app.ui.screen.ScreenContentLambda;

import cn.dalvator.sustream.SuStreamApplication;

import storage.settings.FileBrowserPreferences;

import java.util.List;

/**
 * One class serves two lambdas, chosen by kind. Kind 0 composes the home destination and kind 1
 * the pager pages. The shared fields hold different types per kind, and each branch casts them
 * back. A field read under the wrong kind throws ClassCastException.
 */
public final class ScreenContent implements mb.g_2 {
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
   * Builds kind 0. Field names do not describe what they hold here: owner is the navigator,
   * pagerState the vault view model, onRefresh the query string. The casts at the top of case 0
   * give the full mapping.
   */
  public ScreenContent(s3.z navigator, PrivacyVaultViewModel store, FileManagerViewModel shared, List entries, TabStore pagerConfig, FileSystem settings, FileOpener repository, String query, State expandedState, SuStreamApplication application, FileBrowserPreferences preferences, ClipboardViewModel clipboard, AgentViewModel agentViewModel, State loadingState, State sectionsState, MutableState selectedState) {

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

  /**
   * Builds kind 1. Here owner is the coroutine scope and pagerState the PagerState that the page
   * callbacks scroll. The other fields are handed on to the page content unchanged.
   */
  public ScreenContent(FileManagerViewModel shared, TabStore pagerConfig, xb.x scope, PagerState pager, mb.c_2 onSelect, mb.e_2 selectedAction, ClipboardViewModel clipboard, mb.c_2 onRefresh, mb.c_2 onOpen, mb.a_2 isLoading, List entries, List sections, mb.c_2 onDismiss, mb.c_2 onAction, mb.a_2 onOpenDetail, List extraItems) {

    super();
    this.kind = 1;

    this.playlist = shared;
    this.pagerConfig = pagerConfig;
    this.owner = scope;
    this.pagerState = pager;
    this.onSelect = onSelect;
    this.selectedAction = selectedAction;
    this.colorScheme = clipboard;
    this.onRefresh = onRefresh;
    this.onOpen = onOpen;
    this.isLoadingState = isLoading;
    this.items = entries;
    this.sections = sections;
    this.onDismiss = onDismiss;
    this.onAction = onAction;
    this.onOpenDetail = onOpenDetail;
    this.extraItems = extraItems;
  }

  @Override
  public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
    switch (this.kind) {
      case 0:
         {
            s3.z navigator = (s3.z) (this.owner);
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
            s3.i_2 backStackEntry = (s3.i_2) (p1);
            Composer composer = (Composer) (p2);
            int flags = (Integer) (p3);
            animatedContentScope.getClass();

            backStackEntry.getClass();
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-596701500, flags, -1, "com.example.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:358)");
            }
            // Until loading reports done, only the effect below runs and no screen is composed.
            // Once it turns true, the other group is entered and its constant-keyed effects start
            // there for the first time.
            boolean loaded = (Boolean) (loadingState.getValue());
            xa.y unit = xa.y.a;

            if (!loaded) {
               composer.startReplaceGroup(535326108);

               boolean navigatorChanged = composer.changedInstance(navigator);
               Object effect = composer.rememberedValue();
               if (navigatorChanged || effect == Composer.Companion.getEmpty()) {
                  effect = new ComposeContent(navigator, null, 1);
                  composer.updateRememberedValue(effect);
               }
               // Keyed on a constant, so the effect runs once while this unloaded group stays
               // composed.
               EffectsKt.LaunchedEffect(unit, (mb.e_2) effect, composer, 6);

               composer.endReplaceGroup();
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            } else {
               composer.startReplaceGroup(535574046);

               composer.endReplaceGroup();

               Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());

               Object rememberedScope = composer.rememberedValue();
               Composer.Companion companion = Composer.Companion;
               // Created only on first composition and never rebuilt, so every callback holding it
               // sees the same scope for as long as this group stays composed.
               if (rememberedScope == companion.getEmpty()) {
                  rememberedScope = EffectsKt.createCompositionCoroutineScope(bb.i_2.a, composer);
                  composer.updateRememberedValue(rememberedScope);
               }
               xb.x coroutineScope = (xb.x) rememberedScope;
               boolean contextChanged = composer.changedInstance(context);

               Object backgroundTask = composer.rememberedValue();
               if (contextChanged || backgroundTask == companion.getEmpty()) {
                  backgroundTask = new BackgroundTaskLambda(context, null, 12);
                  composer.updateRememberedValue(backgroundTask);
               }
               // Keyed on a constant, so the task runs once when this group enters composition,
               // not on each recomposition. A task rebuilt after a context change is not
               // relaunched.
               EffectsKt.LaunchedEffect(unit, (mb.e_2) backgroundTask, composer, 6);

               boolean storeChanged = composer.changedInstance(store);

               FileManagerViewModel shared = this.playlist;
               // Flags are joined with | so every changed call runs. Each one consumes a slot, and
               // skipping one would shift the remembered values after it.
               boolean agentEventChanged = storeChanged | composer.changedInstance(shared);
               Object agentEvent = composer.rememberedValue();
               if (agentEventChanged || agentEvent == companion.getEmpty()) {
                  agentEvent = new AgentEvent(store, shared, null, 0);
                  composer.updateRememberedValue(agentEvent);
               }
               EffectsKt.LaunchedEffect(unit, (mb.e_2) agentEvent, composer, 6);

               boolean mimeTypesChanged = composer.changedInstance(navigator);
               Object mimeTypes = composer.rememberedValue();
               if (mimeTypesChanged || mimeTypes == companion.getEmpty()) {
                  mimeTypes = new MimeTypes(navigator, 2);
                  composer.updateRememberedValue(mimeTypes);
               }
               mb.c_2 mimeTypesAction = (mb.c_2) mimeTypes;

               boolean filePlanChanged = composer.changedInstance(navigator);
               Object filePlan = composer.rememberedValue();
               if (filePlanChanged || filePlan == companion.getEmpty()) {
                  filePlan = new FilePlan(navigator, 26);
                  composer.updateRememberedValue(filePlan);
               }
               mb.a_2 filePlanAction = (mb.a_2) filePlan;

               // Rebuilt when any input of the scan changes. The query is compared by equality,
               // the other inputs by identity.
               boolean scanChanged = composer.changedInstance(navigator) | composer.changedInstance(settings)
                     | composer.changedInstance(repository) | composer.changedInstance(shared) | composer.changed(query);
               Object scan = composer.rememberedValue();
               if (scanChanged || scan == companion.getEmpty()) {
                  ScanDirectoryState scanState = new ScanDirectoryState(navigator, settings, repository, shared, query, 4);
                  composer.updateRememberedValue(scanState);
                  scan = scanState;
               }
               mb.c_2 scanAction = (mb.c_2) scan;

               boolean applicationChanged = composer.changed(expandedState) | composer.changedInstance(navigator) | composer.changedInstance(application);
               Object applicationLambda = composer.rememberedValue();
               if (applicationChanged || applicationLambda == companion.getEmpty()) {
                  applicationLambda = new androidx.compose.foundation.j_2(navigator, application, expandedState, 4);
                  composer.updateRememberedValue(applicationLambda);
               }
               mb.c_2 applicationAction = (mb.c_2) applicationLambda;

               // The preferences callback captures the remembered scope. It is rebuilt only when
               // that scope, the file system or the preferences instance changes.
               boolean preferencesChanged = composer.changedInstance(coroutineScope) | composer.changedInstance(settings)
                     | composer.changedInstance(preferences);
               Object preferencesLambda = composer.rememberedValue();
               if (preferencesChanged || preferencesLambda == companion.getEmpty()) {
                  androidx.compose.foundation.j_2 preferencesTask = new androidx.compose.foundation.j_2(5, coroutineScope, settings, preferences,
                        false);
                  composer.updateRememberedValue(preferencesTask);
                  preferencesLambda = preferencesTask;
               }
               mb.c_2 preferencesAction = (mb.c_2) preferencesLambda;

               boolean assistantChanged = composer.changedInstance(store);
               Object assistantDone = composer.rememberedValue();
               if (assistantChanged || assistantDone == companion.getEmpty()) {
                  assistantDone = new AssistantDoneEvent(store, 1);
                  composer.updateRememberedValue(assistantDone);
               }
               mb.c_2 assistantDoneAction = (mb.c_2) assistantDone;

               ClipboardViewModel clipboard = this.colorScheme;
               // rememberComposableLambda keeps one lambda under this key and refreshes its
               // captured values, so HomeScreen receives the same reference on every pass.
               ComposableLambda clipboardContent = ComposableLambdaKt.rememberComposableLambda(-191959213, true,
                     new ClipboardContent(clipboard, shared, sectionsState, 1), composer, 54);

               // Uses the same keys as the application callback above. Both callbacks capture the
               // navigator, the application and the expanded state.
               boolean errorChanged = composer.changed(expandedState) | composer.changedInstance(navigator) | composer.changedInstance(application);
               Object errorResult = composer.rememberedValue();
               if (errorChanged || errorResult == companion.getEmpty()) {
                  errorResult = new ErrorResult(navigator, application, expandedState, selectedState, 1);
                  composer.updateRememberedValue(errorResult);
               }
               mb.a_2 errorAction = (mb.a_2) errorResult;

               HomeScreenKt.HomeScreen(this.items, shared, this.pagerConfig, mimeTypesAction, filePlanAction, scanAction, applicationAction,
                     preferencesAction, assistantDoneAction, clipboard, clipboardContent, errorAction, composer, 0, 6);

               // The agent task restarts whenever the value read here differs from the one seen in
               // the previous composition.
               s3.i_2 currentEntry = navigator.b.g();
               boolean agentChanged = composer.changedInstance(agentViewModel);
               Object agentTask = composer.rememberedValue();
               if (agentChanged || agentTask == companion.getEmpty()) {
                  agentTask = new BackgroundTaskCoroutine(agentViewModel, null, 3);
                  composer.updateRememberedValue(agentTask);
               }
               EffectsKt.LaunchedEffect(currentEntry, (mb.e_2) agentTask, composer, 0);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            }

            return unit;
         }
      default:
         {
            PagerScope pagerScope = (PagerScope) (p0);
            int page = (Integer) (p1);
            Composer composer = (Composer) (p2);
            int flags = (Integer) (p3);
            pagerScope.getClass();
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-752741463, flags, -1, "com.example.sustream.ui.screen.HomeScreen.<anonymous>.<anonymous> (HomeScreen.kt:270)");
            }

            // Page 0 is the home content and page 1 the file browser. Any other index composes
            // only an empty group.
            switch(page) {
               case 0:
                  composer.startReplaceGroup(-896528626);
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventStart(-1923789021, 0, -1, "com.example.sustream.ui.screen.rememberHomeScreenDimens (HomeScreen.kt:119)");
                  }
                  // Reading the configuration makes this group recompose when it changes. The
                  // dimensions are rebuilt only when the height in dp differs.
                  int screenHeightDp = composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration()).screenHeightDp;
                  boolean heightChanged = composer.changed(screenHeightDp);
                  Object rememberedDimens = composer.rememberedValue();
                  // Remembered per height, with half-open tiers: under 600, 600 to 679, 680 to
                  // 759, 760 to 839, and 840 up. A 720 dp screen falls in the third tier, giving
                  // 20 dp and 38 dp for the first two values and 34 dp for the last. A 600 dp
                  // screen already takes the second tier.
                  if (heightChanged || rememberedDimens == Composer.Companion.getEmpty()) {
                     // Dimensions grow with the screen height.
                     if (screenHeightDp < 600) {
                        float zero = 0;
                        float two = 2;
                        rememberedDimens = new HomeScreenDimens(Dp.constructor_impl(16), Dp.constructor_impl(30), Dp.constructor_impl(zero),
                              Dp.constructor_impl(zero), Dp.constructor_impl(two), Dp.constructor_impl(10),
                              Dp.constructor_impl(two), Dp.constructor_impl(26));
                     } else if (screenHeightDp < 680) {
                        float two = 2;
                        float three = 3;
                        rememberedDimens = new HomeScreenDimens(Dp.constructor_impl(18), Dp.constructor_impl(34), Dp.constructor_impl(two),
                              Dp.constructor_impl(two), Dp.constructor_impl(three), Dp.constructor_impl(12),
                              Dp.constructor_impl(three), Dp.constructor_impl(30));
                     } else if (screenHeightDp < 760) {
                        float four = 4;
                        rememberedDimens = new HomeScreenDimens(Dp.constructor_impl(20), Dp.constructor_impl(38), Dp.constructor_impl(four),
                              Dp.constructor_impl(four), Dp.constructor_impl(four), Dp.constructor_impl(14),
                              Dp.constructor_impl(four), Dp.constructor_impl(34));
                     } else if (screenHeightDp < 840) {
                        float six = 6;
                        rememberedDimens = new HomeScreenDimens(Dp.constructor_impl(22), Dp.constructor_impl(42), Dp.constructor_impl(six),
                              Dp.constructor_impl(six), Dp.constructor_impl(5), Dp.constructor_impl(16),
                              Dp.constructor_impl(six), Dp.constructor_impl(36));
                     } else {
                        float six = 6;
                        rememberedDimens = new HomeScreenDimens(Dp.constructor_impl(24), Dp.constructor_impl(48), Dp.constructor_impl(10),
                              Dp.constructor_impl(six), Dp.constructor_impl(six), Dp.constructor_impl(16),
                              Dp.constructor_impl(six), Dp.constructor_impl(40));
                     }
                     composer.updateRememberedValue(rememberedDimens);
                  }
                  HomeScreenDimens dimensions = (HomeScreenDimens) rememberedDimens;
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventEnd();
                  }
                  // LocalDimens exposes the chosen dimensions to everything composed inside the
                  // provided lambda.
                  CompositionLocalKt.CompositionLocalProvider(HomeScreenKt.LocalDimens.provides(dimensions), ComposableLambdaKt.rememberComposableLambda(-11427727, true, new ScreenContentLambda(
                        (mb.a_2) (this.isLoadingState),
                        (PagerState) (this.pagerState),
                        this.items,
                        (List) (this.sections),
                        (mb.c_2) (this.onDismiss),
                        (mb.c_2) (this.onAction),
                        (mb.a_2) (this.onOpenDetail),
                        (xb.x) (this.owner),
                        (List) (this.extraItems),
                        2), composer, 54), composer, ProvidedValue.$stable | 0x30);

                  composer.endReplaceGroup();

                  break;
               case 1:
                  composer.startReplaceGroup(-893773408);

                  // The scroll callback captures both the scope and the pager state, so a change
                  // to either rebuilds it.
                  boolean pagerChanged = composer.changedInstance(this.owner);

                  pagerChanged |= composer.changed((PagerState) (this.pagerState));
                  Object launcher = composer.rememberedValue();
                  if (pagerChanged || launcher == Composer.Companion.getEmpty()) {
                     launcher = new PagerScrollLauncher(0, (PagerState) (this.pagerState), (xb.x) (this.owner));
                     composer.updateRememberedValue(launcher);
                  }

                  mb.a_2 scrollAction = (mb.a_2) launcher;
                  ComposableLambda tabRow = ComposableLambdaKt.rememberComposableLambda(1416559905, true, new HomeTabRow(
                        (List) (this.extraItems),
                        (xb.x) (this.owner),
                        (PagerState) (this.pagerState),
                        0), composer, 54);

                  FileBrowserScreenKt.FileBrowserScreen(
                        this.playlist,
                        this.pagerConfig,
                        scrollAction,
                        (mb.c_2) (this.onSelect),
                        (mb.e_2) (this.selectedAction),
                        this.colorScheme,
                        tabRow,
                        (mb.c_2) (this.onRefresh),
                        (mb.c_2) (this.onOpen),
                        composer,
                        1572864,
                        0);

                  composer.endReplaceGroup();

                  break;
               default:
                  composer.startReplaceGroup(-892290151);
                  composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return xa.y.a;
         }
    }
  }
}
