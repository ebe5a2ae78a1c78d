/*
 * Exception that carries an integer error code. The Status constructor always records code 3, and
 * getCause reports no cause when the code is 2.
 */
package app.core;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {

    public final int errorCode;

    /**
     * Creates an exception whose message is built from the given status.
     */
    public ApiException(Status status) {
        super(status.a + ": " + (status.b == null ? "" : status.b));
        this.errorCode = 3;
    }

    public ApiException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public Throwable getCause() {
        // Code 2 hides any cause set through the usual Throwable paths.
        switch (this.errorCode) {
            case 2:
                return null;
            default:
                return super.getCause();
        }
    }

}
