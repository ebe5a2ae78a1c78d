/*
 * Request delegate that only holds a job. Its lifecycle hooks keep o's no-op defaults, and
 * equality, hashing and toString all defer to that job.
 */
package app.request;

import xb.c1_2;

public final class BaseRequestDelegate implements o {
    public final c1_2 job;

    public BaseRequestDelegate(c1_2 job) {
        this.job = job;
    }

    public final boolean equals(Object object) {
        return (object instanceof BaseRequestDelegate) && this.job.equals(((BaseRequestDelegate) object).job);
    }

    public final int hashCode() {
        return this.job.hashCode();
    }

    public final String toString() {
        return "BaseRequestDelegate(job=" + this.job + ')';
    }
}
