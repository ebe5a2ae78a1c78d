package app.documents;

// Shifts reported progress by the offset and reports it against the total size
public final class OffsetAdapter implements mb.e_2 {
    public final mb.e_2 delegate;
    public final long offset;
    public final long size;

    public OffsetAdapter(mb.e_2 function2, long j, long j8) {
        this.delegate = function2;
        this.offset = j;
        this.size = j8;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is ignored. Example: offset 1000, reported 200, size 5000 gives the
        // delegate (1200, 5000).
        long j = (Long) obj;
        this.delegate.invoke(Long.valueOf(this.offset + j), Long.valueOf(this.size));
        return xa.y.a;
    }
}
