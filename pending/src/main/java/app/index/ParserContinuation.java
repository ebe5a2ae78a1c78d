/*
 * Keeps the suspended state of ClipImageEmbedder.embedImage: L$0 holds a LocalFile across a
 * suspension, label holds the resume point, and invokeSuspend saves the resumed value and
 * re-enters embedImage with this object.
 */
package app.index;

import app.documents.LocalFile;

import db.ContinuationImpl;

public final class ParserContinuation extends ContinuationImpl {
    public final ClipImageEmbedder this$0;
    public LocalFile L$0;
    public int label;
    public Object result;

    public ParserContinuation(ClipImageEmbedder clipImageEmbedder, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = clipImageEmbedder;
    }

    @Override // db.ContinuationImpl
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sign bit marks this continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.embedImage(null, this);
    }
}
