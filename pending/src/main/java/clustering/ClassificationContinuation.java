/*
 * Keeps the state of MediaScanner.scanTree between suspensions: an iterator, a SafDocument, a
 * string and four ints. When resumed, it stores the incoming value and calls scanTree again with
 * itself.
 */
package clustering;

import app.documents.SafDocument;

import java.util.Iterator;

public final class ClassificationContinuation extends db.c_2 {
    public mb.e_2 L$0;
    public ya.p L$1;
    public Iterator L$2;
    public SafDocument L$3;
    public String L$4;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public Object result;
    public int label;
    public final MediaScanner this$0;

    public ClassificationContinuation(MediaScanner owner, db.c_2 completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, so the lower bits of label are kept; label 3 becomes
        // -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.scanTree(null, null, this);
    }
}
