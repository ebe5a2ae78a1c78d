/*
 * Subtype of e_2 that adds no members of its own.
 */
package s6;

public interface h extends e_2 {
}
