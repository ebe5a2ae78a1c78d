/*
 * Joins h with mb.a_2; j_2's getGetter returns this type.
 */
package s6;

public interface i_2 extends h, mb.a_2 {
}
