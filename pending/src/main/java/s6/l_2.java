/*
 * Adds const and lateinit checks on top of the callable b_2.
 */
package s6;

public interface l_2 extends b_2 {
    boolean isConst();

    boolean isLateinit();
}
