/*
 * Property read from a given receiver; its getGetter returns nothing.
 */
package s6;

public interface k_2 extends l_2, mb.c_2 {
    Object get(Object receiver);

    void getGetter();
}
