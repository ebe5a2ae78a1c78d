/*
 * Cleanup categories that tag each CategoryResult, CleanRecommendation and scan step.
 */
package app.clean;

public enum CleanCategory {
    CACHE, EMPTY_FOLDER, EMPTY_FILE, TEMP_FILE, THUMBNAIL, APK, TRASH, LARGE_FILE, DUPLICATE, OLD_FILE;
}
