/*
 * Property read without a receiver, exposing its value, delegate and getter.
 */
package s6;

public interface j_2 extends l_2, mb.a_2 {
    Object get();

    Object getDelegate();

    i_2 getGetter();
}
