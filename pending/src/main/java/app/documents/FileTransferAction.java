/*
 * Runs one of three suspend bodies picked by caseIndex: copying a LocalFile into the directory
 * behind a SafDocument (0), moving it there (1), or acting on MainActivity's pending navigation
 * string (2). The two constructors fill the shared fields, create builds a fresh copy with the
 * same inputs, and invoke runs that copy's invokeSuspend with Unit. Cases 0 and 1 return a Result
 * holding either the new LocalFile or a Failure, and pass progress to the Function2 callback. Case
 * 2 returns Unit.
 */
package app.documents;

import androidx.compose.runtime.State;

import kotlin.coroutines.Continuation;
import cn.dalvator.sustream.ui.MainActivity;
import db.SuspendLambda;
import ib.FileTreeWalk;
import ib.FileTreeWalkIterator;
import ib.FileWalkDirection;
import app.function.Function2;
import ui.navigation.NavHostKt;
import xa.Failure;
import xa.Result;
import xa.ResultKt;
import xa.Unit;
import xb.CoroutineScope;
import ya.AbstractIterator;

import java.io.File;
import java.io.IOException;
import java.util.Set;

// Suspend body for copying (0) or moving (1) a LocalFile into a SafDocument directory,
// and for MainActivity's pending navigation (2).
public final class FileTransferAction extends SuspendLambda implements Function2 {
    /**
     * Selects the branch in create, invoke and invokeSuspend; any value other than 0 or 1 falls to
     * the navigation branch.
     */
    public final int caseIndex;
    /**
     * In cases 0 and 1 this holds the coroutine scope stored by create; in case 2 it holds the
     * navigation route string, which may be null.
     */
    public Object value;
    /**
     * The meaning of these shared fields depends on caseIndex: context is the target SafDocument
     * or MainActivity, data is the source LocalFile or the s3.z host, and state is the progress
     * Function2 or the State flag.
     */
    public final Object context;
    public final Object data;
    public final Object state;

    public FileTransferAction(SafDocument document, LocalFile localFile, Function2 function2, Continuation continuation, int caseIndex) {
        super(2, continuation);
        this.caseIndex = caseIndex;
        this.context = document;
        this.data = localFile;
        this.state = function2;
    }

    public FileTransferAction(String str, MainActivity mainActivity, s3.z contextHost, State state, Continuation continuation) {
        super(2, continuation);
        this.caseIndex = 2;
        this.value = str;
        this.context = mainActivity;
        this.data = contextHost;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Cases 0 and 1 copy the inputs and store obj in value; case 2 carries the route string
        // over instead, so obj is dropped.
        switch (caseIndex) {
            case 0:
                FileTransferAction fileTransferAction = new FileTransferAction((SafDocument) context, (LocalFile) data, (Function2) state, continuation, 0);
                fileTransferAction.value = obj;
                return fileTransferAction;
            case 1:
                FileTransferAction fileTransferAction2 = new FileTransferAction((SafDocument) context, (LocalFile) data, (Function2) state, continuation, 1);
                fileTransferAction2.value = obj;
                return fileTransferAction2;
            default:
                FileTransferAction fileTransferAction3 = new FileTransferAction((String) value, (MainActivity) context, (s3.z) data, (State) state, continuation);
                return fileTransferAction3;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Cases 0 and 1 return what invokeSuspend returns; case 2 discards that and always returns
        // Unit.
        switch (caseIndex) {
            case 0:
                return ((FileTransferAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((FileTransferAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                FileTransferAction fileTransferAction = (FileTransferAction) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                fileTransferAction.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;

        switch (caseIndex) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) value;
                // This call sits outside the try, so a failed resumed value is thrown rather than
                // turned into a Failure.
                ResultKt.throwOnFailure(obj);
                SafDocument safDocument = (SafDocument) context;
                LocalFile localFile = (LocalFile) data;
                File file = localFile.file;
                Function2 function2 = (Function2) state;
                try {
                    // The SafDocument path is read as a plain local File; a path that does not
                    // exist also fails isDirectory and gives the IllegalStateException.
                    File file2 = new File(safDocument.getPath());
                    if (!file2.isDirectory()) {
                        throw new IllegalStateException(("目标不是目录: " + safDocument.getPath()).toString());
                    }
                    // The destination keeps the source name: copying /a/b.txt into /dst gives
                    // /dst/b.txt.
                    File file3 = new File(file2, file.getName());
                    // Directories go through copyDirectory; single files go to copyFile with their
                    // length read here as the third argument.
                    if (file.isDirectory()) {
                        LocalFile.copyDirectory(localFile, file, file3, function2);
                    } else {
                        LocalFile.copyFile(file, file3, file.length(), function2);
                    }
                    result = new LocalFile(file3);
                } catch (Throwable th) {
                    result = new Failure(th);
                }
                return new Result(result);
            case 1:
                CoroutineScope coroutineScope2 = (CoroutineScope) value;
                ResultKt.throwOnFailure(obj);
                SafDocument safDocument2 = (SafDocument) context;
                LocalFile localFile2 = (LocalFile) data;
                File file4 = localFile2.file;
                Function2 function22 = (Function2) state;
                try {
                    File file5 = new File(safDocument2.getPath());
                    if (!file5.isDirectory()) {
                        throw new IllegalStateException(("目标不是目录: " + safDocument2.getPath()).toString());
                    }
                    File file6 = new File(file5, file4.getName());
                    // read before the rename, the source no longer exists afterwards
                    long length = file4.length();
                    // A rename is tried first; when it works, progress is reported once as
                    // complete, so a 4096-byte file gives invoke(4096, 4096).
                    if (file4.renameTo(file6)) {
                        function22.invoke(Long.valueOf(length), Long.valueOf(length));
                        result = new LocalFile(file6);
                    } else {
                        // When renameTo returns false, the move becomes a copy followed by
                        // deleting the source.
                        if (file4.isDirectory()) {
                            LocalFile.copyDirectory(localFile2, file4, file6, function22);
                            FileTreeWalk fileTreeWalk = new FileTreeWalk(file4, FileWalkDirection.BOTTOM_UP, null);
                            AbstractIterator fileTreeWalkIterator = new FileTreeWalkIterator(fileTreeWalk);
                            // children come before their parents, so each directory is empty when deleted
                            while (fileTreeWalkIterator.hasNext()) {
                                File file7 = (File) fileTreeWalkIterator.next();
                                // The first entry that cannot be deleted throws and ends the walk;
                                // the copy at file6 and any entries already removed stay as they
                                // are.
                                if (!file7.delete()) {
                                    throw new IOException("移动后删除源文件失败: " + file7.getAbsolutePath());
                                }
                            }
                        } else {
                            LocalFile.copyFile(file4, file6, file4.length(), function22);
                            if (!file4.delete()) {
                                throw new IOException("移动后删除源文件失败: " + file4.getAbsolutePath());
                            }
                        }
                        result = new LocalFile(file6);
                    }
                } catch (Throwable th2) {
                    result = new Failure(th2);
                }
                return new Result(result);
            default:
                s3.z contextHost = (s3.z) data;
                ResultKt.throwOnFailure(obj);
                String str = (String) value;
                // A null route does nothing, and a route is acted on only while the State holds
                // true.
                if (str != null) {
                    Set featureKeys = NavHostKt.featureKeys;
                    if (((Boolean) ((State) state).getValue()).booleanValue()) {
                        MainActivity mainActivity = (MainActivity) context;
                        // The pending target is cleared before navigating, even for a route other
                        // than the two below, which then leads nowhere.
                        mainActivity.navigationTarget.setValue(null);
                        if (str.equals("similar_images")) {
                            s3.z.b(contextHost, "similar_images");
                        } else if (str.equals("semantic_search")) {
                            s3.z.b(contextHost, "semantic_search");
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
