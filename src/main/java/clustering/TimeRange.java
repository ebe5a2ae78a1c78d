package clustering;


/**
 * Bounds are stored as given. Equality needs both bounds to match exactly.
 */
public final class TimeRange extends SearchScope {
    public final long startTime;
    public final long endTime;

    public TimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimeRange)) return false;
        TimeRange that = (TimeRange) o;
        if (this.startTime != that.startTime) return false;
        return this.endTime == that.endTime;
    }

    @Override
    public final int hashCode() {
        // Example: TimeRange(0, 1) hashes to 0 * 31 + 1 = 1, since Long.hashCode of a small
        // non-negative value is that value.
        int h = Long.hashCode(this.startTime);
        h = h * 31;
        return h + Long.hashCode(this.endTime);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TimeRange(startTime=");
        sb.append(this.startTime);
        sb.append(", endTime=");
        return sb.append(this.endTime).append(")").toString();
    }
}
