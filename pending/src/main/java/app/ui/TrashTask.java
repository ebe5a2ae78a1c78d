package app.ui;

import app.function.Function2;
import collections.CollectionUtils;
import kotlin.coroutines.Continuation;
import core.ResultKt;
import core.Unit;
import coroutine.CoroutineScope;
import files.FileTreeWalk;
import files.FileUtils;
import files.FileWalkDirection;
import lambdas.ContinuationImpl2;
import sequences.FilteringIterator;
import sequences.FilteringSequence;
import storage.AppSettings;
import text.Charsets;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Suspend body with three jobs chosen by kind: 0 empties the trash, 1 sums the size of trashed
 * files, and any other kind lists trashed items from their metadata folders.
 */
public final class TrashTask extends ContinuationImpl2 implements Function2 {
    public final int kind;
    public final AppSettings storage;

    public TrashTask(AppSettings appSettings, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.storage = appSettings;
    }

    /**
     * The copy keeps kind so it runs the same branch. Any kind other than 0 or 1 becomes 2.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new TrashTask(this.storage, continuation, 0);
            case 1:
                return new TrashTask(this.storage, continuation, 1);
            default:
                return new TrashTask(this.storage, continuation, 2);
        }
    }

    /**
     * Each call builds a fresh instance bound to the given continuation and starts it with Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((TrashTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((TrashTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((TrashTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The JSON getters throw checked exceptions that this override cannot declare
        try {
            switch (this.kind) {
                case 0: {
                    ResultKt.throwOnFailure(result);
                    // listFiles returns null when the folder is missing or unreadable; that case
                    // is skipped rather than raised.
                    File[] trashFiles = AppSettings.getTrashDir().listFiles();
                    if (trashFiles != null) {
                        for (File file : trashFiles) {
                            FileUtils.deleteRecursively(file);
                        }
                    }
                    File[] metaFiles = this.storage.getTrashMetaDir().listFiles();
                    if (metaFiles != null) {
                        int length = metaFiles.length;
                        for (int i = 0; i < length; i++) {
                            File metaFile = metaFiles[i];
                            FileUtils.deleteRecursively(metaFile);
                        }
                        // Returns Unit only when the metadata folder could be listed, otherwise
                        // null.
                        return Unit.INSTANCE;
                    }
                    return null;
                }
                case 1: {
                    ResultKt.throwOnFailure(result);
                    // Throws NullPointerException when storage is null, even though the trash
                    // folder comes from a static call.
                    this.storage.getClass();
                    File trashDir = AppSettings.getTrashDir();
                    // Walks the whole trash tree top-down. Only entries the predicate keeps are
                    // summed.
                    FileTreeWalk fileTreeWalk = new FileTreeWalk(trashDir, FileWalkDirection.TOP_DOWN, null);
                    androidx.compose.ui.text.e_2 predicate = new androidx.compose.ui.text.e_2(10);
                    FilteringSequence filteringSequence = new FilteringSequence(fileTreeWalk, true, predicate);
                    FilteringIterator iterator = new FilteringIterator(filteringSequence);
                    long totalSize = 0L;
                    while (iterator.hasNext()) {
                        totalSize += ((File) iterator.next()).length();
                    }
                    return new Long(totalSize);
                }
                default: {
                    ResultKt.throwOnFailure(result);
                    List items = new ArrayList();
                    File[] metaEntries = this.storage.getTrashMetaDir().listFiles();
                    if (metaEntries != null) {
                        ArrayList arrayList = new ArrayList();
                        for (File entry : metaEntries) {
                            // Plain files in the metadata folder are ignored; each item owns one
                            // subdirectory.
                            if (entry.isDirectory()) {
                                arrayList.add(entry);
                            }
                        }
                        int size = arrayList.size();
                        int i = 0;
                        while (i < size) {
                            File entryDir = (File) arrayList.get(i);
                            i++;
                            File metaFile = new File(entryDir, ".meta.json");
                            JSONObject jSONObject = null;
                            if (metaFile.exists()) {
                                try {
                                    // Unreadable or malformed metadata leaves jSONObject null, and
                                    // the item is skipped.
                                    jSONObject = new JSONObject(FileUtils.readText(metaFile, Charsets.UTF_8));
                                } catch (Exception unused) {
                                }
                            }
                            if (jSONObject != null) {
                                // The stored copy sits under the trash folder, in a folder named
                                // like the metadata subdirectory. An item whose copy folder is
                                // missing or empty is skipped.
                                File[] storedFiles = new File(AppSettings.getTrashDir(), entryDir.getName()).listFiles();
                                if (storedFiles != null && storedFiles.length != 0) {
                                    // Only the first listed file is used, and listFiles guarantees
                                    // no order.
                                    File storedFile = storedFiles[0];
                                    // A missing required key throws JSONException, which escapes
                                    // through sneakyThrow and aborts the whole listing, not just
                                    // this item.
                                    String originalPath = Objects.requireNonNull(jSONObject.getString("originalPath"));
                                    String name = Objects.requireNonNull(jSONObject.getString("name"));
                                    long deletedAt = jSONObject.getLong("deletedAt");
                                    boolean isDirectory = jSONObject.getBoolean("isDirectory");
                                    long fileSize = jSONObject.getLong("size");
                                    // lastModified is optional and defaults to 0.
                                    long lastModified = jSONObject.optLong("lastModified", 0L);
                                    items.add(new TrashItem(storedFile, entryDir, originalPath, name, deletedAt, isDirectory, fileSize, lastModified));
                                }
                            }
                        }
                        items = CollectionUtils.sortedWith(items, new SortComparator(7));
                    }
                    return items;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any Throwable unwrapped. The unchecked cast to T lets a checked exception pass
     * undeclared. The return type only lets callers write "throw"; it never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
