/*
 * Combines f_2 with mb.c_2 and declares no members of its own.
 */
package s6;

public interface g_2 extends f_2, mb.c_2 {
}
