/*
 * Four visibility levels, the values that b_2.getVisibility can return.
 */
package s6;

public enum n_2 {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE
}
