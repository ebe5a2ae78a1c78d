/*
 * Renders one of several Compose bodies, chosen by a fixed case index: a media player or a PDF
 * viewer for a URL-encoded "path" argument, a cleanup deep-analysis screen with its own view
 * model, a privacy vault screen, a favorites screen, or, for any other index, one row of a message
 * list picked by item index. Six untyped argument slots are filled at construction and cast back
 * inside invoke, and what each slot holds depends on the case. Every destination case caches its
 * callbacks with the Composer's remember pattern. Each cache entry is rebuilt only when one of the
 * objects it captures changes. Any throwable raised while rendering, checked or not, is rethrown
 * unchanged through sneakyThrow.
 */
package ui.navigation;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;


import app.cleaner.CleanerHistoryRecorder;
import app.cleaner.SizeCalculator;

import app.clean.CleanProcessor;
import app.clean.FileOpener;

import app.documents.FileSystem;

import app.ui.BackgroundTaskCoroutine;
import app.ui.Assistant;
import app.ui.StartScan;
import app.ui.CleanupViewModel;
import app.ui.ErrorMessage;
import app.ui.PdfViewerViewModel;
import app.ui.MessageItem;
import app.ui.PlayerViewModel;
import app.ui.PrivacyVaultViewModel;
import app.ui.FileManagerViewModel;
import app.ui.StreamingAssistantMessage;
import app.ui.TextInput;

import app.ui.screen.AgentPanelKt;
import app.ui.screen.DeepAnalysisScreenKt;
import app.ui.screen.FavoriteScreenKt;
import app.ui.screen.MediaPlayerScreenKt;
import app.ui.screen.PdfViewerScreenKt;
import app.ui.screen.PrivacyVaultScreenKt;

import cn.dalvator.sustream.SuStreamApplication;
import cn.dalvator.sustream.data.transfer.SuStreamDatabase;

import storage.settings.FileBrowserPreferences;

import app.documents.SafDocument;
import kotlin.coroutines.Continuation;

import java.net.URLDecoder;
import java.util.List;

/**
 * Implements a four-argument Kotlin function so an instance can be passed wherever such a lambda
 * is expected; every branch of invoke returns Unit or throws.
 */
public final class NavHostContent implements kotlin.jvm.functions.Function4 {
    /**
     * Selects the branch in invoke: 0 media player, 1 cleanup analysis, 2 privacy vault, 3
     * favorites, 4 PDF viewer, and any other value renders a message row; it never changes after
     * construction.
     */
    public final int caseIndex;
    /**
     * The six slots are plain Objects and each case casts them to the type it needs, so an object
     * of the wrong type fails with a ClassCastException when invoke runs, not when the instance is
     * built.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;

    /**
     * Slots are not filled in parameter order: obj3 goes to arg5, obj4 to arg3 and obj5 to arg4.
     * For the destination cases, a caller passes FileSystem third, FileOpener fourth and
     * FileManagerViewModel fifth, which land in arg5, arg3 and arg4.
     */
    public NavHostContent(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i) {
        // The case is taken from the last parameter, so this one constructor can build every case,
        // including the message-row default.
        this.caseIndex = i;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg5 = obj3;
        this.arg3 = obj4;
        this.arg4 = obj5;
        this.arg6 = obj6;
    }

    /**
     * Always builds case 1 and stores its arguments in declaration order, unlike the general
     * constructor's reordered slots, so case 1 can cast arg3 to State, arg4 to
     * FileManagerViewModel and arg5 to FileSystem.
     */
    public NavHostContent(Context context, androidx.navigation.NavHostController contextHost, State state, FileManagerViewModel appContainer, FileSystem fileSystem, CleanerHistoryRecorder cleanerHistoryRecorder) {
        this.caseIndex = 1;
        this.arg1 = context;
        this.arg2 = contextHost;
        this.arg3 = state;
        this.arg4 = appContainer;
        this.arg5 = fileSystem;
        this.arg6 = cleanerHistoryRecorder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Wrapping the whole switch lets the checked UnsupportedEncodingException declared by
        // URLDecoder.decode, and anything else thrown below, leave invoke without a throws clause.
        try {
            switch (this.caseIndex) {
                case 0:
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) obj;
                    androidx.navigation.NavBackStackEntry it = (androidx.navigation.NavBackStackEntry) obj2;
                    Composer composer = (Composer) obj3;
                    int dirty = (Integer) obj4;
                    // Each traceEventStart must be matched by exactly one traceEventEnd on every
                    // path, which is why both the rendered branch and the null-path branch below
                    // end the trace.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1164978378, dirty,
                                -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:655)");
                    }

                    BaseBundle arguments = it.getArguments();
                    // A missing arguments bundle and a missing "path" key both yield null.
                    String string = arguments != null ? arguments.getString("path") : null;
                    // With no path nothing is composed for this destination: the branch only
                    // closes the trace and returns Unit.
                    if (string != null) {
                        // Reverses URL encoding before the path reaches the screen. For example,
                        // "%2Fmusic%2Fa+b.mp3" becomes "/music/a b.mp3", because '+' decodes to a
                        // space.
                        String decode = URLDecoder.decode(string, "UTF-8");
                        PlayerViewModel playerViewModel = (PlayerViewModel) arg1;
                        // The back callback is rebuilt only when the nav controller instance
                        // changes or the slot is still empty on first composition. Otherwise the
                        // same lambda is reused, so the screen gets a stable reference.
                        boolean changedInstance = composer.changedInstance(this.arg2);
                        Object rememberedBack = composer.rememberedValue();
                        if (changedInstance || rememberedBack == Composer.Companion.getEmpty()) {
                            rememberedBack = new NavigateAction((androidx.navigation.NavHostController) this.arg2, 18);
                            composer.updateRememberedValue(rememberedBack);
                        }

                        kotlin.jvm.functions.Function0 navController = (kotlin.jvm.functions.Function0) rememberedBack;
                        // All six change checks run before the slot is read. Each check consumes a
                        // slot position, so their number and order must stay the same on every
                        // recomposition or later remembered values would be read from the wrong
                        // slots.
                        boolean changedInstance2 = composer.changedInstance(this.arg5);
                        boolean changed = composer.changed(decode);
                        boolean changedInstance3 = composer.changedInstance(this.arg3);
                        boolean changedInstance4 = composer.changedInstance(this.arg4);
                        boolean changed2 = composer.changed((String) this.arg6);
                        boolean changedInstance5 = composer.changedInstance(this.arg2);

                        Object rememberedOpen = composer.rememberedValue();
                        // The open callback is rebuilt when the decoded path or any of the five
                        // captured fields differs, so navigating to a different file yields an
                        // action bound to the new path.
                        if ((((((changedInstance2 | changed) | changedInstance3) | changedInstance4) | changed2) | changedInstance5) || rememberedOpen == Composer.Companion.getEmpty()) {
                            // The same action class is built here with variant 0 and in case 4
                            // with variant 2, both capturing the file system, decoded path, file
                            // opener, view model, string and nav controller.
                            rememberedOpen = new PinEntryAction((FileSystem) this.arg5, decode, (FileOpener) this.arg3, (FileManagerViewModel) this.arg4, (String) this.arg6, (androidx.navigation.NavHostController) this.arg2, 0);
                            composer.updateRememberedValue(rememberedOpen);
                        }

                        kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) rememberedOpen;
                        MediaPlayerScreenKt.MediaPlayerScreen(playerViewModel, decode, navController, function0, composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                case 1:
                    AnimatedContentScope animatedContentScope2 = (AnimatedContentScope) obj;
                    androidx.navigation.NavBackStackEntry it2 = (androidx.navigation.NavBackStackEntry) obj2;
                    Composer composer2 = (Composer) obj3;
                    int dirty2 = (Integer) obj4;
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1931224902, dirty2, -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:781)");
                    }

                    // The fields are cast once into locals; with the dedicated constructor these
                    // casts match the order the arguments were stored in.
                    Context context = (Context) arg1;
                    androidx.navigation.NavHostController contextHost = (androidx.navigation.NavHostController) arg2;
                    State state = (State) arg3;
                    FileManagerViewModel appContainer = (FileManagerViewModel) arg4;
                    FileSystem fileSystem = (FileSystem) arg5;
                    CleanerHistoryRecorder cleanerHistoryRecorder = (CleanerHistoryRecorder) arg6;
                    Context applicationContext = context.getApplicationContext();
                    // Throws ClassCastException if the application context is not a
                    // SuStreamApplication, before anything is remembered for this destination.
                    SuStreamApplication suStreamApplication = (SuStreamApplication) applicationContext;

                    // This slot has no keys, so the view model is built on the first composition
                    // of this destination and kept while it stays composed. Later changes to
                    // appContainer, fileSystem or the recorder do not rebuild it.
                    Object rememberedViewModel = composer2.rememberedValue();
                    if (rememberedViewModel == Composer.Companion.getEmpty()) {
                        // The processor receives a two-argument function (document, continuation)
                        // that sizes each document through a freshly created SizeCalculator, plus
                        // the app storage taken from appContainer.
                        CleanProcessor cleanProcessor = new CleanProcessor((kotlin.jvm.functions.Function2<SafDocument, Continuation<? super Long>, Object>) (doc, cont) -> new SizeCalculator().totalSize(doc, cont), appContainer.getAppStorage());
                        CleanupViewModel newViewModel = new CleanupViewModel(
                                cleanProcessor,
                                new SizeCalculator(),
                                fileSystem,
                                cleanerHistoryRecorder,
                                SuStreamDatabase.Companion.getInstance(context).cleanupSuggestionDao()
                        );
                        composer2.updateRememberedValue(newViewModel);
                        rememberedViewModel = newViewModel;
                    }

                    CleanupViewModel viewModel = (CleanupViewModel) rememberedViewModel;
                    // The load-effect body captures the view model, so it is rebuilt only if a
                    // different view model instance is remembered.
                    boolean changedInstance6 = composer2.changedInstance(viewModel);
                    Object rememberedLoadEffect = composer2.rememberedValue();
                    if (changedInstance6 || rememberedLoadEffect == Composer.Companion.getEmpty()) {
                        rememberedLoadEffect = new BackgroundTaskCoroutine(viewModel, null, 6);
                        composer2.updateRememberedValue(rememberedLoadEffect);
                    }

                    // LaunchedEffect keyed on Unit starts its coroutine once when this destination
                    // enters composition. A body rebuilt on a later pass does not restart it,
                    // because the key never changes.
                    EffectsKt.LaunchedEffect(kotlin.Unit.INSTANCE, (kotlin.jvm.functions.Function2) rememberedLoadEffect, composer2, 6);
                    // The non-short-circuit '|' runs both instance checks on every pass, which
                    // keeps slot positions aligned with earlier compositions.
                    boolean changedInstance7 = composer2.changedInstance(viewModel) | composer2.changedInstance(contextHost);
                    Object rememberedNavigationEffect = composer2.rememberedValue();
                    if (((changedInstance7) | (rememberedNavigationEffect == Composer.Companion.getEmpty()))) {
                        // The effect body is produced by NavDestinationContent.backOnEachEvent
                        // from the view model's actions and the nav controller, and is launched
                        // under the same Unit key as the load effect.
                        rememberedNavigationEffect = NavDestinationContent.backOnEachEvent(viewModel.actions, contextHost);
                        composer2.updateRememberedValue(rememberedNavigationEffect);
                    }

                    EffectsKt.LaunchedEffect(kotlin.Unit.INSTANCE, (kotlin.jvm.functions.Function2) rememberedNavigationEffect, composer2, 6);
                    boolean changedInstance8 = composer2.changedInstance(contextHost);
                    Object rememberedFirstNav = composer2.rememberedValue();
                    if (changedInstance8 || rememberedFirstNav == Composer.Companion.getEmpty()) {
                        // Navigation variants 7 and 8 become the second and third callbacks of the
                        // analysis screen, and each is rebuilt only when the nav controller
                        // changes.
                        rememberedFirstNav = new NavigateAction(contextHost, 7);
                        composer2.updateRememberedValue(rememberedFirstNav);
                    }

                    kotlin.jvm.functions.Function0 function02 = (kotlin.jvm.functions.Function0) rememberedFirstNav;
                    boolean changedInstance9 = composer2.changedInstance(contextHost);
                    Object rememberedSecondNav = composer2.rememberedValue();
                    if (changedInstance9 || rememberedSecondNav == Composer.Companion.getEmpty()) {
                        rememberedSecondNav = new NavigateAction(contextHost, 8);
                        composer2.updateRememberedValue(rememberedSecondNav);
                    }

                    kotlin.jvm.functions.Function0 function03 = (kotlin.jvm.functions.Function0) rememberedSecondNav;
                    // Both gate actions are keyed on the state object, the nav controller and the
                    // application instance, so any change among the three rebuilds them.
                    boolean changed3 = composer2.changed(state) | composer2.changedInstance(contextHost);
                    boolean changedInstance10 = composer2.changedInstance(suStreamApplication);
                    Object rememberedFirstGate = composer2.rememberedValue();
                    if (changed3 || changedInstance10 || rememberedFirstGate == Composer.Companion.getEmpty()) {
                        // Reads arg2 and arg3 straight from the fields; these are the same objects
                        // as the contextHost and state locals used for the change checks.
                        rememberedFirstGate = new PremiumGateAction((androidx.navigation.NavHostController) arg2, suStreamApplication, (State) arg3, 0);
                        composer2.updateRememberedValue(rememberedFirstGate);
                    }

                    kotlin.jvm.functions.Function0 function04 = (kotlin.jvm.functions.Function0) rememberedFirstGate;
                    boolean changed4 = composer2.changed(state) | composer2.changedInstance(contextHost);
                    boolean changedInstance11 = composer2.changedInstance(suStreamApplication);
                    Object rememberedSecondGate = composer2.rememberedValue();
                    if (changed4 || changedInstance11 || rememberedSecondGate == Composer.Companion.getEmpty()) {
                        rememberedSecondGate = new PremiumGateAction((androidx.navigation.NavHostController) arg2, suStreamApplication, (State) arg3, 1);
                        composer2.updateRememberedValue(rememberedSecondGate);
                    }

                    kotlin.jvm.functions.Function0 function05 = (kotlin.jvm.functions.Function0) rememberedSecondGate;
                    // The screen receives the remembered view model followed by four callbacks in
                    // this order: two navigation actions, then gate variants 0 and 1.
                    DeepAnalysisScreenKt.DeepAnalysisScreen(viewModel, function02, function03, function04, function05, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    return kotlin.Unit.INSTANCE;
                case 2:
                    AnimatedContentScope animatedContentScope3 = (AnimatedContentScope) obj;
                    androidx.navigation.NavBackStackEntry it3 = (androidx.navigation.NavBackStackEntry) obj2;
                    Composer composer3 = (Composer) obj3;
                    int dirty3 = (Integer) obj4;
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(124068289, dirty3, -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:995)");
                    }

                    // The back-stack entry is not read here; this destination needs no route
                    // argument.
                    boolean changedInstance12 = composer3.changedInstance(this.arg2);
                    Object rememberedBack2 = composer3.rememberedValue();
                    if (changedInstance12 || rememberedBack2 == Composer.Companion.getEmpty()) {
                        rememberedBack2 = new NavigateAction((androidx.navigation.NavHostController) this.arg2, 1);
                        composer3.updateRememberedValue(rememberedBack2);
                    }

                    kotlin.jvm.functions.Function0 function06 = (kotlin.jvm.functions.Function0) rememberedBack2;
                    // The route callback is keyed on all five objects it captures, and '|' makes
                    // every comparison run so the slot layout stays fixed.
                    boolean changedInstance13 = composer3.changedInstance(this.arg2) | composer3.changedInstance(this.arg5) | composer3.changedInstance(this.arg3) | composer3.changedInstance(this.arg4) | composer3.changed((String) this.arg6);
                    Object rememberedRoute = composer3.rememberedValue();
                    if (changedInstance13 || rememberedRoute == Composer.Companion.getEmpty()) {
                        // Unlike the Function0 actions, this route action is used as a
                        // one-argument callback; case 3 builds the same class with variant 2.
                        rememberedRoute = new RouteAction((androidx.navigation.NavHostController) this.arg2, (FileSystem) this.arg5, (FileOpener) this.arg3, (FileManagerViewModel) this.arg4, (String) this.arg6, 0);
                        composer3.updateRememberedValue(rememberedRoute);
                    }

                    // Here arg1 must hold a PrivacyVaultViewModel. The screen gets the back action
                    // and the route callback.
                    PrivacyVaultScreenKt.PrivacyVaultScreen((PrivacyVaultViewModel) arg1, function06, (kotlin.jvm.functions.Function1) rememberedRoute, composer3, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    return kotlin.Unit.INSTANCE;
                case 3:
                    AnimatedContentScope animatedContentScope4 = (AnimatedContentScope) obj;
                    androidx.navigation.NavBackStackEntry it4 = (androidx.navigation.NavBackStackEntry) obj2;
                    Composer composer4 = (Composer) obj3;
                    int dirty4 = (Integer) obj4;
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1125533478, dirty4, -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:1084)");
                    }

                    boolean changedInstance14 = composer4.changedInstance(this.arg2);
                    Object rememberedBack3 = composer4.rememberedValue();
                    if (changedInstance14 || rememberedBack3 == Composer.Companion.getEmpty()) {
                        // Favorites reuses the same back-plus-route layout as the privacy vault,
                        // with navigation variant 9 and route variant 2.
                        rememberedBack3 = new NavigateAction((androidx.navigation.NavHostController) this.arg2, 9);
                        composer4.updateRememberedValue(rememberedBack3);
                    }

                    kotlin.jvm.functions.Function0 function07 = (kotlin.jvm.functions.Function0) rememberedBack3;
                    boolean changedInstance15 = composer4.changedInstance(this.arg2) | composer4.changedInstance(this.arg5) | composer4.changedInstance(this.arg3) | composer4.changedInstance(this.arg4) | composer4.changed((String) this.arg6);
                    Object rememberedRoute2 = composer4.rememberedValue();
                    if (changedInstance15 || rememberedRoute2 == Composer.Companion.getEmpty()) {
                        rememberedRoute2 = new RouteAction((androidx.navigation.NavHostController) this.arg2, (FileSystem) this.arg5, (FileOpener) this.arg3, (FileManagerViewModel) this.arg4, (String) this.arg6, 2);
                        composer4.updateRememberedValue(rememberedRoute2);
                    }

                    // Here arg1 must hold FileBrowserPreferences rather than a view model.
                    FavoriteScreenKt.FavoriteScreen((FileBrowserPreferences) arg1, function07, (kotlin.jvm.functions.Function1) rememberedRoute2, composer4, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    return kotlin.Unit.INSTANCE;
                case 4:
                    AnimatedContentScope animatedContentScope5 = (AnimatedContentScope) obj;
                    androidx.navigation.NavBackStackEntry it5 = (androidx.navigation.NavBackStackEntry) obj2;
                    Composer composer5 = (Composer) obj3;
                    int dirty5 = (Integer) obj4;
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(577751752, dirty5, -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:590)");
                    }

                    // The path is handled as in case 0: without it, only the trace is closed and
                    // nothing is composed.
                    BaseBundle arguments2 = it5.getArguments();
                    String string2 = arguments2 != null ? arguments2.getString("path") : null;
                    if (string2 != null) {
                        String decode2 = URLDecoder.decode(string2, "UTF-8");
                        PdfViewerViewModel itemClickHandler = (PdfViewerViewModel) arg1;
                        boolean changedInstance16 = composer5.changedInstance(this.arg2);
                        Object rememberedBack4 = composer5.rememberedValue();
                        if ((changedInstance16) | (rememberedBack4 == Composer.Companion.getEmpty())) {
                            // The back action for the PDF viewer uses navigation variant 25 on the
                            // same nav controller.
                            rememberedBack4 = new NavigateAction((androidx.navigation.NavHostController) this.arg2, 25);
                            composer5.updateRememberedValue(rememberedBack4);
                        }

                        kotlin.jvm.functions.Function0 function08 = (kotlin.jvm.functions.Function0) rememberedBack4;
                        boolean changedInstance17 = composer5.changedInstance(this.arg5);
                        boolean changed5 = composer5.changed(decode2);
                        boolean changedInstance18 = composer5.changedInstance(this.arg3);
                        boolean changedInstance19 = composer5.changedInstance(this.arg4);
                        boolean changed6 = composer5.changed((String) this.arg6);
                        boolean changedInstance20 = composer5.changedInstance(this.arg2);

                        Object rememberedOpen2 = composer5.rememberedValue();
                        // As in case 0, the open action is rebuilt when the decoded path or any
                        // captured field changes.
                        if ((((((changedInstance17 | changed5) | changedInstance18) | changedInstance19) | changed6) | changedInstance20) || rememberedOpen2 == Composer.Companion.getEmpty()) {
                            rememberedOpen2 = new PinEntryAction((FileSystem) this.arg5, decode2, (FileOpener) this.arg3, (FileManagerViewModel) this.arg4, (String) this.arg6, (androidx.navigation.NavHostController) this.arg2, 2);
                            composer5.updateRememberedValue(rememberedOpen2);
                        }

                        kotlin.jvm.functions.Function0 function09 = (kotlin.jvm.functions.Function0) rememberedOpen2;
                        // Unlike the other destinations, the PDF screen takes the decoded path
                        // directly besides its view model and the two callbacks.
                        PdfViewerScreenKt.PdfViewerScreen(itemClickHandler, decode2, function08, function09, composer5, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    return kotlin.Unit.INSTANCE;
                default:
                    // In the message-row case the first argument is ignored and the second is the
                    // Integer position of the item to render.
                    int index = ((Integer) obj2).intValue();
                    Composer composer6 = (Composer) obj3;
                    int dirty6 = ((Integer) obj4).intValue();
                    // If the caller left both bits of 48 clear, the index comparison decides: 32
                    // is set when the index differs from last time and 16 when it is the same. For
                    // example, flags 0 with an unchanged index become 16.
                    if ((dirty6 & 48) == 0) {
                        dirty6 |= composer6.changed(index) ? 32 : 16;
                    }

                    // The body is skipped only when (flags & 145) equals 144 and the composer
                    // allows skipping. Incoming 128 with an unchanged index gives 144, and 144 &
                    // 145 = 144, so the row may skip. With a changed index, 160 & 145 = 128, so it
                    // recomposes.
                    if ((dirty6 & 145) != 144 || !composer6.getSkipping()) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(107556333, dirty6, -1, "cn.dalvator.sustream.ui.screen.MessageList.<anonymous>.<anonymous>.<anonymous> (AgentPanel.kt:604)");
                        }

                        // arg1 must be a list of MessageItem, and the index must be within its
                        // bounds or get throws IndexOutOfBoundsException.
                        MessageItem msg = (MessageItem) ((List<MessageItem>) arg1).get(index);
                        // Each message type is composed inside its own replace group with a
                        // distinct key. If the item at an index changes type, Compose replaces
                        // that group instead of reusing slots laid out for another shape.
                        if (msg instanceof TextInput) {
                            composer6.startReplaceGroup(282425177);
                            TextInput userMsg = (TextInput) msg;
                            String str = userMsg.getText();
                            ClipboardManager clipboardManager = (ClipboardManager) arg2;
                            // The copy callback built from arg2's clipboard manager and this
                            // message is rebuilt when either of them differs.
                            boolean changedInstance21 = composer6.changedInstance(clipboardManager);
                            boolean changedMessage = composer6.changed(msg);
                            Object rememberedCopy = composer6.rememberedValue();
                            if ((changedInstance21 | changedMessage) || rememberedCopy == Composer.Companion.getEmpty()) {
                                rememberedCopy = new androidx.compose.animation.core.b_2(12, clipboardManager, userMsg);
                                composer6.updateRememberedValue(rememberedCopy);
                            }

                            kotlin.jvm.functions.Function0 function010 = (kotlin.jvm.functions.Function0) rememberedCopy;
                            // (flags & 112) == 32 holds only when the index-changed bit is set and
                            // the 16 and 64 bits are clear. For example, 32 & 112 = 32 is true and
                            // 16 & 112 = 16 is false. Combined with the message check, this
                            // rebuilds the edit callback when the row's index or message changes.
                            boolean changed7 = (((dirty6 & 112) == 32) | composer6.changed(msg));
                            MutableState editDialogState = (MutableState) arg4;
                            MutableState retryDialogState = (MutableState) arg6;
                            Object rememberedEdit = composer6.rememberedValue();
                            if (changed7 || rememberedEdit == Composer.Companion.getEmpty()) {
                                // Writes the message text into the MutableState in arg4 first,
                                // then this row's index into the one in arg6, so both are set
                                // before any recomposition reads them.
                                rememberedEdit = (kotlin.jvm.functions.Function0) () -> {
                                    editDialogState.setValue(userMsg.getText());
                                    retryDialogState.setValue(index);
                                    return kotlin.Unit.INSTANCE;
                                };
                                composer6.updateRememberedValue(rememberedEdit);
                            }

                            // The user bubble receives the text, the copy callback and the edit
                            // callback.
                            AgentPanelKt.UserMessageBubble(str, function010, (kotlin.jvm.functions.Function0) rememberedEdit, composer6, 0);
                            composer6.endReplaceGroup();
                        } else if (msg instanceof Assistant) {
                            composer6.startReplaceGroup(282441273);

                            Assistant assistantMsg = (Assistant) msg;
                            String str2 = assistantMsg.getText();
                            // The assistant message's file results go to the bubble together with
                            // its text.
                            List list = assistantMsg.getFileResults();
                            ClipboardManager clipboardManager2 = (ClipboardManager) arg2;
                            boolean changedInstance22 = composer6.changedInstance(clipboardManager2);
                            boolean changedMessage2 = composer6.changed(msg);
                            Object rememberedCopy2 = composer6.rememberedValue();
                            if ((changedInstance22 | changedMessage2) || rememberedCopy2 == Composer.Companion.getEmpty()) {
                                rememberedCopy2 = new androidx.compose.animation.core.b_2(13, clipboardManager2, assistantMsg);
                                composer6.updateRememberedValue(rememberedCopy2);
                            }

                            // In this case arg5 and arg3 must be one-argument functions, forwarded
                            // unchanged as the bubble's two callbacks, whereas the destination
                            // cases store a FileSystem and a FileOpener there.
                            AgentPanelKt.AssistantMessageBubble(str2, list, (kotlin.jvm.functions.Function1) arg5, (kotlin.jvm.functions.Function1) arg3, (kotlin.jvm.functions.Function0) rememberedCopy2, composer6, 0);
                            composer6.endReplaceGroup();
                        } else if (msg instanceof StreamingAssistantMessage) {
                            composer6.startReplaceGroup(282457447);
                            String str3 = ((StreamingAssistantMessage) msg).text;
                            // The no-op callback captures nothing, so it is remembered once
                            // without keys and reused for every streaming row at this position.
                            Object rememberedNoOp = composer6.rememberedValue();
                            if (rememberedNoOp == Composer.Companion.getEmpty()) {
                                rememberedNoOp = (kotlin.jvm.functions.Function0) () -> kotlin.Unit.INSTANCE;
                                composer6.updateRememberedValue(rememberedNoOp);
                            }

                            // A streaming message passes null instead of file results and the
                            // no-op in place of the copy callback.
                            AgentPanelKt.AssistantMessageBubble(str3, null, (kotlin.jvm.functions.Function1) arg5, (kotlin.jvm.functions.Function1) arg3, (kotlin.jvm.functions.Function0) rememberedNoOp, composer6, 24624);
                            composer6.endReplaceGroup();
                        } else {
                            // Any other MessageItem subtype opens and closes an empty group so
                            // group structure stays balanced, then throws
                            // NoWhenBranchMatchedException, which leaves invoke through
                            // sneakyThrow.
                            if (!(msg instanceof ErrorMessage)) {
                                composer6.startReplaceGroup(282424393);
                                composer6.endReplaceGroup();
                                throw new kotlin.NoWhenBranchMatchedException();
                            }

                            composer6.startReplaceGroup(282466477);
                            // An error row shows only its text and takes no callbacks.
                            AgentPanelKt.ErrorMessageBubble(((ErrorMessage) msg).text, composer6, 0);
                            composer6.endReplaceGroup();
                        }

                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        // When the flags allow skipping, the composer keeps this row's previous
                        // output and jumps past its group.
                        composer6.skipToGroupEnd();
                    }

                    return kotlin.Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. Writing throw lets Java accept this line as
            // ending the method.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from URLDecoder) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased at runtime, the cast does no check, and the throwable is rethrown as
        // the same object without being wrapped.
        throw (T) thrown;
    }
}
