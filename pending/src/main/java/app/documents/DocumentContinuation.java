/*
 * Resumes a suspended findChild call on a SafDocumentImpl: invokeSuspend stores the value it is
 * resumed with, sets the top bit of label, and calls findChild again with itself, passing the
 * COROUTINE_SUSPENDED value back unchanged and wrapping any other result.
 */
package app.documents;

public final class DocumentContinuation extends db.c_2 {
    public Object result;
    public int label;
    public final SafDocumentImpl document;

    public DocumentContinuation(SafDocumentImpl safDocument, db.c_2 continuation) {
        super(continuation);
        this.document = safDocument;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the lower bits of label.
        this.label |= Integer.MIN_VALUE;
        Object findChild = this.document.findChild((String) null, this);
        if (findChild == cb.a_2.COROUTINE_SUSPENDED) {
            return findChild;
        }
        return new xa.j_2(findChild);
    }
}
