/*
 * Holds the suspended state of the text encoder's embed call, including a saved long shape; on
 * resume it stores the result, sets the top bit of state and reenters embed with a null string.
 */
package app.index;

public final class ShapeContinuation extends db.c_2 {
    public long[] shape;
    public Object result;
    public final OnnxTextEncoder owner;
    public int state;

    public ShapeContinuation(OnnxTextEncoder owner, db.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.embed((String) null, this);
    }
}
