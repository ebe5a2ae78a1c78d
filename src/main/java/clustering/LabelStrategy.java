/*
 * Three label strategies: ZERO_SHOT, METADATA_FALLBACK and DEFAULT.
 */
package clustering;

public enum LabelStrategy {
    ZERO_SHOT,
    METADATA_FALLBACK,
    DEFAULT
}
