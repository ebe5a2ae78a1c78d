/*
 * The two verdicts FileClassifier.classify can give a cleanup candidate.
 */
package app.clean;

public enum DeletionSafety {
    SAFE_TO_DELETE, NEEDS_REVIEW;
}
