package clustering;


/**
 * Two instances are equal exactly when their bucket strings are equal. bucket must be non-null for
 * equals and hashCode.
 */
public final class ByDirectory extends SearchScope {
    public final String bucket;

    public ByDirectory(String bucket) {
        this.bucket = bucket;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ByDirectory)) return false;
        ByDirectory that = (ByDirectory) o;
        return this.bucket.equals(that.bucket);
    }

    @Override
    public final int hashCode() {
        return this.bucket.hashCode();
    }

    @Override
    public final String toString() {
        return "ByDirectory(bucket=" + this.bucket + ")";
    }
}
