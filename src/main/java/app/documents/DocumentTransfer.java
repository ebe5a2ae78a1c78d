/*
 * Copies a storage-access document (options 0) or moves it (any other options) into a target
 * directory as a coroutine body; the document may be a single file or a whole directory tree. Both
 * modes resolve the target with requireDirectoryTarget, create a child with the source's name,
 * then fill it with copyTree or copyStream and pass along the given Function2. Move mode deletes
 * the source only after the copy finishes. Errors return DocumentJobs.failure, and success returns
 * DocumentJobs.success wrapping a SafDocumentImpl for the new document.
 */
package app.documents;

import android.content.ContentResolver;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DocumentTransfer extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receives the CoroutineScope handed to create.
     */
    public Object scope;
    public final SafDocument layout;
    /**
     * 0 selects copy; create stores every other value as 1, which selects move.
     */
    public final int options;
    /**
     * A callback passed unchanged to copyTree and copyStream.
     */
    public final Function2 parent;
    /**
     * The source wrapper; its document, resolver and name drive the whole job.
     */
    public final SafDocumentImpl this$0;

    public DocumentTransfer(SafDocumentImpl p8, SafDocument string, Function2 function2, Continuation continuation, int p12) {
        super(2, continuation);
        this.options = p12;
        this.this$0 = p8;
        this.layout = string;
        this.parent = function2;
    }

    @Override
    public final Object invokeSuspend(Object p6) {
        if (this.options == 0) {
            final CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            ResultKt.throwOnFailure(p6);
            final SafDocumentImpl this$0 = this.this$0;
            DocumentFile document = this$0.document;
            final SafDocument layout = this.layout;
            Object value;
            try {
                // Resolves the target SafDocument to a DocumentFile. Anything this throws is
                // caught below and returned as a failure.
                DocumentFile layout3 = this$0.requireDirectoryTarget(layout);
                final ContentResolver resolver = this$0.resolver;
                boolean hasFile = document.isDirectory();
                final Function2 parent2 = this.parent;
                if (hasFile) {
                    // createDirectory returns null when the child can't be made, and that null
                    // becomes an IOException naming the source.
                    DocumentFile document3 = layout3.createDirectory(this$0.getName());
                    if (document3 == null) {
                        throw new IOException("在目标目录创建子目录失败: ".concat(this$0.getName()));
                    }
                    // The source's totalSize is computed first and handed to copyTree with 0L as
                    // the starting count.
                    this$0.copyTree(document, document3, this$0.totalSize(document), 0L, parent2);
                    value = new SafDocumentImpl(document3, resolver);
                } else {
                    String mimeType = document.getType();
                    // When the source has no MIME type, application/octet-stream is used so that
                    // createFile always receives a type.
                    DocumentFile document4 = layout3.createFile(mimeType == null ? "application/octet-stream" : mimeType, this$0.getName());
                    if (document4 == null) {
                        throw new IOException("在目标目录创建文件失败: ".concat(this$0.getName()));
                    }
                    // The source length is read before the streams open and is handed to
                    // copyStream together with the callback.
                    long j = document.length();
                    InputStream openInputStream = resolver.openInputStream(document.getUri());
                    if (openInputStream != null) {
                        OutputStream openOutputStream = resolver.openOutputStream(document4.getUri());
                        if (openOutputStream == null) {
                            throw new IOException("无法打开目标文件输出流: " + document4.getUri());
                        }
                        this$0.copyStream(openInputStream, openOutputStream, j, parent2);
                        value = new SafDocumentImpl(document4, resolver);
                    } else {
                        throw new IOException("无法打开源文件输入流: " + document.getUri());
                    }
                }
            } catch (Throwable th) {
                // Any Throwable from the steps above, including the IOExceptions thrown here, is
                // returned through DocumentJobs.failure instead of propagating.
                return DocumentJobs.failure(th);
            }
            return DocumentJobs.success(value);
        }
        // Move mode follows the same steps as copy, then deletes the source once the copy has
        // returned.
        final CoroutineScope coroutineScope2 = (CoroutineScope) this.scope;
        ResultKt.throwOnFailure(p6);
        final SafDocumentImpl this$02 = this.this$0;
        DocumentFile document3 = this$02.document;
        SafDocument layout3 = this.layout;
        Object value;
        try {
            DocumentFile layout7 = this$02.requireDirectoryTarget(layout3);
            final ContentResolver resolver2 = this$02.resolver;
            boolean hasFile = document3.isDirectory();
            final Function2 parent = this.parent;
            if (hasFile) {
                DocumentFile document5 = layout7.createDirectory(this$02.getName());
                if (document5 == null) {
                    throw new IOException("在目标目录创建子目录失败: ".concat(this$02.getName()));
                }
                this$02.copyTree(document3, document5, this$02.totalSize(document3), 0L, parent);
                // deleteRecursive runs only after copyTree returns, so a copy that throws leaves
                // the source untouched.
                this$02.deleteRecursive(document3);
                value = new SafDocumentImpl(document5, resolver2);
            } else {
                String mimeType2 = document3.getType();
                DocumentFile document6 = layout7.createFile(mimeType2 == null ? "application/octet-stream" : mimeType2, this$02.getName());
                if (document6 == null) {
                    throw new IOException("在目标目录创建文件失败: ".concat(this$02.getName()));
                }
                long j2 = document3.length();
                InputStream openInputStream2 = resolver2.openInputStream(document3.getUri());
                if (openInputStream2 != null) {
                    OutputStream openOutputStream2 = resolver2.openOutputStream(document6.getUri());
                    if (openOutputStream2 == null) {
                        throw new IOException("无法打开目标文件输出流: " + document6.getUri());
                    }
                    this$02.copyStream(openInputStream2, openOutputStream2, j2, parent);
                    boolean awaitDelete = false;
                    try {
                        // A single-file source is deleted through
                        // DocumentsContract.deleteDocument; an exception from it leaves
                        // awaitDelete false.
                        awaitDelete = DocumentsContract.deleteDocument(resolver2, document3.getUri());
                    } catch (Exception ex) {
                        // a failed delete is reported below
                    }

                    // The copy already exists at the target by now, so this failure reaches the
                    // caller while both the new file and the source remain.
                    if (!awaitDelete) {
                        throw new IOException("移动后删除源文件失败: " + document3.getUri());
                    }

                    value = new SafDocumentImpl(document6, resolver2);
                } else {
                    throw new IOException("无法打开源文件输入流: " + document3.getUri());
                }
            }
        } catch (Throwable th) {
            return DocumentJobs.failure(th);
        }
        return DocumentJobs.success(value);
    }

    @Override
    public final Continuation create(Object p5, Continuation p6) {
        // Any non-zero options becomes 1 (move), and 0 stays copy; the scope is stored on the new
        // instance.
        if (this.options != 0) {
            final DocumentTransfer documentTransfer2 = new DocumentTransfer(this.this$0, this.layout, this.parent, p6, 1);
            documentTransfer2.scope = p5;
            return documentTransfer2;
        }
        final DocumentTransfer documentTransfer = new DocumentTransfer(this.this$0, this.layout, this.parent, p6, 0);
        documentTransfer.scope = p5;
        return documentTransfer;
    }

    @Override
    public final Object invoke(Object p5, Object p6) {
        // Both branches build a fresh instance bound to the scope and continuation and run it at
        // once with Unit.
        if (this.options != 0) {
            return ((DocumentTransfer) create((CoroutineScope) p5, (Continuation) p6)).invokeSuspend(Unit.INSTANCE);
        } else {
            return ((DocumentTransfer) create((CoroutineScope) p5, (Continuation) p6)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
