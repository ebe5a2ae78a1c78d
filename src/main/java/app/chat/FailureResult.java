/*
 * Chat result for a failure, holding a message and a flag for configuration errors. Equality needs
 * both fields to match, hashCode is 31 times the message hash plus the flag's hash, and toString
 * prints under the label Error.
 */
package app.chat;

public final class FailureResult extends ChatResult {
    public final String message;

    public final boolean isConfigError;

    public FailureResult(String message, boolean isConfigError) {
        this.message = message;
        this.isConfigError = isConfigError;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof FailureResult && this.message.equals(((FailureResult) other).message) && this.isConfigError == ((FailureResult) other).isConfigError;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (this.message.hashCode() * 31) + Boolean.hashCode(this.isConfigError);
    }

    @Override
    public String toString() {
        return "Error(message=" + this.message + ", isConfigError=" + this.isConfigError + ")";
    }
}
