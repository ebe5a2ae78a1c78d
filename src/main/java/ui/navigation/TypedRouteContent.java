/*
 * Renders the category route of the navigation host as a four-argument composable that reads a
 * URL-encoded type argument from the back stack entry and maps it to a FileKind. An unknown or
 * missing type draws nothing. The DOWNLOAD kind also draws nothing; it launches a one-time effect
 * that replaces this entry with the file browser at the public Downloads folder. Any other kind
 * starts a category load over the mount points' paths and shows CategoryScreen with remembered
 * back, open and overlay callbacks. Any Throwable from the body, checked ones included, leaves
 * unchanged through rethrow.
 */
package ui.navigation;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.clean.FileKind;
import app.clean.FileOpener;
import app.clipboard.ClipboardViewModel;
import app.documents.FileSystem;
import app.documents.MountPoint;
import app.ui.CategoryJobsKt;
import app.ui.screen.ClipboardOverlayKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import android.os.Environment;
import java.net.URLEncoder;
import app.ui.FileManagerViewModel;
import app.ui.SelectionViewModel;
import app.ui.screen.CategoryScreenKt;

import cn.dalvator.sustream.R;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * scrollState holds the clipboard view model, and expandedState is the State whose value the
 * overlay receives as a List.
 */
public final class TypedRouteContent implements Function4 {
  public final SelectionViewModel actions;
  public final NavHostController navigator;
  public final List entries;
  public final ClipboardViewModel scrollState;
  public final FileSystem settings;
  public final FileOpener repository;
  public final FileManagerViewModel playbackController;
  public final String query;
  public final State expandedState;

  public TypedRouteContent(SelectionViewModel selection, NavHostController navigator, List entryList, ClipboardViewModel clipboard, FileSystem settings, FileOpener repository, FileManagerViewModel playbackController, String query, State expandedState) {

    this.actions = selection;
    this.navigator = navigator;
    this.entries = entryList;
    this.scrollState = clipboard;
    this.settings = settings;
    this.repository = repository;
    this.playbackController = playbackController;
    this.query = query;
    this.expandedState = expandedState;
  }

  @Override
  public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
    // The try covers the whole body so that the UnsupportedEncodingException declared by
    // URLDecoder.decode can leave invoke, which cannot declare it.
    try {
      AnimatedContentScope animatedContentScope = (AnimatedContentScope) (p0);
      NavBackStackEntry backStackEntry = (NavBackStackEntry) (p1);
      Composer composer = (Composer) (p2);
      int flags = (Integer) (p3);
      animatedContentScope.getClass();
      backStackEntry.getClass();
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(1752205004, flags, -1, "com.example.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:688)");
      }
      // A missing bundle or type argument skips to the trace end at the bottom and returns Unit
      // with nothing composed.
      BaseBundle arguments = backStackEntry.getArguments();
      if (arguments != null) {
        String typeRaw = arguments.getString("type");
        if (typeRaw != null) {
          // Percent escapes are decoded with UTF-8, so "%44OWNLOAD" becomes "DOWNLOAD", while a
          // '+' becomes a space.
          String typeStr = URLDecoder.decode(typeRaw, "UTF-8");
          FileKind fileType;
          try {
            typeStr.getClass();
            // valueOf needs the exact, case-sensitive constant name. Any other name throws
            // IllegalArgumentException, which ends the trace and returns before any group is
            // opened.
            fileType = FileKind.valueOf(typeStr);
          } catch (IllegalArgumentException e) {
            if (ComposerKt.isTraceInProgress()) {
              ComposerKt.traceEventEnd();
            }

            return Unit.INSTANCE;
          }

          if (fileType == FileKind.DOWNLOAD) {
            composer.startReplaceGroup(-1092808875);

            String title = StringResources_androidKt.stringResource(R.string.category_download, composer, 0);
            boolean actionsChanged = composer.changedInstance(this.actions);

            boolean navigatorChanged = actionsChanged | composer.changedInstance(this.navigator);

            // The task captures the localized title, so a new title (by equality), selection model
            // or navigator rebuilds it. Because the effect is keyed on Unit, a rebuilt task does
            // not restart a run that has already started.
            boolean changed = navigatorChanged | composer.changed(title);
            Object task = composer.rememberedValue();
            if (changed || task == Composer.Companion.getEmpty()) {
              // Downloads open in the file browser at the Downloads folder, in place of this entry.
              NavHostController nav = this.navigator;
              Function2 downloadTask = (scope, continuation) -> {
                String downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                try {
                  // Popping first means Back from the browser skips this entry. Encoding keeps
                  // each value a single route segment: "/a/b" is sent as "%2Fa%2Fb".
                  nav.popBackStack();
                  nav.navigate("file_browser/" + URLEncoder.encode(downloads, "UTF-8") + "/" + URLEncoder.encode(title, "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                  // UTF-8 is a charset every JVM supports, so this branch is not expected to run.
                  throw new IllegalStateException(e);
                }
                return Unit.INSTANCE;
              };
              composer.updateRememberedValue(downloadTask);
              task = downloadTask;
            }

            EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) task, composer, 6);

            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
              ComposerKt.traceEventEnd();
            }

            return Unit.INSTANCE;
          } else {
            composer.startReplaceGroup(-1092377386);
            composer.endReplaceGroup();

            List entryList = this.entries;
            // The capacity is the list's size when the list is a Collection, otherwise 10. The
            // list must hold MountPoint items, or the loop's cast fails.
            int capacity = CollectionsKt.collectionSizeOrDefault(entryList, 10);
            ArrayList paths = new ArrayList<Object>(capacity);

            for (MountPoint mountPoint : (Iterable<MountPoint>) entryList) {
              paths.add(mountPoint.getVFile().getPath());
            }

            int ordinal = fileType.ordinal();
            boolean changed = composer.changedInstance(this.actions);

            changed |= composer.changed(ordinal);
            // paths is a new ArrayList on each composition, so changedInstance reports a change
            // every time and the load lambda is rebuilt. The effect below is keyed only on the
            // kind, so a rebuilt lambda does not rerun the load.
            changed |= composer.changedInstance(paths);
            Object task = composer.rememberedValue();
            if (changed || task == Composer.Companion.getEmpty()) {
              // Scans the storage roots for the kind's files.
              SelectionViewModel selection = this.actions;
              FileKind kind = fileType;
              task = (Function2) (scope, continuation) -> CategoryJobsKt.loadCategory(selection, kind, paths, (kotlin.coroutines.Continuation) continuation);
              composer.updateRememberedValue(task);
            }

            // A different FileKind cancels the current load and starts another; the same kind
            // keeps the running one.
            EffectsKt.LaunchedEffect((Object) fileType, (Function2) task, composer, 0);

            boolean navigatorChanged = composer.changedInstance(this.navigator);

            Object remembered = composer.rememberedValue();
            if (navigatorChanged || remembered == Composer.Companion.getEmpty()) {
              // Pops the back stack.
              remembered = new NavigateAction(this.navigator, 6);
              composer.updateRememberedValue(remembered);
            }

            Function0 navigateAction = (Function0) remembered;
            boolean scanChanged = composer.changedInstance(this.navigator);

            scanChanged |= composer.changedInstance(this.settings);
            scanChanged |= composer.changedInstance(this.repository);
            scanChanged |= composer.changedInstance(this.playbackController);

            String currentQuery = this.query;
            // query is compared by equality; the four other captures are compared by instance.
            scanChanged |= composer.changed(currentQuery);
            remembered = composer.rememberedValue();
            if (scanChanged || remembered == Composer.Companion.getEmpty()) {
              // Opens a VFileItem in the viewer its name picks.
              remembered = new RouteAction(this.navigator, this.settings, this.repository, this.playbackController, currentQuery, 1);
              composer.updateRememberedValue(remembered);
            }

            Function1 scanAction = (Function1) remembered;
            ClipboardViewModel clipboard = this.scrollState;
            State transferred = this.expandedState;
            // The clipboard overlay over the list; closing it here only hides its card.
            Function2 overlay = (Object c, Object overlayChanged) -> {
              ClipboardOverlayKt.ClipboardOverlay(clipboard, (List) transferred.getValue(), () -> Unit.INSTANCE, (Composer) c, 0);
              return Unit.INSTANCE;
            };
            // rememberComposableLambda keeps one overlay instance across recompositions and
            // updates its block, so CategoryScreen always gets the same slot object.
            CategoryScreenKt.CategoryScreen(this.actions, fileType, clipboard, navigateAction, scanAction, (Function2) ComposableLambdaKt.rememberComposableLambda(-157910552, true, overlay, composer, 54), composer, 196608);
            if (ComposerKt.isTraceInProgress()) {
              ComposerKt.traceEventEnd();
            }

            return Unit.INSTANCE;
          }
        }
      }
      // Reached only when the arguments bundle or the type argument is missing.
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }

      return Unit.INSTANCE;
    } catch (Throwable throwable) {
      // rethrow always throws, so this outer throw is never reached; it only gives the catch block
      // an ending Java accepts. The caught Throwable propagates as itself.
      throw rethrow(throwable);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    // The cast to T is unchecked and erased, so no check happens at run time and any Throwable
    // passes through unwrapped.
    throw (T) throwable;
  }
}
