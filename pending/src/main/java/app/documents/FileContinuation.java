/*
 * Resumes a suspended deleteChild call on a LocalFile: invokeSuspend stores the value it is
 * resumed with, sets the top bit of label, and calls deleteChild again with itself, passing the
 * COROUTINE_SUSPENDED value back unchanged and wrapping any other result.
 */
package app.documents;

public final class FileContinuation extends db.c_2 {
    public Object result;
    public int label;
    public final LocalFile file;

    public FileContinuation(LocalFile file, db.c_2 continuation) {
        super(continuation);
        this.file = file;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the lower bits of label.
        this.label |= Integer.MIN_VALUE;
        Object deleteChild = this.file.deleteChild((String) null, this);
        if (deleteChild == cb.a_2.COROUTINE_SUSPENDED) {
            return deleteChild;
        }
        return new xa.j_2(deleteChild);
    }
}
