package app.documents;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import kotlin.coroutines.Continuation;
import db.SuspendLambda;
import app.function.Function2;
import xa.Failure;
import xa.Result;
import xa.ResultKt;
import xa.Unit;
import xb.CoroutineScope;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

// Suspend body for SafDocumentImpl: caseIndex selects delete, recursive delete,
// listing the children, or opening an input or output stream.
public final class DocumentOperation extends SuspendLambda implements Function2 {
    /**
     * Holds the CoroutineScope handed to create; invokeSuspend casts it back but never uses it.
     */
    public Object value;
    public final int caseIndex;
    public final SafDocumentImpl document;

    public DocumentOperation(SafDocumentImpl safDocumentImpl, Continuation continuation, int i) {
        super(2, continuation);
        this.caseIndex = i;
        this.document = safDocumentImpl;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call builds a fresh instance with the same caseIndex. Any index outside 0 to 3
        // becomes 4, which runs the output-stream branch.
        switch (caseIndex) {
            case 0:
                DocumentOperation operation = new DocumentOperation(document, continuation, 0);
                operation.value = obj;
                return operation;
            case 1:
                DocumentOperation operation2 = new DocumentOperation(document, continuation, 1);
                operation2.value = obj;
                return operation2;
            case 2:
                DocumentOperation operation3 = new DocumentOperation(document, continuation, 2);
                operation3.value = obj;
                return operation3;
            case 3:
                DocumentOperation operation4 = new DocumentOperation(document, continuation, 3);
                operation4.value = obj;
                return operation4;
            default:
                DocumentOperation operation5 = new DocumentOperation(document, continuation, 4);
                operation5.value = obj;
                return operation5;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int caseIndex = this.caseIndex;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;

        switch (caseIndex) {
            case 0:
                DocumentOperation operation = (DocumentOperation) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                return operation.invokeSuspend(unit);
            case 1:
                DocumentOperation operation2 = (DocumentOperation) create(coroutineScope, continuation);
                Unit unit2 = Unit.INSTANCE;
                return operation2.invokeSuspend(unit2);
            case 2:
                DocumentOperation operation3 = (DocumentOperation) create(coroutineScope, continuation);
                Unit unit3 = Unit.INSTANCE;
                return operation3.invokeSuspend(unit3);
            case 3:
                DocumentOperation operation4 = (DocumentOperation) create(coroutineScope, continuation);
                Unit unit4 = Unit.INSTANCE;
                return operation4.invokeSuspend(unit4);
            default:
                DocumentOperation operation5 = (DocumentOperation) create(coroutineScope, continuation);
                Unit unit5 = Unit.INSTANCE;
                return operation5.invokeSuspend(unit5);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;

        switch (this.caseIndex) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) value;
                // A failed resume value is rethrown here, outside the try, so it is not turned
                // into a Failure.
                ResultKt.throwOnFailure(obj);
                SafDocumentImpl safDocumentImpl = document;
                // Every throwable from here on is returned as a Failure inside Result, so callers
                // must unwrap the Result and cannot catch an exception.
                try {
                    r3.h documentFile = safDocumentImpl.document;
                    if (!documentFile.t()) {
                        throw new FileNotFoundException("文件不存在: " + ((Uri) documentFile.d));
                    }
                    boolean deleteDocument = false;
                    // Any exception from deleteDocument is dropped. The false flag then becomes
                    // the IOException below, which carries only the URI.
                    try {
                        ContentResolver contentResolver = ((Context) documentFile.c).getContentResolver();
                        deleteDocument = DocumentsContract.deleteDocument(contentResolver, (Uri) documentFile.d);
                    } catch (Exception e) {
                        // reported as a failed delete below
                    }
                    if (!deleteDocument) {
                        throw new IOException("删除失败: " + ((Uri) documentFile.d));
                    }
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    result = new Failure(th);
                }
                return new Result(result);
            case 1:
                CoroutineScope coroutineScope2 = (CoroutineScope) value;
                ResultKt.throwOnFailure(obj);
                SafDocumentImpl safDocumentImpl2 = document;
                try {
                    r3.h documentFile2 = safDocumentImpl2.document;
                    if (!documentFile2.t()) {
                        throw new FileNotFoundException("文件不存在: " + ((Uri) documentFile2.d));
                    }
                    // Recursion starts only after the same check the single delete uses.
                    SafDocumentImpl.deleteRecursive(documentFile2);
                    result = Unit.INSTANCE;
                } catch (Throwable th2) {
                    result = new Failure(th2);
                }
                return new Result(result);
            case 2:
                CoroutineScope coroutineScope3 = (CoroutineScope) value;
                ResultKt.throwOnFailure(obj);
                SafDocumentImpl safDocumentImpl3 = document;
                try {
                    r3.h documentFile3 = safDocumentImpl3.document;
                    // A non-directory yields a Failure, not an empty list.
                    if (!documentFile3.D()) {
                        throw new IllegalStateException(("不是目录: " + ((Uri) documentFile3.d)).toString());
                    }
                    r3.h[] listFiles = documentFile3.F();
                    // Sized to the child count, so an empty directory gives an empty list.
                    ArrayList list = new ArrayList(listFiles.length);
                    result = list;
                    for (r3.h documentFile4 : listFiles) {
                        // A null child throws here, and the whole listing becomes a Failure.
                        Objects.requireNonNull(documentFile4);
                        // Children share this document's resolver.
                        list.add(new SafDocumentImpl(documentFile4, safDocumentImpl3.resolver));
                    }
                } catch (Throwable th3) {
                    result = new Failure(th3);
                }
                return new Result(result);
            case 3:
                CoroutineScope coroutineScope4 = (CoroutineScope) value;
                ResultKt.throwOnFailure(obj);
                SafDocumentImpl safDocumentImpl4 = document;
                try {
                    r3.h documentFile5 = safDocumentImpl4.document;
                    if (!documentFile5.t()) {
                        throw new FileNotFoundException("文件不存在: " + ((Uri) documentFile5.d));
                    }
                    // An existing directory is rejected before the resolver is asked for a stream.
                    if (documentFile5.D()) {
                        throw new IllegalStateException(("不能对目录打开输入流: " + ((Uri) documentFile5.d)).toString());
                    }
                    // On success the caller owns the returned stream and must close it.
                    result = safDocumentImpl4.resolver.openInputStream((Uri) documentFile5.d);
                    // A null from the resolver is reported as an IOException rather than returned.
                    if (result == null) {
                        throw new IOException("无法打开输入流: " + ((Uri) documentFile5.d));
                    }
                } catch (Throwable th4) {
                    result = new Failure(th4);
                }
                return new Result(result);
            default:
                CoroutineScope coroutineScope5 = (CoroutineScope) value;
                ResultKt.throwOnFailure(obj);
                SafDocumentImpl safDocumentImpl5 = document;
                try {
                    r3.h documentFile6 = safDocumentImpl5.document;
                    // Unlike the other branches, this one does not check that the document exists
                    // first. It only rejects directories.
                    if (documentFile6.D()) {
                        throw new IllegalStateException(("不能对目录打开输出流: " + ((Uri) documentFile6.d)).toString());
                    }
                    // Opened in mode "w". The caller owns and must close the returned stream.
                    result = safDocumentImpl5.resolver.openOutputStream((Uri) documentFile6.d, "w");
                    if (result == null) {
                        throw new IOException("无法打开输出流: " + ((Uri) documentFile6.d));
                    }
                } catch (Throwable th5) {
                    result = new Failure(th5);
                }
                return new Result(result);
        }
    }
}
