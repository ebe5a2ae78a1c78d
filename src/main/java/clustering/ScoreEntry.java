/*
 * Mutable holder for a label, a score and a count; with no equals override, instances compare by
 * identity.
 */
package clustering;

public final class ScoreEntry {
    public String label;
    public float score;
    public int count;
}
