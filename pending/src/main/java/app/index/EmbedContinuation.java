/*
 * Holds the suspended state of the owner's loadSession call; on resume it stores the incoming
 * result, sets the top bit of state and reenters loadSession with itself.
 */
package app.index;

public final class EmbedContinuation extends db.c_2 {
    public Object result;
    public final ClipImageEmbedder owner;
    public int state;
    public gc.a_2 flow;
    public int savedInt;

    public EmbedContinuation(ClipImageEmbedder owner, db.c_2 completion) {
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
