package app.documents;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.FileNotFoundException;
import java.io.IOException;

// kind 0 checks for a child with the name, 1 creates a directory, 2 renames the document
public final class DocumentOperation2 extends db.i_2 implements mb.e_2 {
    public Object scope;
    public final int kind;
    public final SafDocumentImpl target;
    public final String filename;

    /**
     * The kind is fixed at construction and copied by create, so every copy runs the same
     * operation.
     */
    public DocumentOperation2(SafDocumentImpl safDocument, String str, bb.c_2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = safDocument;
        this.filename = str;
    }

    @Override
    public final bb.c_2 create(Object obj, bb.c_2 continuation) {
        // Each start builds a fresh instance, so no run state is shared between calls.
        DocumentOperation2 documentOperation2 = new DocumentOperation2(this.target, this.filename, continuation, this.kind);
        documentOperation2.scope = obj;
        return documentOperation2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DocumentOperation2) create((xb.x) obj, (bb.c_2) obj2)).invokeSuspend(xa.y.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0: {
                xa.k_2.c(obj);
                SafDocumentImpl target = this.target;
                String str = this.filename;
                Object result;
                // Every throwable, including the not-a-directory case, is caught and returned as
                // an xa.i_2 value, not thrown.
                try {
                    r3.h documentFile = target.document;
                    if (documentFile.D()) {
                        boolean z3 = false;
                        // Stops at the first child matching by ub.t.b0 with the flag true.
                        for (r3.h child : documentFile.F()) {
                            if (ub.t.b0(child.x(), str, true)) {
                                z3 = true;
                                break;
                            }
                        }
                        result = Boolean.valueOf(z3);
                    } else {
                        throw new IllegalStateException(("当前不是目录: " + (Uri) documentFile.d).toString());
                    }
                } catch (Throwable th) {
                    result = new xa.i_2(th);
                }
                return new xa.j_2(result);
            }
            case 1: {
                xa.k_2.c(obj);
                SafDocumentImpl target = this.target;
                String str = this.filename;
                Object result;
                try {
                    r3.h documentFile = target.document;
                    if (!documentFile.D()) {
                        throw new IllegalStateException(("当前不是目录: " + (Uri) documentFile.d).toString());
                    }
                    // The name is checked before creating, so an existing match throws
                    // NameConflictException and nothing is created.
                    for (r3.h child : documentFile.F()) {
                        if (ub.t.b0(child.x(), str, true)) {
                            throw new NameConflictException(str);
                        }
                    }
                    r3.h created = documentFile.q(str);
                    // A null from q is reported as IOException, not returned.
                    if (created == null) {
                        throw new IOException("创建目录失败: " + str);
                    }
                    result = new SafDocumentImpl(created, target.resolver);
                } catch (Throwable th) {
                    result = new xa.i_2(th);
                }
                return new xa.j_2(result);
            }
            // Any kind other than 0 or 1 renames.
            default: {
                xa.k_2.c(obj);
                SafDocumentImpl target = this.target;
                r3.h documentFile = target.document;
                Object result;
                try {
                    // Existence is checked first, so a missing document fails before any sibling
                    // scan.
                    if (!documentFile.t()) {
                        throw new FileNotFoundException("文件不存在: " + (Uri) documentFile.d);
                    }
                    r3.h parent = (r3.h) documentFile.b;
                    String str = this.filename;
                    // With no parent the conflict scan is skipped and the rename goes ahead
                    // directly.
                    if (parent != null) {
                        for (r3.h sibling : parent.F()) {
                            if (ub.t.b0(sibling.x(), str, true)) {
                                throw new NameConflictException(str);
                            }
                        }
                    }
                    boolean renamed = false;
                    try {
                        // A rename can return a different URI. It is stored in d only on success,
                        // so later calls use the new URI.
                        Uri uri = DocumentsContract.renameDocument(((Context) documentFile.c).getContentResolver(), (Uri) documentFile.d, str);
                        if (uri != null) {
                            documentFile.d = uri;
                            renamed = true;
                        }
                    } catch (Exception e) {
                        // reported as a failed rename below
                    }
                    // Both a thrown exception and a null URI end here as an IOException.
                    if (!renamed) {
                        throw new IOException("重命名失败: " + (Uri) documentFile.d + " -> " + str);
                    }
                    // The result wraps the same documentFile object as target, so both see the
                    // updated URI.
                    result = new SafDocumentImpl(documentFile, target.resolver);
                } catch (Throwable th) {
                    result = new xa.i_2(th);
                }
                return new xa.j_2(result);
            }
        }
    }
}
