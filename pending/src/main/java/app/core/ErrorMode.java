/*
 * Three failure modes whose ordinals ResultHolder.n switches on, so reordering them changes
 * behavior.
 */
package app.core;

public enum ErrorMode {
    STRICT, LOG, QUIET;
}
