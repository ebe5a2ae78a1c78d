package clustering;

/**
 * Three risk grades, in ordinal order LOW, MEDIUM, HIGH.
 */
public enum RiskLevel {
    LOW,
    MEDIUM,
    HIGH
}
