/*
 * Runs one of three blocking filesystem jobs on a LocalFile as a coroutine body, chosen by
 * options: 0 checks whether a directory holds an entry matching a name, 1 creates a named
 * subdirectory, and any other value renames the file within its parent. create copies the file,
 * name and selector into a fresh instance that holds the scope, and invoke runs that instance's
 * invokeSuspend at once with Unit. Errors thrown while the job runs are caught and returned as a
 * Failure inside a Result, not thrown.
 */
package app.documents;

import kotlin.coroutines.Continuation;

import db.SuspendLambda;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.function.Function2;

import text.t;

import xa.Failure;
import xa.Result;
import xa.ResultKt;
import xa.Unit;

import xb.CoroutineScope;

public final class FileOperation extends SuspendLambda implements Function2 {
    /**
     * Receives the CoroutineScope handed to create; each branch casts it before doing its work.
     */
    public Object scope;
    public final LocalFile fileWrapper;
    /**
     * Selects the job: 0 for the membership check, 1 for mkdir, and any other value for the
     * rename.
     */
    public final int options;
    /**
     * Holds the entry name to look for, the new directory's name or the new file name, depending
     * on options.
     */
    public final String parent;

    public FileOperation(LocalFile file, String str, Continuation continuation, int p10) {
        super(2, continuation);
        this.options = p10;
        this.fileWrapper = file;
        this.parent = str;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        LocalFile fileWrapper;
        String str;
        Object value;
        if (this.options == 0) {
            CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            // Rethrows if the resume value carries a failure. This runs before the try, so such an
            // error propagates instead of becoming a Failure.
            ResultKt.throwOnFailure(result);

            fileWrapper = this.fileWrapper;

            str = this.parent;
            try {
                File dir = fileWrapper.file;
                // A path that is not a directory gets an IllegalStateException, which the catch
                // turns into a Failure rather than a false answer.
                if (dir.isDirectory()) {
                    File[] listFiles = dir.listFiles();
                    boolean z = false;
                    // listFiles returns null when the directory can't be read; z then stays false,
                    // so an unreadable directory reports no match.
                    if (listFiles != null) {
                        int length = listFiles.length;
                        int i = 0;
                        while (true) {
                            if (i >= length) {
                                break;
                            }
                            // The loop stops at the first entry that t.b0 accepts for its name,
                            // str and true. For example, with entries a, b and c and a match at b,
                            // c is never checked.
                            if (t.b0(listFiles[i].getName(), str, true)) {
                                z = true;
                                break;
                            }
                            i++;
                        }
                    }

                    value = Boolean.valueOf(z);
                } else {
                    throw new IllegalStateException(("当前不是目录: " + dir.getAbsolutePath()).toString());
                }
            } catch (Throwable th) {
                value = new Failure(th);
            }
            return new Result(value);
        } else if (options == 1) {
            final CoroutineScope coroutineScope2 = (CoroutineScope) this.scope;
            ResultKt.throwOnFailure(result);
            fileWrapper = this.fileWrapper;
            str = this.parent;

            try {
                File dir3 = fileWrapper.file;
                if (!dir3.isDirectory()) {
                    throw new IllegalStateException(("当前不是目录: " + dir3.getAbsolutePath()).toString());
                }
                File newDir = new File(dir3, str);
                // An existing entry of that name, file or directory, fails with
                // FileExistsException carrying the name, so nothing is replaced.
                if (newDir.exists()) {
                    throw new FileExistsException(str);
                }

                // mkdir reports failure only through its false return, and that becomes an
                // IOException naming the intended path.
                if (!newDir.mkdir()) {
                    throw new IOException("创建目录失败: " + newDir.getAbsolutePath());
                }

                // On success the result is a new LocalFile for the created subdirectory, not for
                // the parent.
                value = new LocalFile(newDir);
            } catch (Throwable th) {
                value = new Failure(th);
            }
            return new Result(value);
        } else {
            // Any options value other than 0 or 1 takes this rename branch.
            final CoroutineScope coroutineScope4 = (CoroutineScope) this.scope;
            ResultKt.throwOnFailure(result);
            fileWrapper = this.fileWrapper;
            str = this.parent;

            try {
                File file = fileWrapper.file;
                if (!file.exists()) {
                    throw new FileNotFoundException("文件不存在: " + file.getAbsolutePath());
                }
                // The new name is resolved against the file's parent, so the rename stays in the
                // same directory; for example, /x/a.txt with str b.txt targets /x/b.txt.
                final File newFile = new File(file.getParentFile(), str);
                if (newFile.exists()) {
                    throw new FileExistsException(str);
                }
                // renameTo signals failure only by returning false, so that case is turned into an
                // IOException naming the source and the new name.
                if (!file.renameTo(newFile)) {
                    throw new IOException("重命名失败: " + file.getAbsolutePath() + " -> " + str);
                }
                // The result is a new LocalFile for the renamed path.
                value = new LocalFile(newFile);
            } catch (Throwable th) {
                value = new Failure(th);
            }
            return new Result(value);
        }
    }

    @Override
    public final Continuation create(Object p5, Continuation p6) {
        // Each branch builds a fresh instance with the same file and name and stores the scope.
        // Any options value above 1 is stored as 2, which runs the same rename branch.
        if (this.options == 0) {
            final FileOperation fileWrapper = new FileOperation(this.fileWrapper, this.parent, p6, 0);
            fileWrapper.scope = p5;
            return fileWrapper;
        }
        if (this.options == 1) {
            final FileOperation fileWrapper2 = new FileOperation(this.fileWrapper, this.parent, p6, 1);
            fileWrapper2.scope = p5;
            return fileWrapper2;
        }
        final FileOperation fileWrapper3 = new FileOperation(this.fileWrapper, this.parent, p6, 2);
        fileWrapper3.scope = p5;
        return fileWrapper3;
    }

    @Override
    public final Object invoke(Object p6, Object p8) {
        // Both branches do the same thing: build a new instance bound to the scope and
        // continuation, then run it immediately with Unit as the resume value.
        if (this.options != 0) {
            return ((FileOperation) create((CoroutineScope) p6, (Continuation) p8)).invokeSuspend(Unit.INSTANCE);
        } else {
            return ((FileOperation) create((CoroutineScope) p6, (Continuation) p8)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
