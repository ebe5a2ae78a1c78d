/*
 * Composes one of thirty slot bodies chosen by the kind fixed at construction: a Material 3 top
 * app bar, an icon button or a dialog text button. Each button calls the single onClick callback.
 * Compose calls invoke with the current Composer and a changed-flags integer. Each branch first
 * asks the composer whether it may skip, brackets its work with optional trace events, and returns
 * Unit. Eight bar branches (1, 11, 13, 17, 19, 22, 25, 28) build a nested lambda with
 * rememberComposableLambda that gets the same onClick. Seven of them nest another instance of this
 * class, so a bar and its button are two dispatchers composed parent first. Icons, titles and
 * button labels come from static composable holders in other classes, so only kind and onClick
 * differ between instances.
 */
package app.ui2;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui.screen.ComposableLambdaCache;
import app.ui.screen.ComposableLambdaHolder2;
import app.ui.screen.ComposableLambdas;
import app.ui.screen.ComposableSingletons2;
import app.ui.screen.ComposableSingletons3;
import app.ui.screen.ComposableSingletons5;
import app.ui.screen.ComposableSingletons6;
import app.ui.screen.ContextMenuLambdas;
import app.ui.screen.DialogComposables;
import app.ui.screen.FileComposables;
import app.ui.screen.GuideContent;
import app.ui.screen.HomeScreenComposables;
import app.ui.screen.MenuComposables;
import app.ui.screen.PageLambdas;
import screen.PaywallComposables;
import app.ui.screen.SheetLambdas;
import app.ui.screen.StorageComposables;

// Top bar and dialog button slots of several screens; kind selects which slot is composed.
public final class ComposeSlotDispatcher implements Function2 {
    /**
     * Branch selector read on every invoke; 0 to 28 have their own case and any other value,
     * including 29 and negatives, falls to the default icon button, so nothing rejects an
     * out-of-range kind.
     */
    public final int kind;
    /**
     * Callback given to whichever button this branch composes; bar branches pass it on unchanged
     * to the nested slot they create, so a bar and its back button fire the same action.
     */
    public final Function0 onClick;

    /**
     * Stores both values with no checks; a null callback is only handed on to the Compose button
     * calls, and a kind outside 0 to 28 just selects the default branch.
     */
    public ComposeSlotDispatcher(int i, Function0 function0) {
        this.kind = i;
        this.onClick = function0;
    }

    /**
     * Entry point Compose uses for a two-argument composable lambda: the first argument is the
     * Composer and the second the changed-flags integer. Every path returns Unit.INSTANCE whether
     * it composes or skips.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        // The cast fails with ClassCastException if the lambda is called with anything but a
        // Composer.
        Composer c = (Composer) p0;
        // Unboxing: a null second argument throws NullPointerException and a non-Integer throws
        // ClassCastException.
        int bits = (Integer) p1;
        // Each case is self-contained and returns, so there is no fall-through between branches.
        switch (kind) {
            // Icon button with the callback and a fileTreePickerIcon body taken from
            // ComposableSingletons.
            case 0: {
                  // The first argument is true unless the low two bits equal 2; the second passes
                  // bit 0 as the flags. For bits = 2 the check gives (false, 0), so the composer
                  // may skip and the else branch keeps the earlier output. For bits = 3 or 0 the
                  // first argument is true and the body runs.
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    // Tracing is only started when a trace is already in progress, so the key and
                    // label string cost nothing otherwise; the string is a diagnostic label and
                    // not read by the code.
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1216961053, bits, -1, "com.example.fileapp.ui.component.FileTreePicker.<anonymous>.<anonymous> (FileTreePicker.kt:120)");
                    // IconButton gets the callback first and the static icon lambda as content,
                    // with the remaining optional parameters null or false. The trailing integers
                    // are the Compose flag arguments for this exact argument list and are kept
                    // verbatim.
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, null, ComposableSingletons.fileTreePickerIcon, c, 1572864, 62);
                    // Closes the trace section opened above under the same condition, so starts
                    // and ends stay paired.
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  // Returned on both the composed and the skipped path.
                  return Unit.INSTANCE;
            }
            // Top bar whose title comes from ContextMenuLambdas.topBarTitle and whose third
            // argument is a remembered kind-2 dispatcher sharing this onClick. The color argument
            // is null here.
            case 1: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1362582638, bits, -1, "com.example.fileapp.ui.screen.AgentSettingsScreen.<anonymous> (AgentSettingsScreen.kt:102)");
                    // rememberComposableLambda stores the nested lambda in the composition under
                    // key -1889678156, so the child dispatcher is created inside the parent group.
                    // Case 2 traces with the same key.
                    AppBarKt.TopAppBar_GHTll3U(ContextMenuLambdas.topBarTitle,
                            null, ComposableLambdaKt.rememberComposableLambda(-1889678156, true, new ComposeSlotDispatcher(2, this.onClick), c, 54),
                            null, 0.0f, null, null, null, c, 390, 250);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Child of case 1: an icon button with ContextMenuLambdas.navigationIcon as its
            // content.
            case 2: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1889678156, bits, -1, "com.example.fileapp.ui.screen.AgentSettingsScreen.<anonymous>.<anonymous> (AgentSettingsScreen.kt:105)");
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, null, ContextMenuLambdas.navigationIcon, c, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Dialog text button labelled by DialogComposables.extractButtonContent.
            case 3: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1391088810, bits, -1, "com.example.fileapp.ui.screen.ExtractDialog.<anonymous> (ArchiveViewerScreen.kt:347)");
                    // TextButton takes the callback first and the label lambda in the content
                    // position after the nine optional parameters, which are left null or false.
                    ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, DialogComposables.extractButtonContent, c, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Icon button whose content is ComposableLambdaCache.clusterDetailIcon.
            case 4: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1804013289, bits, -1, "com.example.fileapp.ui.screen.ClusterDetailScreen.<anonymous>.<anonymous> (ClusterDetailScreen.kt:120)");
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, null, ComposableLambdaCache.clusterDetailIcon, c, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Dialog text button labelled by ComposableSingletons6.compressButtonContent.
            case 5: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1231550468, bits, -1, "com.example.fileapp.ui.screen.CompressDialog.<anonymous> (Dialogs.kt:406)");
                    ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, ComposableSingletons6.compressButtonContent, c, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Text button labelled by ComposableSingletons6.createFolderButtonContent; same call
            // shape as the other dialog buttons, only the label differs.
            case 6: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1207812475, bits, -1, "com.example.fileapp.ui.screen.CreateFolderDialog.<anonymous> (Dialogs.kt:179)");
                    ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, ComposableSingletons6.createFolderButtonContent, c, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Text button labelled by ComposableSingletons6.renameButtonContent.
            case 7: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(738303448, bits, -1, "com.example.fileapp.ui.screen.RenameDialog.<anonymous> (Dialogs.kt:126)");
                    ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, ComposableSingletons6.renameButtonContent, c, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Text button labelled by ComposableSingletons6.createFileButtonContent.
            case 8: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1577492023, bits, -1, "com.example.fileapp.ui.screen.CreateFileDialog.<anonymous> (Dialogs.kt:227)");
                    ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, ComposableSingletons6.createFileButtonContent, c, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // First of two text buttons whose trace labels name the same delete dialog; its label
            // is deleteFirstButtonContent.
            case 9: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(569436277, bits, -1, "com.example.fileapp.ui.screen.DeleteConfirmDialog.<anonymous> (Dialogs.kt:66)");
                    ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, ComposableSingletons6.deleteFirstButtonContent, c, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Second delete-dialog text button, labelled deleteSecondButtonContent. It calls
            // whatever callback its own instance holds, so the two buttons act differently only if
            // their instances were built with different callbacks.
            case 10: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1480972621, bits, -1, "com.example.fileapp.ui.screen.DeleteConfirmDialog.<anonymous> (Dialogs.kt:71)");
                    ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, ComposableSingletons6.deleteSecondButtonContent, c, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Top bar with FileComposables.topBarTitle and a nested kind-12 dispatcher in the
            // third argument. Unlike cases 1 and 19 it also passes an explicit color set.
            case 11: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-532364460, bits, -1, "com.example.fileapp.ui.screen.FavoriteScreen.<anonymous> (FavoriteScreen.kt:57)");
                    // The bar color is the colorScheme surface read from MaterialTheme during this
                    // composition, so it follows a theme change on recomposition. The nested
                    // lambda key matches the trace key in case 12.
                    AppBarKt.TopAppBar_GHTll3U(FileComposables.topBarTitle,
                            null, ComposableLambdaKt.rememberComposableLambda(-341306342, true, new ComposeSlotDispatcher(12, this.onClick), c, 54),
                            null, 0.0f, null, TopAppBarDefaults.INSTANCE.topAppBarColors_5tl4gsc(MaterialTheme.INSTANCE.getColorScheme(c, MaterialTheme.$stable).getSurface_0d7_KjU(), 0, 0, 0, 0, 0, c, TopAppBarDefaults.$stable << 18, 62),
                            null, c, 390, 186);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Child of case 11: icon button with FileComposables.navigationIcon.
            case 12: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-341306342, bits, -1, "com.example.fileapp.ui.screen.FavoriteScreen.<anonymous>.<anonymous> (FavoriteScreen.kt:60)");
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, null, FileComposables.navigationIcon, c, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // The only bar whose nested lambda is not a dispatcher of this class: a GuideContent
            // instance built with tag 2 and this onClick.
            case 13: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-732206035, bits, -1, "com.example.fileapp.ui.screen.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:276)");
                    // The third argument is null and the remembered lambda goes in the fourth, the
                    // actions position of the Material 3 top bar, so this bar shows it at the
                    // trailing end. The flag integers differ from the other bars because the
                    // argument positions differ.
                    AppBarKt.TopAppBar_GHTll3U(ComposableSingletons2.topBarTitle, null, null,
                            ComposableLambdaKt.rememberComposableLambda(58464540, true, new GuideContent(2, this.onClick), c, 54),
                            0.0f, null, TopAppBarDefaults.INSTANCE.topAppBarColors_5tl4gsc(MaterialTheme.INSTANCE.getColorScheme(c, MaterialTheme.$stable).getSurface_0d7_KjU(), 0, 0, 0, 0, 0, c, TopAppBarDefaults.$stable << 18, 62),
                            null, c, 3078, 182);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Icon button with ComposableSingletons3.imageViewerIcon as content.
            case 14: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(990589227, bits, -1, "com.example.fileapp.ui.screen.ImageViewerScreen.<anonymous>.<anonymous> (ImageViewerScreen.kt:171)");
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, null, ComposableSingletons3.imageViewerIcon, c, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Icon button with HomeScreenComposables.indexBenchmarkIcon as content.
            case 15: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-614483836, bits, -1, "com.example.fileapp.ui.screen.IndexBenchmarkScreen.<anonymous>.<anonymous> (IndexBenchmarkScreen.kt:81)");
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, null, HomeScreenComposables.indexBenchmarkIcon, c, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Icon button with StorageComposables.mediaPlayerIcon as content.
            case 16: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1410657700, bits, -1, "com.example.fileapp.ui.screen.MediaPlayerScreen.<anonymous>.<anonymous> (MediaPlayerScreen.kt:84)");
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, null, StorageComposables.mediaPlayerIcon, c, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Top bar with ComposableLambdas.topBarTitle, the surface-colored container and a
            // nested kind-18 dispatcher.
            case 17: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(784918805, bits, -1, "com.example.fileapp.ui.screen.ModelDownloadScreen.<anonymous> (ModelDownloadScreen.kt:51)");
                    // Key -1930564133 is reused as the trace key in case 18.
                    AppBarKt.TopAppBar_GHTll3U(ComposableLambdas.topBarTitle, null,
                            ComposableLambdaKt.rememberComposableLambda(-1930564133, true, new ComposeSlotDispatcher(18, this.onClick), c, 54),
                            null, 0.0f, null, TopAppBarDefaults.INSTANCE.topAppBarColors_5tl4gsc(MaterialTheme.INSTANCE.getColorScheme(c, MaterialTheme.$stable).getSurface_0d7_KjU(), 0, 0, 0, 0, 0, c, TopAppBarDefaults.$stable << 18, 62),
                            null, c, 390, 186);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Child of case 17: icon button with ComposableLambdas.navigationIcon.
            case 18: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1930564133, bits, -1, "com.example.fileapp.ui.screen.ModelDownloadScreen.<anonymous>.<anonymous> (ModelDownloadScreen.kt:54)");
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, null, ComposableLambdas.navigationIcon, c, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Top bar with PaywallComposables.topBarTitle and a nested kind-20 dispatcher. Like
            // case 1 it passes null for colors.
            case 19: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-294552550, bits, -1, "com.example.fileapp.ui.screen.PaywallScreen.<anonymous> (PaywallScreen.kt:144)");
                    // Same argument layout and flag integers as case 1, apart from the title and
                    // the nested key.
                    AppBarKt.TopAppBar_GHTll3U(PaywallComposables.topBarTitle, null,
                            ComposableLambdaKt.rememberComposableLambda(1771363860, true, new ComposeSlotDispatcher(20, this.onClick), c, 54),
                            null, 0.0f, null, null, null, c, 390, 250);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Child of case 19: icon button with PaywallComposables.navigationIcon.
            case 20: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1771363860, bits, -1, "com.example.fileapp.ui.screen.PaywallScreen.<anonymous>.<anonymous> (PaywallScreen.kt:147)");
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, null, PaywallComposables.navigationIcon, c, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Icon button with ComposableSingletons5.pdfViewerIcon as content.
            case 21: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1661975558, bits, -1, "com.example.fileapp.ui.screen.PdfViewerScreen.<anonymous>.<anonymous> (PdfViewerScreen.kt:76)");
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, null, ComposableSingletons5.pdfViewerIcon, c, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Top bar titled by PageLambdas.passwordLockTitle. Its nested dispatcher is kind 24,
            // not 23, because case 23 is an unrelated scan-page icon.
            case 22: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1078186021, bits, -1, "com.example.fileapp.ui.screen.PasswordLockScreen.<anonymous> (PrivacyVaultScreen.kt:142)");
                    // Key -215418335 matches the trace key in case 24, which pairs the bar with
                    // its nested button.
                    AppBarKt.TopAppBar_GHTll3U(PageLambdas.passwordLockTitle, null,
                            ComposableLambdaKt.rememberComposableLambda(-215418335, true, new ComposeSlotDispatcher(24, this.onClick), c, 54),
                            null, 0.0f, null, TopAppBarDefaults.INSTANCE.topAppBarColors_5tl4gsc(MaterialTheme.INSTANCE.getColorScheme(c, MaterialTheme.$stable).getSurface_0d7_KjU(), 0, 0, 0, 0, 0, c, TopAppBarDefaults.$stable << 18, 62),
                            null, c, 390, 186);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Stand-alone icon button with PageLambdas.scanPageIcon; no bar branch creates kind
            // 23.
            case 23: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(81516507, bits, -1, "com.example.fileapp.ui.screen.ScanPage.<anonymous>.<anonymous> (PrivacyVaultScreen.kt:675)");
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, null, PageLambdas.scanPageIcon, c, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Child of case 22: icon button with PageLambdas.passwordLockNavigationIcon.
            case 24: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-215418335, bits, -1, "com.example.fileapp.ui.screen.PasswordLockScreen.<anonymous>.<anonymous> (PrivacyVaultScreen.kt:145)");
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, null, PageLambdas.passwordLockNavigationIcon, c, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Top bar with SheetLambdas.topBarTitle, surface container color and a nested kind-26
            // dispatcher.
            case 25: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-166412098, bits, -1, "com.example.fileapp.ui.screen.ReadingCompanionPickerScreen.<anonymous> (ReadingCompanionPickerScreen.kt:66)");
                    // Key -2016549628 is reused as the trace key in case 26.
                    AppBarKt.TopAppBar_GHTll3U(SheetLambdas.topBarTitle, null,
                            ComposableLambdaKt.rememberComposableLambda(-2016549628, true, new ComposeSlotDispatcher(26, this.onClick), c, 54),
                            null, 0.0f, null, TopAppBarDefaults.INSTANCE.topAppBarColors_5tl4gsc(MaterialTheme.INSTANCE.getColorScheme(c, MaterialTheme.$stable).getSurface_0d7_KjU(), 0, 0, 0, 0, 0, c, TopAppBarDefaults.$stable << 18, 62),
                            null, c, 390, 186);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Child of case 25: icon button with SheetLambdas.navigationIcon.
            case 26: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-2016549628, bits, -1, "com.example.fileapp.ui.screen.ReadingCompanionPickerScreen.<anonymous>.<anonymous> (ReadingCompanionPickerScreen.kt:69)");
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, null, SheetLambdas.navigationIcon, c, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Stand-alone icon button with MenuComposables.readingCompanionIcon as content.
            case 27: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-740924621, bits, -1, "com.example.fileapp.ui.screen.ReadingCompanionScreen.<anonymous>.<anonymous> (ReadingCompanionScreen.kt:127)");
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, null, MenuComposables.readingCompanionIcon, c, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Top bar with ComposableLambdaHolder2.topBarTitle and a nested kind-29 dispatcher.
            // Kind 29 has no case of its own and lands in the default branch.
            case 28: {
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1066347551, bits, -1, "com.example.fileapp.ui.screen.SemanticSearchScreen.<anonymous> (SemanticSearchScreen.kt:103)");
                    // Key -451297127 is the same one the default branch traces with.
                    AppBarKt.TopAppBar_GHTll3U(ComposableLambdaHolder2.topBarTitle, null,
                            ComposableLambdaKt.rememberComposableLambda(-451297127, true, new ComposeSlotDispatcher(29, this.onClick), c, 54),
                            null, 0.0f, null, TopAppBarDefaults.INSTANCE.topAppBarColors_5tl4gsc(MaterialTheme.INSTANCE.getColorScheme(c, MaterialTheme.$stable).getSurface_0d7_KjU(), 0, 0, 0, 0, 0, c, TopAppBarDefaults.$stable << 18, 62),
                            null, c, 390, 186);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  return Unit.INSTANCE;
            }
            // Reached by kind 29 from case 28 and by any unlisted kind, so a mistyped kind still
            // composes this icon button instead of failing.
            default: {
                  // The same skip test as every other branch: it runs unless the low two bits
                  // equal 2 and the composer allows skipping.
                  if (c.shouldExecute((bits & 3) != 2, bits & 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-451297127, bits, -1, "com.example.fileapp.ui.screen.SemanticSearchScreen.<anonymous>.<anonymous> (SemanticSearchScreen.kt:106)");
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, null, ComposableLambdaHolder2.navigationIcon, c, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                  } else c.skipToGroupEnd();
                  // Unit is returned here too, so every path through the switch returns and none
                  // needs a trailing return.
                  return Unit.INSTANCE;
            }
        }
    }
}
