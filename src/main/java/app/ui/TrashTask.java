/*
 * A two-argument suspend lambda whose kind picks one of three trash jobs. Kind 0 deletes every
 * child of the trash content directory and of the trash metadata directory. Kind 1 sums the sizes
 * of all files under the content directory. Any other kind reads each metadata entry's .meta.json
 * and pairs it with its stored file, building TrashItems sorted newest deletion first. invoke
 * calls create for a fresh instance with the same kind and storage, then runs invokeSuspend, which
 * has no suspension points and so runs to completion in one call.
 */
package app.ui;

import app.settings.AppSettings;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public final class TrashTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final AppSettings storage;

    public TrashTask(AppSettings appSettings, Continuation continuation, int kind) {
        // Arity 2 matches the Function2 shape of scope plus continuation.
        super(2, continuation);
        this.kind = kind;
        this.storage = appSettings;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The argument is ignored and kind is kept, except that any kind other than 0 or 1 becomes
        // 2; for example kind 5 yields a kind 2 instance.
        switch (this.kind) {
            case 0:
                return new TrashTask(this.storage, continuation, 0);
            case 1:
                return new TrashTask(this.storage, continuation, 1);
            default:
                return new TrashTask(this.storage, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Every branch does the same thing: obj must be a CoroutineScope and obj2 the
                // continuation.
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
                    // Rethrows if the coroutine was resumed with a failure, before any file is
                    // touched.
                    ResultKt.throwOnFailure(result);
                    // listFiles returns null when the directory is missing or cannot be listed,
                    // and the deletion loop is then skipped.
                    File[] trashFiles = AppSettings.trashContentDir().listFiles();
                    if (trashFiles != null) {
                        for (File file : trashFiles) {
                            // The boolean from deleteRecursively is ignored, so a partial deletion
                            // is not reported.
                            FilesKt.deleteRecursively(file);
                        }
                    }
                    // The metadata directory comes from the instance storage, while the content
                    // directory is read statically.
                    File[] metaFiles = this.storage.trashDir().listFiles();
                    if (metaFiles != null) {
                        int length = metaFiles.length;
                        for (int i = 0; i < length; i++) {
                            File metaFile = metaFiles[i];
                            FilesKt.deleteRecursively(metaFile);
                        }
                        // Unit when the metadata directory could be listed; otherwise null, even
                        // if content was deleted.
                        return Unit.INSTANCE;
                    }
                    return null;
                }
                case 1: {
                    ResultKt.throwOnFailure(result);
                    // Throws if storage is null, although the content directory itself is read
                    // statically.
                    this.storage.getClass();
                    File trashDir = AppSettings.trashContentDir();
                    // A top-down walk includes the root, and the filter keeps only regular files;
                    // for example files of 100 and 250 bytes in nested folders sum to 350.
                    Iterator<File> iterator = SequencesKt.filter(FilesKt.walk(trashDir, FileWalkDirection.TOP_DOWN), File::isFile).iterator();
                    long totalSize = 0L;
                    while (iterator.hasNext()) {
                        totalSize += ((File) iterator.next()).length();
                    }
                    // Boxed because the lambda returns Object.
                    return new Long(totalSize);
                }
                default: {
                    ResultKt.throwOnFailure(result);
                    List items = new ArrayList();
                    File[] metaEntries = this.storage.trashDir().listFiles();
                    if (metaEntries != null) {
                        ArrayList arrayList = new ArrayList();
                        for (File entry : metaEntries) {
                            // Only directories count as entries; each entry's name points to a
                            // folder of the same name under the content directory.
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
                                    // Metadata that cannot be read or parsed leaves jSONObject
                                    // null, and the entry is skipped.
                                    jSONObject = new JSONObject(FilesKt.readText(metaFile, Charsets.UTF_8));
                                } catch (Exception unused) {
                                }
                            }
                            if (jSONObject != null) {
                                File[] storedFiles = new File(AppSettings.trashContentDir(), entryDir.getName()).listFiles();
                                // Entries whose content folder is missing or empty are skipped;
                                // only the first listed file is used, and File.listFiles
                                // guarantees no order.
                                if (storedFiles != null && storedFiles.length != 0) {
                                    File storedFile = storedFiles[0];
                                    // getString, getLong and getBoolean throw on a missing key
                                    // outside the inner try, so one entry with incomplete metadata
                                    // ends the whole listing through the outer catch.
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
                        // Newest deletion first.
                        items = CollectionsKt.sortedWith(items, (a, b) -> ComparisonsKt.compareValues(((TrashItem) b).deletedAt, ((TrashItem) a).deletedAt));
                    }
                    // When the metadata directory cannot be listed, the empty list is returned.
                    return items;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the exception unchanged, checked ones included, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler accepts rethrowing a
     * checked exception; the method never returns, and its return type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
