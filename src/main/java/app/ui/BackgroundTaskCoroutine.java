/*
 * One suspend lambda with nine bodies chosen by kind, each taking value as its only input. Kind 0
 * deletes a TrashItem's trash folder and metadata folder. Kind 1 moves each DeletedEntry back to
 * its original path. Kind 2 refreshes the configured flag in DetailViewModel's UI state, kind 4
 * fills AppInfoCache from the PackageManager, and kinds 3 and 5 to 8 forward a single call to a
 * view model. invoke always calls create for a fresh copy with the same kind and value, then runs
 * its body at once.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.ui.screen.AppInfoCache;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

public final class BackgroundTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Picks both the body in invokeSuspend and the cast in create. Any value outside 0 to 7 falls
     * through to the ScanViewModel branch.
     */
    public final int kind;
    /**
     * Its runtime type must match kind: TrashItem, a List of DeletedEntry, DetailViewModel,
     * AgentViewModel, Context, VaultViewModel, CleanupViewModel, CleanerViewModel or ScanViewModel
     * for kinds 0 to 8. A mismatch fails with ClassCastException.
     */
    public final Object value;

    public BackgroundTaskCoroutine(Object obj, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                return new BackgroundTaskCoroutine((TrashItem) this.value, continuation, 0);
            case 1:
                return new BackgroundTaskCoroutine((List) this.value, continuation, 1);
            case 2:
                return new BackgroundTaskCoroutine((DetailViewModel) this.value, continuation, 2);
            case 3:
                return new BackgroundTaskCoroutine((AgentViewModel) this.value, continuation, 3);
            case 4:
                return new BackgroundTaskCoroutine((Context) this.value, continuation, 4);
            case 5:
                return new BackgroundTaskCoroutine((VaultViewModel) this.value, continuation, 5);
            case 6:
                return new BackgroundTaskCoroutine((CleanupViewModel) this.value, continuation, 6);
            case 7:
                return new BackgroundTaskCoroutine((CleanerViewModel) this.value, continuation, 7);
            default:
                return new BackgroundTaskCoroutine((ScanViewModel) this.value, continuation, 8);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                return ((BackgroundTaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                BackgroundTaskCoroutine backgroundTaskCoroutine = (BackgroundTaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                backgroundTaskCoroutine.invokeSuspend(unit);
                return unit;
            case 2:
                BackgroundTaskCoroutine backgroundTaskCoroutine2 = (BackgroundTaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                backgroundTaskCoroutine2.invokeSuspend(unit2);
                return unit2;
            case 3:
                BackgroundTaskCoroutine backgroundTaskCoroutine3 = (BackgroundTaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                backgroundTaskCoroutine3.invokeSuspend(unit3);
                return unit3;
            case 4:
                BackgroundTaskCoroutine backgroundTaskCoroutine4 = (BackgroundTaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit4 = Unit.INSTANCE;
                backgroundTaskCoroutine4.invokeSuspend(unit4);
                return unit4;
            case 5:
                BackgroundTaskCoroutine backgroundTaskCoroutine5 = (BackgroundTaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit5 = Unit.INSTANCE;
                backgroundTaskCoroutine5.invokeSuspend(unit5);
                return unit5;
            case 6:
                BackgroundTaskCoroutine backgroundTaskCoroutine6 = (BackgroundTaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit6 = Unit.INSTANCE;
                backgroundTaskCoroutine6.invokeSuspend(unit6);
                return unit6;
            case 7:
                BackgroundTaskCoroutine backgroundTaskCoroutine7 = (BackgroundTaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit7 = Unit.INSTANCE;
                backgroundTaskCoroutine7.invokeSuspend(unit7);
                return unit7;
            default:
                BackgroundTaskCoroutine backgroundTaskCoroutine8 = (BackgroundTaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit8 = Unit.INSTANCE;
                backgroundTaskCoroutine8.invokeSuspend(unit8);
                return unit8;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                // throwOnFailure rethrows if the coroutine was resumed with a failed Result. Every
                // branch begins with this check.
                ResultKt.throwOnFailure(obj);
                TrashItem trashItem = (TrashItem) this.value;
                // Deletes the folder that holds the trash file, if it has a parent, and then the
                // metadata folder. The returned Boolean reports only the metadata deletion.
                File parentFile = trashItem.trashFile.getParentFile();
                if (parentFile != null) {
                    FilesKt.deleteRecursively(parentFile);
                }
                return FilesKt.deleteRecursively(trashItem.metaDir);
            case 1:
                ResultKt.throwOnFailure(obj);
                // Entries whose trash file is null or already missing are skipped. A restored
                // entry has its trash folder removed below, so running the same list again skips
                // it.
                for (DeletedEntry deletedEntry : (List<DeletedEntry>) this.value) {
                    File file2 = deletedEntry.trashFile;
                    if (file2 != null && file2.exists()) {
                        File file3 = new File(deletedEntry.originalPath);
                        // Recreates any missing parent directories of the original path. The
                        // result of mkdirs is ignored.
                        File parentFile2 = file3.getParentFile();
                        if (parentFile2 != null) {
                            parentFile2.mkdirs();
                        }
                        // A rename is tried first. If it fails, for example across file systems,
                        // the bytes are copied in 8192-byte chunks with overwrite false, which
                        // throws if the destination already exists.
                        if (!file2.renameTo(file3)) {
                            FilesKt.copyTo(deletedEntry.trashFile, file3, false, 8192);
                        }
                        long j = deletedEntry.lastModified;
                        // Only a positive stored timestamp is applied. At 0 or below, the file
                        // keeps the time it got from the rename or copy.
                        if (j > 0) {
                            file3.setLastModified(j);
                        }
                        // Only after the file is back in place are the trash file's parent folder
                        // and, if set, the metadata folder deleted.
                        File parentFile3 = file2.getParentFile();
                        if (parentFile3 != null) {
                            FilesKt.deleteRecursively(parentFile3);
                        }
                        File file4 = deletedEntry.metaDir;
                        if (file4 != null) {
                            FilesKt.deleteRecursively(file4);
                        }
                    }
                }
                return unit;
            case 2:
                ResultKt.throwOnFailure(obj);
                DetailViewModel detailViewModel = (DetailViewModel) this.value;
                MutableStateFlow mutableStateFlow = detailViewModel._uiState;
                Object current;
                ReadingCompanionUiState state;
                // Lock-free update. It reads the state, copies it with only the first field set to
                // settings.isConfigured(), and retries until compareAndSet succeeds against an
                // unchanged value, so concurrent writes are not overwritten.
                while (!mutableStateFlow.compareAndSet(current = mutableStateFlow.getValue(),
                        (state = (ReadingCompanionUiState) current).copy(detailViewModel.settings.isConfigured(), state.getBookTitle(),
                        state.isLoadingBook(), state.getBookLoadError(), state.getSummaryText(), state.isSummarizing(),
                        state.getSummaryError(), state.getChatMessages(), state.isStreaming(), state.getSelectedTab()))) {
                }
                return unit;
            case 3:
                ResultKt.throwOnFailure(obj);
                ((AgentViewModel) this.value).refreshStatus();
                return unit;
            case 4:
                ResultKt.throwOnFailure(obj);
                LinkedHashMap entries = AppInfoCache.emptyAppMap;
                Context context = (Context) this.value;
                // Kind 4 loads installed apps only once; it does nothing while
                // AppInfoCache.appMap is set.
                if (AppInfoCache.appMap == null) {
                    PackageManager packageManager = context.getPackageManager();
                    AppInfoCache.buildAppLookup(packageManager);
                }
                return unit;
            // Kinds 5 to 8 each make one call: StartScan goes to the vault and cleanup models,
            // IndexResult to the cleaner model, and startScan to the scan model.
            case 5:
                ResultKt.throwOnFailure(obj);
                ((VaultViewModel) this.value).onEvent(StartScan.INSTANCE);
                return unit;
            case 6:
                ResultKt.throwOnFailure(obj);
                ((CleanupViewModel) this.value).handleAction(StartScan.INSTANCE);
                return unit;
            case 7:
                ResultKt.throwOnFailure(obj);
                ((CleanerViewModel) this.value).onAction(IndexResult.INSTANCE);
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                ((ScanViewModel) this.value).startScan();
                return unit;
        }
    }
}
