/*
 * Checks the SafDocumentImpl's DocumentFile and then performs the storage call for the case chosen
 * by caseIndex; any value above 3 or below 0 is treated as the output-stream case. invoke has
 * create build a fresh instance carrying the same document and case, then runs that instance's
 * invokeSuspend with Unit. In every case a bad state throws an exception naming the document URI.
 * Anything thrown inside the try is handed to DocumentJobs.failure, and a normal outcome goes to
 * DocumentJobs.success.
 */
package app.documents;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

// Suspend body for SafDocumentImpl: caseIndex selects delete, recursive delete,
// listing the children, or opening an input or output stream.
public final class DocumentOperation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create to its scope argument; each invokeSuspend branch casts it to CoroutineScope.
     */
    public Object value;
    /**
     * Values 0 to 3 pick a specific operation; every other value runs the output-stream branch,
     * and create rewrites such a value to 4.
     */
    public final int caseIndex;
    /**
     * Supplies the DocumentFile and ContentResolver used by every case; the children listed in
     * case 2 share its resolver.
     */
    public final SafDocumentImpl document;

    public DocumentOperation(SafDocumentImpl safDocumentImpl, Continuation continuation, int i) {
        super(2, continuation);
        this.caseIndex = i;
        this.document = safDocumentImpl;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each branch copies document and case into a new instance and keeps obj as its value, so
        // invoke always runs a fresh instance, not this one.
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
                // Out-of-range cases, such as 7 or -1, come back as case 4.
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

        // All five branches do the same thing: invokeSuspend's return, a success or a failure from
        // DocumentJobs, is passed straight back.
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
                // This call is outside the try, so a failed resumed value escapes instead of
                // becoming a DocumentJobs failure; invoke always passes Unit here.
                ResultKt.throwOnFailure(obj);
                SafDocumentImpl safDocumentImpl = document;
                try {
                    DocumentFile documentFile = safDocumentImpl.document;
                    // Checking existence first gives a FileNotFoundException for a missing
                    // document instead of the generic delete error.
                    if (!documentFile.exists()) {
                        throw new FileNotFoundException("文件不存在: " + documentFile.getUri());
                    }
                    boolean deleteDocument = false;
                    try {
                        ContentResolver contentResolver = safDocumentImpl.resolver;
                        deleteDocument = DocumentsContract.deleteDocument(contentResolver, documentFile.getUri());
                    } catch (Exception e) {
                        // reported as a failed delete below
                    }
                    if (!deleteDocument) {
                        throw new IOException("删除失败: " + documentFile.getUri());
                    }
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    return DocumentJobs.failure(th);
                }
                return DocumentJobs.success(result);
            case 1:
                CoroutineScope coroutineScope2 = (CoroutineScope) value;
                ResultKt.throwOnFailure(obj);
                SafDocumentImpl safDocumentImpl2 = document;
                try {
                    DocumentFile documentFile2 = safDocumentImpl2.document;
                    if (!documentFile2.exists()) {
                        throw new FileNotFoundException("文件不存在: " + documentFile2.getUri());
                    }
                    // Only the existence of the root is checked here; anything deleteRecursive
                    // throws becomes a failure.
                    safDocumentImpl2.deleteRecursive(documentFile2);
                    result = Unit.INSTANCE;
                } catch (Throwable th2) {
                    return DocumentJobs.failure(th2);
                }
                return DocumentJobs.success(result);
            case 2:
                CoroutineScope coroutineScope3 = (CoroutineScope) value;
                ResultKt.throwOnFailure(obj);
                SafDocumentImpl safDocumentImpl3 = document;
                try {
                    DocumentFile documentFile3 = safDocumentImpl3.document;
                    // A plain file is rejected with IllegalStateException rather than listed as
                    // empty.
                    if (!documentFile3.isDirectory()) {
                        throw new IllegalStateException(("不是目录: " + documentFile3.getUri()).toString());
                    }
                    DocumentFile[] listFiles = documentFile3.listFiles();
                    // The list is sized to the entry count, so an empty directory yields an empty
                    // list as the success value.
                    ArrayList list = new ArrayList(listFiles.length);
                    // result points at the list before it is filled, so success receives the list
                    // once the loop completes.
                    result = list;
                    for (DocumentFile documentFile4 : listFiles) {
                        // A null entry throws NullPointerException, which is caught and returned
                        // as a failure for the whole listing.
                        Objects.requireNonNull(documentFile4);
                        list.add(new SafDocumentImpl(documentFile4, safDocumentImpl3.resolver));
                    }
                } catch (Throwable th3) {
                    return DocumentJobs.failure(th3);
                }
                return DocumentJobs.success(result);
            case 3:
                CoroutineScope coroutineScope4 = (CoroutineScope) value;
                ResultKt.throwOnFailure(obj);
                SafDocumentImpl safDocumentImpl4 = document;
                try {
                    DocumentFile documentFile5 = safDocumentImpl4.document;
                    if (!documentFile5.exists()) {
                        throw new FileNotFoundException("文件不存在: " + documentFile5.getUri());
                    }
                    // Existence is checked before the directory test, so a missing document
                    // reports FileNotFoundException, not the directory error.
                    if (documentFile5.isDirectory()) {
                        throw new IllegalStateException(("不能对目录打开输入流: " + documentFile5.getUri()).toString());
                    }
                    result = safDocumentImpl4.resolver.openInputStream(documentFile5.getUri());
                    // A null stream is turned into an IOException, so a success always carries a
                    // non-null stream.
                    if (result == null) {
                        throw new IOException("无法打开输入流: " + documentFile5.getUri());
                    }
                } catch (Throwable th4) {
                    return DocumentJobs.failure(th4);
                }
                return DocumentJobs.success(result);
            default:
                CoroutineScope coroutineScope5 = (CoroutineScope) value;
                ResultKt.throwOnFailure(obj);
                SafDocumentImpl safDocumentImpl5 = document;
                try {
                    DocumentFile documentFile6 = safDocumentImpl5.document;
                    // Unlike case 3 there is no exists() check, so a missing document goes
                    // straight to openOutputStream.
                    if (documentFile6.isDirectory()) {
                        throw new IllegalStateException(("不能对目录打开输出流: " + documentFile6.getUri()).toString());
                    }
                    // Opened in mode "wt". The caller owns and must close the returned stream.
                    result = safDocumentImpl5.resolver.openOutputStream(documentFile6.getUri(), "wt");
                    // Mode "wt" truncates existing content; a null stream becomes an IOException,
                    // so success never carries null.
                    if (result == null) {
                        throw new IOException("无法打开输出流: " + documentFile6.getUri());
                    }
                } catch (Throwable th5) {
                    return DocumentJobs.failure(th5);
                }
                return DocumentJobs.success(result);
        }
    }
}
