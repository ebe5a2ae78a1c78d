/*
 * Runs one of three document operations on a SafDocumentImpl as a two-argument suspend lambda,
 * picked by kind. create copies target, filename and kind into a fresh instance holding the given
 * scope, and invoke builds such an instance and runs invokeSuspend at once with Unit. Each branch
 * lists children, compares names ignoring case, and returns DocumentJobs.success with its value or
 * DocumentJobs.failure with anything thrown inside its try block.
 */
package app.documents;

import androidx.documentfile.provider.DocumentFile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import java.io.FileNotFoundException;
import java.io.IOException;

// kind 0 checks for a child with the name, 1 creates a directory, 2 renames the document
public final class DocumentOperation2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Any value other than 0 or 1 falls to the default branch, so it renames.
     */
    public final int kind;
    public final SafDocumentImpl target;
    /**
     * The name looked up, created, or used as the new name.
     */
    public final String filename;

    public DocumentOperation2(SafDocumentImpl safDocument, String str, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = safDocument;
        this.filename = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DocumentOperation2 documentOperation2 = new DocumentOperation2(this.target, this.filename, continuation, this.kind);
        documentOperation2.scope = obj;
        return documentOperation2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw ClassCastException.
        return ((DocumentOperation2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0: {
                // Sits outside the try, so a failed incoming result is rethrown rather than turned
                // into DocumentJobs.failure.
                ResultKt.throwOnFailure(obj);
                SafDocumentImpl target = this.target;
                String str = this.filename;
                Object result;
                try {
                    DocumentFile documentFile = target.document;
                    if (documentFile.isDirectory()) {
                        boolean z3 = false;
                        for (DocumentFile child : documentFile.listFiles()) {
                            // Case-insensitive: a child "Notes.TXT" matches a lookup of
                            // "notes.txt"; the loop stops at the first match, and an empty
                            // directory gives false.
                            if (StringsKt.equals(child.getName(), str, true)) {
                                z3 = true;
                                break;
                            }
                        }
                        result = Boolean.valueOf(z3);
                    } else {
                        // A file target is reported as a failure, not as false.
                        throw new IllegalStateException(("当前不是目录: " + documentFile.getUri()).toString());
                    }
                } catch (Throwable th) {
                    return DocumentJobs.failure(th);
                }
                return DocumentJobs.success(result);
            }
            case 1: {
                ResultKt.throwOnFailure(obj);
                SafDocumentImpl target = this.target;
                String str = this.filename;
                Object result;
                try {
                    DocumentFile documentFile = target.document;
                    if (!documentFile.isDirectory()) {
                        throw new IllegalStateException(("当前不是目录: " + documentFile.getUri()).toString());
                    }
                    // The same case-insensitive scan runs before createDirectory, so a clash is
                    // reported as FileExistsException before anything is created.
                    for (DocumentFile child : documentFile.listFiles()) {
                        if (StringsKt.equals(child.getName(), str, true)) {
                            throw new FileExistsException(str);
                        }
                    }
                    DocumentFile created = documentFile.createDirectory(str);
                    // DocumentFile.createDirectory returns null when the provider cannot create
                    // the directory.
                    if (created == null) {
                        throw new IOException("创建目录失败: " + str);
                    }
                    result = new SafDocumentImpl(created, target.resolver);
                } catch (Throwable th) {
                    return DocumentJobs.failure(th);
                }
                return DocumentJobs.success(result);
            }
            default: {
                ResultKt.throwOnFailure(obj);
                SafDocumentImpl target = this.target;
                DocumentFile documentFile = target.document;
                Object result;
                try {
                    // Existence is checked first so a missing document fails with
                    // FileNotFoundException rather than a later rename error.
                    if (!documentFile.exists()) {
                        throw new FileNotFoundException("文件不存在: " + documentFile.getUri());
                    }
                    DocumentFile parent = documentFile.getParentFile();
                    String str = this.filename;
                    // The scan covers the document itself, so renaming a.txt to A.TXT fails with
                    // FileExistsException. A null parent, as with a DocumentFile from fromTreeUri,
                    // skips the scan.
                    if (parent != null) {
                        for (DocumentFile sibling : parent.listFiles()) {
                            if (StringsKt.equals(sibling.getName(), str, true)) {
                                throw new FileExistsException(str);
                            }
                        }
                    }
                    // DocumentFile.renameTo asks DocumentsContract.renameDocument and keeps the new
                    // URI on success, so later calls use it; a thrown exception gives false.
                    boolean renamed = documentFile.renameTo(str);
                    if (!renamed) {
                        throw new IOException("重命名失败: " + documentFile.getUri() + " -> " + str);
                    }
                    // Wraps the same DocumentFile object, which now holds the renamed URI, with
                    // the original resolver.
                    result = new SafDocumentImpl(documentFile, target.resolver);
                } catch (Throwable th) {
                    return DocumentJobs.failure(th);
                }
                return DocumentJobs.success(result);
            }
        }
    }
}
