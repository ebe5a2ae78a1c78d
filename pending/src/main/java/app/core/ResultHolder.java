/*
 * Holds a value that has either passed every check so far (kind 1) or failed one (kind 0, with an
 * ApiException in error). d0 runs a predicate on a passing value and turns a false result into a
 * failed holder built from the caller's message. n unwraps a passing value and handles a failure
 * according to the ErrorMode.
 */
package app.core;

import app.check.Assertions;
import app.collections.ListUtils;
import app.function.Function1;

import com.google.android.gms.internal.play_billing.b1_2;

public final class ResultHolder extends b1_2 {
    public final int kind;
    public final Object value;
    public final ErrorMode mode;
    public final Object error;

    public ResultHolder(Object value, ErrorMode mode, ApiConfig config) {
        super();

        this.kind = 1;
        this.value = value;
        this.mode = mode;
        this.error = config;
    }

    public ResultHolder(Object value, String message, ApiConfig config, ErrorMode mode) {
        super();

        this.kind = 0;
        this.value = value;
        this.mode = mode;
        // The message is the caller's text plus the offending value, for example "too small value:
        // 3", with error code 0.
        Throwable apiException = new ApiException(message + " value: " + value, 0);
        StackTraceElement[] oldTrace = apiException.getStackTrace();
        // Removes the first two frames of the captured trace, so the reported trace begins further
        // up the call chain than this constructor.
        apiException.setStackTrace((StackTraceElement[]) ListUtils.drop(2, oldTrace).toArray(new StackTraceElement[0]));
        this.error = apiException;
    }

    @Override
    public final b1_2 d0(String message, Function1 predicate) {
        // A failed holder returns itself, so later checks keep the first failure.
        switch (this.kind) {
            case 0:
                return this;
            default:
                Object isDefaultValidator = value;
                // The predicate must return a Boolean. True keeps this holder; false builds a
                // failed one with the same value and mode.
                return (Boolean) predicate.invoke(isDefaultValidator) ? this : new ResultHolder(isDefaultValidator, message, (ApiConfig) error, this.mode);
        }
    }

    @Override
    public final Object n() {
        switch (this.kind) {
            case 0:
                // STRICT (0) throws the stored ApiException unchecked. LOG (1) calls toString on
                // the value, which throws if the value is null, then returns null. QUIET (2)
                // returns null. Any other ordinal reaches Assertions.unreachable.
                int ordinal = this.mode.ordinal();
                if (ordinal == 0) {
                    throw ResultHolder.<RuntimeException>sneakyThrow((ApiException) this.error);
                }
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        Assertions.unreachable();
                    }
                    return null;
                }
                Object isDefaultValidator = this.value;
                isDefaultValidator.toString();
                return null;
            default:
                return this.value;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the checked exception propagates as is; the return
        // type exists only so callers can write throw.
        throw (T) thrown;
    }
}
