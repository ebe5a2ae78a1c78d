/*
 * Holds the suspended state of the text encoder's loadSession call, with fields named flow and
 * savedInt; on resume it stores the result, sets the top bit of state and reenters loadSession.
 */
package app.index;

public final class TextEncodeContinuation extends db.c_2 {
    public Object result;
    public final OnnxTextEncoder owner;
    public int state;
    public gc.a_2 flow;
    public int savedInt;

    public TextEncodeContinuation(OnnxTextEncoder owner, db.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.loadSession(this);
    }
}
