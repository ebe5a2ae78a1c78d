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
import app.lambdas.ComposeLambda;
import app.ui.FileManagerViewModel;
import app.ui.SelectionViewModel;
import app.ui.SuspendTask;
import app.ui.screen.CategoryScreenKt;

import cn.dalvator.sustream.R;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Content of the typed category destination. It reads the "type" argument of the back-stack entry
 * and shows CategoryScreen for that file kind.
 */
public final class TypedRouteContent implements mb.g_2 {
  public final SelectionViewModel actions;
  public final s3.z navigator;
  public final List entries;
  public final ClipboardViewModel scrollState;
  public final FileSystem settings;
  public final FileOpener repository;
  public final FileManagerViewModel playbackController;
  public final String query;
  public final State expandedState;

  public TypedRouteContent(SelectionViewModel selection, s3.z navigator, List entryList, ClipboardViewModel clipboard, FileSystem settings, FileOpener repository, FileManagerViewModel playbackController, String query, State expandedState) {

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
    // invoke declares no checked exceptions, yet URLDecoder.decode(String, String) can throw
    // UnsupportedEncodingException. The catch passes any Throwable on unchanged through rethrow
    // instead of wrapping it.
    try {
      AnimatedContentScope animatedContentScope = (AnimatedContentScope) (p0);
      s3.i_2 backStackEntry = (s3.i_2) (p1);
      Composer composer = (Composer) (p2);
      int flags = (Integer) (p3);
      animatedContentScope.getClass();
      backStackEntry.getClass();
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(1752205004, flags, -1, "com.example.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:688)");
      }
      // With no arguments or no "type" value nothing is composed, and only the trace is closed
      // below.
      BaseBundle arguments = backStackEntry.h.a();
      if (arguments != null) {
        String typeRaw = arguments.getString("type");
        if (typeRaw != null) {
          // The kind arrives URL-encoded and is decoded before valueOf, which matches constant
          // names exactly, case included.
          String typeStr = URLDecoder.decode(typeRaw, "UTF-8");
          FileKind fileType;
          try {
            typeStr.getClass();
            fileType = FileKind.valueOf(typeStr);
          } catch (IllegalArgumentException e) {
            if (ComposerKt.isTraceInProgress()) {
              ComposerKt.traceEventEnd();
            }

            return xa.y.a;
          }

          // Downloads show no category screen. A remembered task is launched instead, rebuilt when
          // the selection model, navigator or title changes.
          if (fileType == FileKind.DOWNLOAD) {
            composer.startReplaceGroup(-1092808875);

            String title = StringResources_androidKt.stringResource(R.string.category_download, composer, 0);
            boolean actionsChanged = composer.changedInstance(this.actions);

            // Flags are joined with | rather than || so every changed call runs. Each call reads
            // and writes its own slot, and skipping one would shift the remembered values that
            // follow.
            boolean navigatorChanged = actionsChanged | composer.changedInstance(this.navigator);

            boolean changed = navigatorChanged | composer.changed(title);
            Object task = composer.rememberedValue();
            if (changed || task == Composer.Companion.getEmpty()) {
              SuspendTask downloadTask = new SuspendTask(this.actions, this.navigator, title, null, 3);
              composer.updateRememberedValue(downloadTask);
              task = downloadTask;
            }

            // Keyed on a constant, so the task runs once while this entry stays composed, not on
            // every recomposition.
            EffectsKt.LaunchedEffect(xa.y.a, (mb.e_2) task, composer, 6);

            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
              ComposerKt.traceEventEnd();
            }

            return xa.y.a;
          } else {
            // An empty group gives this branch a group key of its own, distinct from the download
            // branch.
            composer.startReplaceGroup(-1092377386);
            composer.endReplaceGroup();

            List entryList = this.entries;
            int capacity = ya.t.r(entryList, 10);
            ArrayList paths = new ArrayList<Object>(capacity);

            for (MountPoint mountPoint : (Iterable<MountPoint>) entryList) {
              paths.add(mountPoint.vFile.path);
            }

            int ordinal = fileType.ordinal();
            boolean changed = composer.changedInstance(this.actions);

            changed |= composer.changed(ordinal);
            changed |= composer.changedInstance(paths);
            // Remembered slots are read in the order they appear, so these blocks must keep their
            // order across recompositions.
            Object task = composer.rememberedValue();
            if (changed || task == Composer.Companion.getEmpty()) {
              task = new SuspendTask(this.actions, fileType, paths, null, 4);
              composer.updateRememberedValue(task);
            }

            // The effect restarts only when fileType changes. A task rebuilt for another reason is
            // not relaunched while the type stays the same.
            EffectsKt.LaunchedEffect((Object) fileType, (mb.e_2) task, composer, 0);

            boolean navigatorChanged = composer.changedInstance(this.navigator);

            Object remembered = composer.rememberedValue();
            if (navigatorChanged || remembered == Composer.Companion.getEmpty()) {
              remembered = new FilePlan(this.navigator, 6);
              composer.updateRememberedValue(remembered);
            }

            mb.a_2 navigateAction = (mb.a_2) remembered;
            boolean scanChanged = composer.changedInstance(this.navigator);

            scanChanged |= composer.changedInstance(this.settings);
            scanChanged |= composer.changedInstance(this.repository);
            scanChanged |= composer.changedInstance(this.playbackController);

            String currentQuery = this.query;
            scanChanged |= composer.changed(currentQuery);
            remembered = composer.rememberedValue();
            if (scanChanged || remembered == Composer.Companion.getEmpty()) {
              remembered = new ScanDirectoryState(this.navigator, this.settings, this.repository, this.playbackController, currentQuery, 1);
              composer.updateRememberedValue(remembered);
            }

            mb.c_2 scanAction = (mb.c_2) remembered;
            ClipboardViewModel clipboard = this.scrollState;
            CategoryScreenKt.CategoryScreen(this.actions, fileType, clipboard, navigateAction, scanAction, ComposableLambdaKt.rememberComposableLambda(-157910552, true, new ComposeLambda(5, clipboard, this.expandedState), composer, 54), composer, 196608);
            if (ComposerKt.isTraceInProgress()) {
              ComposerKt.traceEventEnd();
            }

            return xa.y.a;
          }
        }
      }
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }

      return xa.y.a;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
