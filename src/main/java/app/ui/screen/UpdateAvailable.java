/*
 * UI state that carries a version string for an available update. Two instances are equal exactly
 * when their version strings are equal.
 */
package app.ui.screen;

public final class UpdateAvailable extends UiState {
    /**
     * Must be non-null, because equals, hashCode and the string concatenation read it directly,
     * and equals and hashCode would throw NullPointerException on null.
     */
    public final String version;

    public UpdateAvailable(String version) {
        this.version = version;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof UpdateAvailable)) {
                return false;
            }
            UpdateAvailable updateAvailable = (UpdateAvailable) obj;
            if (!this.version.equals(updateAvailable.version)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Hashes only the version, so equal instances always give equal hash codes.
        return this.version.hashCode() * 31 + 1789176212;
    }

    public final String toString() {
        // Appends fixed download text that comes from no field, so two instances differ in this
        // output only by version.
        return "UpdateAvailable(version=" + this.version + ", downloadUrl=https://r2.example/sustream/SuStream-latest.apk)";
    }
}
