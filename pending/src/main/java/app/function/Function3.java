/*
 * Callback that takes three arguments, T1 to T3, and returns R.
 */
package app.function;

/**
 * @noinspection ALL
 */
public interface Function3<T1, T2, T3, R> extends runtime.ContentHolder{
    R invoke(T1 t1, T2 t2, T3 t3);
}
