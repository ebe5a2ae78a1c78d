/*
 * Runs one of three coroutine jobs for a PrivateFolderViewModel, chosen by mode. Mode 0 lists the
 * private folder. On first use it creates the folder and a .nomedia file and returns an empty
 * list. Otherwise it returns a FolderItem for each visible plain file, newest first, with a name
 * looked up in the name map. Mode 1 returns that name map, and any other mode sends ReloadFolder
 * to the view model. create copies mode and view model into a fresh instance, and invoke starts
 * that instance at once with Unit.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

public final class FolderTask extends SuspendLambda implements Function2 {
    /**
     * Picks the job: 0 lists the folder, 1 reads the name map, anything else asks for a reload;
     * create keeps it unchanged for modes 0 and 1 and turns every other value into 2.
     */
    public final int mode;
    public final PrivateFolderViewModel viewModel;

    public FolderTask(PrivateFolderViewModel viewModel, Continuation continuation, int mode) {
        // Arity 2 matches Function2, whose arguments are the coroutine scope and the continuation.
        super(2, continuation);
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        // The scope argument is not stored; each branch differs only in the mode it passes on, and
        // any mode outside 0 and 1 becomes 2, which invokeSuspend handles in its default branch.
        switch (mode) {
            case 0:
                return new FolderTask(viewModel, continuation, 0);
            case 1:
                return new FolderTask(viewModel, continuation, 1);
            default:
                return new FolderTask(viewModel, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int mode = this.mode;
        CoroutineScope scope = (CoroutineScope) o;
        Continuation continuation = (Continuation) o1;
        // Modes 0 and 1 return what invokeSuspend produced (the list or the map); the default mode
        // discards it and returns Unit.
        switch (mode) {
            case 0:
                return ((FolderTask) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((FolderTask) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                {
                    FolderTask task = (FolderTask) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    task.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // Every Throwable, including a checked IOException from createNewFile, is rethrown
        // unchanged, so invokeSuspend need not declare it.
        try {
            int mode = this.mode;
            PrivateFolderViewModel viewModel = this.viewModel;
            switch (mode) {
                case 0:
                    {
                        // If the value passed in is a failed Result, throwOnFailure rethrows its
                        // exception and the job does not run.
                        ResultKt.throwOnFailure(o);
                        File directory = PrivateFolderViewModel.DIRECTORY;
                        boolean exists = directory.exists();
                        // The result stays an empty list when the folder was just created or when
                        // listFiles returns null, as it does for a non-directory or an I/O error.
                        Object result = EmptyList.INSTANCE;
                        if (!exists) {
                            // The return value of mkdirs is not checked; if the folder still does
                            // not exist, createNewFile throws IOException, which leaves through
                            // the catch below.
                            directory.mkdirs();
                            // Keeps media scanners out of the folder.
                            File file = new File(directory, ".nomedia");
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                        } else {
                            // The map is keyed by file name; a file with no entry gets null as its
                            // stored name.
                            LinkedHashMap map = PrivateFolderViewModel.readNameMap();
                            File[] files = directory.listFiles();
                            if (files != null) {
                                ArrayList list = new ArrayList<>();
                                for (File file : files) {
                                    // Subfolders are skipped, and on Android hidden means a name
                                    // starting with a dot, so the .nomedia marker never shows up
                                    // in the list.
                                    if (file.isFile() && !file.isHidden()) {
                                        list.add(file);
                                    }
                                }
                                // Mode 4 compares lastModified with the arguments swapped, so the
                                // newest file comes first: with times 200 and 100, the file at 200
                                // is listed first.
                                Iterable iterable = CollectionsKt.sortedWith(list, new SortComparator(4));
                                // The capacity is the size of the sorted list, because
                                // collectionSizeOrDefault uses 10 only when the iterable is not a
                                // Collection.
                                ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                                result = items;
                                for (File file : (Iterable<File>) iterable) {
                                    // Lowercasing with Locale.ROOT lets "JPG" match "jpg" whatever
                                    // the device language is.
                                    String extension = FilesKt.getExtension(file).toLowerCase(Locale.ROOT);
                                    items.add(new FolderItem(file, file.getName(),
                                            PrivateFolderViewModel.IMAGE_EXTENSIONS.contains(extension),
                                            PrivateFolderViewModel.VIDEO_EXTENSIONS.contains(extension), file.length(),
                                            file.lastModified(), (String) map.get(file.getName()), false));
                                }
                            }
                        }
                        return result;
                    }
                case 1:
                    {
                        ResultKt.throwOnFailure(o);
                        return PrivateFolderViewModel.readNameMap();
                    }
                default:
                    ResultKt.throwOnFailure(o);
                    // This job only posts the event; the reload itself happens in the view model's
                    // onEvent.
                    viewModel.onEvent(ReloadFolder.INSTANCE);
                    return Unit.INSTANCE;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The cast to T is erased, so the Throwable is thrown as it is; the RuntimeException return
     * type is never produced and exists so callers can write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
